package talreno;

import java.util.Hashtable;

/**
 * Cette classe représente une citation d'une source.
 */
class SourceCit {
	static Base laBase;
	static Hashtable sourCitHash;
	static int numeroteur =0;
	int num = numeroteur; // numero sequentiel ('auto identification )
	String identifiant; // nom de la source couvrant le sujet
	String sour ; // est la source intragedcom
	String contenu; // contenu de la citation
	String event, role, texte, page, quay;
	
	/**
	 * note représentant le contenu.
	 */
	String [] listeNotes ;
	private Objet objet;
	static Objet curObjet=null;  // les objets vont etre balades entre les diverses consultations
	static SourceCit curSourceCitObjet; 
	// car il peut y avoir une autre consultation avant d'en finir avec cette source
	SourceCit nextSourceCit;
	/**
	 * cree une citation a une source a partir de l'identifiant.
	 * 
	 * L'identifiant est au format String.
	 *@param id identifiant de la source
	 */
	SourceCit(String id) {
		numeroteur++;
		identifiant = id;
		texte = null;
		role = null;
		event = null;
		contenu = null;
		sour = null;
		nextSourceCit=null;
	}

	/**
	 * attache la source a une base de donnee.
	 * 
	 *@param b base de donnee a laquelle attacher la source.
	 */
	public static void setBase(Base b) {
		laBase = b;
	}

	/**
	 * verifie si la source contient quelque chose.
	 * 
	 *@return true si la source contient au moins du texte.
	 */
	boolean aDuTexte() {

		if (identifiant != null && identifiant.length() > 0) return true;
		if (sour != null ) return true;
		if (contenu != null && contenu.length() > 0) return true;
		if (event != null && event.length() > 0) return true;
		if (role != null && role.length() > 0) return true;
		if (page != null && page.length() > 0) return true; 
		if (texte != null && texte.length() > 0) return true;
		return false;
	}

	/**
	 * affiche la source en HTML simple.
	 * 
	 *@return chaine de caractere representant le texte de la source au format HTML simple.
	 */
	public String toTexte() {
		String aRetourner = "";

		
		if (event != null && event.length() > 0)
			aRetourner = aRetourner.concat("<i>"
					+ Mess.hformat(70) + "</i> " + 
					Mess.convertPhrase(event)+"\n");
		if (role != null && role.length() > 0) {
			String s =Mess.convertPhrase(role);
			if ( s.length() >1  &&  s.charAt(0)=='(' && s.charAt(s.length()-1)==')') 
				s=s.substring(1,s.length()-1);
			aRetourner = aRetourner.concat("<i>"
					+ Mess.hformat(71) + "</i> " + s+" ");

		
		}

	if (texte != null && texte.length() > 0)
		aRetourner = aRetourner.concat(texte+"\n");
	if (contenu != null && contenu.length() > 0)
		aRetourner = aRetourner.concat(contenu+"\n");

		if (page != null && page.length() > 0)
			aRetourner = aRetourner.concat("<i>"
					+ Mess.hformat(72) + "</i> "+ page +"\n");

		if (laBase.lesParametres.booSourceQuay ) {
			if ( quay != null && quay.length() > 0)
				aRetourner = aRetourner.concat("<i>crédibilité de la source:</i> "+ quay +"\n");
			}
			
	
		if (identifiant != null && laBase.sourHash != null) {
			Source laSource =(Source)(laBase.sourHash.get(identifiant));
			if (laSource != null) {
				int numeroFichier=0;
				int positionFichier = laSource.num;
				if (laBase.lesParametres.sourceNbElt >0 ) {
					numeroFichier = laSource.num / laBase.lesParametres.sourceNbElt;
					positionFichier = laSource.num % laBase.lesParametres.sourceNbElt;
					}
				String st =
				 "<a href=\"sour"
					+ Integer.toString(numeroFichier) 
					+ laBase.lesParametres.leSuffixeDesHtml 
					+ '#' 
					+ positionFichier
					+ '"'
					+ '>' 
					+Mess.hformat(63, Integer.toString(laSource.num)) + "</a><BR>";
				
					
					aRetourner = aRetourner.concat(st);			
			}
		}

		if (listeNotes != null && laBase.noteHash != null)
			for (int j = 0; j < listeNotes.length; j++) {
				String s = listeNotes[j];
				if (s != null && s.length() > 0) {
					Note note = (Note)(laBase.noteHash.get(s));
					if (note != null && note.aDuTexte()) {
						aRetourner = aRetourner.concat(note.toTexte());
					}
				}
			}
		if (aRetourner.length() > 0)
			return aRetourner;
		else
			return "";
	}

	/**
	 * charge le contenu de la citation.
	 * 
	 *@param s contenu de la citation.
	 */
	public void charge(String s) {
		if (s==null || s.length()==0) return;
		if (contenu==null) contenu=s;
			else contenu=contenu.concat(s);
		return;
	}
	
	
	public void chargePage(String s) {
		if (s==null || s.length()==0) return;
		if (page==null) page=s;
			else page=page.concat(s);
		return;
	}
	
	
	
	/**
	 * charge une note.
	 * 
	 * Lors du chargement, on ne connait pas le nombre de notes. On prend le total des notes dans un tableau&nbsp;: listeNotes.
	 * Les notes sont chargees au fur et a mesure qu'elle sont lues dans le GEDCOM.
	 * 
	 *@param s texte de la note.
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
	 * charge le quay.
	 * 
	  */

	public void chargeQuay(String s) {
		if (s==null || s.length()==0) return;
		if (quay==null) quay=s;
		return;
	}



	
	
	/**
	 * Charge le texte de la citation.
	 * 
	 *@param s texte a ajouter.
	 */
	public void chargeTexte(String s) {
		if (s==null || s.length()==0) return;
		if (texte==null) texte=s;else texte=texte.concat(s);
		return;
	}


		/**
		 * recherche l'identifiant&nbsp;: ceci est compris entre 2 '@'.
		 * 
		 *@param st ligne contenant l'identifiant
		 *@return chaine de caractere contenant l'identifiant.
		 */
		private String getId(String st) {
			int l = st.length();
			int i = 2;
			if (l < 2)
				return null;
			if (!(st.charAt(0) == '@'))
				return null;
			if (st.charAt(1) == '@')
				return null;
			for (; i < l; i++) {
				if (st.charAt(i) == '@') {
					String s = st.substring(1, i);
					return s;
				}
			}
			return null;
		}
	
		
		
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
			return curObjet;		}
				
				
				
		// sert à decrire cet objet
		public Objet getObjet() {
			if (this!=curSourceCitObjet)  {
					curSourceCitObjet=this;
					curObjet=objet;
					return objet;
					}
			if (curObjet==null) return null;
			curObjet=curObjet.getNextObjet();
			return curObjet;
			}


	
	
	
	
	
	
	/**
	 * renvoie la description textuelle de la source. 
	 * @return la description textuelle de la source
	 */
	public String print() {
				String aRetourner = Integer.toString(num)+" i:" + identifiant+",";
				if (event!= null  && event.length()>0)  aRetourner = aRetourner.concat(" e:" + event+ ",") ;
				if (role!= null  && role.length()>0)  aRetourner = aRetourner.concat(" r:" + role+ ",") ;
				if (page!= null  && page.length()>0)  aRetourner = aRetourner.concat(" p:" + page+ ",") ;
			if (texte!= null  && texte.length()>0)  aRetourner = aRetourner.concat(" t" + texte+ ",") ;
				if (contenu!= null  && contenu.length()>0)  aRetourner = aRetourner.concat(" c:" + contenu );
				return aRetourner;
			}

}
