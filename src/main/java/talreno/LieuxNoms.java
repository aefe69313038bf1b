package talreno;

import java.util.GregorianCalendar;

/**
 * Un evenement (naissance 'B', mariage 'M', deces 'S') d'un individu en un lieu, pour les pages
 * des patronymes par lieu. Triee par lieu (sans tenir compte de la casse) puis par nomTri.
 */
class LieuxNoms implements Comparable {
	String lieu; // champs du lieu separes par des tabulations (Base.arrangeLieu)
	String nomTri;
	String nomAffichage;
	char evt;
	GregorianCalendar date;
	Individu ind;
	int pageIndex; // page d'index du premier individu du patronyme
	int numIndividu; // numero de ce premier individu
	int ficLP; // fichier lp et ancre ou le lieu est ecrit (makeLieuxPatronymes)
	int numLP;

	public LieuxNoms(String lieu, String nomTri, String nomAffichage, char evt, GregorianCalendar date, Individu ind, int pageIndex, int numIndividu) {
		this.lieu = lieu;
		this.nomTri = nomTri;
		this.nomAffichage = nomAffichage;
		this.evt = evt;
		this.date = date;
		this.ind = ind;
		this.pageIndex = pageIndex;
		this.numIndividu = numIndividu;
	}

	public int compareTo(Object o) {
		LieuxNoms autre = (LieuxNoms) o;
		int r = lieu.compareToIgnoreCase(autre.lieu);
		if (r != 0) return r;
		return nomTri.compareTo(autre.nomTri);
	}
}
