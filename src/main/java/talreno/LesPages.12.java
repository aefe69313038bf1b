package talreno;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class LesPages implements TypeAffichage, TypeAsso, TagDesc {
	
	static Base laBase;
	static Parametres lesParametres;
	String[] posInitNom;
	String[] posInitNomLieu;
	String[] posNumGen;
	String str0max;
	Vector listeSosas;
	
	public void AffNumGen(Html ficLst, int numGen, String strNbrSosa) {
		ficLst.write("<a name=\"");
		ficLst.write(Integer.toString(numGen));
		ficLst.write("\"></a>");
		ficLst.writeText("<B>" + Mess.hformat(126) + " : " + numGen + "</B>" + strNbrSosa +"<BR>");
	}
	
	public void LstSosPgPrSv(Html ficLst, String ficNom, int ficNum, int ficPag){
		ficNom = ficNom + Integer.toString(ficNum) + lesParametres.leSuffixeDesHtml;
		ficLst.write("<CENTER>");
		ficLst.write("<a href=\"" + ficNom + "\">");
		ficLst.writeText(Mess.hformat(ficPag));
		ficLst.write("</a></CENTER> ");
	};

	public void makeSosaNomIndex(Parametres parametres, Html ficLst) {
		ficLst.write("<div"+ " " + " style='position:fixed; top:10px; right:5px'>");
		ficLst.write("<table border=1>");
		ficLst.write("<TR>");
		for (int i=0; i < lesParametres.initialeValeur.length-1; i++) {
			if (i%5 == 0 && i != 0) {
				ficLst.write("</TR>\n<TR>");
			}
			Character cc = new Character (lesParametres.initialeValeur[i]);
			if (posInitNom [i] !=null)
				ficLst.write("<TD>" + posInitNom [i] + ">&nbsp;" + cc + "&nbsp;</a> </TD>");
		}
		ficLst.write("</TR></table>");
		
		// The last slot of initialeValeur is kept out of the letter grid and shown in its own
		// table.
		if (lesParametres.initialeUtile[lesParametres.initialeValeur.length-1] ){
			ficLst.write("<table border=1>"
					+ "<TR><TD>" + posInitNom [lesParametres.initialeValeur.length-1] + ">&nbsp;");
			ficLst.writeText(Mess.hformat(7));
			ficLst.write("</a></TD></TR></table>");
		}

		ficLst.write("<table border=1>");
		
		ficLst.write("</TR></table>");
		ficLst.write("</div>");
	}

	public void makeSosaNumIndex(Html ficLst, Integer idxGen) {
		ficLst.write("<div"+ " " + " style='position:fixed; top:10px; right:5px'>");
		ficLst.write("<table border=1>");
		ficLst.write("<CAPTION>"+Mess.iformat(173)+"</CAPTION><TR>");
		// posNumGen is read at indices 1 to idxGen, so it needs at least idxGen+1 slots. A new row
		// starts every 5 cells.
		for (int i=1; i < idxGen.intValue() + 1; i++) {
			if ((i-1)%5 == 0) {
				ficLst.write("</TR>\n<TR>");
			}
			if (posNumGen [i] !=null) {
				String s = "<TD>" + posNumGen [i] + ">&nbsp;" + Integer.toString(i) + "&nbsp;</a> </TD>";
				ficLst.write(s);
			}
		}
		ficLst.write("</TR></table>");
		
		ficLst.write("<table border=1>");
		ficLst.write("</TR></table>");
		ficLst.write("</div>");
	}
	
	
	
	public void makeNomLieuIndex(Parametres parametres, Html ficLst) {
		ficLst.write("<div"+ " " + " style='position:fixed; top:10px; right:5px'>");
		ficLst.write("<table border=1>");
		ficLst.write("<TR>");
		for (int i=0; i < lesParametres.initialeValeur.length-1; i++) {
			if (i%5 == 0 && i != 0) {
				ficLst.write("</TR>");
				ficLst.write("<TR>");
			}
			Character cc = new Character (lesParametres.initialeValeur[i]);
			if (posInitNomLieu [i] !=null)
				ficLst.write("<TD>" + posInitNomLieu [i] + "&nbsp;" + cc + "&nbsp;</a> </TD>");
		}
		ficLst.write("</TR></table>");
		
		if (lesParametres.initialeUtile[lesParametres.initialeValeur.length-1] ){
			ficLst.write("<table border=1>"
					+ "<TR><TD>" + posInitNomLieu [lesParametres.initialeValeur.length-1] + "&nbsp;");
			ficLst.writeText(Mess.hformat(7));
			ficLst.write(" </a></TD></TR></table>");
		}

		ficLst.write("<table border=1>");
		
		ficLst.write("</TR></table>");
		ficLst.write("</div>");
	}
	
	public void CalculNompourTri() {
		lesParametres.nbrLctInd = lesParametres.nbrLctInd + 1;
			
		for (Iterator it = laBase.listeIndividu.iterator(); it.hasNext(); ) {
				Individu individuNpT = (Individu)it.next();
						
				//++ Analyser individu
				 if (individuNpT == null ) continue;
				 if (individuNpT.getAffichage() == 2) continue;
				 // The sort key is the sort name plus "###", followed by the sort name of the
				 // spouse in the first family, or the birth year, or "0000".
				 String NomInd = individuNpT.getNomPourTri()+"###";
				 
				//++  recherche du nom du conjoint
				 String NomComp;
				 if (individuNpT.getFamsLength() != 0){
					 Famille laUnion = null;
					 // These continues leave the individual's existing sort key unchanged.
					 if (laBase.famHash == null) {
						 continue;
					 }
					 laUnion = (Famille)laBase.famHash.get(individuNpT.getFams(0));
					 if (laUnion == null) {
						 continue;
					 }
					 Individu epoux = laUnion.trouverPere();
					 Individu epouse = laUnion.trouverMere();
					 Individu conjoint;
					 if (epoux != null && epoux == individuNpT) {
						 conjoint = epouse;
					 } else {
						 conjoint = epoux;
					 }
					 if (conjoint == null) continue;
					 String NomConj = conjoint.getNomPourTri()+"###";
					 NomComp = NomInd + NomConj;
				 } else {
					 String DateNMD= datesToString(individuNpT);
					 if (DateNMD != null) {
					  	Event Naiss = individuNpT.getBirt();
					  	Integer AnnNais = getAnnee(Naiss);
						NomComp = NomInd + Integer.toString(AnnNais)+"";
					 } else {
						NomComp = NomInd + "0000";
					 }
				 }

				individuNpT.remakeNompourTri(NomComp);
			}
		//++ Créer un tableau à partir de la liste et trier
		List listeIndividu = null;
		// Arrays.asList is a view over laBase.individu, so sorting it reorders that array in
		// place.
		listeIndividu = Arrays.asList(laBase.individu);
		Collections.sort(listeIndividu);
	}
	
	public void CalculAgeDeces() {		
		String TxtAge = "";
		String idxDeces = "";
		
		lesParametres.nbrLctInd = lesParametres.nbrLctInd + 1;
			
		for (Iterator it = laBase.listeIndividu.iterator(); it.hasNext(); ) {
				Individu indCalAge = (Individu)it.next();
						
				//++ Analyser individu
				 if (indCalAge == null ) continue;
				 if (indCalAge.getAffichage() == 2) continue;
	  		
			Integer AnnNais = 0 ;
			Integer MoiNais = -1;
			Integer JouNais = 0;
			Integer AnnDeces = 0;
			Integer MoiDeces = -1;
			Integer JouDeces = 0;

			//++ est ce que la naissance est disponible
			Event Naiss = indCalAge.getBirt();
			AnnNais = getAnnee(Naiss);
			// A year of 0 means the date is missing. Baptism then stands in for birth, and burial
			// stands in for death.
			if (AnnNais != 0 ) {
				MoiNais = getMois(Naiss);
				JouNais = getJour(Naiss);
			} else {
				// on teste le baptème
				Naiss = indCalAge.getBapm();
				AnnNais = getAnnee(Naiss);
				if (AnnNais != 0 ) {
					MoiNais = getMois(Naiss);
					JouNais = getJour(Naiss);
				}
			}
			
			//++ si on a naissance
			if (AnnNais != 0 ) {
				//++ est ce que le deces est disponible
				Event Deces = indCalAge.getDeat();
				AnnDeces = getAnnee(Deces);
				if (AnnDeces != 0 ) {
					MoiDeces = getMois(Deces);
					JouDeces = getJour(Deces);
					idxDeces = "D";
				} else {
					// on teste l'inhumation
					Event Inhum = indCalAge.getBuri();
					AnnDeces = getAnnee(Inhum);
					if (AnnDeces != 0 ) {
						MoiDeces = getMois(Inhum);
						JouDeces = getJour(Inhum);
						idxDeces = "I";
					}
				}
				// si on a deces alors on calcule
				if (AnnDeces != 0 ) {
					TxtAge = "";
					
					// Approximate day count using 365-day years and 30-day months. Example:
					// 1900/1/1 to 1901/3/1 gives 425 days, shown as 1 year.
					Integer AgeDecesJ = AnnDeces * 365 + MoiDeces * 30 + JouDeces - (AnnNais * 365 + MoiNais * 30 + JouNais) ;

					// The thresholds are tested in ascending order, so the last one that matches
					// sets the text.
					if (AgeDecesJ <= 1) {
						TxtAge = Integer.toString(AgeDecesJ)+" "+ Mess.hformat(138);
					}
					if (AgeDecesJ >= 2) {
						TxtAge = Integer.toString(AgeDecesJ)+" "+Mess.hformat(137);	
					}
					if (AgeDecesJ >= 30) {
						TxtAge = Integer.toString(AgeDecesJ/30)+" "+Mess.hformat(136);	
					}
					if (AgeDecesJ >= 60) {
						TxtAge = Integer.toString(AgeDecesJ/30)+" "+Mess.hformat(135);	
					}
					if (AgeDecesJ >= 365) {
						TxtAge = Integer.toString(AgeDecesJ/365)+" "+Mess.hformat(134);	
					}
					if (AgeDecesJ >= 365*2) {
						TxtAge = Integer.toString(AgeDecesJ/365)+" "+Mess.hformat(133);	
					}
					// Comparing by reference works here because idxDeces only ever receives string
					// literals, and it is set in this same pass whenever AnnDeces is non-zero.
					if (idxDeces == "D" ) {
						Deces.loadAge(TxtAge);
					} else {
						Event Inhum = indCalAge.getBuri();
						Inhum.loadAge(TxtAge);
					}
				}
			}
		}
	}
	
   /**
    * Calcul de 2 à la puissance donnée, diminué de 1 si demandé.
    */
	public static String puissance2(int exposant, int soustrait) {
		BigInteger bi1 = new BigInteger("1");
		BigInteger bi2 = new BigInteger("2");
	    BigInteger result = new BigInteger("2");
	    // For exposant 1 or less the result is always "2", even when soustrait is 1. Example:
	    // exposant 3 with soustrait 1 gives "7". BigInteger keeps deep generations from
	    // overflowing.
	    if (exposant>1) {
	    	for (int i=1 ; i<exposant ; i++) {
	    		result = result.multiply(bi2);
	    	}
	    	if (soustrait==1)
	    		result = result.subtract(bi1);
	    }
	    return result.toString();
	  }

	/**
	 * Calcul du pourcentage de sosas par rapport au nombre théorique.
	 */
	public void CalculPctSosa(Html ficLst, long lAff, long lReel, String lTheo, long PctSosaA, long PctSosaR) {
		//++ Pourcentage de Sosa ?
		if (lReel > lAff) {
			// Percentages are printed only when above 1. The real count appears only when it
			// exceeds the displayed count.
			if (PctSosaA > 1) {
				ficLst.writeText(Mess.hformat(132) +" "+ Long.toString(lAff)+"/"+ lTheo + " ==> " + Long.toString(PctSosaA) + " % - ");
			} else {
				ficLst.writeText(Mess.hformat(132) +" "+ Long.toString(lAff)+"/"+ lTheo + " - ");
			}
			
			if (PctSosaR > 1) {
				ficLst.writeText(Mess.hformat(131) + " " + Long.toString(lReel)+"/"+ lTheo + " ==> " + Long.toString(PctSosaR) + " %<BR><BR>");
			} else {
				ficLst.writeText(Mess.hformat(131)  + " " + Long.toString(lReel)+"/"+ lTheo + "<BR><BR>");
			}
		} else {
			//++ Pas de pourcentage de sosa réel
			if (PctSosaA > 1) {
				ficLst.writeText(Mess.hformat(132) +" "+ Long.toString(lAff)+"/"+ lTheo + " ==> " + Long.toString(PctSosaA) + " %<BR><BR>");
			} else {
				ficLst.writeText(Mess.hformat(132) +" "+ Long.toString(lAff)+"/"+ lTheo + "<BR><BR>");
			}
		}
	}
	
	/**
	 * Création du texte de l'info bulle sur les ages et le nombre de jours.
	 */
	public String txtAffichageAges(String txtEven, String txtAgeEven, int idxMsg, int idxBul) {
		String aRetourner = "";
		// A value of 2 wraps the text in an anchor whose title shows the age as a tooltip.
		if (idxBul == 2) {
			aRetourner = aRetourner.concat("<a title=\"");
			aRetourner = aRetourner.concat(txtAgeEven);
			aRetourner = aRetourner.concat("\">");
			aRetourner = aRetourner.concat(Mess.hformat(idxMsg));
			aRetourner = aRetourner.concat(txtEven);
			aRetourner = aRetourner.concat("</a>");
		} else {
			aRetourner = aRetourner.concat(Mess.hformat(idxMsg));
			aRetourner = aRetourner.concat(txtEven);
		}
		return aRetourner;
	}
	
	/**
	 * Création du texte de l'info bulle sur les Sosas multiples de celui de Ref.
	 */
	public String AffSosaMtpl(String txtSosa) {
		String aRetourner = txtSosa;
		int nbrSosa = 1;
		int posSosaMax = 0;
		// 44 is the code of ',', and 45 below is '-'. The loop counts comma-separated numbers, at
		// most 101, and keeps the position of the nbrImplx-th comma. Example: "3,5,7-x" with
		// nbrImplx 1 gives "3 + ", then "x" as a tooltip over <B>2</B>.
		int posSepar = txtSosa.indexOf(44);
		// Clamps the shared parameter itself, not a local copy.
		if (lesParametres.nbrImplx < 1) lesParametres.nbrImplx = 1; 
		if (posSepar >0) {
			for (int i=0; i < 100; i++) {
				if (nbrSosa == lesParametres.nbrImplx) 
					posSosaMax = posSepar;
				nbrSosa++;
				posSepar = txtSosa.indexOf(44, posSepar + 1);
				if (posSepar == -1) {
					break;
				}
			}	
		}
		if (nbrSosa > lesParametres.nbrImplx ){
			posSepar = txtSosa.indexOf(45);
			aRetourner = txtSosa.substring(0, posSosaMax) + " + ";
			aRetourner = aRetourner + "<a title=\"" + txtSosa.substring(posSepar+1) + "\">";
			aRetourner = aRetourner + "<B>" + Integer.toString(nbrSosa - lesParametres.nbrImplx) + "</B></a>";
		}
		return aRetourner.replace(",", " = ");
	}

	/**
	 * Création du texte de l'info bulle sur les Sosas multiples de celui de Ref de l'abonnement.
	 * Le sosa est recherché dans la liste des sosas pour reprendre son lien.
	 */
	public String AffSosaAboMtpl(String txtSosa) {
		String aRetourner = txtSosa;
		if (lesParametres.nbrImplx < 1) lesParametres.nbrImplx = 1;

		int nbrSosa = 1;
		int posSosaMax = 0;
		// 46 is the code of '.'. The loop stops after numGenmax separators.
		int posSepar1 = txtSosa.indexOf(46);
		
		if (posSepar1 >0) {
			for (int i=0; i < lesParametres.numGenmax; i++) {
				if (nbrSosa == lesParametres.nbrImplx) 
					posSosaMax = posSepar1;
				nbrSosa++;
				posSepar1 = txtSosa.indexOf(46, posSepar1 + 1);
				if (posSepar1 == -1) {
					break;
				}
			}
		}

		if (nbrSosa > lesParametres.nbrImplx ){
			String NumSosaAbo ;
			// récupérer le sosa 
			int posSepar2 = txtSosa.indexOf(45);

			// Left-pads with str0max, then keeps the last intLgSosamax characters. Example: length
			// 5, "123" becomes "00123". str0max must be at least that long.
			NumSosaAbo = str0max + txtSosa.substring(0, posSepar2);
			
			// Ajuster au conditionnement
			NumSosaAbo = NumSosaAbo.substring(NumSosaAbo.length() - lesParametres.intLgSosamax);
			
			// chercher le sosa dans la liste des sosas
			
			String NumSosaList;
			NumSosaList ="";
			for (int i=0 ; i < listeSosas.size(); i++){
				String txtListSosas = String.valueOf(listeSosas.get(i));
				// Every entry of listeSosas must have at least intLgSosamax+4 characters. Its link
				// is taken from after '|' (124) through '>' (62) inclusive.
				NumSosaList = txtListSosas.substring(4, lesParametres.intLgSosamax+4);

				
				if(NumSosaList.compareTo(NumSosaAbo) ==0) {
					int posSepar3 = txtListSosas.indexOf(124);
					int posSepar4 = txtListSosas.indexOf(62);
					aRetourner = txtListSosas.substring(posSepar3+1, posSepar4+1) + txtSosa.substring(0, posSepar2) + "</a>";
					aRetourner = aRetourner + "-" +txtSosa.substring(posSepar2+1, posSosaMax) + " + ";
					aRetourner = aRetourner + "<a title=\"" + txtSosa.substring(posSepar1+1) + "\">";
					aRetourner = aRetourner + "<B>" + Integer.toString(nbrSosa - lesParametres.nbrImplx) + "</B></a>";
					return aRetourner;
				}

			}
		} 
		return aRetourner;
	}
	
	/**
	 * Compares decimal Sosa numbers held as strings by left-padding them with zeros to SosaMax's
	 * length, so that string order matches numeric order. Returns 1 above SosaMax, -1 below
	 * SosaMin, 0 inside. Example: "45" against "32" and "127" becomes "045", giving 0.
	 */
	Integer intCprNumSosa(String NumSosa, String SosaMin, String SosaMax) {
			// retourner 1 si le numSosa est superieur au Max
			// retourner -1 si le numSosa est inférieur au Min
			// retourner 0 si le numSosa est compris entre le min et le max
			
			int idx=0;
			int lenNumSosa = NumSosa.length();
			int lenSosaMin = SosaMin.length();
			int lenSosaMax = SosaMax.length();
			
			// si longueur du numSosa supérieur au SosaMax alors Sosa est supérieur
			if (lenNumSosa > lenSosaMax) {
				idx = 1; return 1;
			}
			
			// ajuster longueur des numSosa
			if (lenSosaMin < lenSosaMax) {
				SosaMin = "0".concat(SosaMin);
			}
			if (lenNumSosa < lenSosaMax) {
				for (int i=lenNumSosa; i < lenSosaMax; i++ ) {
					NumSosa = "0".concat(NumSosa);
				}
			}
			
			// comparer
			if(NumSosa.compareTo(SosaMin) < 0) idx = -1;
			if(NumSosa.compareTo(SosaMax) > 0) idx = 1;
			
			return idx;
	}
	
}
