package talreno;

import java.util.Hashtable;

/**
 * Objet multimedia (OBJE) : fichier (FILE), format (FORM), titre (TITL), note, date et objet
 * principal (_PRIM). Les objets d'un meme porteur sont chaines par nextObjet.
 */
class Objet {
	static Hashtable objeHash;
	private String file;
	private String format;
	private String title;
	private String note;
	private String prim;
	private Event date; // la date, lue et convertie comme celle d'un evenement
	private Objet nextObjet;
	/**
	 * Page obj et ancre ou l'objet est ecrit par LesPages.makeMultimedia ; -1 tant qu'il ne l'est pas.
	 */
	int numFic = -1;
	int nbDansPage;

	public Objet() {
		nextObjet = null;
	}

	/**
	 * cree la table de hachage des objets (cle : identifiant OBJE)
	 */
	public static Hashtable makeHashtable(int n, float f) {
		objeHash = new Hashtable(n, f);
		return (objeHash);
	}

	public void setNextObjet(Objet o) {
		nextObjet = o;
	}

	public Objet getNextObjet() {
		return nextObjet;
	}

	public void loadFile(String s) {
		file = s;
	}

	public String getFile() {
		return file;
	}

	public void loadFormat(String s) {
		format = s;
	}

	public String getFormat() {
		return format;
	}

	public void loadTitle(String s) {
		title = s;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * s est l'identifiant d'une note de noteHash.
	 */
	public void loadNote(String s) {
		note = s;
	}

	public String getNote() {
		return note;
	}

	public void setPrim(String s) {
		prim = s;
	}

	/**
	 * vrai si _PRIM vaut Y : l'objet principal de son porteur.
	 */
	public boolean getPrim() {
		return prim != null && prim.trim().equalsIgnoreCase("Y");
	}

	public void loadDate(String s) {
		date = new Event(null, TagDesc.DATE);
		date.loadDate(s);
	}

	public String getDateConvertie(boolean complet) {
		if (date == null) return null;
		return date.getDateConvertie(complet);
	}

	/**
	 * trace l'objet, sans finir la ligne.
	 */
	public void print() {
		if (file != null) Log.print(" o.f:" + file);
		if (format != null) Log.print(" o.fo:" + format);
		if (title != null) Log.print(" o.t:" + title);
		if (note != null) Log.print(" o.n:" + note);
	}
}
