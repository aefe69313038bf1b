package talreno;

import java.util.Hashtable;

/**
 * Cette classe représente une note (enregistrement 0 @N1@ NOTE, ou note en ligne).
 *
 * Son texte est construit par charge() a partir de la ligne NOTE et de ses CONT (precedes d'un
 * saut de ligne) et CONC (colles, ou precedes d'un espace si espaceConc).
 */
class Note {
	static Base laBase;
	static Hashtable noteHash;
	String identifiant;
	String contenu;
	String refn, type;
	public int num; // numero d'ordre de creation, donne par Base.createNote

	/**
	 * cree une note.
	 */
	public Note(String id) {
		identifiant = id;
		contenu = null;
	}

	/**
	 * attache les notes a une base de donnee.
	 */
	public static void setBase(Base b) {
		laBase = b;
	}

	/**
	 * cree la table de hachage des notes
	 */
	public static Hashtable makeHashtable(int n, float f) {
		noteHash = new Hashtable(n, f);
		return (noteHash);
	}

	/**
	 * ajoute au texte de la note.
	 */
	public void charge(String s) {
		if (s == null || s.length() == 0) return;
		if (contenu == null) contenu = s; else contenu = contenu.concat(s);
	}

	/**
	 * charge le texte apres code REFN.
	 */
	public void chargeRefn(String s) {
		if (s == null || s.length() == 0) return;
		if (refn == null) refn = s; else refn = refn.concat(s);
	}

	/**
	 * charge le texte apres code TYPE (sous REFN).
	 */
	public void chargeType(String s) {
		if (s == null || s.length() == 0) return;
		if (type == null) type = s; else type = type.concat(s);
	}

	public boolean aDuTexte() {
		return contenu != null && contenu.length() != 0;
	}

	/**
	 * le texte de la note, les lignes separees par '\n'.
	 */
	public String toTexte() {
		if (contenu == null) return "";
		return contenu;
	}

	/**
	 * trace la note.
	 */
	public void print() {
		Log.print(identifiant + " ");
		if (contenu != null) Log.print(" c:" + contenu);
		if (refn != null) Log.print(" r." + refn);
		Log.println();
	}
}
