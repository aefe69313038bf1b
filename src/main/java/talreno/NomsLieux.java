package talreno;

/**
 * Les memes donnees que LieuxNoms, pour les pages des lieux par patronyme : triees par nomTri
 * puis par lieu (sans tenir compte de la casse).
 */
class NomsLieux extends LieuxNoms {

	/**
	 * copie ln, avec le fichier et l'ancre de son lieu dans les pages lp.
	 */
	public NomsLieux(LieuxNoms ln) {
		super(ln.lieu, ln.nomTri, ln.nomAffichage, ln.evt, ln.date, ln.ind, ln.pageIndex, ln.numIndividu);
		ficLP = ln.ficLP;
		numLP = ln.numLP;
	}

	@Override
	public int compareTo(Object o) {
		NomsLieux autre = (NomsLieux) o;
		int r = nomTri.compareTo(autre.nomTri);
		if (r != 0) return r;
		return lieu.compareToIgnoreCase(autre.lieu);
	}
}
