package talreno;
import java.util.Iterator;

/**
 * Builds the pages listing acts by place. laBase and lesParametres are static and must be set
 * before any page is made.
 */
class LesPages implements TypeAffichage, TypeAsso, TagDesc {
	static Base laBase;
	static Parametres lesParametres;
	
    // ============================ liste des actes =======================
    int numFicLA = 0;
    // pour avoir le nombre d'actes de chaque fichier
    int [] tabNbActes;
    
    
    /**
     * For each non-null place in lieuxDActes, writes one or more HTML files listing its fully
     * dated acts. Acts go into one file per century when decoupeActes is 1, per decade when it is
     * 2, per year for any other non-zero value, and into a single file when it is 0. Returns the
     * count computeListeActes gave for the last non-null place, or 0 when there is no place.
     */
    public int makePagesActes()
    {
        // compteurs par type d'acte : par annee, par tranche (p), au total (t)
        int nbb = 0;
        int nbB = 0;
        int nbM = 0;
        int nbD = 0;
        int nbi = 0;
        int nbc = 0;
        int nbv = 0;
        int nbe = 0;
        int nbbp = 0;
        int nbBp = 0;
        int nbMp = 0;
        int nbDp = 0;
        int nbip = 0;
        int nbcp = 0;
        int nbvp = 0;
        int nbep = 0;
        int nbbt = 0;
        int nbBt = 0;
        int nbMt = 0;
        int nbDt = 0;
        int nbit = 0;
        int nbct = 0;
        int nbvt = 0;
        int nbet = 0;
        int nbActes = 0;
        int aaaap = 0;
        int DatNai = 0;       
        int DatDec = 0;

        String DatNaiDec = "" ;

        // With no place configured, nothing is written and tabNbActes is not touched.
        if (lesParametres.lieuxDActes == null)
        {        	
            return 0;
        }
        if (lesParametres.lieuxDActes.length == 0)
        {
            return 0;
        }
        for (int iLieu = 0; iLieu < lesParametres.lieuxDActes.length; iLieu++)
        {
            String lieuDActes = lesParametres.lieuxDActes[iLieu];
            // Null entries are skipped without advancing numFicLA, so file numbers follow the
            // non-null places only.
            if (lieuDActes != null)
            {
                nbActes = laBase.computeListeActes(lieuDActes,lesParametres.lieuxExacts);
                // A place with no acts still uses up a file number, but tabNbActes is not set for
                // it. numFicLA is a field and is never reset here, so a second call continues the
                // numbering.
                if (nbActes==0) numFicLA++;
                else
                {
                    
                    // 99999 matches no real year, so the first displayed act always opens a year
                    // block.
                    int aaaaPrevious = 99999;              
                     
                    // quand on decoupe les actes par tranche de x ans,
                    // "repere" part de l'annee de la date de l'acte : aaaa
                    // pour deceler les changements de fichiers
                    int repere = 0; // le repere en cours dans la boucle
                    int repereNum = 0; // aaaa date brut
                    
                    // quand on decoupe les actes par tranche de x ans,                        
                    // il faut reserver les pointeurs pour pouvoir faire le lien avant
                    String [] tabPages = null; // notes des pages
                    Integer [] tabPagesNum = null; // repere des pages       
  	
                    // One slot per act is the most either table can need, since each act adds at
                    // most one entry. This holds as long as listeActes has no more entries than
                    // the count returned.
                    if (lesParametres.decoupeActes!=0)
                        tabPages = new String [ nbActes ];
                    
                    tabPagesNum = new Integer [nbActes];                    
                    Html fA = null;	
                    boolean fichierOuvert = false;
                    boolean tableauOuvert = false;                    	
                    int iFichier = 0;
                    int iPages = 0; // numero dans la table tabPages[]            
                    int iNum = 0; // numero dans la table tabPagesNum[]    
                    // premier passage : reperes des tranches (vide si pas de decoupage)
                    // second passage : ecriture des fichiers
                    for (int iPassage=0; iPassage<2; iPassage++)
                    {
                        // listeActes vient de computeListeActes
                        Iterator it = laBase.listeActes.iterator();
                        // Both passes must walk the same filtered acts in the same order. The
                        // sentinels are reset before each pass so that the first act of pass 1
                        // always counts as a tranche change.
                        aaaaPrevious = 99999;
                        int courant = 99999; // num de la page courante - valeur impossible
                        int repereNumCourant = 9999;                         
                        while(it.hasNext())
                        {
           		
                            Actes acte = (Actes)it.next();
                            if (acte == null) continue; // pas d'actes
                            // Individu
                            Individu ind = acte.getIndividu();
                            Individu epouse = acte.getEpouse();
            			  			
                            acte.getType();
                			  			
                            Event event= acte.getEvent();
                            // Acts with no individual or no event are skipped in both passes, so
                            // they are neither listed nor counted.
                            if (ind == null || event == null) continue;
		  		            
                            FahyCalendar fcal = event.getCalendar();
            				if (fcal==null || fcal.getBefore() || fcal.getAfter())
            				{
                                // On n'affiche pas les dates inexactes (avant, apres)
                                continue;
            				}
            				if (!fcal.jjSet() || !fcal.mmSet() || !fcal.aaaaSet())
            				{
                                // on n'affiche que les dates completes (jour, mois, annee)
                                continue;
            				}
            				int aaaa = fcal.get(1); // annee de la date de l'acte
            				// Acts from anneePivot on are shown only if the matching option equals
            				// 1: affichageSosa for typeRelation 'A', affichageNonSosa otherwise.
            				// Earlier acts are always shown.
            				if (aaaa >= lesParametres.anneePivot)
            				{
                                // actes recents : selon le choix d'affichage
            					if (ind.typeRelation == 'A')
            					{
            						if (lesParametres.affichageSosa != 1) continue;
            					}
            					else
            					{
            						if (lesParametres.affichageNonSosa != 1) continue;
            					}
            				}
            				// With decoupeActes 0, repere is never assigned and stays 0. After the
            				// first act no tranche change happens, so everything goes into one
            				// file.
            				if (lesParametres.decoupeActes != 0)
            				{
            					// on decoupe par siecles ou par decennies
                                repere = fcal.get(1); // annee de la date de l'acte
                                repereNum = repere;
                                // Example for the year 1789: decoupeActes 1 gives 17 and 2 gives
                                // 178. Any other non-zero value keeps 1789, giving one file per
                                // year.
                                switch (lesParametres.decoupeActes)
                                {
                                case 1:
                                    repere = repere / 100; // fichier courant par siecles
                                    break;
                                case 2:
                                    repere = repere / 10; // fichier courant par decennies
                                    break;
                                default: 
                                	break;
                                }            					           					
            				}
            				// The break in pass 0 leaves the while loop at the first act that
            				// passes the filters, so with no splitting pass 0 records nothing and
            				// both tables stay empty.
            				if (iPassage == 0)
            				{
            					/*
            					 * En premier passage, il s'agit de mesurer pour ecrire
            					 * une petit table de reperes des fichiers
            					 */
								// si pas de decoupage, on ne fait pas cette passe
        						if (lesParametres.decoupeActes == 0) break;
        						// sinon on engrange les reperes par tranches
        						if (repereNum != repereNumCourant)
        						{
        							// A year is recorded each time it differs from the previous
        							// act's year, so it appears only once if the acts of that year
        							// come one after another.
        							repereNumCourant = repereNum;
        							tabPagesNum [iNum] = repereNum;
        							iNum = iNum + 1;
        						}
        						// tabPages gets the tranche value as text, e.g. "17" for 1789 when
        						// cutting by century. It follows the same consecutive rule as the
        						// years.
        						if (repere != courant)
        						{
        							// on engrange le repere dans un tableau
        							courant=repere;
        							tabPages [iPages] = Integer.toString(courant);
        							iPages++;
        						}
            				}
            				if (iPassage == 1)
            				{
	            				// si on n'a pas change de repere, on reste
                                // dans le meme fichier, sinon on va changer et il va falloir
                                // passer au suivant
	            				if (repere != courant)
	            				{
	            					// Le repere a change
                                    if (fichierOuvert)
                                    {
		                        	// on ferme la table et les tableaux                                    
                                    // si deja ouverte on ferme l'ensemble des tableaux
		                        	if (tableauOuvert) 
		                        	{
		                        		tableauOuvert = false;
                                        // Summary row of the year just ended. A type appears only
                                        // when its count is non-zero, with one message for a count
                                        // of one and another for more.
                                        if ((nbb+nbB+nbM+nbD+nbi+nbc+nbv+nbe)>0) fA.write ("<tr><td></td><td></td><td>");
                                        if (nbb==1) fA.write(Mess.hformat(85)+" : "+Integer.toString(nbb)+"  ");
                                        if (nbb>1) fA.write(Mess.hformat(94)+" : "+Integer.toString(nbb)+"  ");
                                        if (nbB==1) fA.write(Mess.hformat(86)+" : "+Integer.toString(nbB)+"  ");
                                        if (nbB>1) fA.write(Mess.hformat(95)+" : "+Integer.toString(nbB)+"  ");
                                        if (nbM==1) fA.write(Mess.hformat(87)+" : "+Integer.toString(nbM)+"  ");
                                        if (nbM>1) fA.write(Mess.hformat(96)+" : "+Integer.toString(nbM)+"  ");
                                        if (nbD==1) fA.write(Mess.hformat(88)+" : "+Integer.toString(nbD)+"  ");
                                        if (nbD>1) fA.write(Mess.hformat(97)+" : "+Integer.toString(nbD)+"  ");
                                        if (nbi==1) fA.write(Mess.hformat(89)+" : "+Integer.toString(nbi)+"  ");
                                        if (nbi>1) fA.write(Mess.hformat(98)+" : "+Integer.toString(nbi)+"  ");
                                        if (nbc==1) fA.write(Mess.hformat(93)+" : "+Integer.toString(nbc)+"  ");
                                        if (nbc>1) fA.write(Mess.hformat(99)+" : "+Integer.toString(nbc)+"  ");
                                        if (nbv==1) fA.write(Mess.hformat(122)+" : "+Integer.toString(nbv)+"  ");
                                        if (nbv>1) fA.write(Mess.hformat(123)+" : "+Integer.toString(nbv)+"  ");
                                        if (nbe==1) fA.write(Mess.hformat(124)+" : "+Integer.toString(nbe)+"  ");
                                        if (nbe>1) fA.write(Mess.hformat(125)+" : "+Integer.toString(nbe)+"  ");
                                        if ((nbb+nbB+nbM+nbD+nbi+nbc+nbv+nbe)>0) fA.write("</td></tr>");
		                        		fA.write("</table>");
		                        	}
		                        	// The tranche summary (the p counters) is written before the
		                        	// navigation table. The p counters are then reset so the next
		                        	// file starts from zero.
		                        	if (lesParametres.decoupeActes != 0)
		                        	{
                                        if ((nbbp+nbBp+nbMp+nbDp+nbip+nbcp+nbvp+nbep)>0)
                                        {
                                            fA.write("<BR><table border=1 width=\"100%\"><tr><td width=\"20%\"><h2>"+Mess.hformat(118));
                                            fA.write("</td><td>");
                                        }
                                        if (nbbp==1) fA.write(Mess.hformat(85)+" : " + Integer.toString(nbbp) + "  ");                   
                                        if (nbbp>1) fA.write(Mess.hformat(94)+" : " + Integer.toString(nbbp) + "  ");
                                        if (nbBp==1) fA.write(Mess.hformat(86)+" : " + Integer.toString(nbBp) + "  ");
                                        if (nbBp>1) fA.write(Mess.hformat(95)+" : " + Integer.toString(nbBp) + "  ");
                                        if (nbMp==1) fA.write(Mess.hformat(87)+" : " + Integer.toString(nbMp) + "  ");
                                        if (nbMp>1) fA.write(Mess.hformat(96)+" : " + Integer.toString(nbMp) + "  ");
                                        if (nbDp==1) fA.write(Mess.hformat(88)+" : " + Integer.toString(nbDp) + "  ");
                                        if (nbDp>1) fA.write(Mess.hformat(97)+" : " + Integer.toString(nbDp) + "  ");
                                        if (nbip==1) fA.write(Mess.hformat(89)+" : " + Integer.toString(nbip) + "  ");
                                        if (nbip>1) fA.write(Mess.hformat(98)+" : " + Integer.toString(nbip) + "  ");
                                        if (nbcp==1) fA.write(Mess.hformat(93)+" : " + Integer.toString(nbcp) + "  ");
                                        if (nbcp>1) fA.write(Mess.hformat(99)+" : " + Integer.toString(nbcp) + "  ");
                                        if (nbvp==1) fA.write(Mess.hformat(122)+" : " + Integer.toString(nbvp) + "  ");
                                        if (nbvp>1) fA.write(Mess.hformat(123)+" : " + Integer.toString(nbvp) + "  ");
                                        if (nbep==1) fA.write(Mess.hformat(124)+" : " + Integer.toString(nbep) + "  ");
                                        if (nbep>1) fA.write(Mess.hformat(125)+" : " + Integer.toString(nbep) + "  ");
                                        if ((nbbp+nbBp+nbMp+nbDp+nbip+nbcp+nbvp+nbep)>0)
                                        {
                                            fA.write("</td></tr>");
                                        }
	                                    fA.write ("</td></tr></table>"); // end tableau    
	                                    nbbp = 0; nbBp = 0; nbMp = 0; nbDp = 0; nbip = 0; nbcp = 0; nbvp = 0; nbep = 0;
		                        	}
		    						// tableau des pointeurs de pages en fin de fichier
		    	    				makeTableauActes (fA, tabPages, numFicLA, lesParametres.decoupeActes );                            
                                    // on change de repere on ferme le fichier avant d'en ouvrir un autre
                                    fA.close();
                                    fichierOuvert = false;                                       
                                    }
                                    // This is updated even when no file was open, so the very
                                    // first act only opens a file below and closes nothing.
                                    courant = repere;
                                }
        					if (!fichierOuvert)
        					{
        						// Example: numFicLA 2 and the second file of the place give
        						// "la2a1" followed by leSuffixeDesHtml. iFichier restarts at 0 for
        						// each place.
        						String nomFichier = "la" + Integer.toString(numFicLA) + "a" + Integer.toString(iFichier) + lesParametres.leSuffixeDesHtml;
                                String titre = lieuDActes + " - " + Mess.hformat(81);
                                fA = new Html(nomFichier, titre, lesParametres);
        						fichierOuvert = true;
                                fA.htmlbreak ();
                                // lien pour retourner a la base
                                this.linkToBase(fA);	
        						// numero du prochain fichier
        						iFichier++;
        						// tableau des pointeurs vers les pages
        						makeTableauActes (fA, tabPages, numFicLA, lesParametres.decoupeActes );

                                // compteurs de la note de type d'acte
                                nbbp = 0; nbBp = 0; nbMp = 0; nbDp = 0; nbip = 0; nbcp = 0; nbvp = 0; nbep = 0;                 
                	                
                                // aaaap keeps the first year written in this file and is passed to
                                // pointeursTableauActes for every year heading of the file.
                                aaaap = aaaa;                                   
                            }
        					// on ne change pas le nom du fichier (numFicLA et iFichier restent le meme)
        					// on ecrit cette annee dans le fichier courant
        					if (aaaaPrevious != aaaa)
        					{
        						// A new year closes the previous year's table with its summary row
        						// and opens a table anchored by the year, e.g. <a name="1789">.
        						// The year counters are reset only here, so they cover one year
        						// inside one file.
        						aaaaPrevious = aaaa;
        						if (tableauOuvert) 
        						{
        							tableauOuvert = false;
		                            
		                            if ((nbb+nbB+nbM+nbD+nbi+nbc+nbv+nbe)>0) fA.write ("<tr><td></td><td></td><td>");
					                if (nbb==1)	fA.write(Mess.hformat(85)+" : "+Integer.toString(nbb)+"  ");
					                if (nbb>1)	fA.write(Mess.hformat(94)+" : "+Integer.toString(nbb)+"  ");
					                if (nbB==1)	fA.write(Mess.hformat(86)+" : "+Integer.toString(nbB)+"  ");
					                if (nbB>1)	fA.write(Mess.hformat(95)+" : "+Integer.toString(nbB)+"  ");
					                if (nbM==1)	fA.write(Mess.hformat(87)+" : "+Integer.toString(nbM)+"  ");
					                if (nbM>1)	fA.write(Mess.hformat(96)+" : "+Integer.toString(nbM)+"  ");
					                if (nbD==1)	fA.write(Mess.hformat(88)+" : "+Integer.toString(nbD)+"  ");
					                if (nbD>1)	fA.write(Mess.hformat(97)+" : "+Integer.toString(nbD)+"  ");
					                if (nbi==1)	fA.write(Mess.hformat(89)+" : "+Integer.toString(nbi)+"  ");
					                if (nbi>1)	fA.write(Mess.hformat(98)+" : "+Integer.toString(nbi)+"  ");
					                if (nbc==1)	fA.write(Mess.hformat(93)+" : "+Integer.toString(nbc)+"  ");
					                if (nbc>1)	fA.write(Mess.hformat(99)+" : "+Integer.toString(nbc)+"  ");
					                if (nbv==1)	fA.write(Mess.hformat(122)+" : "+Integer.toString(nbv)+"  ");
					                if (nbv>1)	fA.write(Mess.hformat(123)+" : "+Integer.toString(nbv)+"  ");
					                if (nbe==1)	fA.write(Mess.hformat(124)+" : "+Integer.toString(nbe)+"  ");
					                if (nbe>1)	fA.write(Mess.hformat(125)+" : "+Integer.toString(nbe)+"  ");
					                if (nbb+nbB+nbM+nbD+nbi+nbc+nbv+nbe>0) fA.write("</td></tr>");
					                fA.write ("</table><BR>");
        							}
  		                        	// This is always true here, since tableauOuvert has just been
  		                        	// cleared or was already false.
  		                        	if (!tableauOuvert) 
  		                        	{
  		                        		tableauOuvert = true;
  		                        		pointeursTableauActes (fA, tabPagesNum, numFicLA, lesParametres.decoupeActes, aaaap );                                
  		                        		fA.write("<a name=\"" + Integer.toString(aaaa) + "\"></a>");
  		                        		fA.write("<h2>" + Integer.toString(aaaa) + "</h2>");
  		                        		fA.write("<table border=1 width=\"100%\">");
  		                        	}
                                    nbb = 0; nbB = 0; nbM =0; nbD =0; nbi = 0; nbc = 0;  nbv = 0;  nbe = 0;
                	            
  		                        }
	          					fA.write("<tr><td width=\"20%\">");
      
	                    		fA.writeText (event.getDateConvertie(true));            	 
	                    		fA.write("</td><td width=\"15%\">");
	                    		String sType = "";
	                    		// Each act is counted three ways: for the year (nbX), for the file
	                    		// tranche (nbXp) and for the whole place (nbXt). A type letter
	                    		// other than these eight gets an empty label and is counted
	                    		// nowhere. For 'e' the label is the event's own type.
	                    		if (acte.type == 'b') {sType = Mess.hformat(85); nbb++; nbbp++; nbbt++;}
	                    		if (acte.type == 'B') {sType = Mess.hformat(86); nbB++; nbBp++; nbBt++;}
	                    		if (acte.type == 'M') {sType = Mess.hformat(87); nbM++; nbMp++; nbMt++;}
	                    		if (acte.type == 'D') {sType = Mess.hformat(88); nbD++; nbDp++; nbDt++;}
	                    		if (acte.type == 'i') {sType = Mess.hformat(89); nbi++; nbip++; nbit++;}
	                    		if (acte.type == 'c') {sType = Mess.hformat(93); nbc++; nbcp++; nbct++;}
	                    		if (acte.type == 'v') {sType = Mess.hformat(122); nbv++; nbvp++; nbvt++;}
	                    		if (acte.type == 'e') {sType = event.getType(); nbe++; nbep++; nbet++;}
	                    		
	                    		Objet objet=event.getObjet();
	                    		// The type label links to the object page only when the object has
	                    		// a file (numFic not -1) and is primary, or when booObjetPrim is
	                    		// off.
	                    		if (objet != null && objet.numFic!=-1
	                    				&& (objet.getPrim() || !lesParametres.booObjetPrim))
	                        	{
	    							fA.write(" <a href=\"obj" + Integer.toString(objet.numFic)+
	    									lesParametres.leSuffixeDesHtml+'#'+Integer.toString(objet.nbDansPage)+
	    									"\">" + sType + "</a><BR>");
	                        	}
	                        	else
	                        	{
	                        		fA.write(sType);
	                        	}
	                        	fA.write("</td><td>");
		                 		// page de la fiche de l'individu
		  						int datPage = ind.getdatPage();
		  						// datPage is split into a data file number and a position in that
		  						// file. With leNbFamilleParData 50, datPage 123 gives pag2 with
		  						// anchor #23. leNbFamilleParData must not be 0.
		  						int noFichier = datPage / lesParametres.leNbFamilleParData;
		  						int position = datPage % lesParametres.leNbFamilleParData;
		  					
		  						fA.writeText("<a href=\"pag" +noFichier+ lesParametres.leSuffixeDesHtml+ '#'+position +'"'+onmouseoverbegin2(ind) + '>');
		  						fA.writeText(nomToString(ind));
        
		            			// Datation de l'Individu
                                DatNai = getAnnee(ind.getBirt()); // date de naissance
                                // A year of 0 means unknown, and here baptism stands in for a
                                // missing birth.
                                if ( DatNai == 0 ) DatNai = getAnnee(ind.getBapm()); // si naissance non renseignee on prend le bapteme
	          					DatDec = getAnnee(ind.getDeat()); // date de deces
	          						                  					
	          					// Burial stands in for a missing death.
	          					if ( DatDec == 0 ) DatDec = getAnnee(ind.getBuri());  // si deces non renseignee on prend la sepulture
	          					DatNaiDec = "";          					
	          					// Both years, only the known one, or nothing at all when both are
	          					// unknown.
	          					if (DatNai!=0 && DatDec!=0) DatNaiDec=" (<font size=-1>&deg;"+DatNai+" - &#134;"+DatDec+"</font>) ";
	          					else {if (DatNai!=0) DatNaiDec=" (<font size=-1>&deg;"+DatNai+" -</font>) ";
	          						else {if (DatDec!=0) DatNaiDec=" (<font size=-1>- &#134;"+DatDec+"</font>) ";								
	          						}		        					
		  						}
		  						fA.writeText(DatNaiDec);
		  						
		  						fA.write("</a>");
		  						
		  						icone(fA, ind);
		  						fA.write (parente(ind));
		            			// Epouse
                                if ( epouse != null )
	                            {
                                	fA.write(" <b>&times;</b> ");
                                    fA.writeText("<a href=\"pag" +noFichier+ lesParametres.leSuffixeDesHtml+ '#'+position +'"'+onmouseoverbegin2(epouse) + '>');
                                    fA.writeText(nomToString(epouse));
                                    // Datation de lEpouse
                                    DatNai = getAnnee(epouse.getBirt()); // date de naissance
              					    DatDec = getAnnee(epouse.getDeat()); // date de deces
              					    DatNaiDec = "";          					
              					    if (DatNai!=0 && DatDec!=0) DatNaiDec=" (<font size=-1>&deg;"+DatNai+" - &#134;"+DatDec+"</font>) ";
              					    else {if (DatNai!=0) DatNaiDec=" (<font size=-1>&deg;"+DatNai+" -</font>) ";
              						else {if (DatDec!=0) DatNaiDec=" (<font size=-1>- &#134;"+DatDec+"</font>) ";								
              						}		        					
              					}
              					fA.writeText(DatNaiDec);
              					fA.write("</a>");
	                            icone(fA, epouse);
	                            fA.write(parente(epouse));
	                        }
	                        SourceCit sourceCit = event.getSourceCit(true);
	                        int nbSourceCit = 0;
	                        while (sourceCit != null)
	                        {
	                        	// Each source with a content or a page opens a new cell, so rows
	                        	// can differ in their number of cells.
	                        	if ( (sourceCit.contenu != null && sourceCit.contenu.length()>0) ||
	                        		 (sourceCit.page != null && sourceCit.page.length()>0) ) fA.write("</td><td>");
	                        	
	                        	if (sourceCit.contenu != null && sourceCit.contenu.length()>0)
	                        	{
		                            fA.writeText(" " + sourceCit.contenu);    		   
	                        	}
	    						if (sourceCit.page != null && sourceCit.page.length()>0)
	    						{
	                            	fA.writeText(" " + sourceCit.page);			            
	    						}
		                        // The counter is incremented before the test, so the loop stops
		                        // right after the tenth source is written.
		                        if (++nbSourceCit > 9) // au plus dix sources
		                        {
		                            break;
		                        }
            		
                    		    // source suivante
	                    		sourceCit = event.getSourceCit(false);
	                        }
	                        fA.write("</td></tr>\n");
					    }
                        }
                    }
                    // End of the place: close the last year table and add the navigation table.
                    // This is skipped when no act was displayed.
                    if (tableauOuvert) 
                    {
                		tableauOuvert = false;
                                                                    
                        if ((nbb+nbB+nbM+nbD+nbi+nbc+nbv+nbe)>0) fA.write ("<tr><td></td><td></td><td>");
                        if (nbb==1) fA.write(Mess.hformat(85)+" : "+Integer.toString(nbb)+"  ");
                        if (nbb>1) fA.write(Mess.hformat(94)+" : "+Integer.toString(nbb)+"  ");
                        if (nbB==1) fA.write(Mess.hformat(86)+" : "+Integer.toString(nbB)+"  ");
                        if (nbB>1) fA.write(Mess.hformat(95)+" : "+Integer.toString(nbB)+"  ");
                        if (nbM==1) fA.write(Mess.hformat(87)+" : "+Integer.toString(nbM)+"  ");
                        if (nbM>1) fA.write(Mess.hformat(96)+" : "+Integer.toString(nbM)+"  ");
                        if (nbD==1) fA.write(Mess.hformat(88)+" : "+Integer.toString(nbD)+"  ");
                        if (nbD>1) fA.write(Mess.hformat(97)+" : "+Integer.toString(nbD)+"  ");
                        if (nbi==1) fA.write(Mess.hformat(89)+" : "+Integer.toString(nbi)+"  ");
                        if (nbi>1) fA.write(Mess.hformat(98)+" : "+Integer.toString(nbi)+"  ");
                        if (nbc==1) fA.write(Mess.hformat(93)+" : "+Integer.toString(nbc)+"  ");
                        if (nbc>1) fA.write(Mess.hformat(99)+" : "+Integer.toString(nbc)+"  ");
                        if (nbv==1) fA.write(Mess.hformat(122)+" : "+Integer.toString(nbv)+"  ");
                        if (nbv>1) fA.write(Mess.hformat(123)+" : "+Integer.toString(nbv)+"  ");
                        if (nbe==1) fA.write(Mess.hformat(124)+" : "+Integer.toString(nbe)+"  ");
                        if (nbe>1) fA.write(Mess.hformat(125)+" : "+Integer.toString(nbe)+"  ");
                        if ((nbb+nbB+nbM+nbD+nbi+nbc+nbv+nbe)>0) fA.write("</td></tr>");
                        fA.write("</table>");
                        makeTableauActes (fA, tabPages, numFicLA, lesParametres.decoupeActes );
                    }   		
                    // Summary of the last file's tranche, written only when splitting.
                    if (fA != null && lesParametres.decoupeActes != 0)
                    {
                    	if ((nbbp+nbBp+nbMp+nbDp+nbip+nbcp+nbvp+nbep)>0)
                        {
                            fA.write("<BR><table border=1 width=\"100%\"><tr><td width=\"20%\"><h2>"+Mess.hformat(118));
                            fA.write("</td><td>");
                        }
                        if (nbbp==1) fA.write(Mess.hformat(85)+" : " + Integer.toString(nbbp) + "  ");                   
                        if (nbbp>1) fA.write(Mess.hformat(94)+" : " + Integer.toString(nbbp) + "  ");
                        if (nbBp==1) fA.write(Mess.hformat(86)+" : " + Integer.toString(nbBp) + "  ");
                        if (nbBp>1) fA.write(Mess.hformat(95)+" : " + Integer.toString(nbBp) + "  ");
                        if (nbMp==1) fA.write(Mess.hformat(87)+" : " + Integer.toString(nbMp) + "  ");
                        if (nbMp>1) fA.write(Mess.hformat(96)+" : " + Integer.toString(nbMp) + "  ");
                        if (nbDp==1) fA.write(Mess.hformat(88)+" : " + Integer.toString(nbDp) + "  ");
                        if (nbDp>1) fA.write(Mess.hformat(97)+" : " + Integer.toString(nbDp) + "  ");
                        if (nbip==1) fA.write(Mess.hformat(89)+" : " + Integer.toString(nbip) + "  ");
                        if (nbip>1) fA.write(Mess.hformat(98)+" : " + Integer.toString(nbip) + "  ");
                        if (nbcp==1) fA.write(Mess.hformat(93)+" : " + Integer.toString(nbcp) + "  ");
                        if (nbcp>1) fA.write(Mess.hformat(99)+" : " + Integer.toString(nbcp) + "  ");
                        if (nbvp==1) fA.write(Mess.hformat(122)+" : " + Integer.toString(nbvp) + "  ");
                        if (nbvp>1) fA.write(Mess.hformat(123)+" : " + Integer.toString(nbvp) + "  ");
                        if (nbep==1) fA.write(Mess.hformat(124)+" : " + Integer.toString(nbep) + "  ");
                        if (nbep>1) fA.write(Mess.hformat(125)+" : " + Integer.toString(nbep) + "  ");
                        if ((nbbp+nbBp+nbMp+nbDp+nbip+nbcp+nbvp+nbep)>0)
                        {
                        	fA.write("</td></tr>");
                        }
                    	fA.write ("</td></tr></table>"); // end tableau    
                    	nbvp = 0; nbcp = 0; nbip = 0; nbDp = 0; nbMp = 0; nbBp = 0; nbbp = 0; nbep = 0;
                    }
                    // fA stays null when every act was filtered out, and then no file is written
                    // for this place.
                    if (fA != null) // si des actes ont ete trouves, le fichier n est pas a null
                    {
                        // Affichage des totaux du fond 	  			
                        fA.write ("<BR><table border=1 width=\"100%\"><tr><td width=\"20%\"><h2>"+Mess.hformat(105));
                        fA.write("</td><td>");
                        if (nbbt==1) fA.write(Mess.hformat(85)+" : " + Integer.toString(nbbt) + "  ");                   
                        if (nbbt>1) fA.write(Mess.hformat(94)+" : " + Integer.toString(nbbt) + "  ");
                        if (nbBt==1) fA.write(Mess.hformat(86)+" : " + Integer.toString(nbBt) + "  ");
                        if (nbBt>1) fA.write(Mess.hformat(95)+" : " + Integer.toString(nbBt) + "  ");
                        if (nbMt==1) fA.write(Mess.hformat(87)+" : " + Integer.toString(nbMt) + "  ");
                        if (nbMt>1) fA.write(Mess.hformat(96)+" : " + Integer.toString(nbMt) + "  ");
                        if (nbDt==1) fA.write(Mess.hformat(88)+" : " + Integer.toString(nbDt) + "  ");
                        if (nbDt>1) fA.write(Mess.hformat(97)+" : " + Integer.toString(nbDt) + "  ");
                        if (nbit==1) fA.write(Mess.hformat(89)+" : " + Integer.toString(nbit) + "  ");
                        if (nbit>1) fA.write(Mess.hformat(98)+" : " + Integer.toString(nbit) + "  ");
                        if (nbct==1) fA.write(Mess.hformat(93)+" : " + Integer.toString(nbct) + "  ");
                        if (nbct>1) fA.write(Mess.hformat(99)+" : " + Integer.toString(nbct) + "  ");
                        if (nbvt==1) fA.write(Mess.hformat(122)+" : " + Integer.toString(nbvt) + "  ");
                        if (nbvt>1) fA.write(Mess.hformat(123)+" : " + Integer.toString(nbvt) + "  ");
                        if (nbet==1) fA.write(Mess.hformat(124)+" : " + Integer.toString(nbet) + "  ");
                        if (nbet>1) fA.write(Mess.hformat(125)+" : " + Integer.toString(nbet) + "  ");
                        fA.write("</td></tr></table>");
                        	 
                        // When fA is null no act was counted, so the totals are already zero for
                        // the next place.
                        nbet = 0; nbvt = 0; nbct = 0; nbit = 0; nbDt = 0; nbMt = 0; nbBt = 0; nbbt = 0; 
                        // lien pour retourner a la base
                        this.linkToBase(fA);                              
                        fA.close();
                    }
	                // This stores the count from computeListeActes, including acts skipped by the
	                // filters, not the number of rows written. tabNbActes must be allocated with
	                // room for every numFicLA reached.
	                tabNbActes[numFicLA] = nbActes;
	                numFicLA++;
	            }
		    }
        }
        return nbActes;     	
    }

}
