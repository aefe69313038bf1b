package talreno;

import java.util.Hashtable;

/**
 * Cette classe représente une source.
 * 
 * Elle contient les informations:
 * 	<UL>
 *	<LI>ABBR (abbréviation du titre)
 *	<LI>AUTH (auteurs)
 *	<LI>Contenu (identifiant de la source)
 *	<LI>TITL (titre)
 *	<LI>TEXT (texte à propos de la source)
 * 	<LI>PUBL (publication)
 *	<LI>note (notes à propos de la source)
 *	<LI>REPO (identifiant du depot)</LI>
 *	</UL>
 * Voici un exemple de source&nbsp;:
 * <pre><CODE>
 * 0 @S2615@ SOUR
 * 1 TITL Cantons Suisse
 * </CODE></pre>
 */
class Source {
	static Base laBase;
	static Hashtable sourHash;
	String identifiant;
	String contenu;
	Event event;
	String listeNotes [] ;
	String auth, abbr, publ, titl, refn, type, texte,repo;
	public int num ;
	static int numeroteur=0;
	private Objet objet;
	static Objet curObjet=null;  // les objets vont etre balades entre les diverses consultations
	static Source curSourceObjet; 
	// car il peut y avoir une autre consultation avant d'en finir avec cette source
	
	/**
	 * cree une source.
	 */
	public Source(String id) {
				identifiant=id;
				numeroteur++;
				num=numeroteur;
				publ=null;
				abbr=null;
				texte=null;
				auth=null;
				contenu=null;
				titl=null;	
				listeNotes=null;
			}
	
	/**
	 * attache une source a une base de donnee.
	 */
	public static void setBase(Base b) {
		laBase=b;
		numeroteur=0;
	}
	
	/**
	 * cree la table de hachage des sources
	 */
	public static Hashtable makeHashtable(int n, float f) {
		sourHash = new Hashtable(n,f);
		return (sourHash);
	}
	
	/**
	 * charge le texte en tete de la source (identifiant).
	 */
	public void charge(String s) {
		if (s==null || s.length()==0) return;
		if (contenu==null) contenu=s;else contenu=contenu.concat(s);
		return;
	}
	
	/**
	 * charge le texte 
	 */
	public void chargeTexte(String s) {
		if (s==null || s.length()==0) return;
		if (texte==null) texte=s;else texte=texte.concat(s);
		return;
	}
	
	/**
	 * charge le texte le titre. 
	 * 
	 */
	public void chargeTitre(String s) {
		if (s==null || s.length()==0) return;
		if (titl==null) titl=s; else titl=titl.concat(s);
		return;
	}
	
	/**
	 * charge le texte apres code REFN (exemple : 681 ). 
	 * 
	 */
	public void chargeRefn(String s) {
		if (s==null || s.length()==0) return;
		if (refn==null) refn=s; else refn=refn.concat(s);
		return;
	}

	/**
	 * charge le texte apres code TYPE (birth, death, marriage, residence, immigration, emigration, probate, will, baptism)
	 */
	public void chargeType(String s) {
		if (s==null || s.length()==0) return;
		if (type==null) type=s;else type=type.concat(s);
		return;
	}

	
	
	
	
	
	/**
	 * charge la liste des auteurs 
	 */
	public void chargeAuth(String s) {
		if (s==null || s.length()==0) return;
		if (auth==null) auth=s; else auth=auth.concat(s);
		return;
	}
	/**
	 * charge l'abbreviation du titre.
	 */
	public void chargeAbbr(String s) {
		if (s==null || s.length()==0) return;
		if (abbr==null) abbr=s;
		return;
	}
	/**
	 * charge les publications.
	 */
	public void chargePubl(String s) {
		if (s==null || s.length()==0)  return;
		if (publ==null) publ=s; else publ=publ.concat(s);
		return;
	}
	
	/**
	 * charge les notes.
	 */
	public void loadNote(String s) {
		if (s==null || s.length()==0) return;
		if (listeNotes==null) {
			listeNotes=new String[1];
			listeNotes[0]=s;
			}
		else {
			  int taille=listeNotes.length;
			  String newList[]=new String[taille+1];
			  for (int i=0;i<taille;i++) newList[i]=listeNotes[i];
			  newList[taille]=s;
			  listeNotes=newList;
			  }
		return;
	}

	
	/**
	 * charge le repo 
	 * 
	 */
	public void loadRepo(String id) {
		repo = id;
	}
	
	/**
	 * creer un objet multimedia
	 */
	public Objet newObjet(Objet objetIN) {
		if (objetIN!=null) return objetIN;
		if (objet==null) { 
				objet=new Objet();
				curObjet=objet;
				  } 
			else { Objet o= new Objet();
				   curObjet.setNextObjet (o);
				   curObjet=o;
				 }
		return curObjet;		
	}
			
			
			
	// sert à decrire cet objet
	public Objet getObjet() {
		if (this!=curSourceObjet)  {
				curSourceObjet=this;
				curObjet=objet;
				return objet;
				}
		if (curObjet==null) return null;
		curObjet=curObjet.getNextObjet();
		return curObjet;
		}
		
		
	
	

	
	
	/**
	 * trace la source.
	 */
	public void print() {
		if (this==null) return;
		if (identifiant!=null) Log.print(identifiant+" ");
		if (contenu!=null) Log.print(" c:"+contenu+" ");
		if (abbr!=null) Log.print(" ab."+abbr);
		if (auth!=null) Log.print(" au."+auth);
		if (publ!=null) Log.print(" pu."+publ);
		Event e =event;
		while (e!=null) {
			Log.print(" e:"+e.getContenu() );
			if (e.getDate()!=null) Log.print(" d."+e.getDate());
			if (e.getPlac()!=null) Log.print(" pl."+e.getPlac());
			e=e.nextEvent;
		}
			
		if (listeNotes!=null) for (int i=0;i<listeNotes.length;i++) if (listeNotes[i]!=null) Log.print(" n."+listeNotes[i]);
		
		Objet o=objet;
		while (o!=null) { o.print(); o=o.getNextObjet(); }
		Log.println();
	}
}
