package talreno;
import java.util.Calendar;
import java.util.Iterator;

class LesPages implements TypeAffichage,TypeAsso,TagDesc
{
	static Base laBase;
	static Parametres lesParametres;
	
	
//	table generale
	static int noEltTableau = 0;
	
//	numero du compteur d'individus 
	static int numItem = 0;
	
	static boolean genereLieuxPatronymes = false;
	
//	nombre de patronymes ecrits
	int nbPatronymesEcrits = 0;


    String posInitNomLieu[];

	String posIdxPat[];


	
	
//	margin table Usefull Person in index Pages 
	public void makeAccesIndex(
			Parametres p,Html f,
			char initialeCourante,
			char[] char2emeLettre, boolean[] boo2emeLettre,int[] pos2emeLettre)
	{

		f.write("<div  style='position:fixed; top:10px; right:5px'>");
		
		f.write("<table border=1><TR>");
		
		// The last slot of initialeValeur is kept for the unknown initial and is handled after the
		// grid.
		for (int i=0; i<lesParametres.initialeValeur.length-1;i++)
		{
			// The grid holds five letters per row.
			if (i%5==0 && i!=0) f.write("</TR><TR>");
//				URL
			Character cc = new Character(lesParametres.initialeValeur[i]);			
			if (lesParametres.initialeUtile[i])
				f.write("<TD><a href=\"ix"+
					Integer.toHexString(cc.hashCode())+
					"n0"+
					lesParametres.leSuffixeDesHtml+
					'"'+
					">&nbsp;"+
					cc +
					"&nbsp;</a> </TD>");
			else if (i<26) f.write("<TD>&nbsp;"+lesParametres.initialeValeur[i]+"&nbsp;</TD>");
		}
		
		f.write("</TR></table>");
		
//		Unknown 
		int valMax = lesParametres.initialeValeur.length-1;
		Character cc = new Character(lesParametres.initialeValeur[valMax]);
		if (lesParametres.initialeUtile[valMax]) {
			f.write("<table border=1><TR><TD><a href=\"ix"+
	    			 	Integer.toHexString(cc.hashCode())+
		    			 "n0"+
		    			 lesParametres.leSuffixeDesHtml+
		    			 '"'+
		    			 '>');
			f.writeText(Mess.hformat(7));
			f.write("</a></TD></TR></table>");
		}



//		table
		f.write("<table border=1>");
		
//		for each second initiale index
		for (int i=0; i< boo2emeLettre.length; i++)
			if (boo2emeLettre[i])
			{
//	URL
				String nomFichier;
				// With no paging, the second-letter link points to an anchor on the current page.
				if (lesParametres.leNbIndividuParIndex == 0)
					f.write("<TR><TD>&nbsp;<a href=\"#");
				else
				{
//				2eme lettre present dans plusieurs Index ?
					int idx = (pos2emeLettre[i]-1)/lesParametres.leNbIndividuParIndex;
					cc = initialeCourante;
			        // The index file name is "ix", the hex code of the initial, "n", and the page.
			        // For 'A' (65 = 0x41) on page 0 that gives ix41n0.
			        nomFichier = "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(idx)+ lesParametres.leSuffixeDesHtml;
			        f.write("<TR><TD>&nbsp;<a href=\""+ nomFichier + '#');
				}
				
//	nominal Value 
				f.write(char2emeLettre[i]);
				
//				end of link
				f.write("\">");
	            
//  old First letter
				if (initialeCourante != '~')
					f.write(initialeCourante);
				
//	old 2nd letter
				f.write(char2emeLettre[i]);
				
				f.write("</a>&nbsp;</TD></TR>");
			}
		f.write("</TR></table>");

		f.write("</div>");
		
	}

	public void makeAlphabet(Html f)
	{	
		f.write("<center><h4>\n");
		// The 26 base letters always appear, linked only when used. Extra initials appear only
		// when used.
		for (int i=0; i<26; i++)
		{
			Character	cc = new Character(lesParametres.initialeValeur[i]);
			
			if (lesParametres.initialeUtile[i])
				f.write("<a href=\"ix"+
    			 	Integer.toHexString(cc.hashCode())+
	    			 "n0"+
	    			 lesParametres.leSuffixeDesHtml+
	    			 '"'+
	    			 '>'+
	    			cc +
					"</a> ");
			else
				f.write(lesParametres.initialeValeur[i]+" ");
		}
		
		for (int i=26; i<lesParametres.initialeValeur.length-1; i++)
		{
			Character	cc = new Character(lesParametres.initialeValeur[i]);
			if (lesParametres.initialeUtile[i])
				f.write("<a href=\"ix"+
		    			 	Integer.toHexString(cc.hashCode())+
			    			 "n0"+
			    			 lesParametres.leSuffixeDesHtml+
			    			 '"'+
			    			 '>'+
			    			cc +
		    			"</a> ");				
		}
		
		int valMax = lesParametres.initialeValeur.length-1;
		Character cc = new Character(lesParametres.initialeValeur[valMax]);
		if (lesParametres.initialeUtile[valMax])
			f.write("<a href=\"ix"+
		    	 	Integer.toHexString(cc.hashCode())+
			    	 "n0"+
			    	 lesParametres.leSuffixeDesHtml+
			    	 '"'+ '>');
		// The unknown label is always shown but is linked only if that initial is used.
		f.writeText(Mess.hformat(7));
		
		if (lesParametres.initialeUtile[valMax])
			f.write("</a>");
		
		f.write("</h4></center>\n");
	}

	
	public void makeAlphabetLieu(Html f)
	{	
		f.write("<center><h4>\n");
		
		for (int i=0; i<lesParametres.initialeValeur.length-1; i++)
		{
			Character cc;
			
			cc = new Character(lesParametres.initialeValeur[i]);
			// A non-null entry must hold an opening link that this line closes. A null entry means
			// no place starts with that initial.
			if (posInitNomLieu[i] != null) f.write(
					posInitNomLieu[i] + cc + "</a> ");
		}
		
		if (posInitNomLieu[lesParametres.initialeValeur.length-1] != null) 
		{
			f.write(posInitNomLieu[lesParametres.initialeValeur.length-1]);
			f.writeText(Mess.hformat(7));
			f.write("</a>");
		}
		else
			f.writeText(Mess.hformat(7));
		
		f.write("</h4></center>\n");
	}
	
//	Link to database
	public  void linkToBase(Html f)
	{
		f.write(
				"<center><h3><a href=\""+
				lesParametres.indexNom+
				lesParametres.leSuffixeDesHtml+
				'"'+
				'>');
	
		f.writeText(Mess.hformat(8));
		
		f.write("</a></h3></center>\n");
	}
//	make Surnames pages
	public void makeSurnames()
	{
		Html fichierSurnames = null;
		String nomFichier = "surn0"+ lesParametres.leSuffixeDesHtml;
		String titre = Mess.hformat(9);
		fichierSurnames = new Html(nomFichier,titre,lesParametres);
		fichierSurnames.htmlbreak();
	
		linkToBase(fichierSurnames);
		
		String patronymeCourant 	= "";
	    String patPourTriCourant 	= "";
	    // '.' as a start value forces a heading for the first individual.
	    char initialeCourante  	= '.';
	    boolean premiereInitiale	= true;
	    int nbPatronymes 	= 0;

	    lesParametres.nbrLctInd++;
	    
		for (Iterator it = laBase.listeIndividu.iterator(); it.hasNext(); ) 
		{
			numItem++;
			Individu individu = (Individu)it.next();
			if (individu == null) continue;
			// Individuals with display mode 2 are left out of the surname list.
			if (individu.getAffichage() == 2) continue;
			 
//			Surname 
			String patronymeLu = individu.getNom();
			if (patronymeLu == null) continue;
			
//		Next Initial
			char initialeLue = individu.getInitiale();
		    if (initialeLue != initialeCourante)
		      {
		        // The count of the finished name is written before the new heading. It is then
		        // zeroed, so the name-change check below won't print it again.
		        if (nbPatronymes > 0)
		        {
		          fichierSurnames.write('(' + Integer.toString(nbPatronymes)+ ')' + '\n');
		          nbPatronymes = 0;
		        }
		
		        initialeCourante = initialeLue;
		        if (initialeCourante == '~')
		        	fichierSurnames.write("<BR><H2>"+ Mess.hformat(7)+ "</H2>");
		        else
		        	fichierSurnames.write("<BR><H2>" + initialeCourante + "</H2>");
		      }
		    
//		    Name changed
		    if (patPourTriCourant.compareTo(individu.getPatPourTri()) != 0)
		    {
		    	// This counts distinct sort keys written, over every call on this object.
		    	nbPatronymesEcrits++;
	
//		    	readdress
		    	patPourTriCourant = new String(individu.getPatPourTri());
		    
		    	 if (nbPatronymes > 0)
		          {
		            fichierSurnames.write('(' + Integer.toString(nbPatronymes)+ ')' + '\n');
		            nbPatronymes = 0;
		          }
		    
		    	patronymeCourant = patronymeLu;
		    	
//		    	URL		  	
				Character cc = new Character(initialeCourante);
	    		int numPageIndex = 0;
		    	if (lesParametres.leNbIndividuParIndex > 0)
		    		 numPageIndex = individu.getIndexNbr();
		    	
//		    	nominal Value
				fichierSurnames.writeText(
		    			 "<a href=\"ix"+
			    			Integer.toHexString(cc.hashCode())+
			    			"n"+
			    			numPageIndex+
			    			lesParametres.leSuffixeDesHtml+
			    			'#'+
			    			Integer.toString(individu.num)+
			    			'"'+
			    			'>'+
			    			patronymeCourant+
		    				"</a>&nbsp;");
				
		    	String txtPosPat = 
		    			"<a href=\"ix"+
		    			Integer.toHexString(cc.hashCode())+
		    			"n"+
		    			numPageIndex+
		    			lesParametres.leSuffixeDesHtml+
		    			'#'+
		    			Integer.toString(individu.num)+
		    			'"'+
		    			'>';
		    	// posIdxPat is indexed by individual number, so it must be longer than the largest
		    	// num.
		    	posIdxPat[individu.num] = txtPosPat;
		    	
		      }
		    else
		    	{
		    	Character cc = new Character(initialeCourante);
	    		int numPageIndex = 0;
		    	String txtPosPat = 
		    			"<a href=\"ix"+
		    			Integer.toHexString(cc.hashCode())+
		    			"n"+
		    			numPageIndex+
		    			lesParametres.leSuffixeDesHtml+
		    			'#'+
		    			Integer.toString(individu.num)+
		    			'"'+
		    			'>';
		    	posIdxPat[individu.num] = txtPosPat;

		    	
		    	}
		    nbPatronymes++;
		}
		
		// This writes the count of the last name, which no later change would flush.
		if (nbPatronymes > 0)
	      {
	        fichierSurnames.write('(' + Integer.toString(nbPatronymes)+ ')' + '\n');
	      }
		
		linkToBase(fichierSurnames);
		
		if (fichierSurnames !=null)
		{
			fichierSurnames.close();
			fichierSurnames = null;
		}		
	}
//	Place by Name   
	public int makeLieuxPatronymes()
	{
		// numItem advances even when nothing is generated below.
		numItem +=laBase.nbIndividu;
		
		// numPlaceGeneration 0 turns this off. Values 1 to 3 set how many place levels the ta page
		// shows and in which layout.
		if (lesParametres.numPlaceGeneration == 0) return 0;
		
		int nbLieuxNoms = laBase.computeLieuxNoms();
		
		if (nbLieuxNoms == 0) return 0;
		
		// This is set only when at least one place and name pair exists.
		genereLieuxPatronymes = true;
		
		String nomFichier = "ta0" + lesParametres.leSuffixeDesHtml;
		String titre = Mess.hformat(10);
		Html fTA = new Html( nomFichier,titre,lesParametres);
		fTA.htmlbreak();
		linkToBase (fTA);
		
//		making tables for Place by Name
		int			 	nbElt = 0;
		int		 	numFicLP = 0;
		nomFichier = "lp" + Integer.toString(numFicLP)+ lesParametres.leSuffixeDesHtml;
		titre = Mess.hformat(11);
		Html fLP = new Html( nomFichier,titre,lesParametres);
		fLP .htmlbreak();
		fLP.write(Mess.hformat(12));
		
		linkToBase (fLP);

		// The first page gets a next link only when the places won't fit on it.
		if ((nbLieuxNoms > lesParametres.leNbLieuxParPage) && (lesParametres.leNbLieuxParPage > 0))
		{
			fLP.write ("<CENTER>");

			nomFichier = "lp" + Integer.toString(numFicLP+1)+ lesParametres.leSuffixeDesHtml;
			fLP.write("<a href=\"" + nomFichier + "\">");
			fLP.writeText(Mess.hformat(3));
			fLP.write("</a> ");
			
			fLP.write ("</CENTER>");
		}

//	Array of place name token 
//	  ztToken = current new token
//	  etoken = new token
//	  pmToken= p(remier) m(odification) boolean  array
//	  dmToken= d(dernier) m(odification) boolean array

		String[] ztToken = {"","","","","","","","","",""};
		String[] eToken = {"","","","","","","","","",""};
		boolean[] pmToken = new boolean[10];
		boolean[] dmToken = new boolean[10]; 
		dmToken[0]=dmToken[1]=dmToken[2]=dmToken[3]=dmToken[4]=dmToken[5]=dmToken[6]=dmToken[7]=dmToken[8]=dmToken[9]=true;
		
		
//		li item for surname 
		LieuxNoms ztLN = null;
		LieuxNoms eLN = null;
		boolean premiereFois = true;
		boolean derniereFois = false;	
		
		StringBuffer tempoBirt = new StringBuffer();
		StringBuffer tempoMarr = new StringBuffer();
		StringBuffer tempoDeat = new StringBuffer();
		int nbBirt =0;
		int nbMarr =0;
		int nbDeat =0;
		// These are placeholders. The first name of each group overwrites both.
		int anMini = 99999;
		int anMaxi = 0;
//	switch on list of Place name in db
		Iterator it = laBase.listeLieuxNoms.iterator();
		
		int lieuPointeur = 0;
		
		while (! derniereFois)
		{
			// From the second pass on, ztLN is the entry being written and eLN is one step ahead.
			// calculTokenLN compares the two, so the flags say whether ztLN opens or closes a
			// place or name group.
			if (!premiereFois) ztLN=eLN;
			
			if (it.hasNext())
			{
				eLN = (LieuxNoms)it.next(); 
				// A skipped entry leaves premiereFois unchanged, so the first entry that passes
				// these checks is the one that primes.
				if (eLN == null) continue;
				if (eLN.ind == null) continue;
				if (eLN.date == null) continue;
								
				calculTokenLN(eLN,eToken, ztToken, pmToken,dmToken);
				
				if (premiereFois)
				{
					premiereFois = false;
					// The first accepted entry only primes the tokens. Nothing is written until a
					// second entry arrives or the list ends, because every write describes the
					// previous entry.
					continue;
				}
			}
			else
			{
				// The final call with null flushes the last real entry, so its name list, year
				// range and closing tags still get written.
				calculTokenLN(null,eToken, ztToken, pmToken,dmToken);
				derniereFois = true;
			}
			
			// This flag marks a new full place. That means a new anchor and heading, and a <UL>
			// that the matching dmToken flag closes.
			if (pmToken[pmToken.length-2]) {

//	new Table title
				if ((nbElt >= lesParametres.leNbLieuxParPage) && (lesParametres.leNbLieuxParPage > 0))
				{
					fLP.write ("\n<BR><CENTER>");
					if (numFicLP > 0) 
					{
						nomFichier = "lp" + Integer.toString(numFicLP-1)+ lesParametres.leSuffixeDesHtml;
						fLP.write("<a href=\"" + nomFichier + "\">");
						fLP.writeText(Mess.hformat(2));
						fLP.write("</a> ");
					}

					nomFichier = "lp" + Integer.toString(numFicLP+1)+ lesParametres.leSuffixeDesHtml;
					fLP.write("<a href=\"" + nomFichier + "\">");
					fLP.writeText(Mess.hformat(3));
					fLP.write("</a>");
					fLP.write("</CENTER>");
					
					linkToBase (fLP);
					
					if (fLP != null) fLP.close();
			
					numFicLP++;
					nomFichier = "lp" + Integer.toString(numFicLP)+ lesParametres.leSuffixeDesHtml;
					titre = Mess.hformat(11);
					fLP = new Html(nomFichier,titre,lesParametres);
					fLP.htmlbreak();
					fLP.write(Mess.hformat(12));

					linkToBase (fLP);

					fLP.write ("<CENTER>");

					nomFichier = "lp" + Integer.toString(numFicLP-1)+ lesParametres.leSuffixeDesHtml;
					fLP.write("<a href=\"" + nomFichier + "\">");
					fLP.writeText(Mess.hformat(2));
					fLP.write("</a> ");

					if ((nbLieuxNoms-nbElt) > (lesParametres.leNbLieuxParPage*numFicLP))
					{
					
						nomFichier = "lp" + Integer.toString(numFicLP+1)+ lesParametres.leSuffixeDesHtml;
						fLP.write(" <a href=\"" + nomFichier + "\">");
						fLP.writeText(Mess.hformat(3));
						fLP.write("</a>");
					}
					fLP.write ("</CENTER>");
					
					nbElt = 0;
				}

				// lieuPointeur numbers places across all lp pages, so anchors stay unique through
				// the whole run.
				lieuPointeur++;
				
				StringBuffer lieuComplet = new StringBuffer();
				for (int i=0; i< pmToken.length-1; i++)
					if (ztToken[i].length()>0)
					{
						if (lieuComplet.length() > 0) lieuComplet.append(", ");
						lieuComplet.append(ztToken[i]);
					}
				
//	Table anchor 
				fLP.write("<a name=\"");
				fLP.writeText(Integer.toString(lieuPointeur));
				fLP.write("\">");
				fLP.writeText(lieuComplet.toString());
				fLP.write("</a><BR><UL>\n");
			}

			// This flag marks a new name within the place. The year range and the birth, marriage
			// and death link buffers restart here.
			if (pmToken[pmToken.length-1]) {

//				Name anchor URL
				Character cc = new Character(ztLN.ind.getInitiale());
				fLP.write("<LI>");

			
				fLP.writeText(
						"<a href=\"ix"+
		    			 	Integer.toHexString(cc.hashCode())+
			    			"n"+
			    			ztLN.pageIndex+
			    			lesParametres.leSuffixeDesHtml+
			    			'#'+
			    			Integer.toString(ztLN.numIndividu)+
			    			'"'+
			    			'>');
					
				fLP.writeText(ztLN.nomAffichage);
		    	fLP.writeText("</a>");
	

		    	tempoBirt = new StringBuffer();
				tempoMarr = new StringBuffer();
				tempoDeat = new StringBuffer();
				nbDeat =0;
				nbMarr =0;
				nbBirt =0;
				anMini = anMaxi = (ztLN.date.get(Calendar.YEAR));
			}

			nbElt++;
			int an = ztLN.date.get(Calendar.YEAR);
			if (an > anMaxi) anMaxi=an;
			if (an < anMini) anMini=an;
			// index family page
			if (ztLN.evt=='B')
			{
				int datPage = (ztLN.ind.getdatPage());
				// datPage is split into a data file and an anchor. With 50 families per file,
				// datPage 123 gives pag2 and #23. leNbFamilleParData must not be 0.
				int noFichier  = datPage / lesParametres.leNbFamilleParData;
				int position   = datPage % lesParametres.leNbFamilleParData;
				nbBirt++;
				
				tempoBirt.append("<a href=\"pag");
				tempoBirt.append(noFichier);
				tempoBirt.append(lesParametres.leSuffixeDesHtml);
				tempoBirt.append('#');
				tempoBirt.append(position);
				tempoBirt.append('"');
				tempoBirt.append('>');
				
				// Only the last digit is shown as link text, so the 12th birth reads "2".
				tempoBirt.append(Integer.toString(nbBirt%10));
				tempoBirt.append("</a> ");
			}
			
			if (ztLN.evt=='M') {
				int datPage     = (ztLN.ind.getdatPage());
				int noFichier  = datPage / lesParametres.leNbFamilleParData;
				int position   = datPage % lesParametres.leNbFamilleParData;;
				nbMarr++;

				tempoMarr.append("<a href=\"pag");
				tempoMarr.append(noFichier);
				tempoMarr.append(lesParametres.leSuffixeDesHtml);
				tempoMarr.append('#');
				tempoMarr.append(position);
				tempoMarr.append('"');
				tempoMarr.append('>');
				
				tempoMarr.append(Integer.toString(nbMarr%10));
				tempoMarr.append("</a> ");
			}
			if (ztLN.evt=='S') {
				
				int datPage     = (ztLN.ind.getdatPage());
				int noFichier  = datPage / lesParametres.leNbFamilleParData;
				int position   = datPage % lesParametres.leNbFamilleParData;;
				nbDeat++;
			
	 			tempoDeat.append("<a href=\"pag");
	 			tempoDeat.append(noFichier);
	 			tempoDeat.append(lesParametres.leSuffixeDesHtml);
	 			tempoDeat.append('#');
	 			tempoDeat.append(position);
	 			tempoDeat.append('"');
	 			tempoDeat.append('>');
	 			
	 			tempoDeat.append(Integer.toString(nbDeat%10));
	 			tempoDeat.append("</a> ");
	 		}
			
			// When the name group ends, its summary is written once: a single year such as [1850],
			// or a range such as [1801 - 1875].
			if (dmToken[pmToken.length-1]) {
				if (anMini == anMaxi) fLP.write(" [" + Integer.toString(anMini)+ "]\n");
				else fLP.write(" [" + Integer.toString(anMini)+ " - " +  Integer.toString(anMaxi)+ "]\n");

				if (nbBirt > 0) 
				{
					fLP.write(Integer.toString(nbBirt)+ Mess.hformat(13));
					
					fLP.write("<font size=-1><i>( ");
					fLP.write(tempoBirt.toString());
					fLP.write(")</i></font>");
				}
				
				if (nbMarr > 0) 
				{
					fLP.write(Integer.toString(nbMarr)+ Mess.hformat(14));
					fLP.write("<font size=-1><i>( ");
					fLP.write(tempoMarr.toString());
					fLP.write(")</i></font>");
				}
				
				if (nbDeat > 0) 
				{
					fLP.write(Integer.toString(nbDeat)+ Mess.hformat(15));
					fLP.write("<font size=-1><i>( ");
					fLP.write(tempoDeat.toString());
					fLP.write(")</i></font>");
				}
			}
			if (dmToken[pmToken.length-2]) 
			{
				fLP.write("</UL>\n");
			}
			
//			display Place by Name 
			if (lesParametres.numPlaceGeneration >= 1 && pmToken[0])
			{
				if (ztToken[0]!=null && ztToken[0].length()>0)
					printLieuH(fTA,3,ztToken[0],numFicLP,lieuPointeur);
				
				if (lesParametres.numPlaceGeneration == 2)
				{
					// noEltTableau is static and shared with the table printers. A nonzero value
					// means a row is still open, and it must be closed before the table ends.
					noEltTableau = 0;
					fTA.write("<blockquote><table border=1 width=\""+Integer.toString(lesParametres.lrgtLP)+"\">");
				}

				if (lesParametres.numPlaceGeneration == 3)
					fTA.write ("\n<DL><DT>\n");	
			}
						
			if ((lesParametres.numPlaceGeneration >= 2) && pmToken[1]){
				if (ztToken[1]!=null && ztToken[1].length()>0)
				{
					if (lesParametres.numPlaceGeneration == 3)
						printLieuDD (fTA,ztToken[1],numFicLP,lieuPointeur);
					else
						printLieuT (fTA,ztToken[1],numFicLP,lieuPointeur);
				}
				if (lesParametres.numPlaceGeneration == 3)
					fTA.write("<blockquote><table border=1 width=\""+Integer.toString(lesParametres.lrgtLP)+"\">");
			}

			if ((lesParametres.numPlaceGeneration >=3) && pmToken[2])
				if (ztToken[2]!=null && ztToken[2].length()>0)
					printLieuT (fTA,ztToken[2],numFicLP,lieuPointeur);
			

			if ((lesParametres.numPlaceGeneration >= 1) && dmToken[1])
			{
				if (lesParametres.numPlaceGeneration == 3)
				{
					if (noEltTableau != 0) 
					{
						fTA.write("</tr>");
						noEltTableau = 0;
					}
					fTA.write("</table></blockquote>");		
				}
				
				
			}
			if ((lesParametres.numPlaceGeneration >= 1) && dmToken[0])
			{
				if (lesParametres.numPlaceGeneration == 2)
				{
					if (noEltTableau != 0)
					{
						fTA.write("</tr>");
						noEltTableau = 0;
					}
					fTA.write("</table>");		
				}

				if (lesParametres.numPlaceGeneration == 3)
					fTA.write ("\n</DL>\n");	
			}
			// Every entry gets the page number and anchor of its place, so other pages can link
			// back to it.
			ztLN.ficLP = numFicLP;
			ztLN.numLP = lieuPointeur;

		}
		
		if (fLP != null)
		{
			if (numFicLP > 0)
			{
				fLP.write ("\n<BR><CENTER>");
				nomFichier = "lp" + Integer.toString(numFicLP-1)+ lesParametres.leSuffixeDesHtml;
				fLP.write("<a href=\"" + nomFichier + "\">");
				fLP.writeText(Mess.hformat(2));
				fLP.write("</a> ");
				fLP.write ("</CENTER>");
			}

			linkToBase (fLP);
			fLP.close();
		}
		
		if (fTA != null)
		{
			linkToBase (fTA);
			fTA.close();
		}
		
		return nbLieuxNoms;
	}
}
