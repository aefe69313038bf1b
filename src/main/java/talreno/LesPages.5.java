package talreno;

class LesPages implements TypeAffichage, TypeAsso, TagDesc {

  static Base laBase;
  static Parametres lesParametres;

  static int numItem = 0;
  
  static Individu [] pageLocation;

   static Html fichierNote=null;
   static boolean noteFileOpen = false;
   static Html fichierCit=null;
   static boolean citFileOpen = false;
   static Html fichierObj=null;
   static boolean objFileOpen = false;
	int nbFamillesEcrites = 0;
	int idxAffAge;
	// texte de l'info-bulle (attribut title)
	String txtBulle;


  //------------------------------------------------
  // makeTableauActes
  //------------------------------------------------

  private void makeTableauActes (Html fA, String[] tabPages, int numFicLA, int param) {
	// Mode 0 writes no summary table at all.
	if (param==0) return;
	if (tabPages == null) return;				
	// Faire les tableaux recapitulatifs des actes aux dates paires de fA (FicheActe) 
	// param : 0=tout, 1=secul, 2=decenn, 3=annu (Inutile)
	fA.htmlbreak();
	fA.write ("<center>");
	for (int i = 0; i < tabPages.length; i++) {
		if (tabPages [i] != null) {
			if (i > 0) fA.write (" - "); 
			// The link target is "la" + numFicLA + "a" + i + suffix, so position i in tabPages has
			// to match the number of the summary page.
			fA.write ("<a href=\"la" + Integer.toString (numFicLA) + "a" + Integer.toString (i)
				+ lesParametres.leSuffixeDesHtml + "\">");
			fA.write (tabPages [i]);
			switch (param) {
			// The label follows the entry, so "17" gives "17" then "00&nbsp;1799", that is "1700
			// 1799", and mode 2 turns "178" into "1780 1789".
			case 1: fA.write("00&nbsp;" + tabPages [i] + "99");  break;
			case 2: fA.write("0&nbsp;"  + tabPages [i] + "9");   break;
			}
			fA.write ("</a> ");
		}
	}
	fA.write ("</center>");
	fA.htmlbreak();
  }

  //------------------------------------------------
  // pointeursTableauActes
  //------------------------------------------------

  private void pointeursTableauActes (Html fA, Integer[] tabPagesNum, int numFicLA, int param, int aaaap) {
	// Modes 3 and 0 produce no pointers, and only modes 1 and 2 set a bounded aaaaFin.
	if (param==3) return;
	if (param==0) return;
	if (tabPagesNum == null) return;				
	// Faire les pointeurs aux dates paires de fA (FicheActe) vers le tableau recapitulatif 
	// param : 0=tout, 1=secul, 2=decenn, 3=annu obsolete
	int iDebut=0; 
	int iFin=0;
	int aaaaFin = 9999;
	if (param==1) {
		// Century end, for example 1784 / 100 = 17, times 100 gives 1700, plus 99 gives 1799.
		aaaaFin = (aaaap/100);
		aaaaFin *= 100;
		aaaaFin += 99;
	}
	if (param==2) {
		// Decade end, for example 1784 / 10 = 178, times 10 gives 1780, plus 9 gives 1789.
		aaaaFin = (aaaap/10);
		aaaaFin *= 10;
		aaaaFin += 9;
	}

	int i = 0;
	for (i = 0; i < tabPagesNum.length; i++) {
		// If aaaap is absent from tabPagesNum, iDebut stays 0 and the pointer list starts at the
		// first entry.
		if (tabPagesNum [i] != null && tabPagesNum[i].intValue()==aaaap) {iDebut  = i; break;}}
	// iFin stops on the first entry whose year passes aaaaFin, so the loop at 85 lists the years
	// from aaaap up to the end of its century or decade.
	for (i = iDebut; i < tabPagesNum.length; i++) {
		iFin = i ;
		if (tabPagesNum [i] != null && tabPagesNum[i].intValue()>aaaaFin) break;}

	fA.write ("<center><small>");
	for (i = iDebut; i < iFin; i++) {
		if (tabPagesNum [i] != null) {
			if (i > iDebut) fA.write (" - "); 
			// The href is "#" plus the year, so each year entry has to match an anchor named by
			// that year in the same page.
			fA.write ("<a href=\"#" + Integer.toString ((int)tabPagesNum [i].intValue()) + "\">");
			fA.write (Integer.toString ((int)tabPagesNum [i].intValue()));
			fA.write ("</a> ");}}
	fA.write ("</center></small><BR>");
  }
	
  //------------------------------------------------
  // makePagesDeDonnees
  //------------------------------------------------

  public void makePagesDeDonnees(){

	Html fichierPages = null;
	int ctrFamilles = 0;
	
	// Ecrire des pages de donnees les unes apres les autres
	// Commencer par pag0.html. Si plusieurs pages, les suivantes
	// sont pagN.html (N=1,2,...)
	// En tete = 17
	for (int i = 0; i < pageLocation.length; i++) {
		// numItem grows by 6 for every slot, including null slots skipped just below.
		numItem += 6;
		Individu ind = pageLocation [i];
		if (ind == null) continue;
		// ctrFamilles counts only written families, so with leNbFamilleParData = 20 families 0 to
		// 19 go to pag0 and family 20 opens pag1. A zero value would throw ArithmeticException.
		if (ctrFamilles % lesParametres.leNbFamilleParData == 0) {
			if (fichierPages != null) {
				// Terminer, fermer le fichier precedent
				linkToBase (fichierPages);
				fichierPages.close ();
				fichierPages = null;
			}
			// Ouvrir un nouveau fichier de pages de donnees
			String nomFichier = "pag" + Integer.toString
			((ctrFamilles / lesParametres.leNbFamilleParData)) + lesParametres.leSuffixeDesHtml;
			String titre = Mess.hformat(17);
			fichierPages = new Html (nomFichier, titre, lesParametres);
			fichierPages.htmlbreak();
		}
		// Faire la famille dans le fichier de pages de donnees
		makeFamille (fichierPages, ind, i);
		ctrFamilles++;
	}

	// Closes the last page, and when every slot is null no file is ever created.
	if (fichierPages != null) {
		// Terminer, fermer le fichier precedent
		linkToBase (fichierPages);
		fichierPages.close ();
		fichierPages = null;
	}
   }





  //------------------------------------------------
  // FERMER LES FICHIERS NOTES-CITATIONS-OBJETS
  //------------------------------------------------
	
  public void fermerTousFichiers () {
	// Each file is closed only if its flag is set, and clearing both flag and field makes a second
	// call do nothing.
	if (noteFileOpen) {  fichierNote.close ();  fichierNote = null;  noteFileOpen = false;}
	if (citFileOpen) {  fichierCit.close ();  fichierCit = null;  citFileOpen = false;}
	if (objFileOpen) {  fichierObj.close ();  fichierObj = null;  objFileOpen = false;}
  }

  //————————————————————————————————————————————————————————————————————————
  //                         	                LES FAMILLES
  //————————————————————————————————————————————————————————————————————————

  private void makeFamille (Html fic, Individu ind, int pageIndex) {
    Individu husb = null;
    Individu wife = null;
    Individu chil = null;


    String couleur;

    // The anchor uses the slot index in pageLocation, not ctrFamilles, so with 20 per page slot 45
    // gets anchor "5".
    fic.write("<a name=\""+Integer.toString (pageIndex % lesParametres.leNbFamilleParData)+"\"></a>\n");
    linkToBase (fic);

	int largeurTable = 100;
	// Width drops to 95% when the page is indented by blockquote.
	if (lesParametres.booBlockquote) largeurTable = 95;
	fic.write("<table border=1 width=\"" + Integer.toString(largeurTable) + "%"+"\">\n");

   switch(ind.getSexe()) {
    case 'F': couleur= lesParametres.couleurFemelle; break;
    case 'M': couleur= lesParametres.couleurMale; break;
    default: couleur= lesParametres.couleurSansSexe;
    }
    fic.write("<tr bgcolor=\"#"+couleur+"\">");
    parentToRangee(fic, ind, 0); // individu centre 	   	
    fic.write("</tr>");
			      
    int nbUnions = ind.getFamsLength();
    for(int u=0; u<nbUnions ; u++) {

	// A union with a null reference is logged and skipped, so it does not count in
	// nbFamillesEcrites.
	if(ind.getFams(u)==null){
		Log.println("individu="+ind+" u="+u+"getFams=null");
		continue;
	}
  
	// ind sait qu'on l'atteint par cette union
        Famille laUnion = null;
  	if (laBase.famHash != null)
      		laUnion = (Famille)laBase.famHash.get(ind.getFams(u));
     
	if (laUnion == null) continue;
      
      	nbFamillesEcrites ++; 

      	Individu epoux = laUnion.trouverPere();
	Individu epouse = laUnion.trouverMere();
  
      // Conjoint de ind ?      
	Individu conjoint = null;      

	// The conjoint is the mother only when ind is the father, and otherwise the father. Either may
	// be null.
	if( epoux != null && epoux == ind )
		conjoint = epouse;
	else
		conjoint = epoux;
 
	String TxtAge = "";
	if ( epoux != null && laUnion.marrAgeHusb != null ) {
        	int IndSex;
        	if ( epoux.getSexe() == 'M' )  {IndSex=0;} else  {IndSex=1;}       
        	TxtAge = Mess.hformat(110+IndSex) + laUnion.marrAgeHusb + " ";}
	if ( epouse != null && laUnion.marrAgeWife != null ) {
        	int IndSex;
        	if ( epouse.getSexe() == 'M' )  {IndSex=0;} else  {IndSex=1;}       
        	TxtAge += Mess.hformat(110+IndSex) + laUnion.marrAgeWife ;}
      
	// A missing spouse or name shows as "X", and affichage 2 hides the name behind "XXXX" even
	// when a name exists.
	String nom1 = "X";
	String nom2 = "X";
	if (epoux!=null && epoux.getNom()!=null) nom1 = epoux.getNom();
	if (epoux!=null && epoux.getAffichage()==2) nom1 = "XXXX";
	if (epouse!=null && epouse.getNom()!=null) nom2 = epouse.getNom();
	if (epouse!=null && epouse.getAffichage()==2) nom2 = "XXXX";
      
	couleur= lesParametres.couleurMariage;
	fic.write("<tr bgcolor=\"#"+couleur+"\">");

	// In PDA mode the cells carry no width and the second cell is never opened.
	if (!lesParametres.booPda) fic.write("<td width=\"40%\">\n");
	else fic.write("<td>\n");

	fic.write("<center>" + "<FONT size=+1>");
	fic.writeText (Mess.hformat(18));
	fic.write ("<B> ");
	fic.writeText (nom1);
	fic.write (" - ");
	fic.writeText (nom2);
	fic.write ("</B></FONT></center>");
	if (!lesParametres.booPda) fic.write("</td><td width=\"60%\">");
	boolean detailMariage=false;

	// Details du mariage
 
	if ( epoux != null && epouse != null && epoux.getAffichage()==1 && epouse.getAffichage()==1 ) {

		// le mariage proprement dit
		if (laUnion.marr!=null ) {
			// fill buffers the text, and it reaches the page only through the flush below.
			fic.fill("<center><b>");
			idxAffAge = lesParametres.intAgeMariage; 
			String TxtEvnToStr = eventToString(laUnion.marr, Mess.hformat(19), epoux, epouse, idxAffAge);
			// With intAgeMariage 2 the label and text sit inside an element whose title is
			// txtBulle. If txtBulle is null, nothing is written, yet detailMariage is still set.
			if (lesParametres.intAgeMariage!=2) {
				fic.fillText(Mess.hformat(19)); fic.fill("</b> "); fic.fillText(TxtEvnToStr);}
			if (lesParametres.intAgeMariage==2 && txtBulle != null){
				fic.fill("<a title=\""); fic.fillText(txtBulle); fic.fill("\">");
				fic.fillText(Mess.hformat(19)); fic.fill("</b> "); fic.fillText(TxtEvnToStr); fic.fillText("</a>");}
			fic.fill("</center>"); ;
			detailMariage=true;}

		//-------------------- liste des notes
		if(lesParametres.booNote && laBase.noteHash != null){
			String s = laUnion.getNote(); 
			Note note = null;
			if (s != null) note = (Note)laBase.noteHash.get(s);
			for (; note != null; note = (Note)laBase.noteHash.get(s)) {
				if (note!=null && note.contenu!=null && note.contenu.length()!=0) {
					fic.fillText (makeNote(note,Mess.hformat(19),epoux,epouse,laUnion.marr));
					detailMariage=true;} 
				s = laUnion.getNote(); 
				if (s==null) break;}}

		//-------------------- liste des REfN
		if (lesParametres.booRefn && laUnion.getRefn()!=null) {
			fic.fillText (Mess.hformat(23));
			fic.fillText (laUnion.getRefn());
			detailMariage=true;} 

		//-------------------- liste des sources citees
		SourceCit sourceCit = laUnion.getSourceCit();
		if (lesParametres.booSource) {
			for (; sourceCit!=null; sourceCit=sourceCit.nextSourceCit) { 
				if (sourceCit.aDuTexte ()) {
					fic.fillText (makeSourceCit(sourceCit,Mess.hformat(19),epoux,epouse,laUnion.marr));
				}
			}
		}

		//-------------------- liste des associations
		Asso asso = laUnion.getAsso(null); 
		boolean booPremAsso = true;
		if (lesParametres.booAsso) {
			for (; asso!=null; asso=laUnion.getAsso(asso)) {
				fic.fillText (makeAsso(asso));
			}
		}

		//-------------------- liste des multimedia
		Objet objet = laUnion.getObjet(); 
		boolean premiereFois = true;
		if (lesParametres.booObjet) {
			while (objet != null) {
				// When booObjetPrim is set, only primary objects count.
				if (objet.getPrim () || !lesParametres.booObjetPrim) {
					String s = makeMultimedia(objet,Mess.hformat(19),epoux,epouse,laUnion.marr,null);
					// Only the first non-empty multimedia text is written, while later objects are
					// still formatted.
					if (premiereFois && s!=null && s.length()>0) {
						fic.fillText (s);
						detailMariage=true;
						premiereFois = false;
					}
				}
				objet = objet.getNextObjet();
			}
		}

		//le PACS
		if (laUnion.pacs!=null) {
			fic.fill("<b> ");
			idxAffAge = lesParametres.intAgeMariage; 
			String TxtEvnToStr = eventToString(laUnion.pacs, Mess.hformat(139), epoux, epouse, idxAffAge);
			if (lesParametres.intAgeMariage!=2) {
				fic.fillText(Mess.hformat(139)); fic.fill("</b> "); fic.fillText(TxtEvnToStr);}
			if (lesParametres.intAgeMariage==2 && txtBulle != null){
				fic.fill("<a title=\""); fic.fillText(txtBulle); fic.fill("\">");
				fic.fillText(Mess.hformat(139)); fic.fill("</b> "); fic.fillText(TxtEvnToStr); fic.fillText("</a>");}
			fic.fill("</center>"); ;
			detailMariage=true;}

		//l'engagement 
		if (laUnion.enga!=null) {
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(80)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.enga, Mess.hformat(80), epoux, epouse, idxAffAge));
			detailMariage=true;}

		// Liste des evenements
		if (laUnion.marl!=null) {
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(107)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.marl, Mess.hformat(107), epoux, epouse, idxAffAge));
			detailMariage=true;}
		if (laUnion.mars!=null) {
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(102)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.mars, Mess.hformat(102), epoux, epouse, idxAffAge));
			detailMariage=true;}
		if (laUnion.marc!=null) {
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(20)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.marc, Mess.hformat(20), epoux, epouse, idxAffAge));
			detailMariage=true;}
		if (laUnion.marb!=null) {
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(106)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.marb, Mess.hformat(106), epoux, epouse, idxAffAge));
			detailMariage=true;}
		if (laUnion.ordi!=null) {
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(21)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.ordi, Mess.hformat(21), epoux, epouse, idxAffAge));
			detailMariage=true;}
		// Divorce events appear only when booDivorce is set.
		if (lesParametres.booDivorce&&laUnion.divf != null){
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(112)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.divf, Mess.hformat(112), epoux, epouse, idxAffAge));
			detailMariage=true;}
		if (lesParametres.booDivorce&&laUnion.div != null){
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(22)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.div, Mess.hformat(22), epoux, epouse, idxAffAge));
			detailMariage=true;}
		if (laUnion.anul != null){
			fic.fill("<b> ");
			fic.fillText(Mess.hformat(109)); fic.fill("</b> "); 
			fic.fillText(eventToString(laUnion.anul, Mess.hformat(109), epoux, epouse, idxAffAge));
			detailMariage=true;}
		Event event;
		if (lesParametres.booResi&&(event=laUnion.getResi())!=null){
			for (; event!=null; event=event.nextEvent) {
				fic.fillText(Mess.hformat(79)); 
				fic.fillText(eventToString(event, Mess.hformat(79), epoux, epouse, idxAffAge));
				detailMariage=true;}}
		Event event1;
		if ((event1=laUnion.getCens()) != null) {
			for (; event1!=null; event1=event1.nextEvent) {
            	fic.fillText(Mess.hformat(108)); 
				fic.fillText(eventToString(event1, Mess.hformat(108), epoux, epouse, idxAffAge));
            	detailMariage=true;}}
		if ((event1=laUnion.getEven()) != null) {
			for (; event1!=null; event1=event1.nextEvent) {
				// A non-empty custom type is shown in italics before the event text.
				if (event1.type != null && event1.type.length()>0) {
					fic.fill("<i>"); fic.fillText(event1.type + ":"); fic.fill("</i> "); 
				}
			fic.fillText(eventToString(event1, event1.getContenu (), epoux, epouse, idxAffAge));
			detailMariage=true;}}
    	}
    
	// Buffered details are emitted only if some part set detailMariage. Otherwise the cell gets a
	// non-breaking space so it is not empty.
	if (detailMariage) fic.flush();
	else fic.write("&nbsp;");
	fic.write("</td>");
	fic.write("</tr>\n");

    	if ( conjoint != null ) {
      		// Any conjoint not marked 'M' gets the female color.
      		if ( conjoint.getSexe() == 'M') couleur= lesParametres.couleurMale;
      		else couleur= lesParametres.couleurFemelle;
      		fic.write("<tr bgcolor="+'\"' + '#' + couleur + '"'+'>');
      		parentToRangee(fic, conjoint, 1); // conjoint de l'individu centre 	   	
      		fic.write("</tr>\n");
    		}

	// Liste des enfants d'une union de l'individu central

      	boolean premierEnfant = true;
      	// Stops at numChil or at the end of chil, whichever comes first.
      	for(int c=0; c<laUnion.numChil && laUnion.chil != null && c != laUnion.chil.length; c++) {
	        Individu enfant = null;
  		if (laBase.indiHash != null)
         		enfant = (Individu)laBase.indiHash.get(laUnion.chil[c]);

	       	if (enfant==null) continue;
	          
        	// The header row is written once, before the first child found in indiHash, but its
        	// count uses numChil, which includes children not found.
        	if( premierEnfant ) {
          		premierEnfant = false;
          		couleur= lesParametres.couleurEnfants;
          		fic.write("<tr bgcolor=\"#"+couleur+"\">"+"<td>");
          		if ( laUnion.numChil == 1 ) {
            			fic.writeText(Mess.hformat(24, nom1, nom2));
				if (!lesParametres.booPda) fic.write("</td><td>&nbsp;</td></tr>");
				else fic.write("</td></tr>");
          		}
          		else {
            			fic.writeText(Mess.hformat(25, laUnion.numChil, nom1, nom2));
				if (!lesParametres.booPda) fic.write("</td><td>&nbsp;</td></tr>");
				else fic.write("</td></tr>");
          		}
        	}
        	
		// Children of unknown sex keep the no-sex color.
		couleur= lesParametres.couleurSansSexe;
		if( enfant.getSexe() == 'M') couleur= lesParametres.couleurMale;
		if( enfant.getSexe() == 'F') couleur= lesParametres.couleurFemelle;
		fic.write("<tr bgcolor=\""+'#' + couleur + '"'+'>');
		enfantToRangee (fic, enfant);
        	fic.write("</tr>\n");
      		}
    	}
    fic.write("</table>\n");
  }

}
