package talreno;

import java.util.Calendar;
import java.util.Iterator;
import java.util.StringTokenizer;

// Place-name pages: helpers that print place entries as list items, headings and table cells,
// the routine that builds the paginated place-name index, and the token comparison used while
// walking the sorted place names.
class LesPages implements TypeAffichage, TypeAsso, TagDesc {

   static Base laBase;
   static Parametres lesParametres;

   static int noEltTableau = 0;
   static String couleurEltTableau = "";
   static int numItem = 0;
   static boolean generePatronymesLieux = false;

   String [] posInitNomLieu; // lien vers la position de chaque lettre initiale dans les pages de lieux

   String [] posIdxPat; // lien en texte vers chaque patronyme, indexe par numero d'individu

   /**
    * Shifts the token state one entry along: pmToken takes the previous change flags and oldToken
    * the previous tokens. A null entry marks the end, so every level is flagged as changed to
    * close all open groups.
    */
   private void calculTokenLN(LieuxNoms ln, String [] curToken, String [] oldToken, boolean [] pmToken, boolean [] dmToken) {
      if (ln == null) {
         for (int i = 0; i < curToken.length; i++){
            pmToken[i] = dmToken[i];
            oldToken[i] = curToken[i];
            curToken[i] = "";
            dmToken[i] = true;
         }
         return;
      }

      for (int i = 0; i < curToken.length; i++){
         pmToken[i] = dmToken[i];
         oldToken[i] = curToken[i];
         curToken[i] = "";
         dmToken[i] = false;
      }

      StringTokenizer st = new StringTokenizer(ln.lieu, "\t", true);

      if (st == null) return;

      st.countTokens();
      int i = 0;
      int memoI = -1;
      int index = 0;

      // Place fields fill slots 0 to length-2; the last slot is kept for nomTri, and fields beyond
      // it are dropped. Each tab moves to the next slot, so an empty field leaves its slot ""
      // without a comparison.
      while (st.hasMoreTokens() && index < curToken.length - 1){
         String token = st.nextToken();
         if (token.compareTo("\t") == 0) {
            index ++;
         }
         else {
            curToken[index] = token;
            // Only the first field that differs is recorded, compared without case. All later
            // slots are then flagged below, so a change at one level counts as a change at every
            // finer level.
            if (memoI < 0 && (token.compareToIgnoreCase(oldToken[index])) != 0) {
               dmToken[index] = true;
               memoI = index;
            }
         }
      }

      if (memoI >= 0 && dmToken[memoI]) {
         for (i = memoI+1; i < dmToken.length; i++) {
            dmToken[i] = true;
         }
      }

      curToken[oldToken.length - 1] = ln.nomTri;
      // nomTri is compared with case and sets only its own flag; it never flags the place fields.
      if ((ln.nomTri.compareTo(oldToken[oldToken.length-1])) != 0) {
         dmToken[oldToken.length - 1] = true;
      }

      return;
   }

   private void printLieuDD(Html f, String t, int fic, int lP) {
      f.write("<DD>");
      f.write("<a href=\"");
      // Target is file lp<fic> plus the suffix, anchor lP; for example fic 3 and lP 12 give
      // lp3<suffix>#12.
      f.writeText("lp" + Integer.toString(fic) + lesParametres.leSuffixeDesHtml + "#" + Integer.toString(lP));
      f.write("\">");
      f.writeText(t);
      f.write("</a>");
      return;
   }

   private void printLieuH(Html f, int h, String t, int fic, int lP) {
      f.write("<BR>\n<H" + Integer.toString(h) + "><a href=\"");
      f.writeText("lp" + Integer.toString(fic) + lesParametres.leSuffixeDesHtml + "#" + Integer.toString(lP));
      f.write("\">");
      f.writeText(t);
      f.write("</a></H" + Integer.toString(h) + ">\n");
      return;
   }

   /**
    * Cell counter and colour are static, so a row left unfinished carries over to the next call.
    * Colours alternate between the two table colours.
    */
   private void printLieuT(Html f, String t, int fic, int lP) {
      if (noEltTableau == 0) f.write("<tr>");

      if (couleurEltTableau.compareTo(lesParametres.couleurTableLieu2) == 0) {
         couleurEltTableau = lesParametres.couleurTableLieu1;
      }
      else {
         couleurEltTableau = lesParametres.couleurTableLieu2;
      }
      // Integer division: for example, width 600 over 4 columns gives 150 per cell.
      f.write("<td width=" + Integer.toString(lesParametres.lrgtLP/lesParametres.nbrcLP) + " bgcolor=\""+"#"+couleurEltTableau+"\"><a href=\"");

      f.writeText("lp" + Integer.toString(fic) + lesParametres.leSuffixeDesHtml + "#" + Integer.toString(lP));
      f.write("\">");
      f.writeText(t);
      f.write("</a></td>");
      noEltTableau ++;
      if (noEltTableau == lesParametres.nbrcLP) {
         noEltTableau = 0;
         f.write("</tr>");
      }
      return;
   }

   public int makePatronymesLieux() {

      char initialeCourante = '.';
      char initialeLue = ' ';
      int idxInit = 0;

      // The counter is advanced even when place pages are not generated.
      numItem = numItem + laBase.nbIndividu;

      if (lesParametres.numPlaceGeneration == 0) return (0);
      posInitNomLieu = new String [lesParametres.initialeValeur.length];

      int nbNomsLieux = laBase.computeNomsLieux();

      if (nbNomsLieux == 0) return 0;

      int nbIterations = 1;

      if (lesParametres.leNbIndividuParIndex > 0) nbIterations = 2;

      String nomFichier;
      String titre;
      int nbElt = 0;
      int numFicLP = 0;
      generePatronymesLieux = true;
      // With leNbIndividuParIndex > 0 the whole page set is written twice under the same file
      // names. Both passes restart at pl0 with nbElt at zero.
      while (nbIterations > 0) {

         nbIterations--;
         nbElt   = 0;
         numFicLP = 0;

         nomFichier = "pl" + Integer.toString(numFicLP) + lesParametres.leSuffixeDesHtml;
         titre = Mess.hformat(16);
         Html fLP = new Html(nomFichier, titre, lesParametres);

         fLP.write (Mess.hformat(12));
         makeAlphabetLieu(fLP);
         makeNomLieuIndex(lesParametres, fLP);
         linkToBase(fLP);

         if (nbNomsLieux > lesParametres.leNbLieuxParPage && lesParametres.leNbLieuxParPage > 0) {
            fLP.write("<CENTER>");
            nomFichier = "pl" + Integer.toString(numFicLP+1) + lesParametres.leSuffixeDesHtml;
            fLP.write("<a href=\"" + nomFichier + "\">");
            fLP.writeText(Mess.hformat(3));
            fLP.write("</a> ");
            fLP.write("</CENTER>");
         }

         String [] ztToken = {"","","","","","","","","",""};
         String [] eToken  = {"","","","","","","","","",""};
         boolean[] pmToken = new boolean [10];
         boolean[] dmToken = {true,true,true,true,true,true,true,true,true,true};

         NomsLieux ztLN = null;
         NomsLieux eLN  = null;
         boolean premiereFois = true;
         boolean derniereFois = false;
         StringBuffer tempoBirt = new StringBuffer();
         StringBuffer tempoMarr = new StringBuffer();
         StringBuffer tempoDeat = new StringBuffer();
         int nbBirt = 0;
         int nbMarr = 0;
         int nbDeat = 0;
         int anMini = 99999;
         int anMaxi = 0;

         Iterator it = laBase.listeNomsLieux.iterator();

         // Work runs one entry behind. ztLN is written only after the next entry has been
         // tokenized, so it is known both whether ztLN starts a name or place group and whether it
         // ends one.
         while (!derniereFois) {
            if (!premiereFois) ztLN = eLN;

            if (it.hasNext()) {

               eLN = (NomsLieux)it.next();

               if (eLN == null) continue;
               calculTokenNL(eLN, eToken, ztToken, pmToken, dmToken);

               if (premiereFois) {
                  premiereFois = false;
                  continue;
               }
            }
            else {
               // An exhausted iterator still takes one more pass so that the last held entry is
               // written and its groups are closed.
               calculTokenNL(null, eToken, ztToken, pmToken, dmToken);
               derniereFois = true;
            }

            // Pages change only where a new name starts, so one name is never split across files.
            // A page can hold more than leNbLieuxParPage entries.
            if (pmToken[0]) {

               if (nbElt > lesParametres.leNbLieuxParPage && lesParametres.leNbLieuxParPage > 0) {
                  fLP.write("\n<BR><CENTER>");
                  if (numFicLP > 0) {
                     nomFichier = "pl" + Integer.toString(numFicLP-1) + lesParametres.leSuffixeDesHtml;
                     fLP.write("<a href=\"" + nomFichier + "\">");
                     fLP.writeText(Mess.hformat(2));
                     fLP.write("</a> ");
                  }

                  nomFichier = "pl" + Integer.toString(numFicLP+1) + lesParametres.leSuffixeDesHtml;
                  fLP.write("<a href=\"" + nomFichier + "\">");
                  fLP.writeText(Mess.hformat(3));
                  fLP.write("</a>");
                  fLP.write("</CENTER>");

                  linkToBase(fLP);

                  if (fLP != null) fLP.close();

                  numFicLP++;

                  nomFichier = "pl" + Integer.toString(numFicLP) + lesParametres.leSuffixeDesHtml;
                  titre = Mess.hformat(16);
                  fLP = new Html(nomFichier, titre, lesParametres);

                  fLP.write(Mess.hformat(12));
                  makeAlphabetLieu(fLP);
                  makeNomLieuIndex(lesParametres, fLP);
                  linkToBase(fLP);
                  fLP.write("<CENTER>");
                  nomFichier = "pl" + Integer.toString(numFicLP-1) + lesParametres.leSuffixeDesHtml;
                  fLP.write("<a href=\"" + nomFichier + "\">");
                  fLP.writeText(Mess.hformat(2));
                  fLP.write("</a> ");

                  // "Next" link test. For example, with 500 names, 60 entries on the page just
                  // closed, 50 per page and the new page 3, 440 > 150 gives a link.
                  if ((nbNomsLieux - nbElt) > (lesParametres.leNbLieuxParPage * numFicLP)) {
                     nomFichier = "pl" + Integer.toString(numFicLP+1) + lesParametres.leSuffixeDesHtml;
                     fLP.write (" <a href=\"" + nomFichier + "\">");
                     fLP.writeText(Mess.hformat(3));
                     fLP.write("</a>");
                  }
                  fLP.write("</CENTER>");
                  nbElt = 0;
               }
               initialeLue = ztLN.nomTri.charAt(0);
               if (initialeLue != initialeCourante) {
                  // If the initial is not in initialeValeur, idxInit keeps its previous value.
                  // When it appears more than once, the last match wins.
                  for (int i = 0; i < lesParametres.initialeValeur.length; i ++) {
                     Character cc = new Character(lesParametres.initialeValeur[i]);
                     if (initialeLue == cc.charValue()) {
                        idxInit = i;
                     }
                  }
                  fLP.write ("<a name=\"" + Integer.toString(idxInit) + "\"></a>");

                  if (initialeLue == '~')
                     fLP.writeText("<B>" + Mess.hformat(7) + "</B><BR><BR>");
                  else
                     fLP.writeText("<B>" + initialeLue + "</B><BR><BR>");
                  // The jump target for this initial becomes the page where it first appears, in
                  // the anchor named by idxInit.
                  posInitNomLieu[idxInit] = "<a href=\""+"pl"+Integer.toString(numFicLP)+lesParametres.leSuffixeDesHtml+'#'+Integer.toString(idxInit)+'"'+'>';
                  initialeCourante = initialeLue;
               }

               // posIdxPat supplies the opening anchor for the individual; this adds the shown
               // name and closes it.
               String txtPosPat = posIdxPat[ztLN.numIndividu] + ztLN.nomAffichage + "</a> ";

               fLP.writeText(txtPosPat);
               fLP.write("<UL>");
            }

            // A new name or place for this entry opens a list item. Entries with the same name and
            // place add their events to it, so counters and the year range restart here.
            if (pmToken[pmToken.length - 1]) {
               StringBuffer lieuComplet = new StringBuffer();
               // Slot 0 holds the name, so only the place fields are joined, skipping empty ones.
               for (int i = 1; i < pmToken.length; i++) {
                  if (ztToken[i].length() > 0) {
                     if (lieuComplet.length() > 0) lieuComplet.append(", ");
                     lieuComplet.append(ztToken[i]);
                  }
               }
               fLP.write("<LI>");
               fLP.write("<a href=\""+ "lp"+Integer.toString(ztLN.ficLP)+lesParametres.leSuffixeDesHtml+"#"+Integer.toString(ztLN.numLP)+"\">");
               fLP.writeText(lieuComplet.toString());
               fLP.write("</a>");
               tempoBirt = new StringBuffer();
               tempoMarr = new StringBuffer();
               tempoDeat = new StringBuffer();
               nbDeat = 0;
               nbMarr = 0;
               nbBirt = 0;
               anMini = anMaxi = ztLN.date.get(Calendar.YEAR);
            }

            nbElt ++;
            int an = ztLN.date.get(Calendar.YEAR);
            if (an > anMaxi) anMaxi = an;
            if (an < anMini) anMini = an;

            if (ztLN.evt == 'B') {
	            int datPage = ztLN.ind.getdatPage();

               // For example, datPage 57 with 20 families per data file gives pag2 at anchor 17.
               int noFichier = datPage / lesParametres.leNbFamilleParData;
               int position = datPage % lesParametres.leNbFamilleParData;
               ++nbBirt;
               tempoBirt.append("<a href=\""+"pag"+noFichier+lesParametres.leSuffixeDesHtml+'#'+position+'"'+'>');
               // Only the last digit is shown, so the 12th link reads "2".
               tempoBirt.append(Integer.toString(nbBirt%10));
               tempoBirt.append("</a> ");
            }

            if (ztLN.evt == 'M') {
	            int datPage = ztLN.ind.getdatPage();

               int noFichier = datPage / lesParametres.leNbFamilleParData;
               int position = datPage % lesParametres.leNbFamilleParData;
               ++nbMarr;
               tempoMarr.append("<a href=\""+"pag"+noFichier+lesParametres.leSuffixeDesHtml+'#'+position+'"'+'>');
               tempoMarr.append(Integer.toString(nbMarr%10));
               tempoMarr.append("</a> ");
            }

            if (ztLN.evt == 'S') {
	            int datPage = ztLN.ind.getdatPage();

               int noFichier = datPage / lesParametres.leNbFamilleParData;
               int position = datPage % lesParametres.leNbFamilleParData;
               ++nbDeat;
               tempoDeat.append("<a href=\""+"pag"+noFichier+lesParametres.leSuffixeDesHtml+'#'+position+'"'+'>');
               tempoDeat.append(Integer.toString(nbDeat%10));
               tempoDeat.append("</a> ");
            }

            // The next entry differs in name or place, so the item is finished with its year span,
            // e.g. " [1820 - 1875]" or a single year, and the event links.
            if (dmToken[pmToken.length - 1]) {
               if (anMini == anMaxi) {
                  fLP.write(" [" + Integer.toString(anMini)+"]\n");
               }
               else {
                  fLP.write(" [" + Integer.toString(anMini)+" - "+Integer.toString(anMaxi)+"]\n");
               }
               if (nbBirt > 0) {
                  fLP.write(Integer.toString(nbBirt) + Mess.hformat(13));
                  fLP.write("<font size=-1><i>( ");
                  fLP.write(tempoBirt.toString());
                  fLP.write(")</i></font>");
               }
               if (nbMarr > 0) {
                  fLP.write(Integer.toString(nbMarr) + Mess.hformat(14));
                  fLP.write("<font size=-1><i>( ");
                  fLP.write(tempoMarr.toString());
                  fLP.write(")</i></font>");
               }
               if (nbDeat > 0) {
                  fLP.write(Integer.toString(nbDeat) + Mess.hformat(15));
                  fLP.write("<font size=-1><i>( ");
                  fLP.write(tempoDeat.toString());
                  fLP.write(")</i></font>");
               }
            }
            // The next entry has another name, so this name's list is closed.
            if (dmToken[0]) {
               fLP.write("</UL>\n");
            }
         }

         // The last page only links back; it gets no "next" link.
         if (fLP != null) {
            if (numFicLP > 0) {
               fLP.write("\n<BR><CENTER>");
               nomFichier = "pl" + Integer.toString(numFicLP-1) + lesParametres.leSuffixeDesHtml;
               fLP.write("<a href=\"" + nomFichier + "\">");
               fLP.writeText(Mess.hformat(2));
               fLP.write("</a> ");
               fLP.write("</CENTER>");
            }
            makeNomLieuIndex(lesParametres, fLP);

            linkToBase(fLP);

            fLP.close();
         }
      }

      return nbNomsLieux;
   }

   /**
    * Same shifting as calculTokenLN, but nomTri sits in slot 0 and place fields in slots 1 to 9. A
    * change of name therefore flags every place slot too. The caller reads pmToken as "the held
    * entry opens a group at this level" and dmToken as "the held entry closes it".
    */
   private void calculTokenNL(NomsLieux ln, String [] curToken, String [] oldToken, boolean [] pmToken, boolean [] dmToken) {
      if (ln == null) {
         for (int i = 0; i < curToken.length; i++){
            pmToken[i] = dmToken[i];
            oldToken[i] = curToken[i];
            curToken[i] = "";
            dmToken[i] = true;
         }
         return;
      }

      for (int i = 0; i < curToken.length; i++){
         pmToken[i] = dmToken[i];
         oldToken[i] = curToken[i];
         curToken[i] = "";
         dmToken[i] = false;
      }

      int i = 0;
      int memoI = -1;

      curToken[0] = ln.nomTri;
      if (ln.nomTri.compareTo(oldToken[0]) != 0) {
         dmToken[0] = true;
         memoI = 0;
      }

      StringTokenizer st = new StringTokenizer(ln.lieu, "\t", true);

      if (st == null) return;

      int index = 1;
      while (st.hasMoreTokens() && index < curToken.length){
         String token = st.nextToken();
         if (token.compareTo("\t") == 0) {
            index ++;
         }
         else {
            curToken[index] = token;
            if (memoI < 0 && (token.compareToIgnoreCase(oldToken[index])) != 0) {
               dmToken[index] = true;
               memoI = index;
            }
         }
      }

      if (memoI >= 0 && dmToken[memoI]) {
         for (i = memoI+1; i < dmToken.length; i++) {
            dmToken[i] = true;
         }
      }
      return;
   }

   public void purgeLieuxPatronymes() {
      laBase.purgeLieuxPatronymes();
   }

}
