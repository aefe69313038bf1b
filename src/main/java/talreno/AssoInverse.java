package talreno;

/**
 * Association vue du cote du temoin : l'individu pointe par un ASSO garde ici l'association,
 * l'evenement auquel il a assiste et l'individu ou la famille qui l'a cite. Les associations
 * inverses d'un individu sont chainees par nextAssoInverse.
 */
class AssoInverse {
	int origine;
	Asso asso;
	Event event;
	Individu individu;
	Famille famille;
	String husb;
	String wife;
	AssoInverse nextAssoInverse;

	public AssoInverse(int origine, Asso asso, Event associe, Individu individu2, Famille fam2, String husb, String wife) {
		this.origine = origine;
		this.asso = asso;
		event = associe;
		individu = individu2;
		famille = fam2;
		this.husb = husb;
		this.wife = wife;
		nextAssoInverse = null;
	}
}
