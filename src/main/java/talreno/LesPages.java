/*
 * Generates the static HTML site of a genealogy database: per-initial indexes, a surname list,
 * place pages, record pages per place, family data pages, sources, repositories, Sosa lists and
 * the home page. Links between pages come from shared numbering: a person's data file is
 * getdatPage() divided by leNbFamilleParData and the anchor is its remainder, while index pages
 * are 'ix', the initial's hex code and a page number. The base, parameters, progress counters and
 * the note, citation and object side files are static and shared by all helpers. makeIndex must
 * run before makeSurnames, which must run before makePatronymesLieux, and fermerTousFichiers
 * closes the side files last.
 */
package talreno;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

class LesPages implements TypeAffichage, TypeAsso, TagDesc {
  /**
   * The base and parameters are static and set by the constructor, so every helper and every
   * instance reads the ones handed to the last LesPages built.
   */
  static Base laBase;
  static Parametres lesParametres;
  static int locationSize;
  // Tableau de locations
  static Individu[] pageLocation;

  // Index de l'élément du tableau en cours de traitement
  static int noEltTableau = 0;
  /**
   * Current background colour of place table cells; printLieuT swaps it between couleurTableLieu1
   * and couleurTableLieu2 on every cell. The constructor does not reset it, so the alternation
   * carries on from wherever the previous page left it.
   */
  static String couleurEltTableau = "";
  // Avancement du traitement
  static int numItem = 0;
  // Nombre estimé d'individus x les calculs multiples pour chaque individu
  static int nbTotalItem = 0;

  static int numSourceCitEcrites = 0;
  // Génération de Lieux de patronymes (dans patronymes)
  static boolean genereLieuxPatronymes = false;
  // Génération de Patronymes de Lieux (dans lieux)
  static boolean generePatronymesLieux = false;
  // Fichier de notes
  static Html fichierNote = null;
  // Fichier de notes déjà existant
  static boolean noteFileOpen = false;
  // Nombre de fichiers notes ecrits
  static int numFichierNote = 0;
  // Nombre de notes dans une page note
  static int nbNotesDansPage = 0;
  // Gestion des doublons de note
  static Individu prevInd1 = null;
  /**
   * prevInd1 and prevInd2 hold the person or couple whose note was last written to the notes file.
   * makeNote writes a new header only when the pair changes, and it moves to a new note file only
   * at such a change, so one owner's notes are never split across files.
   */
  static Individu prevInd2 = null;
  // Fichier de citations
  static Html fichierCit = null;
  // Fichier de citations déjà existant
  static boolean citFileOpen = false;
  // Nombre de fichiers citations ecrits
  static int numFichierCit = 0;
  // Nombre de citations dans une page citation
  static int nbCitDansPage = 0;
  // Gestion des doublons de citation
  static Individu prevCitInd1 = null;
  /**
   * Same owner pair as prevInd1 and prevInd2, but for the citations file: makeSourceCit uses it to
   * decide when to write a header and when a full citation page may be left.
   */
  static Individu prevCitInd2 = null;
  // Fichier de objs
  static Html fichierObj = null;
  // Fichier de objets déjà existant
  static boolean objFileOpen = false;
  // Nombre de fichiers objets ecrits
  static int numFichierObj = 0;
  // Nombre de objs dans une page objet
  static int nbObjDansPage = 0;
  // Nombre de photos dans une page objet
  static int nbPhotosDansPage = 0;
  // Gestion des doublons d'objet
  static Individu prevObjInd1 = null;
  /**
   * Owner of the last object written to the objects file; makeMultimedia compares the new owner
   * with it to decide when to write a person header and when the file may be switched.
   */
  static Individu prevObjInd2 = null;
  /**
   * Title passed with the previous object; when neither person is given and the title differs,
   * makeMultimedia separates entries with a break.
   */
  static String prevObjTitre = null;
  /**
   * Source owning the previous object; a change of source, like a change of person, allows
   * makeMultimedia to move to the next objects file.
   */
  static Source prevObjSource = null;

  /**
   * Counts the unions written by makeFamille, one per resolved family of each central individual,
   * so a couple whose two members each head a block is counted twice.
   */
  int nbFamillesEcrites = 0;
  /**
   * Number of distinct surname sort keys written by makeSurnames; makePagePrincipale prints it, so
   * makeSurnames must run before the home page.
   */
  int nbPatronymesEcrits = 0;
  // Index pour les lieux-actes
  int numFicLA = 0;

  // Stockages
  int[] tabNbActes;

  /**
   * booMale and booFemale record whether the male or female icon has already been copied to the
   * output directory, so icone copies each file at most once per run.
   */
  static boolean booMale = false;
  static boolean booFemale = false;
  static boolean booPda = true;

  /**
   * Per initial slot, the start of an anchor tag into the Sosa name list, filled by makeListSosas;
   * it has no closing '>', so makeSosaNomIndex appends one before the letter.
   */
  String[] posInitNom;
  /**
   * Per initial slot, a complete opening tag (with '>') into the name-by-place pages, filled by
   * makePatronymesLieux and read by makeAlphabetLieu and makeNomLieuIndex.
   */
  String[] posInitNomLieu;
  // pos des gen dans un acces Ascendance
  String[] posNumGen;
  // pos des sosa dans un acces Ascendance
  String[] posNumSosa;
  // pos des patronymes dans un acces Patronyme
  String[] posIdxPat;
  /**
   * Age display mode passed to eventToString: 0 shows no age, 1 puts it in the text, other values
   * leave it in txtBulle for a tooltip. It is an instance field, so events that do not set it
   * reuse whatever mode the previous event used.
   */
  int idxAffAge;
  /**
   * Side output of eventToString: reset to empty on each call and filled with the age text in
   * tooltip mode. Callers must read it right after the call, before another eventToString
   * overwrites it.
   */
  String txtBulle;
  /**
   * A string of intLgSosamax zeros built by makeListSosas. Prepending it and keeping the last
   * intLgSosamax characters left-pads a Sosa number: with a length of 5, '12' becomes '00012', so
   * string comparison follows numeric order. AffSosaAboMtpl also relies on it.
   */
  String str0max;
  /**
   * Entries of the numbered Sosa list: four characters holding 1000 plus the generation, the
   * padded Sosa number, a '|' and then the HTML line. Sorting these strings orders the entries by
   * generation and then by number.
   */
  Vector listeSosas; // Liste des individus sosa

  /**
   * Resets every static counter and side-file marker, because static fields outlive instances and
   * a later run in the same process would otherwise continue the old numbering. It creates the
   * output directory and removes old HTML files before anything is written. tabNbActes gets one
   * slot per record place, so lieuxDActes must be loaded before construction.
   */
  public LesPages(Base b, Parametres p) {
    laBase = b;
    lesParametres = p;
    Html.createDir(p); // création du répertoire de sortie s'il n'existe pas encore
    Html.deleteHtml(p); // Elimination des anciens fichiers html
    genereLieuxPatronymes = false;
    generePatronymesLieux = false;
    // Ten steps per individual roughly matches what the builders add to numItem: one per
    // individual in makeIndex and in makeSurnames, nbIndividu in each of the two place builders,
    // and six per page slot in makePagesDeDonnees. For example, 200 individuals give 2000.
    nbTotalItem = 10 * laBase.nbIndividu;
    numItem = 0;
    numFichierObj = 0;
    nbObjDansPage = 0;
    nbPhotosDansPage = 0;
    numSourceCitEcrites = 0;
    fichierNote = null;
    noteFileOpen = false;
    numFichierNote = 0;
    nbNotesDansPage = 0;
    prevInd1 = null;
    prevInd2 = null;
    fichierCit = null;
    citFileOpen = false;
    numFichierCit = 0;
    nbCitDansPage = 0;
    prevCitInd1 = null;
    prevCitInd2 = null;
    // Indexed by the same positions as lieuxDActes; makePagesActes stores each place's record
    // count here, and makePagePrincipale links only places whose count is positive.
    tabNbActes = new int[lesParametres.lieuxDActes.length]; // Nombre d'actes

    // The icon flags restart so that male.gif and female.gif are checked again for copying during
    // this run.
    booMale = false;
    booFemale = false;
    booPda = false;

  }

  /**
   * Allocates a new page table of the given size and discards the previous one. Slots stay null
   * until loadLocation fills them, and makePagesDeDonnees skips null slots.
   */
  public static void setLocation(int size) {
    LesPages.pageLocation = new Individu[size];
  }

  /**
   * Puts one individual at a slot, which must be below the size given to setLocation. In
   * makePagesDeDonnees the slot number modulo leNbFamilleParData becomes the anchor name of that
   * family block.
   */
  public static void loadLocation(int noPage, Individu individu) {
    LesPages.pageLocation[noPage] = individu;
  }

  /**
   * Progress reporting: this and getCurrent read static counters, so any instance reports the
   * current run; the ratio numItem / nbTotalItem is only an estimate of completion.
   */
  public int getLengthOfTask() {

    return LesPages.nbTotalItem;
  }

  public int getCurrent() {

    return LesPages.numItem;
  }

  /**
   * Builds a title attribute made of message 127 and the identifier when infoBulle is 1 or 3; any
   * other setting returns an empty string, so callers can always append the result inside an
   * opening anchor.
   */
  public String onmouseoverbegin1(Individu ind) {
    if (lesParametres.infoBulle != 1 && lesParametres.infoBulle != 3)
      return "";
    // Info bulle : identifiant
    String aRetourner = " title=\" " + Mess.hformat(127) + ind.getIdentifiant() + "\"";
    return aRetourner;
  }

  /**
   * Builds the tooltip attribute according to infoBulle: 0 gives nothing, 1 the identifier, 2 the
   * parents, 3 both. In mode 3, with father A and mother B, the title reads the identifier, ' - ',
   * message 128, A, ' &times; ', B. In mode 2, someone without parents still gets a title holding
   * only a space.
   */
  public String onmouseoverbegin2(Individu ind) {
    if (lesParametres.infoBulle == 0)
      return "";
    // Info bulle : identifiant et/ou parents
    String aRetourner = " title=\" ";
    if (lesParametres.infoBulle == 1 || lesParametres.infoBulle == 3)
      aRetourner = aRetourner.concat(Mess.hformat(127) + ind.getIdentifiant());
    Famille parents = ind.trouverParents(); // Famille où l'individu est enfant
    if (parents != null && (lesParametres.infoBulle == 2 || lesParametres.infoBulle == 3)) {
      Individu pere = parents.trouverPere();
      Individu mere = parents.trouverMere();
      // The separator and message 128 are written only when at least one parent is known, so a
      // lone identifier in mode 3 has no dangling dash.
      if (pere != null || mere != null) {
        if (lesParametres.infoBulle == 3) {
          aRetourner = aRetourner.concat(" - ");
        }
        aRetourner = aRetourner.concat(Mess.hformat(128));
      }
      // Père
      if (pere != null) {
        aRetourner = aRetourner.concat(nomToString(pere));
      }
      if (pere != null && mere != null) {
        aRetourner = aRetourner.concat(" &times; ");
      }
      // Mère
      if (mere != null) {
        aRetourner = aRetourner.concat(nomToString(mere));
      }
    }
    aRetourner = aRetourner.concat("\"");
    return aRetourner;
  }

  /**
   * Only closes the anchor; the individual argument plays no part in the result.
   */
  public String onmouseoverend(Individu ind) {
    String aRetourner = "</a>";
    return aRetourner;
  }

  /**
   * Writes the per-initial index pages ix<hex of initial>n<page> after CalculNompourTri has
   * rewritten the sort keys and sorted laBase.individu. With leNbIndividuParIndex positive, the
   * whole walk runs twice: the first pass stores each page number with setIndexNbr, so the second
   * pass, which rewrites the same files, can link to pages further ahead. Each page gets the
   * floating initials box, the alphabet, second-letter links, grouped surname lists, then one line
   * per person with partners. Hidden individuals (display mode 2) are skipped throughout.
   */
  public void makeIndex() {

    int nbIterations = 1;
    // calcul du champ de tri
    CalculNompourTri();
    // Sized numIndmax plus one because makeSurnames indexes it by individu.num; it is allocated
    // here, so makeSurnames cannot run before makeIndex.
    posIdxPat = new String[lesParametres.numIndmax + 1];
    if (lesParametres.leNbIndividuParIndex > 0) {
      // The extra pass exists only with paging: only then do links need page numbers of
      // individuals not yet reached.
      nbIterations = 2; // pour avoir le nombre de Patronymes
    }
    // nbrLctInd counts walks over the individuals; makePagePrincipale logs the total.
    lesParametres.nbrLctInd++;
    // marquer les initiales utilisées
    for (int ctr = 0; ctr < laBase.nbIndividu; ctr++) {
      // Every initial in use is flagged before any page is written, so the alphabet and the
      // initials box on the very first page already link to later initials.
      Individu individu = laBase.individu[ctr];
      if (individu == null)
        continue;
      if (individu.getAffichage() == 2)
        continue;
      setAccesIndex(individu.getInitiale());
    }
    // All loop state below is rebuilt for each pass, so the second pass starts again from the
    // first page of the first initial.
    while (nbIterations > 0) {
      nbIterations--;
      // Current full sort key; it starts at '.' so the first individual normally gets a name
      // anchor.
      String patronymeEnCours = ".";
      Html fichierIndex = null;
      char initialePrecedente = '\n';
      int indexCourant = 0;
      int nbPatro = 0;
      Character cc = new Character(' ');
      Character cp = new Character(' ');
      char char2emeInitiale = ' ';
      char char2emeInitialePrecedente = ' ';
      // Starts true so the first individual opens a page even though no initial change has been
      // seen yet.
      boolean nouvelleInitiale = true;
      boolean nouveauFichier = true;
      boolean existePageSuivante = false;
      boolean existePagePrecedente = false;
      int nbIndEcrits = 0;
      // indique si une 2ème initiale existe / son caractère / sa position
      boolean[] boo2emeLettre = new boolean[26];
      char[] char2emeLettre = new char[26];
      int[] pos2emeLettre = new int[26];
      char initiale1 = '.';
      char initiale2 = '.';
      char initialePrecedente1 = '.';
      char initialePrecedente2 = '.';
      Log.println(Mess.iformat(11, laBase.nbIndividu));
      lesParametres.nbrLctInd++;
      for (int ctr = 0; ctr < laBase.nbIndividu; ctr++) {
        Individu individu = laBase.individu[ctr];
        if (individu == null)
          continue;
        if (individu.getAffichage() == 2)
          continue;
        // Counted only when nbIterations is 1 after the decrement, which is the first of two
        // passes; with a single pass it is 0 here and nothing is counted.
        if (nbIterations == 1)
          numItem++;
        char initialeCourante = individu.getInitiale();
        // page d'index pleine : passer à la page suivante
        if (nbIndEcrits >= lesParametres.leNbIndividuParIndex && lesParametres.leNbIndividuParIndex > 0) {
          nbIndEcrits = 0;
          if (fichierIndex != null) {
            if (existePagePrecedente || existePageSuivante) {
              fichierIndex.write("\n<BR><CENTER>");
            }
            if (existePagePrecedente) {
              // Character.hashCode is the character code, so initial 'B' gives 'ix42n' followed by
              // the page number; previous and next links differ only in that number.
              String nomFichier =
                  "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(indexCourant - 1) + lesParametres.leSuffixeDesHtml;
              fichierIndex.write("<a href=\"" + nomFichier + "\">");
              fichierIndex.writeText(Mess.hformat(2));
              fichierIndex.write("</a> ");
            }
            if (existePageSuivante) {
              String nomFichier =
                  "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(indexCourant + 1) + lesParametres.leSuffixeDesHtml;
              fichierIndex.write("<a href=\"" + nomFichier + "\">");
              fichierIndex.writeText(Mess.hformat(3));
              fichierIndex.write("</a>");
              // Once a following page is opened, it will need a back link; existePageSuivante is
              // computed again when the new page is opened.
              existePagePrecedente = true;
              existePageSuivante = false;
            }
            if (existePagePrecedente || existePageSuivante) {
              fichierIndex.write("\n<BR></CENTER>");
            }

            linkToBase(fichierIndex); // lien supplémentaire bas de page
            fichierIndex.close();
            fichierIndex = null;
          }
          // The next page of the same initial; if this individual also starts a new initial, the
          // block below resets the number to 0.
          indexCourant++;
          nouveauFichier = true;
        }
        // test changement d'initiale
        cp = cc;
        // cp keeps the previous initial's character so that the closing back link below points
        // into the old initial's set of files, not the new one.
        cc = new Character(initialeCourante);
        // Any initial change forces a new page, even if the current page still has room.
        if (initialeCourante != initialePrecedente) {
          nouvelleInitiale = true; // pour forcer la création d'un nouveau fichier
        }
        if (nouvelleInitiale) {
          nouveauFichier = true;
          // fermer le dernier index de l'initiale précédente
          int indexPrecedent = indexCourant;
          indexCourant = 0;
          if (fichierIndex != null) {
            if (existePagePrecedente) {
              fichierIndex.write("\n<BR><CENTER>");
              String nomFichier = "ix" + Integer.toHexString(cp.hashCode()) + 'n' + Integer.toString(indexPrecedent - 1) +
                  lesParametres.leSuffixeDesHtml;
              fichierIndex.write("<a href=\"" + nomFichier + "\">");
              fichierIndex.writeText(Mess.hformat(2));
              fichierIndex.write("</a>");
              fichierIndex.write("</CENTER><BR>\n");
            }

            linkToBase(fichierIndex); // lien supplémentaire bas de page
            fichierIndex.close();
            fichierIndex = null;
          }
          // raz
          for (int i = 0; i < boo2emeLettre.length; i++) {
            // The second-letter tables restart for each initial; char2emeLettre keeps old
            // characters, but only slots flagged true are read.
            boo2emeLettre[i] = false;
            pos2emeLettre[i] = 0;
          }
          existePageSuivante = false;
          existePagePrecedente = false;
          nbPatro = 0;
          // création de la liste des 2èmes initiales
          for (int ctr2 = ctr; ctr2 < laBase.nbIndividu; ctr2++) {
            // Looks ahead from the current individual to the end of its initial, skipping null and
            // hidden entries. It relies on CalculNompourTri having sorted the array, so that one
            // initial forms a single run.
            Individu individu2 = laBase.individu[ctr2];
            if (individu2 == null)
              continue;
            if (individu2.getAffichage() == 2)
              continue;
            if (initialeCourante != individu2.getInitiale())
              break;
            // nbPatro counts individuals, not distinct surnames, because page capacity is measured
            // in individuals.
            nbPatro++;
            if (individu2.getPatPourTri() != null && individu2.getPatPourTri().length() >= 2) {
              char c = individu2.getPatPourTri().charAt(1);
              int i = Character.getNumericValue(c) - 10;
              // getNumericValue gives 10 for 'a' or 'A' up to 35 for 'z' or 'Z', so i is 0 to 25
              // for Latin letters. For key 'MARTIN', 'A' gives slot 0. Digits and characters
              // without a value fall outside 0 to 25 and are ignored.
              if (i < 0 || i >= boo2emeLettre.length)
                continue;
              boo2emeLettre[i] = true;
              char2emeLettre[i] = c;
              // Only the first rank is kept: with 50 per page, a second letter first met at rank
              // 51 lives on page (51-1)/50 = 1.
              if (pos2emeLettre[i] == 0)
                pos2emeLettre[i] = nbPatro;
            }
          }
        } // fin si changement initiale

        // création d'une nouvelle page d'index
        if (nouveauFichier) {
          nouveauFichier = false;
          nbIndEcrits = 0;
          // Same name pattern as the navigation links, with the current page number; the second
          // pass overwrites the file written by the first.
          String nomFichier = "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(indexCourant) + lesParametres.leSuffixeDesHtml;
          String titre;
          // '~' groups individuals without a usable initial; their title shows '?' and their
          // second-letter labels omit the '~'.
          if (initialeCourante != '~') {
            titre = Mess.hformat(4, initialeCourante) ;
          } else {
            titre = Mess.hformat(4, '?');
          }
          fichierIndex = new Html(nomFichier, titre, lesParametres);
          // 1ère ligne
          this.makeAccesIndex(lesParametres,
                              fichierIndex,
                              initialeCourante,
                              char2emeLettre,
                              boo2emeLettre,
                              pos2emeLettre);
          // 2ème ligne
          this.makeAlphabet(fichierIndex);
          // liens d'accès aux 2èmes lettres
          fichierIndex.write("<CENTER>");
          for (int i = 0; i < boo2emeLettre.length; i++) {
            if (boo2emeLettre[i]) {
              String nomFichier1;
              // Without paging, every individual of an initial is on this one page, so a bare
              // '#letter' anchor is enough.
              if (lesParametres.leNbIndividuParIndex == 0) {
                fichierIndex.write(" <a href=\"#");
              } else {
                // Maps the 1-based rank to the page that holds it: ranks 1 to N are on page 0 and
                // N+1 to 2N on page 1. With N at 50, rank 101 gives page 2.
                int idx = (pos2emeLettre[i] - 1) / lesParametres.leNbIndividuParIndex;
                nomFichier1 = "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(idx) + lesParametres.leSuffixeDesHtml;
                fichierIndex.write(" <a href=\"" + nomFichier1 + '#');
              }
              fichierIndex.write(char2emeLettre[i]);
              fichierIndex.write("\"" + '>');
              // For the '~' group only the second letter is shown, so the label is not prefixed
              // with the tilde.
              if (initialeCourante != '~') {
                fichierIndex.write(initialeCourante);
              }
              fichierIndex.write(char2emeLettre[i]);
              fichierIndex.write("</a>&nbsp;");
            }
          }
          fichierIndex.write("</CENTER><BR>\n");
          linkToBase(fichierIndex);
          fichierIndex.write("\n<BR><CENTER>");
          // A next page exists while this initial has individuals beyond the current page: with
          // 120 individuals and 50 per page, pages 0 and 1 get a next link (120 > 50 and 120 >
          // 100) and page 2 does not (120 > 150 is false).
          if (lesParametres.leNbIndividuParIndex > 0 && nbPatro > lesParametres.leNbIndividuParIndex * (indexCourant + 1)) {
            existePageSuivante = true;
          }
          // existePagePrecedente is set only when a full page has been closed and is cleared on
          // each new initial, so page 0 of an initial has no back link.
          if (existePagePrecedente) {
            nomFichier =
                "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(indexCourant - 1) + lesParametres.leSuffixeDesHtml;
            fichierIndex.write("<a href=\"" + nomFichier + "\">");
            fichierIndex.writeText(Mess.hformat(2));
            fichierIndex.write("</a> ");
          }
          if (existePageSuivante) {
            nomFichier =
                "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(indexCourant + 1) + lesParametres.leSuffixeDesHtml;
            fichierIndex.write("<a href=\"" + nomFichier + "\">");
            fichierIndex.writeText(Mess.hformat(3));
            fichierIndex.write("</a>");
          }
          fichierIndex.write("</CENTER><BR>\n");
        } // fin nouvelle page d'index

        // '§' stands for a missing second letter, so that one-letter keys still form their own
        // group.
        if (individu.getPatPourTri() != null && individu.getPatPourTri().length() >= 2) {
          char2emeInitiale = individu.getPatPourTri().charAt(1);
        } else {
          char2emeInitiale = '§';
        }
        // nouvelle 2ème initiale : ancre et liste des patronymes du groupe
        if (char2emeInitiale != char2emeInitialePrecedente || nouvelleInitiale) {
          initialePrecedente = initialeCourante;
          char2emeInitialePrecedente = char2emeInitiale;
          fichierIndex.write("<a name=\"");
          fichierIndex.write(char2emeInitiale);
          fichierIndex.write("\">");
          fichierIndex.write("</a>");
          String patronymeEnCours2L = ".";
          // The group listing scans forward from the current individual with its own counter; ctr
          // itself does not move, so every individual is still written below.
          int ctr2 = ctr;
          Individu individu2L = laBase.individu[ctr2];
          if (individu2L.getPatPourTri().length() > 0) {
            initiale1 = individu2L.getPatPourTri().charAt(0); // 1ère initiale
          } else {
            initiale1 = '§';
          }
          if (individu2L.getPatPourTri().length() > 1) {
            initiale2 = individu2L.getPatPourTri().charAt(1); // 2ème initiale
          } else {
            initiale2 = '§';
          }
          initialePrecedente1 = initiale1;
          initialePrecedente2 = initiale2;
          Character cc2L = new Character(initialeCourante);
          fichierIndex.write("<center><BR><table width=\"70%\"><TR><TD>");

          // Keys of at least three characters show their first three as a sub-heading; a new
          // sub-heading appears whenever the third character changes. '~' groups get none.
          if (individu2L.getPatPourTri().length() > 2 && individu2L.getPatPourTri().charAt(0) != '~') {
            fichierIndex.writeText(individu2L.getPatPourTri().substring(0, 3) + "&nbsp;&nbsp;");
          }
          patronymeEnCours2L = new String(individu2L.getPatPourTri()); // pour ne pas écrire X fois le même patronyme
          // lien vers le nom de l'individu dans la page d'index
          fichierIndex.writeText("<a href=\"ix" +
                                 Integer.toHexString(cc2L.hashCode()) +
                                 'n' +
                                 individu2L.getIndexNbr() +
                                 lesParametres.leSuffixeDesHtml +
                                 '#' +
                                 Integer.toString(individu2L.num) +
                                 '\"' +
                                 '>' +
                                 individu2L.getNom() +
                                 "</a> ");

          char c0 = ' ';

          // c0 tracks the third letter of the key, which drives the sub-headings in the scan
          // below.
          if (individu2L.getPatPourTri().length() > 2) {
            c0 = individu2L.getPatPourTri().charAt(2);
          }

          // tant qu'on est sur les 2 mêmes initiales
          while (ctr2 < laBase.nbIndividu) {
            individu2L = laBase.individu[ctr2++];
            if (individu2L == null || individu2L.getAffichage() == 2)
              continue;

            if (individu2L.getPatPourTri().length() > 0) {
              initiale1 = individu2L.getPatPourTri().charAt(0); // 1ère initiale
            } else {
              initiale1 = '§';
            }
            if (individu2L.getPatPourTri().length() > 1) {
              initiale2 = individu2L.getPatPourTri().charAt(1); // 2ème initiale
            } else {
              initiale2 = '§';
            }
            if (initiale1 != initialePrecedente1 || initiale2 != initialePrecedente2) {
              break;
            }
            // changement de 3ème lettre
            if (individu2L.getPatPourTri().length() > 2 && individu2L.getPatPourTri().charAt(2) != c0) {
              c0 = individu2L.getPatPourTri().charAt(2);
              if (individu2L.getPatPourTri().charAt(0) != '~') {
                fichierIndex.writeText("&nbsp;&nbsp;" + individu2L.getPatPourTri().substring(0, 3) + "&nbsp;&nbsp;");
              }
            }
            // A new link is written only when the full key changes, so consecutive individuals
            // sharing a key give one entry.
            if (individu2L.getPatPourTri() != null && patronymeEnCours2L.compareTo(individu2L.getPatPourTri()) != 0) {
              fichierIndex.writeText("<a href=\"ix" +
                                     Integer.toHexString(cc2L.hashCode()) +
                                     'n' +
                                     individu2L.getIndexNbr() +
                                     lesParametres.leSuffixeDesHtml +
                                     '#' +
                                     Integer.toString(individu2L.num) +
                                     '\"' +
                                     '>' +
                                     individu2L.getNom() +
                                     "</a> ");
            }
            patronymeEnCours2L = new String(individu2L.getPatPourTri());
          } // fin tant que 2 fois la même initiale
          fichierIndex.write("</TD></TR></table></center>");
        }

        // A name anchor named individu.num is written once per distinct key; makeSurnames and the
        // place pages link to it as '#num'.
        if (individu.getNom() != null && patronymeEnCours.compareTo(individu.getPatPourTri()) != 0) {
          patronymeEnCours = new String(individu.getPatPourTri());
          fichierIndex.write("<BR><a name=\"" + Integer.toString(individu.num) + '"' + "></a>");
        }

        // lien vers la page de données de l'individu
        int pageAffichage = individu.getdatPage();
        // Data page location: with 20 families per file, slot 47 is in pag2 at anchor 7.
        int noFichier = pageAffichage / lesParametres.leNbFamilleParData;
        int position = pageAffichage % lesParametres.leNbFamilleParData;
        String couleurLien = "";
        // With booCouleurIndividu, women get the 'Rouge' class and everyone else, including
        // unknown sex, gets 'Bleu'.
        if (lesParametres.booCouleurIndividu) {
          if (individu.getSexe() == 'F') {
            couleurLien = " class=\"Rouge\"";
          } else {
            couleurLien = " class=\"Bleu\"";
          }
        }

        // The link carries the parents tooltip from onmouseoverbegin2; the name, the sex icon and
        // the relation marker follow.
        fichierIndex.writeText("<a href=\"pag" + noFichier +
                               lesParametres.leSuffixeDesHtml + '#' + position + '\"' +
                               couleurLien +
                               onmouseoverbegin2(individu) +
                               '>');
        fichierIndex.writeText (nomToString(individu));
        fichierIndex.writeText("</a>");
        icone(fichierIndex, individu);
        fichierIndex.writeText (parente(individu));
        // Dates Naissance et Décès de l'individu
        if (lesParametres.booDatesSurIndex && datesToString(individu) != null && individu.getAffichage() == 1) {
          fichierIndex.writeText(Mess.hformat(5, datesToString(individu))) ;
        }

        fichierIndex.write("<BR>\n");
        // conjoints
        for (int i = 0; i < individu.getFamsLength(); i++) {
          Famille laUnion = null;
          if (laBase.famHash != null) {
            laUnion = (Famille) laBase.famHash.get(individu.getFams(i));
          }
          if (laUnion != null) {
            Individu epoux = laUnion.trouverPere();
            Individu epouse = laUnion.trouverMere();
            Individu conjoint;
            // When the individual is the husband, the partner is the wife; in every other case,
            // including a missing husband, the husband is taken. A null partner skips the line.
            if (epoux != null && epoux == individu) {
              conjoint = epouse;
            } else {
              conjoint = epoux;
            }

            if (conjoint == null)
              continue;

            fichierIndex.write(Mess.hformat(6));
            // The union year is shown only when both people are fully displayed.
            if (individu.getAffichage() == 1 && conjoint.getAffichage() == 1) {
              String s = laUnion.getAnnee();
              if (s != null)
                fichierIndex.write(s + " ");
            }
            // The partner entry is an anchor carrying only a tooltip, with no href.
            fichierIndex.writeText("<a " + onmouseoverbegin2(conjoint) + '>');
            fichierIndex.writeText (nomToString(conjoint) + parente(conjoint));
            fichierIndex.write("</a><br>\n");
          }
        }
        nbIndEcrits++;
        // Records the page used by the second pass, by makeSurnames and by the place pages;
        // clearing nouvelleInitiale keeps the next individual of the same initial on this page.
        individu.setIndexNbr(indexCourant);
        nouvelleInitiale = false;
      } // fin for tous les individus
      // Closes the last page of the final initial; it only needs a back link, since nothing
      // follows it.
      if (fichierIndex != null) {
        // fermer la dernière page
        if (existePagePrecedente) {
          fichierIndex.write("\n<BR><CENTER>");
          String nomFichier = "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(indexCourant - 1) +
                              lesParametres.leSuffixeDesHtml;
          fichierIndex.write("<a href=\"" + nomFichier + "\">");
          fichierIndex.writeText(Mess.hformat(2));
          fichierIndex.write("</a>");
          fichierIndex.write("</CENTER><BR>\n");
        }
        linkToBase(fichierIndex); // lien supplémentaire bas de page
        fichierIndex.close();
        fichierIndex = null;
      }
    }
  }

  /**
   * Flags every slot of initialeValeur that equals the initial; an initial absent from the table
   * flags nothing and gets no link in the alphabet or the initials box.
   */
  void setAccesIndex(char initiale) {
    // marque l'initiale comme utilisée
    for (int i = 0; i < lesParametres.initialeValeur.length; i++) {
      if (lesParametres.initialeValeur[i] == initiale)
        lesParametres.initialeUtile[i] = true;
    }
  }

//	margin table Usefull Person in index Pages 
	public void makeAccesIndex(
			Parametres p,Html f,
			char initialeCourante,
			char[] char2emeLettre, boolean[] boo2emeLettre,int[] pos2emeLettre)
	{

		// Writes the fixed box at the top right of an index page: a five-column grid of the
		// initials, the last slot as a separate link labelled with message 7, then one row per
		// second letter of the current initial pointing to the page that holds it.
		f.write("<div  style='position:fixed; top:10px; right:5px'>");
		
		f.write("<table border=1><TR>");
		
		// The last slot of initialeValeur is the catch-all initial and is handled below; unused
		// initials beyond the 26th get no cell at all.
		for (int i=0; i<lesParametres.initialeValeur.length-1;i++)
		{
			// A new row starts every five cells: cells 0 to 4 go on the first row and 5 to 9 on
			// the second.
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
		// valMax is the catch-all slot; its link is shown only if some individual uses it.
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
				if (lesParametres.leNbIndividuParIndex == 0)
					f.write("<TR><TD>&nbsp;<a href=\"#");
				else
				{
//				2eme lettre present dans plusieurs Index ?
					int idx = (pos2emeLettre[i]-1)/lesParametres.leNbIndividuParIndex;
					// Links point to the current initial's page that holds the letter's first
					// individual, page (pos-1)/N, with the same arithmetic as the header links in
					// makeIndex.
					cc = initialeCourante;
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

	/**
	 * Writes the horizontal alphabet: slots 0 to 25 always appear, linked when used and plain
	 * otherwise; extra slots up to the last but one appear only when used; the last slot shows
	 * message 7, linked only when used. Every link goes to page 0 of its initial.
	 */
	public void makeAlphabet(Html f)
	{	
		f.write("<center><h4>\n");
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
		
		// Initials beyond the 26 letters are shown only when some individual uses them, so unused
		// extras leave no gap.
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
		f.writeText(Mess.hformat(7));
		
		if (lesParametres.initialeUtile[valMax])
			f.write("</a>");
		
		f.write("</h4></center>\n");
	}

	
	/**
	 * Same layout for the name-by-place pages, with links taken from posInitNomLieu, which
	 * makePatronymesLieux fills while writing. Letters with no entry yet are left out, which is
	 * why that builder rewrites its pages in a second pass when paging is on.
	 */
	public void makeAlphabetLieu(Html f)
	{	
		f.write("<center><h4>\n");
		
		for (int i=0; i<lesParametres.initialeValeur.length-1; i++)
		{
			Character cc;
			
			cc = new Character(lesParametres.initialeValeur[i]);
			// posInitNomLieu entries already end with '>', so the letter and '</a>' complete the
			// link.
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
		// Writes a centred link to the home page, indexNom plus the suffix, labelled with message
		// 8; it is used at the head and foot of most generated pages.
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
		// Writes surn0, listing each distinct surname sort key under initial headings, linked to
		// its first bearer's anchor on the index page and followed by the number of individuals in
		// brackets. It also stores in posIdxPat, for every visible individual, the opening anchor
		// into the index page, which makePatronymesLieux later completes with names. It relies on
		// makeIndex for the array and the page numbers.
		Html fichierSurnames = null;
		String nomFichier = "surn0"+ lesParametres.leSuffixeDesHtml;
		String titre = Mess.hformat(9);
		fichierSurnames = new Html(nomFichier,titre,lesParametres);
		fichierSurnames.htmlbreak();
	
		linkToBase(fichierSurnames);
		
		String patronymeCourant 	= "";
	    String patPourTriCourant 	= "";
	    char initialeCourante  	= '.';
	    boolean premiereInitiale	= true;
	    int nbPatronymes 	= 0;

	    lesParametres.nbrLctInd++;
	    
		for (Iterator it = laBase.listeIndividu.iterator(); it.hasNext(); ) 
		{
			// Progress counts every list element, skipped or not.
			numItem++;
			Individu individu = (Individu)it.next();
			if (individu == null) continue;
			if (individu.getAffichage() == 2) continue;
			 
//			Surname 
			String patronymeLu = individu.getNom();
			if (patronymeLu == null) continue;
			
//		Next Initial
			char initialeLue = individu.getInitiale();
		    // On a new initial, the count of the previous surname is written before the heading,
		    // so each count stays under its own initial.
		    if (initialeLue != initialeCourante)
		      {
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
		    	nbPatronymesEcrits++;
	
//		    	readdress
		    	patPourTriCourant = new String(individu.getPatPourTri());
		    
		    	 // Closes the previous surname's line with its count, for example '(3)' for three
		    	 // bearers.
		    	 if (nbPatronymes > 0)
		          {
		            fichierSurnames.write('(' + Integer.toString(nbPatronymes)+ ')' + '\n');
		            nbPatronymes = 0;
		          }
		    
		    	patronymeCourant = patronymeLu;
		    	
//		    	URL		  	
				Character cc = new Character(initialeCourante);
	    		// Page 0 unless paging is on; with paging, the page stored by makeIndex through
	    		// setIndexNbr is used.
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
		    	// Kept without '</a>' so that makePatronymesLieux can append the name and close
		    	// the link.
		    	posIdxPat[individu.num] = txtPosPat;
		    	
		      }
		    else
		    	{
		    	// Repeated surnames still store an anchor, so every visible individual, not only
		    	// the first bearer, has an entry in posIdxPat.
		    	Character cc = new Character(initialeCourante);
	    		int numPageIndex = 0;
		    	if (lesParametres.leNbIndividuParIndex > 0)
		    		 numPageIndex = individu.getIndexNbr();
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
		    // Counts individuals in the current surname; the count is written when the key or the
		    // initial changes, and once more after the loop.
		    nbPatronymes++;
		}
		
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
		// Builds the place-by-name pages: ta0 holds a place tree linking into paged lp files, and
		// each lp heading gives a full place with the surnames seen there, their year span and
		// numbered links to event data pages. Progress advances first so the estimate holds even
		// when the pages are skipped. Returns the number of entries, or 0 when disabled or empty.
		numItem +=laBase.nbIndividu;
		
		if (lesParametres.numPlaceGeneration == 0) return 0;
		
		// The base fills listeLieuxNoms here; the walk below expects entries grouped by place
		// components and then by name.
		int nbLieuxNoms = laBase.computeLieuxNoms();
		
		if (nbLieuxNoms == 0) return 0;
		
		genereLieuxPatronymes = true;
		
		// ta0 is the place tree; its entries link to headings in the lp files.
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

		// The first lp page gets a next link only when the entries exceed one page;
		// leNbLieuxParPage at 0 means no paging.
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
		// Ten slots: indexes 0 to 8 hold tab-separated place components and the last holds the
		// name key. ztToken describes the entry being written and eToken the look-ahead. dmToken
		// starts all true, so the first entry counts as a change at every level.
		String[] eToken = {"","","","","","","","","",""};
		boolean[] pmToken = new boolean[10];
		boolean[] dmToken = new boolean[10]; 
		dmToken[0]=dmToken[1]=dmToken[2]=dmToken[3]=dmToken[4]=dmToken[5]=dmToken[6]=dmToken[7]=dmToken[8]=dmToken[9]=true;
		
		
//		li item for surname 
		LieuxNoms ztLN = null;
		// ztLN is the entry being written and eLN the look-ahead. Each round writes ztLN using
		// flags computed when eLN was read, so whether ztLN ends a group is known before it is
		// closed.
		LieuxNoms eLN = null;
		boolean premiereFois = true;
		boolean derniereFois = false;	
		
		StringBuffer tempoBirt = new StringBuffer();
		StringBuffer tempoMarr = new StringBuffer();
		StringBuffer tempoDeat = new StringBuffer();
		int nbBirt =0;
		int nbMarr =0;
		int nbDeat =0;
		// Year span sentinels; they are set again from the first event of each name group.
		int anMini = 99999;
		int anMaxi = 0;
//	switch on list of Place name in db
		Iterator it = laBase.listeLieuxNoms.iterator();
		
		// Numbers each full-place heading; it is the anchor name in the lp file and the target of
		// the ta0 links.
		int lieuPointeur = 0;
		
		// One round runs after the iterator ends: calculTokenLN with null sets every dmToken, so
		// the last entry closes every open level.
		while (! derniereFois)
		{
			// Moves the look-ahead into the current slot; the very first round has nothing to
			// write and only primes eLN.
			if (!premiereFois) ztLN=eLN;
			
			if (it.hasNext())
			{
				LieuxNoms suivant = (LieuxNoms)it.next(); 
				// A skipped entry leaves eLN and premiereFois unchanged, so the first entry that
				// passes these checks is the one that primes.
				if (suivant == null) continue;
				if (suivant.ind == null) continue;
				if (suivant.date == null) continue;
				eLN = suivant;
								
				// After this call pmToken holds the previous dmToken, meaning ztLN starts a new
				// group at that level, and dmToken says eLN differs, meaning ztLN ends one.
				calculTokenLN(eLN,eToken, ztToken, pmToken,dmToken);
				
				if (premiereFois)
				{
					premiereFois = false;
					continue;
				}
			}
			else
			{
				calculTokenLN(null,eToken, ztToken, pmToken,dmToken);
				derniereFois = true;
			}
			
			// pmToken[8] is set whenever any place component changes, because calculTokenLN
			// propagates a change to every later slot; it opens a new full-place heading. Page
			// breaks happen only here, so one place's list never splits across lp files.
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

					// The new page gets a next link only when the entries not yet counted exceed
					// the pages already made.
					if ((nbLieuxNoms-nbElt) > (lesParametres.leNbLieuxParPage*numFicLP))
					{
					
						nomFichier = "lp" + Integer.toString(numFicLP+1)+ lesParametres.leSuffixeDesHtml;
						fLP.write(" <a href=\"" + nomFichier + "\">");
						fLP.writeText(Mess.hformat(3));
						fLP.write("</a>");
					}
					fLP.write ("</CENTER>");
					
					// The event count restarts for the new page.
					nbElt = 0;
				}

				lieuPointeur++;
				
				// Joins the non-empty components 0 to 8 with ', ': 'Lyon', '', 'Rhone' give 'Lyon,
				// Rhone'.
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

			// pmToken[9] marks a new name group, or a new place, which also sets it: the name is
			// written with a link to its index anchor, and the per-group lists, counts and year
			// span restart.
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
				// The year span starts from the group's first event.
				anMini = anMaxi = (ztLN.date.get(Calendar.YEAR));
			}

			// Every event counts toward the page size, including events grouped under one name.
			nbElt++;
			int an = ztLN.date.get(Calendar.YEAR);
			if (an > anMaxi) anMaxi=an;
			if (an < anMini) anMini=an;
			// index family page
			if (ztLN.evt=='B')
			{
				// Each birth adds a link to the person's data page labelled by its rank modulo 10,
				// so the twelfth shows as 2; the full count is printed before the list.
				int datPage = (ztLN.ind.getdatPage());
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
				
				tempoBirt.append(Integer.toString(nbBirt%10));
				tempoBirt.append("</a> ");
			}
			
			// Marriages are gathered the same way into their own list, counted with message 14.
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
			// Events tagged 'S' form the third list, counted with message 15.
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
			
			// dmToken[9] means the next entry has another name or place, so this group ends: the
			// year span is printed, for example [1820] or [1820 - 1875], then each non-empty list
			// with its count.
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
			// dmToken[8] means the next entry is at another place, so the list opened under this
			// place heading is closed.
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
					// The column counter restarts so that printLieuT opens a fresh row in the new
					// table.
					noEltTableau = 0;
					fTA.write("<blockquote><table border=1 width=\""+Integer.toString(lesParametres.lrgtLP)+"\">");
				}

				if (lesParametres.numPlaceGeneration == 3)
					fTA.write ("\n<DL><DT>\n");	
			}
						
			// pmToken[1] marks a new level-1 place; in mode 3 it opens the table that holds its
			// level-2 places.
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
			

			// The closings mirror the openings: dmToken[1] ends a mode 3 table and dmToken[0] ends
			// the mode 2 table or the definition list, closing a half-filled row first.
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
					fTA.write("</table></blockquote>");		
				}

				if (lesParametres.numPlaceGeneration == 3)
					fTA.write ("\n</DL>\n");	
			}
			// Stores on the entry where it was written, the lp page and the heading number.
			ztLN.ficLP = numFicLP;
			ztLN.numLP = lieuPointeur;

		}
		
		// The last lp page gets a back link when it is not the first; then ta0 is closed as well.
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

  // Place-name pages: helpers that print place entries as list items, headings and table cells,
  // the routine that builds the paginated place-name index, and the token comparison used while
  // walking the sorted place names.





   private void calculTokenLN(LieuxNoms ln, String [] curToken, String [] oldToken, boolean [] pmToken, boolean [] dmToken) {
      // Shifts the comparison state: for each slot, pmToken takes the old dmToken, oldToken the
      // previous token, and curToken is cleared. A null entry then sets every dmToken, marking the
      // end of every group.
      if (ln == null) {
         for (int i = 0; i < curToken.length; i++){
            pmToken[i] = dmToken[i];
            oldToken[i] = curToken[i];
            curToken[i] = "";
            dmToken[i] = true;
         }
         return;
      }

      // For a real entry dmToken is cleared first and then set only where this entry differs from
      // the previous one.
      for (int i = 0; i < curToken.length; i++){
         pmToken[i] = dmToken[i];
         oldToken[i] = curToken[i];
         curToken[i] = "";
         dmToken[i] = false;
      }

      // Tab is a delimiter returned as a token, so empty components keep their place: 'A\t\tC'
      // fills slot 0 and slot 2 and leaves slot 1 empty.
      StringTokenizer st = new StringTokenizer(ln.lieu, "\t", true);

      if (st == null) return;

      st.countTokens();
      int i = 0;
      int memoI = -1;
      int index = 0;

      // Only the first differing component is flagged, compared case-insensitively; at most nine
      // components, slots 0 to 8, are read.
      while (st.hasMoreTokens() && index < curToken.length - 1){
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

      // A change at one level invalidates every deeper level, the name slot included, so the same
      // surname in a new town still starts a new name group.
      if (memoI >= 0 && dmToken[memoI]) {
         for (i = memoI+1; i < dmToken.length; i++) {
            dmToken[i] = true;
         }
      }

      // The name key goes in the last slot and is compared case-sensitively, unlike the place
      // components.
      curToken[oldToken.length - 1] = ln.nomTri;
      if ((ln.nomTri.compareTo(oldToken[oldToken.length-1])) != 0) {
         dmToken[oldToken.length - 1] = true;
      }

      return;
   }

   /**
    * Writes a definition entry linking to heading lP in page lp<fic>, used for level-1 places in
    * mode 3.
    */
   private void printLieuDD(Html f, String t, int fic, int lP) {
      f.write("<DD>");
      f.write("<a href=\"");
      f.writeText("lp" + Integer.toString(fic) + lesParametres.leSuffixeDesHtml + "#" + Integer.toString(lP));
      f.write("\">");
      f.writeText(t);
      f.write("</a>");
      return;
   }

   /**
    * Writes a heading of level h linking to heading lP in page lp<fic>, used for level-0 places.
    */
   private void printLieuH(Html f, int h, String t, int fic, int lP) {
      f.write("<BR>\n<H" + Integer.toString(h) + "><a href=\"");
      f.writeText("lp" + Integer.toString(fic) + lesParametres.leSuffixeDesHtml + "#" + Integer.toString(lP));
      f.write("\">");
      f.writeText(t);
      f.write("</a></H" + Integer.toString(h) + ">\n");
      return;
   }

   /**
    * Writes one table cell per place with alternating colours and wraps rows every nbrcLP cells;
    * noEltTableau carries the column across calls, and the caller closes a partial row. The cell
    * width is lrgtLP / nbrcLP, for example 600 / 4 = 150.
    */
   private void printLieuT(Html f, String t, int fic, int lP) {
      if (noEltTableau == 0) f.write("<tr>");

      if (couleurEltTableau.compareTo(lesParametres.couleurTableLieu2) == 0) {
         couleurEltTableau = lesParametres.couleurTableLieu1;
      }
      else {
         couleurEltTableau = lesParametres.couleurTableLieu2;
      }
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

   /**
    * Builds the name-by-place pages pl<n>: under initial headings, each surname with a list of its
    * places, each place with its year span and numbered links to event data pages. It walks
    * listeNomsLieux with the same look-ahead as makeLieuxPatronymes, but calculTokenNL puts the
    * name in slot 0 and the place components in slots 1 to 9. Name links reuse posIdxPat from
    * makeSurnames. With paging it runs twice, so that the second pass's initial boxes see every
    * letter.
    */
   public int makePatronymesLieux() {

      char initialeCourante = '.';
      char initialeLue = ' ';
      int idxInit = 0;

      // Progress advances before the checks so the estimate holds even when the pages are skipped.
      numItem = numItem + laBase.nbIndividu;

      if (lesParametres.numPlaceGeneration == 0) return (0);
      // Recreated on each call and filled as initials are met, so the first pass's pages show only
      // the letters already reached.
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
      while (nbIterations > 0) {

         nbIterations--;
         nbElt   = 0;
         numFicLP = 0;

         // Each pass restarts at pl0 and overwrites the files of the previous pass.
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
         // All true so that the first entry counts as a change at every level and opens its name
         // block.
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
               calculTokenNL(null, eToken, ztToken, pmToken, dmToken);
               derniereFois = true;
            }

            // pmToken[0] marks a new surname: page breaks, initial headings and the name link
            // happen only here, so one surname's places never split across pl files.
            if (pmToken[0]) {

               // The page breaks once nbElt exceeds leNbLieuxParPage, where makeLieuxPatronymes
               // breaks as soon as it reaches it.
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

                  if ((nbNomsLieux - nbElt) > (lesParametres.leNbLieuxParPage * numFicLP)) {
                     nomFichier = "pl" + Integer.toString(numFicLP+1) + lesParametres.leSuffixeDesHtml;
                     fLP.write (" <a href=\"" + nomFichier + "\">");
                     fLP.writeText(Mess.hformat(3));
                     fLP.write("</a>");
                  }
                  fLP.write("</CENTER>");
                  nbElt = 0;
               }
               // Finds the slot of the initial in initialeValeur; if the initial is absent,
               // idxInit keeps the previous value.
               initialeLue = ztLN.nomTri.charAt(0);
               if (initialeLue != initialeCourante) {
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
                  // Stores a complete opening tag, '>' included, pointing at this page and anchor;
                  // makeAlphabetLieu and makeNomLieuIndex print it before the letter.
                  posInitNomLieu[idxInit] = "<a href=\""+"pl"+Integer.toString(numFicLP)+lesParametres.leSuffixeDesHtml+'#'+Integer.toString(idxInit)+'"'+'>';
                  initialeCourante = initialeLue;
               }

               // posIdxPat comes from makeSurnames and already ends with '>', so appending the
               // name and '</a>' gives a full link into the index page.
               String txtPosPat = posIdxPat[ztLN.numIndividu] + ztLN.nomAffichage + "</a> ";

               fLP.writeText(txtPosPat);
               fLP.write("<UL>");
            }

            // pmToken[9] marks a new place for this name, since any change in slots 0 to 9
            // propagates to it; components 1 to 9 are joined with ', '.
            if (pmToken[pmToken.length - 1]) {
               StringBuffer lieuComplet = new StringBuffer();
               for (int i = 1; i < pmToken.length; i++) {
                  if (ztToken[i].length() > 0) {
                     if (lieuComplet.length() > 0) lieuComplet.append(", ");
                     lieuComplet.append(ztToken[i]);
                  }
               }
               fLP.write("<LI>");
               // The place links to its heading in the lp files through ficLP and numLP stored on
               // the entry.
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

            // Births, marriages and 'S' events gather numbered links exactly as in
            // makeLieuxPatronymes, labelled by rank modulo 10.
            if (ztLN.evt == 'B') {
	            int datPage = ztLN.ind.getdatPage();

               int noFichier = datPage / lesParametres.leNbFamilleParData;
               int position = datPage % lesParametres.leNbFamilleParData;
               ++nbBirt;
               tempoBirt.append("<a href=\""+"pag"+noFichier+lesParametres.leSuffixeDesHtml+'#'+position+'"'+'>');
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

            // dmToken[9] means the next entry differs in name or place, so this place's year span
            // and lists are printed.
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
            // dmToken[0] means the next entry has another surname, so this name's place list is
            // closed.
            if (dmToken[0]) {
               fLP.write("</UL>\n");
            }
         }

         if (fLP != null) {
            if (numFicLP > 0) {
               fLP.write("\n<BR><CENTER>");
               nomFichier = "pl" + Integer.toString(numFicLP-1) + lesParametres.leSuffixeDesHtml;
               fLP.write("<a href=\"" + nomFichier + "\">");
               fLP.writeText(Mess.hformat(2));
               fLP.write("</a> ");
               fLP.write("</CENTER>");
            }
            // The last page gets a second copy of the initials box, after its back link.
            makeNomLieuIndex(lesParametres, fLP);

            linkToBase(fLP);

            fLP.close();
         }
      }

      return nbNomsLieux;
   }

   /**
    * Same shifting as calculTokenLN, but the name key is slot 0, compared case-sensitively, and
    * the place components fill slots 1 to 9, compared case-insensitively. A name change sets memoI
    * to 0, so every place slot is flagged too.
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
      // index starts at 1 and stops before 10, so up to nine place components are kept.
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

   /**
    * Delegates to the base, which owns the place-name lists built by computeLieuxNoms and
    * computeNomsLieux.
    */
   public void purgeLieuxPatronymes() {
      laBase.purgeLieuxPatronymes();
   }

	
    
    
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
        // Years used for the birth and death summary after each name; 0 means unknown.
        int DatNai = 0;       
        int DatDec = 0;

        String DatNaiDec = "" ;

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
            if (lieuDActes != null)
            {
                nbActes = laBase.computeListeActes(lieuDActes,lesParametres.lieuxExacts);
                // A place with no records still advances numFicLA and keeps 0 in tabNbActes, so
                // the following places keep file numbers matching their position in lieuxDActes as
                // long as no entry is null.
                if (nbActes==0) numFicLA++;
                else
                {
                    
                    // 99999 is a year no record has, so the first record always opens a year
                    // table.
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
  	
                    // One slot per record is enough for both tables, since each record adds at
                    // most one slice label and one year.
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
                        // Each pass restarts the iterator and the change detectors; courant starts
                        // at an impossible slice so the first record counts as a change.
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
                            // Records without person or event are skipped, as are, below, inexact
                            // or incomplete dates.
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
            				// From anneePivot onwards, records are shown only if the person's
            				// relation type allows it: 'A' individuals follow affichageSosa, all
            				// others affichageNonSosa, and only the value 1 shows them.
            				int aaaa = fcal.get(Calendar.YEAR); // annee de la date de l'acte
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
            				// Slice key: with decoupeActes at 1, year 1783 gives 17; with 2 it
            				// gives 178; other values keep the full year. repereNum keeps 1783 for
            				// the year links.
            				if (lesParametres.decoupeActes != 0)
            				{
            					// on decoupe par siecles ou par decennies
                                repere = fcal.get(Calendar.YEAR); // annee de la date de l'acte
                                repereNum = repere;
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
            				// With no split, the first pass breaks out of the loop at the first
            				// record that passes the filters, leaving both tables empty.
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
        							// Distinct years in list order; pointeursTableauActes later
        							// picks out the run belonging to one slice.
        							repereNumCourant = repereNum;
        							tabPagesNum [iNum] = repereNum;
        							iNum = iNum + 1;
        						}
        						if (repere != courant)
        						{
        							// on engrange le repere dans un tableau
        							courant=repere;
        							// Each new slice label takes the next slot. The second pass
        							// opens files in the same order, so label i ends up in file
        							// la<place>a<i>.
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
                                        // Each type has a singular and a plural label: a count of
                                        // 1 uses the first message, more than 1 the second, and 0
                                        // prints nothing; nbM at 3 prints message 96 and ': 3'.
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
                                    courant = repere;
                                }
        					// A new file opens on the first record and after each slice change;
        					// iFichier numbers files within the place. The navigation of all
        					// slices goes at the head, and the slice counters restart.
        					if (!fichierOuvert)
        					{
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
                	                
                                // aaaap is the first year of this file; pointeursTableauActes uses
                                // it to find the years of this slice.
                                aaaap = aaaa;                                   
                            }
        					// on ne change pas le nom du fichier (numFicLA et iFichier restent le meme)
        					// on ecrit cette annee dans le fichier courant
        					if (aaaaPrevious != aaaa)
        					{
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
  		                        	if (!tableauOuvert) 
  		                        	{
  		                        		tableauOuvert = true;
  		                        		pointeursTableauActes (fA, tabPagesNum, numFicLA, lesParametres.decoupeActes, aaaap );                                
  		                        		fA.write("<a name=\"" + Integer.toString(aaaa) + "\"></a>");
  		                        		fA.write("<h2>" + Integer.toString(aaaa) + "</h2>");
  		                        		fA.write("<table border=1 width=\"100%\">");
  		                        	}
                                    // The per-year counters restart with each table.
                                    nbb = 0; nbB = 0; nbM =0; nbD =0; nbi = 0; nbc = 0;  nbv = 0;  nbe = 0;
                	            
  		                        }
	          					fA.write("<tr><td width=\"20%\">");
      
	                    		fA.writeText (event.getDateConvertie(true));            	 
	                    		fA.write("</td><td width=\"15%\">");
	                    		String sType = "";
	                    		// Each known type adds to its year, slice and place counters; type
	                    		// 'e' takes its label from the event itself. Any other type leaves
	                    		// the label empty and counts nothing.
	                    		if (acte.type == 'b') {sType = Mess.hformat(85); nbb++; nbbp++; nbbt++;}
	                    		if (acte.type == 'B') {sType = Mess.hformat(86); nbB++; nbBp++; nbBt++;}
	                    		if (acte.type == 'M') {sType = Mess.hformat(87); nbM++; nbMp++; nbMt++;}
	                    		if (acte.type == 'D') {sType = Mess.hformat(88); nbD++; nbDp++; nbDt++;}
	                    		if (acte.type == 'i') {sType = Mess.hformat(89); nbi++; nbip++; nbit++;}
	                    		if (acte.type == 'c') {sType = Mess.hformat(93); nbc++; nbcp++; nbct++;}
	                    		if (acte.type == 'v') {sType = Mess.hformat(122); nbv++; nbvp++; nbvt++;}
	                    		if (acte.type == 'e') {sType = event.getType(); nbe++; nbep++; nbet++;}
	                    		
	                    		Objet objet=event.getObjet();
	                    		// The type links to the object's entry when the object already has
	                    		// a file number (numFic not -1) and is primary or primaries are
	                    		// not required.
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
		  						int noFichier = datPage / lesParametres.leNbFamilleParData;
		  						int position = datPage % lesParametres.leNbFamilleParData;
		  					
		  						// The person link carries the parents tooltip; the year summary
		  						// goes inside the link, before '</a>'.
		  						fA.writeText("<a href=\"pag" +noFichier+ lesParametres.leSuffixeDesHtml+ '#'+position +'"'+onmouseoverbegin2(ind) + '>');
		  						fA.writeText(nomToString(ind));
        
		            			// Datation de l'Individu
                                DatNai = getAnnee(ind.getBirt()); // date de naissance
                                // A missing birth year falls back on baptism and a missing death
                                // year on burial, so the summary can mix event types; it shows
                                // birth, death, or both joined by ' - '.
                                if ( DatNai == 0 ) DatNai = getAnnee(ind.getBapm()); // si naissance non renseignee on prend le bapteme
	          					DatDec = getAnnee(ind.getDeat()); // date de deces
	          						                  					
	          					if ( DatDec == 0 ) DatDec = getAnnee(ind.getBuri());  // si deces non renseignee on prend la sepulture
	          					DatNaiDec = "";          					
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
                                    // The spouse gets the same link and summary, but without the
                                    // baptism or burial fallback.
                                    datPage = epouse.getdatPage();
                                    noFichier = datPage / lesParametres.leNbFamilleParData;
                                    position = datPage % lesParametres.leNbFamilleParData;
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
	                        // The first citation comes from getSourceCit(true) and the following
	                        // ones from getSourceCit(false); each one with content or a page opens
	                        // a new cell.
	                        SourceCit sourceCit = event.getSourceCit(true);
	                        int nbSourceCit = 0;
	                        while (sourceCit != null)
	                        {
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
		                        // At most ten citations are shown per record.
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
                    // After the second pass, the last open year table gets its summary, followed
                    // by the slice navigation at the foot.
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
                    // The last slice's summary, written only when splitting, then its counters are
                    // reset.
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
                    // Place totals, written once per place; the t counters are cleared so the next
                    // place starts from zero.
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
                        	 
                        nbet = 0; nbvt = 0; nbct = 0; nbit = 0; nbDt = 0; nbMt = 0; nbBt = 0; nbbt = 0; 
                        // lien pour retourner a la base
                        this.linkToBase(fA);                              
                        fA.close();
                    }
	                // Stored for makePagePrincipale, which links only places with a positive
	                // count.
	                tabNbActes[numFicLA] = nbActes;
	                numFicLA++;
	            }
		    }
        }
        return nbActes;     	
    }

  //------------------------------------------------
  // makeTableauActes
  //------------------------------------------------

  private void makeTableauActes (Html fA, String[] tabPages, int numFicLA, int param) {
	// Writes the slice navigation between two breaks: one link per stored label, link i going to
	// file la<place>a<i>. Without splitting, or without labels, it writes nothing.
	if (param==0) return;
	if (tabPages == null) return;				
	// Faire les tableaux recapitulatifs des actes aux dates paires de fA (FicheActe) 
	// param : 0=tout, 1=secul, 2=decenn, 3=annu (Inutile)
	fA.htmlbreak();
	fA.write ("<center>");
	for (int i = 0; i < tabPages.length; i++) {
		if (tabPages [i] != null) {
			if (i > 0) fA.write (" - "); 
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
	// Writes in-file links to each year of the slice that starts at aaaap. aaaaFin is the slice's
	// last year: century mode turns 1783 into 1799 and decade mode into 1789. The run begins at
	// the first stored year equal to aaaap and ends before the first year beyond aaaaFin.
	if (param==3) return;
	if (param==0) return;
	if (tabPagesNum == null) return;				
	// Faire les pointeurs aux dates paires de fA (FicheActe) vers le tableau recapitulatif 
	// param : 0=tout, 1=secul, 2=decenn, 3=annu obsolete
	int iDebut=0; 
	int iFin=0;
	int aaaaFin = 9999;
	if (param==1) {
		aaaaFin = (aaaap/100);
		aaaaFin *= 100;
		aaaaFin += 99;
	}
	if (param==2) {
		aaaaFin = (aaaap/10);
		aaaaFin *= 10;
		aaaaFin += 9;
	}

	int i = 0;
	for (i = 0; i < tabPagesNum.length; i++) {
		if (tabPagesNum [i] != null && tabPagesNum[i].intValue()==aaaap) {iDebut  = i; break;}}
	for (i = iDebut; i < tabPagesNum.length; i++) {
		iFin = i ;
		if (tabPagesNum [i] != null && tabPagesNum[i].intValue()>aaaaFin) break;}
	// When no later slice follows, the loop runs to the end of the table and iFin becomes its
	// length, so the last stored year is included.
	if (i == tabPagesNum.length) iFin = i;

	fA.write ("<center><small>");
	for (i = iDebut; i < iFin; i++) {
		if (tabPagesNum [i] != null) {
			if (i > iDebut) fA.write (" - "); 
			fA.write ("<a href=\"#" + Integer.toString (tabPagesNum [i].intValue()) + "\">");
			fA.write (Integer.toString (tabPagesNum [i].intValue()));
			fA.write ("</a> ");}}
	fA.write ("</center></small><BR>");
  }
	
  //------------------------------------------------
  // makePagesDeDonnees
  //------------------------------------------------

  public void makePagesDeDonnees(){

	// Writes the family data pages pag<n>: each non-null slot of pageLocation becomes one
	// makeFamille block, and a new file starts every leNbFamilleParData blocks written. The file
	// number counts written blocks, while the anchor inside uses the slot index modulo
	// leNbFamilleParData.
	Html fichierPages = null;
	int ctrFamilles = 0;
	
	// Ecrire des pages de donnees les unes apres les autres
	// Commencer par pag0.html. Si plusieurs pages, les suivantes
	// sont pagN.html (N=1,2,...)
	// En tete = 17
	for (int i = 0; i < pageLocation.length; i++) {
		// Six progress steps per slot, empty or not.
		numItem += 6;
		Individu ind = pageLocation [i];
		if (ind == null) continue;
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
	// Closes the note, citation and object side files when open; these stay open across calls to
	// makeNote, makeSourceCit and makeMultimedia, so this must run after every page that can add
	// to them.
	if (noteFileOpen) {  fichierNote.close ();  fichierNote = null;  noteFileOpen = false;}
	if (citFileOpen) {  fichierCit.close ();  fichierCit = null;  citFileOpen = false;}
	if (objFileOpen) {  fichierObj.close ();  fichierObj = null;  objFileOpen = false;}
  }

  //————————————————————————————————————————————————————————————————————————
  //                         	                LES FAMILLES
  //————————————————————————————————————————————————————————————————————————

  private void makeFamille (Html fic, Individu ind, int pageIndex) {
    // Writes one family block: an anchor, a home link and a table whose first row shows the
    // central person with parents and grandparents. Then, for each union, it writes a row with the
    // couple's names and union details, a row for the partner and a row per child. The details go
    // through fill and fillText, followed by flush when something was added, otherwise '&nbsp;'.
    // pageIndex is the pageLocation slot, and its remainder is the anchor other pages link to.
    Individu husb = null;
    Individu wife = null;
    Individu chil = null;


    String couleur;

    fic.write("<a name=\""+Integer.toString (pageIndex % lesParametres.leNbFamilleParData)+"\"></a>\n");
    linkToBase (fic);

	int largeurTable = 100;
	// With booBlockquote the table takes 95% instead of 100% of the width.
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

	// Null union references are logged and skipped instead of stopping the block.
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

	// The partner is the wife when the central person is the husband; otherwise the husband, which
	// may be null.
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
      
	// Names default to 'X' when unknown and to 'XXXX' for hidden people (mode 2), which overrides
	// a known name.
	String nom1 = "X";
	String nom2 = "X";
	if (epoux!=null && epoux.getNom()!=null) nom1 = epoux.getNom();
	if (epoux!=null && epoux.getAffichage()==2) nom1 = "XXXX";
	if (epouse!=null && epouse.getNom()!=null) nom2 = epouse.getNom();
	if (epouse!=null && epouse.getAffichage()==2) nom2 = "XXXX";
      
	couleur= lesParametres.couleurMariage;
	fic.write("<tr bgcolor=\"#"+couleur+"\">");

	// Without booPda the row has a 40% name cell and a 60% detail cell; with it, a single cell.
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
	// Union details are shown only when both partners exist and both are fully displayed (mode 1);
	// otherwise the detail cell gets '&nbsp;'.
	boolean detailMariage=false;

	// Details du mariage
 
	if ( epoux != null && epouse != null && epoux.getAffichage()==1 && epouse.getAffichage()==1 ) {

		// le mariage proprement dit
		if (laUnion.marr!=null ) {
			fic.fill("<center><b>");
			// intAgeMariage at 2 shows ages as a tooltip: the label and text become an anchor
			// titled with txtBulle, set by the eventToString call just before. Other values put
			// the age in the text or leave it out.
			idxAffAge = lesParametres.intAgeMariage; 
			String TxtEvnToStr = eventToString(laUnion.marr, Mess.hformat(19), epoux, epouse, idxAffAge);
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
			// Follows the union's notes through repeated getNote calls until it returns null or a
			// key with no note; only notes with content are written.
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
					detailMariage=true;
				}
			}
		}

		//-------------------- liste des associations
		Asso asso = laUnion.getAsso(null); 
		boolean booPremAsso = true;
		if (lesParametres.booAsso) {
			for (; asso!=null; asso=laUnion.getAsso(asso)) {
				fic.fillText (makeAsso(asso));
				detailMariage=true;
			}
		}

		//-------------------- liste des multimedia
		Objet objet = laUnion.getObjet(); 
		// Only the first object that renders non-empty goes into the cell, but every qualifying
		// object is still passed to makeMultimedia and so written to the objects file.
		boolean premiereFois = true;
		if (lesParametres.booObjet) {
			while (objet != null) {
				if (objet.getPrim () || !lesParametres.booObjetPrim) {
					String s = makeMultimedia(objet,Mess.hformat(19),epoux,epouse,laUnion.marr,null);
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
			// The PACS uses the same age rule as the marriage, tooltip included.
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
			// The remaining union events reuse idxAffAge as last set, by the marriage or PACS of
			// this union or by an earlier call.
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
		// Divorce events are shown only with booDivorce.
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
		// Residences and censuses follow their nextEvent chains, so every event of the chain is
		// listed.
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
				// Generic events print their type in italics, then their text, with the event
				// content used as title.
				if (event1.type != null && event1.type.length()>0) {
					fic.fill("<i>"); fic.fillText(event1.type + ":"); fic.fill("</i> "); 
				}
			fic.fillText(eventToString(event1, event1.getContenu (), epoux, epouse, idxAffAge));
			detailMariage=true;}}
    	}
    
	if (detailMariage) fic.flush();
	else fic.write("&nbsp;");
	fic.write("</td>");
	fic.write("</tr>\n");

    	if ( conjoint != null ) {
      		// The partner row uses the male colour for men and the female colour for everyone
      		// else.
      		if ( conjoint.getSexe() == 'M') couleur= lesParametres.couleurMale;
      		else couleur= lesParametres.couleurFemelle;
      		fic.write("<tr bgcolor="+'\"' + '#' + couleur + '"'+'>');
      		parentToRangee(fic, conjoint, 1); // conjoint de l'individu centre 	   	
      		fic.write("</tr>\n");
    		}

	// Liste des enfants d'une union de l'individu central

      	boolean premierEnfant = true;
      	// Iterates while c is below both numChil and the chil array length; ids not found in
      	// indiHash are skipped.
      	for(int c=0; c<laUnion.numChil && laUnion.chil != null && c != laUnion.chil.length; c++) {
	        Individu enfant = null;
  		if (laBase.indiHash != null)
         		enfant = (Individu)laBase.indiHash.get(laUnion.chil[c]);

	       	if (enfant==null) continue;
	          
        	// The header row is written before the first resolved child, with message 24 for one
        	// child and message 25 with the count otherwise; the count is numChil, not the number
        	// of children resolved.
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



  /**
   * Writes the home page indexNom: counts of individuals, families and surnames, today's date, the
   * alphabet, links to the surname, place, Sosa and record pages that were produced, the root
   * person's summary with relation counts and icons, contact details and a footer. It then copies
   * the images those pages reference. It reads flags and counts set by the other builders, so it
   * must run after them.
   */
  public void makePagePrincipale() {
    Date aujourdhui;
    FahyCalendar calendrier;
    Html fichierPagePrinc = null;
    String mmS;
    int mm;
    int iMm;
    String str1 = new String("1");

    calendrier = new FahyCalendar();
    aujourdhui = new Date();
    calendrier.setTime(aujourdhui);

    String nomFichier = lesParametres.indexNom + lesParametres.leSuffixeDesHtml;
    String titre = lesParametres.titrePagePrincipale;
    fichierPagePrinc = new Html(nomFichier, titre, lesParametres);
    fichierPagePrinc.write("<center><p>");
    // nbPatronymesEcrits is filled by makeSurnames.
    fichierPagePrinc.writeText(Mess.hformat(26, laBase.nbIndividu, laBase.nbFamille, nbPatronymesEcrits));
    // Calendar months are 0-based, so January becomes 1 after the increment; the loop finds its
    // slot in Mess.mmN and uses the name from Mess.mmS when one exists, otherwise the number.
    mm = calendrier.get(Calendar.MONTH);
    mm++;
    mmS = Integer.toString(mm);
    iMm = 0;
    while (Mess.mmN[iMm] != mm) {
      iMm++;
    }
    if (iMm < Mess.mmS.length)
      mmS = Mess.mmS[iMm];
    fichierPagePrinc.writeText(
            Mess.hformat(27, Integer.toString(calendrier.get(Calendar.DAY_OF_MONTH)), mmS, Integer.toString(calendrier.get(Calendar.YEAR))));
    fichierPagePrinc.write("</p></center>\n");

    fichierPagePrinc.write("<center><p>");
    fichierPagePrinc.writeText(Mess.hformat(28));
    fichierPagePrinc.write("</p></center>\n");

    makeAlphabet(fichierPagePrinc);

    fichierPagePrinc.write("<center><p><a href=\"surn0" + lesParametres.leSuffixeDesHtml + '"' + ">");
    fichierPagePrinc.writeText(Mess.hformat(9));
    fichierPagePrinc.write("</a></p></center>\n");

    // The place links appear only when the place builders actually produced pages, as recorded in
    // the static flags.
    if (genereLieuxPatronymes) {
      fichierPagePrinc.write("<center><p><a href=\"ta0" + lesParametres.leSuffixeDesHtml + '"' + ">");
      fichierPagePrinc.writeText(Mess.hformat(29));
      fichierPagePrinc.write("</a></p></center>\n");
    }
    if (generePatronymesLieux) {
      fichierPagePrinc.write("<center><p><a href=\"pl0" + lesParametres.leSuffixeDesHtml + '"' + ">");
      fichierPagePrinc.writeText(Mess.hformat(30));
      fichierPagePrinc.write("</a></p></center>\n");
    }
    // The Sosa list links appear only when a root person exists whose Sosa number is '1'.
    if (laBase.sosa1 != null && laBase.sosa1.numSosa.compareTo(str1) == 0) {
      fichierPagePrinc.write("<center><p><a href=\"lsnom0" + lesParametres.leSuffixeDesHtml + '"' + ">");
      fichierPagePrinc.writeText(Mess.hformat(120));
      fichierPagePrinc.write("</a></p></center>\n");
      fichierPagePrinc.write("<center><p><a href=\"lsnum0" + lesParametres.leSuffixeDesHtml + '"' + ">");
      fichierPagePrinc.writeText(Mess.hformat(121));
      fichierPagePrinc.write("</a></p></center>\n");
    }

    if (lesParametres.lieuxDActes != null && lesParametres.lieuxDActes.length > 0) {
      boolean debut = true;
      for (int i = 0; i < lesParametres.lieuxDActes.length; i++) {
        // Only places with records get a link; the first one also writes the section header.
        if (tabNbActes[i] > 0) {
          if (debut) {
              debut = false;
              fichierPagePrinc.write("<center><p>");
              fichierPagePrinc.write(Mess.hformat(90) + "<BR>");
            }
            fichierPagePrinc.write("<a href=\"la" + Integer.toString(i) + "a0" + lesParametres.leSuffixeDesHtml + "\">" + lesParametres.lieuxDActes[i] + "</a><BR>");
        }
      }
      fichierPagePrinc.write("</p></center>");
    }

    if (laBase.sosa1 != null && laBase.sosa1.numSosa.compareTo(str1) == 0) {
      // The root person's data page, split into file and anchor like every other data link.
      int noFichier = laBase.sosa1.getdatPage() / lesParametres.leNbFamilleParData;
      int position = laBase.sosa1.getdatPage() % lesParametres.leNbFamilleParData;
      fichierPagePrinc.write("<BR><center>");
      fichierPagePrinc.writeText(
              Mess.hformat(31, "<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>',
                  laBase.sosa1.getNom() + lesParametres.leSeparateurDesNoms + laBase.sosa1.getPrenoms(),
                    "</a>"));
            // Each relation count is followed by the icon that parente uses for that relation.
            if (lesParametres.nbSosa > 0) {
              fichierPagePrinc.writeText(Mess.hformat(32, lesParametres.nbSosa));
              fichierPagePrinc.write("<img src=\"rouge.gif\">");
            }
            if (lesParametres.nbCousins > 0) {
              fichierPagePrinc.writeText(Mess.hformat(33, lesParametres.nbCousins));
              fichierPagePrinc.write("<img src=\"vert.gif\">");
            }
            if (lesParametres.nbAlliesAscendants > 0) {
              fichierPagePrinc.writeText(Mess.hformat(91, lesParametres.nbAlliesAscendants));
              fichierPagePrinc.write("<img src=\"jaune.gif\">");
            }
            if (lesParametres.nbAlliesDescendants > 0) {
              fichierPagePrinc.writeText(Mess.hformat(92, lesParametres.nbAlliesDescendants));
              fichierPagePrinc.write("<img src=\"bleu.gif\">");
            }
            fichierPagePrinc.writeText("</center><BR>");
          }
          fichierPagePrinc.write("<center><h3>");
          fichierPagePrinc.writeText(Mess.hformat(34));
          fichierPagePrinc.write("</h3>\n");
          if (lesParametres.userName != null && lesParametres.userName.length() > 0) {
            fichierPagePrinc.writeText(lesParametres.userName);
            fichierPagePrinc.write("<BR>\n");
          }
          if (lesParametres.userAddress1 != null && lesParametres.userAddress1.length() > 0) {
            fichierPagePrinc.writeText(lesParametres.userAddress1);
            fichierPagePrinc.write("<BR>\n");
          }
          if (lesParametres.userAddress2 != null && lesParametres.userAddress2.length() > 0) {
            fichierPagePrinc.writeText(lesParametres.userAddress2);
            fichierPagePrinc.write("<BR>\n");
          }
          if (lesParametres.userAddress3 != null && lesParametres.userAddress3.length() > 0) {
            fichierPagePrinc.writeText(lesParametres.userAddress3);
            fichierPagePrinc.write("<BR>\n");
          }
          if (lesParametres.userAddress4 != null && lesParametres.userAddress4.length() > 0) {
            fichierPagePrinc.writeText(lesParametres.userAddress4);
            fichierPagePrinc.write("<BR>\n");
          }
          if (lesParametres.userAddress5 != null && lesParametres.userAddress5.length() > 0) {
            fichierPagePrinc.writeText(lesParametres.userAddress5);
            fichierPagePrinc.write("<BR>\n");
          }
          if (lesParametres.userPhone != null && lesParametres.userPhone.length() > 0) {
            fichierPagePrinc.writeText(lesParametres.userPhone);
            fichierPagePrinc.write("<BR>\n");
          }
          if (lesParametres.userEMail != null && lesParametres.userEMail.length() > 0) {
            fichierPagePrinc.write("<a href=\"mailto:");
            fichierPagePrinc.writeText(lesParametres.userEMail);
            fichierPagePrinc.write("\">");
            fichierPagePrinc.writeText(lesParametres.userEMail);
            fichierPagePrinc.write("</a><BR>\n");
          }
          if (lesParametres.userPages != null && lesParametres.userPages.length() > 0) {
            fichierPagePrinc.write("<a href=\"http://");
            fichierPagePrinc.writeText(lesParametres.userPages);
            fichierPagePrinc.write("\">");
            fichierPagePrinc.writeText(lesParametres.userPages);
            fichierPagePrinc.write("</a><BR>\n");
          }
          fichierPagePrinc.write("</center>\n");
          fichierPagePrinc.write("<hr size=4 width=\"100%\">\n");
          fichierPagePrinc.write("<center><h6><p><i>");
          fichierPagePrinc.writeText("Ces pages ont \u00e9t\u00e9 cr\u00e9\u00e9es par G\u00e9n\u00e0Toile version ");
          fichierPagePrinc.writeText(lesParametres.version);
          fichierPagePrinc.write("<BR>\n");
          fichierPagePrinc
              .writeText("G\u00e9n\u00e0Toile, &copy; 2001-2019 Paul Martin, Claire Durand, Marc Lefort, Sophie Girard & Henri Blanc");
          fichierPagePrinc.write("<BR>\n");
          fichierPagePrinc.writeText("Un grand merci \u00e0 Jean Moreau, cr\u00e9ateur de ");
          fichierPagePrinc.writeText(" Ged2www, qui a servi de mod\u00e8le \u00e0 ce programme.");
          fichierPagePrinc.write("<BR>\n");
          fichierPagePrinc.writeText("G\u00e9n\u00e0Toile est un logiciel gratuit.");
          fichierPagePrinc.write("<BR></i></p></h6></center>\n");
          fichierPagePrinc.close();
          fichierPagePrinc = null;
          // Logs how many times the list of individuals was walked during the run.
          Log.println("Lectures base individus : " + Integer.toString(lesParametres.nbrLctInd));
          if (laBase.sosa1 != null && laBase.sosa1.numSosa.compareTo(str1) == 0) {
            // The relation icons are copied only with a root person; jaune.gif needs booAlliesAsc
            // and bleu.gif needs both ally flags, the same conditions under which parente shows
            // them.
            copieFichier("vert.gif", lesParametres.dirHtml);
            copieFichier("rouge.gif", lesParametres.dirHtml);
            if (lesParametres.booAlliesAsc) {
              copieFichier("jaune.gif", lesParametres.dirHtml);
              if (lesParametres.booAlliesDes)
                copieFichier("bleu.gif", lesParametres.dirHtml);
            }
          }
          if (lesParametres.homePageImage != null)
            copieFichier(lesParametres.homePageImage, lesParametres.dirHtml);
          if (lesParametres.backGroundImage != null)
            copieFichier(lesParametres.backGroundImage, lesParametres.dirHtml);
          // Extra files named in the messages are copied for indexes 1 to nbrFicCop - 1.
          if (Mess.nbrFicCop > 0) {
            for (int i = 1; i < Mess.nbrFicCop; i++) {
              String fichier = Mess.xformat(i);
              copieFichier(fichier, lesParametres.dirHtml);
            }
          }
        }

        /**
         * Builds the name, then the separator and given names, then the suffix, then the prefix in
         * brackets, then a nickname through message 35 for women or 36 otherwise. A null person
         * gives '' and a hidden one (mode 2) gives 'XXXX'.
         */
        private String nomToString(Individu individu) {
          String aRetourner = "";

          if (individu == null)
            return aRetourner;
          // affichage 2 : individu masqué
          if (individu.getAffichage() == 2)
            return "XXXX";
          if (individu.getNom() != null)
            aRetourner = individu.getNom();
          if (individu.getPrenoms() != null)
            aRetourner = aRetourner.concat(lesParametres.leSeparateurDesNoms + individu.getPrenoms());
          if (individu.getSuffixe() != null)
            aRetourner = aRetourner.concat(' ' + individu.getSuffixe());
          if (individu.getPrefixe() != null)
            aRetourner = aRetourner.concat(" (" + individu.getPrefixe() + ')');
        if (individu.getNick() != null) {
          if (individu.getSexe() == 'F')
            aRetourner = aRetourner.concat(Mess.hformat(35, individu.getNick()));
        else
          aRetourner = aRetourner.concat(Mess.hformat(36, individu.getNick()));
      }
      return aRetourner;
    }

    /**
     * Short form used when a full name is too long for the ancestry tree: surname and first given
     * name, joined by ', '.
     */
    private String nomcourtToString(Individu individu) {
      String aRetourner = "";

      if (individu.getNom() != null)
        aRetourner = individu.getNom();
      if (individu.getPremierPrenom() != null)
        aRetourner = aRetourner.concat(", " + individu.getPremierPrenom());
      return aRetourner;
    }

    /**
     * Writes the sex icon and copies its file to the output directory on first use; an unknown sex
     * writes nothing.
     */
    private void icone(Html f, Individu individu) {
      if (f == null)
        return;
      if (individu == null)
        return;
      if (individu.getSexe() == 'M') {
        if (!booMale)
          copieFichier("male.gif", lesParametres.dirHtml);
        f.write(" <img src=\"male.gif\">");
        booMale = true;
      }
      if (individu.getSexe() == 'F') {
        if (!booFemale)
          copieFichier("female.gif", lesParametres.dirHtml);
        f.write(" <img src=\"female.gif\">");
        booFemale = true;
      }
      return;
    }

    /**
     * Builds the relation marker: 'A' gives ' (G<generation>-Sosa <numbers>)' and the red icon,
     * for example ' (G3-Sosa 5)'; 'S' gives the green icon, optionally with the abo Sosa text; 'L'
     * and 'l' give yellow and blue when their flags allow. An 'A' with generation 0 is logged and
     * left without a marker.
     */
    private String parente(Individu individu) {
      String aRetourner = "";

      // 'A' : ascendant direct
      if (individu.typeRelation == 'A') {
        if (individu.numGen != 0) {
          aRetourner = " (G" + Integer.toString(individu.numGen);
          if (individu.stringSosa != null)
            aRetourner += "-Sosa " + AffSosaMtpl(individu.stringSosa);
          aRetourner += ") <img src=\"rouge.gif\">";
        } else
          Log.println("Erreur parente sur " + individu.getIdentifiant());
      }
      // 'S' : cousin (collatéral)
      if (individu.typeRelation == 'S') {
        if (lesParametres.booSosaAbo)
          aRetourner = " (" + AffSosaAboMtpl(individu.sosaAbo) + ") <img src=\"vert.gif\">";
        else
          aRetourner = " <img src=\"vert.gif\">";
      }
      if (lesParametres.booAlliesAsc) {
        // 'L' : allié des ascendants, 'l' : allié des descendants
        if (individu.typeRelation == 'L')
          aRetourner = " <img src=\"jaune.gif\">";
        if (lesParametres.booAlliesDes) {
          if (individu.typeRelation == 'l')
            aRetourner = " <img src=\"bleu.gif\">";
        }
      }
      return aRetourner;
    }

    /**
     * Returns null when the person has no birth, baptism, death, burial or cremation; otherwise a
     * small-font span. Mode 2 gives an empty span, mode 4 message 37, and other modes 'birth -
     * death', with baptism and then burial or cremation as fallbacks. Places are in italics and
     * only in mode 1; other modes pass false to getDateConvertie.
     */
    private String datesToString(Individu individu) {
      Event birt;
      Event bapm;
      Event deat;
      Event buri;
      Event crem;
      String aRetourner = null;
      String chaine;
      boolean booComplet = true;
      boolean signe;
      boolean insererEspace;

      birt = individu.getBirt();
      bapm = individu.getBapm();
      deat = individu.getDeat();
      buri = individu.getBuri();
      crem = individu.getCrem();
      if (!(birt == null && bapm == null && deat == null && buri == null && crem == null)) {
        aRetourner = " <font size=-1>";
        // affichage 2 : masqué, 4 : sans informations, 1 : informations complètes
        if (individu.getAffichage() == 2 || individu.getAffichage() == 4) {
          if (individu.getAffichage() == 4)
            aRetourner = aRetourner.concat(Mess.hformat(37));
        } else {
          if (individu.getAffichage() == 1)
            booComplet = true;
          else
            booComplet = false;
          insererEspace = false;
          if (birt != null || bapm != null) {
            signe = false;
            chaine = null;
            if (birt != null)
              chaine = birt.getDateConvertie(booComplet);
            if (chaine == null && bapm != null)
              chaine = bapm.getDateConvertie(booComplet);
            if (chaine != null) {
              if (!signe) {
                aRetourner = aRetourner.concat(Mess.hformat(13));
                signe = true;
              }
              aRetourner = aRetourner.concat(chaine);
              insererEspace = true;
            }
            chaine = null;
            if (birt != null)
              chaine = birt.getPlacConvertie();
            if (chaine == null && bapm != null)
              chaine = bapm.getPlacConvertie();
            if (chaine != null && booComplet) {
              if (!signe) {
                aRetourner = aRetourner.concat(Mess.hformat(13));
                signe = true;
              }
              if (insererEspace)
                aRetourner = aRetourner.concat(" ");
              aRetourner = aRetourner.concat("<i>" + chaine + "</i>");
            }
          }
          // The separator is written even when no birth part exists, so a person with only a death
          // shows ' - ' followed by the death part.
          aRetourner = aRetourner.concat(" - ");
          insererEspace = false;
          if (deat != null || buri != null || crem != null) {
            signe = false;
            chaine = null;
            if (deat != null)
              chaine = deat.getDateConvertie(booComplet);
            if (chaine == null && buri != null)
              chaine = buri.getDateConvertie(booComplet);
            if (chaine == null && crem != null)
              chaine = crem.getDateConvertie(booComplet);
            if (chaine != null) {
              if (!signe) {
                aRetourner = aRetourner.concat(Mess.hformat(15));
                signe = true;
              }
              aRetourner = aRetourner.concat(chaine);
              insererEspace = true;
            }
            chaine = null;
            if (deat != null)
              chaine = deat.getPlacConvertie();
            if (chaine == null && buri != null)
              chaine = buri.getPlacConvertie();
            if (chaine == null && crem != null)
              chaine = crem.getPlacConvertie();
            if (chaine != null && booComplet) {
              if (!signe) {
                aRetourner = aRetourner.concat(Mess.hformat(15));
                signe = true;
              }
              if (insererEspace)
                aRetourner = aRetourner.concat(" ");
              aRetourner = aRetourner.concat("<i>" + chaine + "</i>");
            }
          }
        }
        aRetourner = aRetourner.concat("</font> ");
      }
      return aRetourner;
    }

    /**
     * Returns '' for a missing event or one failing checkExistence. When either person is not
     * fully shown, only the date is returned. Otherwise it adds the place, the first object link,
     * ages, religion, cause and content separated by ', ', then associations, a note and citations
     * each after a '<BR>', and ends with '<BR>' when anything followed the date.
     */
    private String eventToString(Event evt, String titre, Individu ind1, Individu ind2, int idxAffAge) {
        /*
         on fait la liste de tous les elements de l'evenement
         idxAffAge = 0 --> On n'affiche rien concernant les ages
         idxAffAge = 1 --> affiche age dans le texte
         autre valeur  --> age comme info bulle (txtBulle)
         */
        txtBulle = "";
        String aRetourner = "";
        if (evt == null || evt.checkExistence() == null) {
            return aRetourner;
        }
        boolean booComplet = true;
        // Groups as (ind1 not fully shown) or (ind2 not fully shown); a null person counts as
        // fully shown.
        if (ind1 != null && ind1.getAffichage() != 1 || ind2 != null && ind2.getAffichage() != 1) {
            booComplet = false;
        }
        boolean insererEspace = false;
        boolean insererBR2 = false;

        boolean insererVirgule = false;

        // la date s'affiche toujours
        String chaine = evt.getDateConvertie(booComplet);
        if (chaine != null) {
            aRetourner = aRetourner.concat(chaine);
            insererEspace = true;
            insererBR2 = true;
            insererVirgule = true;
        }

        if (!booComplet) {
            return aRetourner;
        }

        // les autres elements ne s'affichent que pour les individus affichés en entier
        chaine = evt.getPlacConvertie();
        if (chaine != null) {
            aRetourner = aRetourner.concat("<i>");
            if (insererEspace) {
                // The place gets the message-38 prefix only after a date.
                aRetourner = aRetourner.concat(Mess.hformat(38));
            }
            aRetourner = aRetourner.concat(chaine + "</i>");
            insererBR2 = true;
            insererVirgule = true;
        }
        Objet objet = evt.getObjet();
        boolean premiereFois = true;
        if (lesParametres.booObjet) {
            while (objet != null) {
                // il peut y avoir plusieurs objets associes à l'evenement 
                if (objet.getPrim() || !lesParametres.booObjetPrim) {
                    String s = makeMultimedia(objet, titre, ind1, ind2, evt, null);
                    if (premiereFois) {
                        if (s != null && s.length() > 0) {
                            aRetourner = aRetourner.concat(s);
                            premiereFois = false;
                        }
                    }
                }
                objet = objet.getNextObjet();
            }
        }
        // Un discret texte donnant l'age à la date du mariage ou du deces ou de la naissance
        chaine = evt.getAgeConverti();
        // The person's own age: mode 1 appends it in italics after message 76, other nonzero modes
        // put message 144 and the age into txtBulle.
        if (chaine != null && idxAffAge != 0) {
            if (idxAffAge == 1) {
                aRetourner = aRetourner.concat("<i>");
                if (insererVirgule) {
                    aRetourner = aRetourner.concat(", ");
                }
                aRetourner = aRetourner.concat(Mess.hformat(76));
                aRetourner = aRetourner.concat(chaine + "</i>");
                insererBR2 = true;
                insererVirgule = true;
            } else {
                txtBulle = Mess.hformat(144);   // gestion des tooltip
                txtBulle = txtBulle.concat(chaine);
            }
        }
        // Un discret texte donnant l'age du mari à la date de l'evenement
        chaine = evt.getHusbAgeConverti();
        if (chaine != null && idxAffAge != 0) {
            // IndSex 0 picks the husband's message and 1 the wife's: for a marriage, 110 for the
            // husband and 111 for the wife, matching makeFamille's 110+IndSex.
            int IndSex = 0;
            if (idxAffAge == 1) {
                aRetourner = aRetourner.concat("<i>");
                if (insererVirgule) {
                    aRetourner = aRetourner.concat(", ");
                }
                // libellé selon le type d'evenement
                if (evt.tagEvent == BIRT || evt.tagEvent == BAPM) {
                    aRetourner = aRetourner.concat(Mess.hformat(142 + IndSex));
                }
                if (evt.tagEvent == PACS) {
                    aRetourner = aRetourner.concat(Mess.hformat(140 + IndSex));
                }
                if (evt.tagEvent == MARR) {
                    aRetourner = aRetourner.concat(Mess.hformat(110 + IndSex));
                }
                aRetourner = aRetourner.concat(chaine + "</i>");
                insererBR2 = true;
                insererVirgule = true;
            } else {
                if (evt.tagEvent == BIRT || evt.tagEvent == BAPM) {
                    txtBulle = Mess.hformat(142 + IndSex);
                }
                if (evt.tagEvent == PACS) {
                    txtBulle = Mess.hformat(140 + IndSex);
                }
                if (evt.tagEvent == MARR) {
                    txtBulle = Mess.hformat(110 + IndSex);
                }
                txtBulle = txtBulle.concat(chaine);
            }
        }
        // Un discret texte donnant l'age de la femme à la date de l'evenement
        chaine = evt.getWifeAgeConverti();
        if (chaine != null && idxAffAge != 0) {
            int IndSex = 1;
            if (idxAffAge == 1) {
                aRetourner = aRetourner.concat("<i>");
                if (insererVirgule) {
                    aRetourner = aRetourner.concat(", ");
                }
                if (evt.tagEvent == BIRT || evt.tagEvent == BAPM) {
                    aRetourner = aRetourner.concat(Mess.hformat(142 + IndSex));
                }
                if (evt.tagEvent == PACS) {
                    aRetourner = aRetourner.concat(Mess.hformat(140 + IndSex));
                }
                if (evt.tagEvent == MARR) {
                    aRetourner = aRetourner.concat(Mess.hformat(110 + IndSex));
                }

                aRetourner = aRetourner.concat(chaine + "</i>");
                insererBR2 = true;
                insererVirgule = true;
            } else {
                // In tooltip mode the wife's age is appended to the husband's, separated by ' - '.
                if (txtBulle != "") {
                    txtBulle = txtBulle.concat(" - ");
                }
                if (evt.tagEvent == BIRT || evt.tagEvent == BAPM) {
                    txtBulle = txtBulle.concat(Mess.hformat(142 + IndSex));
                }
                if (evt.tagEvent == PACS) {
                    txtBulle = txtBulle.concat(Mess.hformat(140 + IndSex));
                }
                if (evt.tagEvent == MARR) {
                    txtBulle = txtBulle.concat(Mess.hformat(110 + IndSex));
                }
                txtBulle = txtBulle.concat(chaine);
            }
        }

        // La religion
        chaine = evt.getReli();
        if (chaine != null) {
            aRetourner = aRetourner.concat("<i>");
            if (insererVirgule) {
                aRetourner = aRetourner.concat(", "); // inutile d'insérer le BR puisque fait dans la suite
            }
            aRetourner = aRetourner.concat(Mess.hformat(78));
            aRetourner = aRetourner.concat(chaine + "</i>");
            insererBR2 = true;
            insererVirgule = true;
        }
        // la cause
        chaine = evt.getCaus();
        if (chaine != null) {
            aRetourner = aRetourner.concat("<i>");
            if (insererVirgule) {
                aRetourner = aRetourner.concat(", "); // inutile d'insérer le BR puisque fait dans la suite
            }
            aRetourner = aRetourner.concat(Mess.hformat(113));
            aRetourner = aRetourner.concat(chaine + "</i>");
            insererBR2 = true;
            insererVirgule = true;
        }
        // titre de la descritipon d'l'evenement
        if (evt.contenu != null && evt.contenu.length() > 0) {
            if (insererVirgule) {
                aRetourner = aRetourner.concat(", "); // inutile d'insérer le BR puisque fait dans la suite
                insererVirgule = false;
            }
            // The content goes through Mess.convertPhrase and resets the comma flag, so a
            // following element does not get a leading comma.
            aRetourner = aRetourner.concat(Mess.convertPhrase(evt.contenu));
            insererBR2 = true;
        }
        //
        // pour chaque evenement on affiche les associations à d'autres individus 
        Asso asso = null;
        asso = evt.getAsso(asso);
        // Associations always start on a new line after the event's own text.
        if (lesParametres.booAsso) {
            while (asso != null) {

                if (true == insererBR2) {
                    aRetourner = aRetourner.concat("<BR>");
                    insererBR2 = false;
                    insererVirgule = false;
                }
                aRetourner = aRetourner.concat(makeAsso(asso));
                asso = evt.getAsso(asso);
            }
        }
        // pour chaque evenement on affiche la note qui lui est eventuellement associe
        chaine = evt.getNote();
        if (lesParametres.booNote && chaine != null) {

            Note note = null;
            if (laBase.noteHash != null) {
                note = (Note) laBase.noteHash.get(chaine);
            }
            if (note != null && note.contenu != null && note.contenu.length() != 0) {
                if (true == insererBR2) {
                    aRetourner = aRetourner.concat("<BR>");
                    insererBR2 = false;
                }
                String laNote = makeNote(note, titre, ind1, ind2, evt);
                // Inline note text starts after the line break added just above, while a link into
                // the notes file starts with '<' and gets a space in front.
                if (laNote.charAt(0) != '<') {
                    if (true == insererBR2) {
                        aRetourner = aRetourner.concat("<BR>");
                        insererBR2 = false;
                    }
                } else {
                    aRetourner = aRetourner.concat(" ");
                }
                aRetourner = aRetourner.concat(laNote);
                insererBR2 = true;
            }

        }
        // pour chaque evenement, on liste si présen la liste des source_cit

        SourceCit sourceCit = evt.getSourceCit();
        if (lesParametres.booSource) {
            while (sourceCit != null) {

                if (false == sourceCit.aDuTexte()) {
                } else {
                    if (true == insererBR2) {
                        aRetourner = aRetourner.concat("<BR>");
                        insererBR2 = false;
                    }
                    aRetourner = aRetourner.concat(makeSourceCit(sourceCit, titre, ind1, ind2, evt));
                }
                sourceCit = sourceCit.nextSourceCit;
            }
        }
        if (insererBR2) {
            aRetourner = aRetourner.concat("<BR>");
            insererBR2 = false;
        }
        return aRetourner;
    }

    /**
     * With noteNbLig and noteNbCar both 0, everything is inline. Otherwise a note reaching either
     * nonzero limit goes to the file note<n> and a link labelled message 41 is returned; with
     * noteNbCar at 200, a 250-character note goes to the file.
     */
    private String makeNote(Note note, String titre, Individu ind1, Individu ind2, Event event) {
        // Les notes sont affichées telles quelles ou dans un lien auquel on pourra
        // revenir par le bouton arrière du browser
        String s = "";
        if (note != null) {

            s = note.toTexte();

        }
        // si noteNbLig et noteNbCar = 0 -> on imprime le texte tel quel
        if (lesParametres.noteNbLig == 0 && lesParametres.noteNbCar == 0) {
            // Inline notes are prefixed with the message-41 label when the title is the marriage
            // label, null or empty.
            if (titre == Mess.hformat(19) || titre == null || titre.length() == 0) {

                String t = "<i>" + Mess.hformat(41) + "</i> " + s;
                return t;
            } else {
                return s;
            }
        }
        int nbLig = 0;
        int nbCar = 0;
        if (note.aDuTexte()) {
            nbLig = 1;
            nbCar = s.length();
            // Lines are the newlines before the last character, plus one, so a trailing newline
            // adds none: 'a\nb\n' counts 2.
            for (int i = 0; i < nbCar - 1; i++) {
                if (s.charAt(i) == '\n') {
                    nbLig++;
                }
            }

        }
        if ((nbCar >= lesParametres.noteNbCar && lesParametres.noteNbCar != 0) || (nbLig >= lesParametres.noteNbLig && lesParametres.noteNbLig != 0)) {
            // note doit etre dans un fichier separe
            if ((noteFileOpen) && (lesParametres.noteNbElt > 0) && (nbNotesDansPage >= lesParametres.noteNbElt)) {
                if ((prevInd1 != ind1 || prevInd2 != ind2)) {// il faut passer à la page suivante
                    // calcul de nom du fichier de note suivant

                    fichierNote.close();
                    noteFileOpen = false;
                    nbNotesDansPage = 0;
                    numFichierNote++;
                }
            }
            if (noteFileOpen == false) {
                String nomFichier = "note" + Integer.toString(numFichierNote) + lesParametres.leSuffixeDesHtml;
                fichierNote = new Html(nomFichier, Mess.hformat(39), lesParametres);

                noteFileOpen = true;
            }

            nbNotesDansPage++;

            // Anchors are numbered from 1 within each page, and the returned link uses the same
            // number.
            fichierNote.write("<a name=\"" + Integer.toString(nbNotesDansPage) + "\"></a>");
            // dans ce cas. on a changé d'individu -- insérer une nouvelle en-tête
            if (prevInd1 != ind1 || prevInd2 != ind2) {// rappel de l'individu concerné par la note ----------
                if (ind1 != null && ind2 == null) {
                    fichierNote.htmlbreak();
                    int datPage = ind1.getdatPage();
                    int noFichier = datPage / lesParametres.leNbFamilleParData;
                    int position = datPage % lesParametres.leNbFamilleParData;
                    fichierNote.write("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
                    fichierNote.writeText(this.nomToString(ind1));
                    fichierNote.write("</a>");
                    fichierNote.writeText(this.parente(ind1));
                    if (this.datesToString(ind1) != null) {
                        fichierNote.writeText(" (" + this.datesToString(ind1) + ")");
                    }
                    fichierNote.write("<BR>");
                }
                if (ind1 != null && ind2 != null) {
                    fichierNote.htmlbreak();
                    int datPage = ind1.getdatPage();
                    int noFichier = datPage / lesParametres.leNbFamilleParData;
                    int position = datPage % lesParametres.leNbFamilleParData;
                    fichierNote.write("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
                    fichierNote.writeText(this.nomToString(ind1));
                    fichierNote.write("</a>");
                    fichierNote.writeText(this.parente(ind1));
                    fichierNote.write(" <b>&times;</b> ");

                    datPage = ind2.getdatPage();
                    noFichier = datPage / lesParametres.leNbFamilleParData;
                    position = datPage % lesParametres.leNbFamilleParData;
                    fichierNote.write("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
                    fichierNote.writeText(this.nomToString(ind2));
                    fichierNote.write("</a>");
                    fichierNote.writeText(this.parente(ind2));
                    if (event != null) {
                        if (event.getDate() != null || event.getPlac() != null) {
                            fichierNote.writeText(" (");

                            if (event.getDate() != null) {
                                fichierNote.writeText(event.getDateConvertie(true));
                            }
                            if (event.getDate() != null && event.getPlac() != null) {
                                fichierNote.writeText(" ");
                            }
                            if (event.getPlac() != null) {
                                fichierNote.writeText("<i>" + event.getPlacConvertie() + "</i>");
                            }
                            fichierNote.writeText(")");
                        }
                    }
                    fichierNote.write("<BR>");
                }
            }
            // Remembers the owner for the header and page-switch checks of the next call.
            prevInd1 = ind1;
            prevInd2 = ind2;
            if (ind1 == null && ind2 == null) {
                fichierNote.htmlbreak();
            } else {
                fichierNote.write("<BR>");
            }
            if (titre != null && titre.length() > 0) {
                fichierNote.writeText(titre);
                fichierNote.write("<BR>");
            }

            fichierNote.writeText(s);
            fichierNote.write("<a href=\"javascript:history.back();\">");
            fichierNote.writeText(Mess.hformat(40));
            fichierNote.write("</a>");
            fichierNote.write("<BR>");

            String aRetourner;
            aRetourner = "<a href=\"note" + Integer.toString(numFichierNote) + lesParametres.leSuffixeDesHtml + '#' + Integer.toString(nbNotesDansPage) + "\">" + Mess.hformat(41) + "</a>";
            return aRetourner;
        } else // note doit être dans pages normale
        {
            if (titre == null || titre.length() == 0) {
                String t = "<i>" + Mess.hformat(41) + "</i> " + s;
                return t;
            }
            return s;
        }
    }

    /**
     * Same scheme as makeNote for citations, driven by sourceCitNbLig, sourceCitNbCar and
     * sourceCitNbElt, with files scit<n>. Inline text is dark red after message 73; a long
     * citation goes to the file along with its first non-empty object, and a link labelled message
     * 43 is returned.
     */
    private String makeSourceCit(SourceCit sourceCit, String titre, Individu ind1, Individu ind2, Event evt) {

        // On fait comme pour les notes long possibilité de stocker dans un fichier separe
        String fonteDebut = "<font color=\"#990000\">";
        String fonteFin = "</font>";
        if (sourceCit == null) {
            return "";
        }
        String pourTitre = "";
        if (titre != null) {
            pourTitre = titre + " ";
        }
        String leTexte = sourceCit.toTexte().trim();
        if (lesParametres.sourceCitNbLig == 0 && lesParametres.sourceCitNbCar == 0) // gestion des sourceCitations en ligne
        {
            // In fully inline mode the title precedes the text; the inline return at the end
            // leaves the title out.
            return pourTitre + fonteDebut + Mess.hformat(73) + leTexte + fonteFin + "<BR>";
        }

        int nbCar = 0; // nombre de caracteres
        int nbLig = 0; // Nombre de lignes
        nbCar = leTexte.length();
        nbLig = 1;
        // Lines are counted as in makeNote: newlines before the last character, plus one.
        for (int i = 0; i < nbCar - 1; i++) {
            if (leTexte.charAt(i) == '\n') {
                nbLig++;
            }
        }
        // sourceCit se fait dans un fichier séparé qui regroupe les sourceCit
        if ((nbCar >= lesParametres.sourceCitNbCar && lesParametres.sourceCitNbCar != 0) || (nbLig >= lesParametres.sourceCitNbLig && lesParametres.sourceCitNbLig != 0)) {
            // As with notes, a full citation page is left only when the owner changes.
            if ((citFileOpen) && (lesParametres.sourceCitNbElt > 0) && (nbCitDansPage >= lesParametres.sourceCitNbElt)) {
                if ((prevCitInd1 != ind1 || prevCitInd2 != ind2)) {
                    // il faut passer à la page suivante
                    // calcul de nom du fichier de citation suivant
                    fichierCit.close();
                    citFileOpen = false;
                    nbCitDansPage = 0;
                    numFichierCit++;
                }
            }
            if (citFileOpen == false) {
                String nomFichier = "scit" + Integer.toString(numFichierCit) + lesParametres.leSuffixeDesHtml;
                fichierCit = new Html(nomFichier, Mess.hformat(42), lesParametres);
                citFileOpen = true;
            }
            nbCitDansPage++;
            fichierCit.write("<a name=\"" + Integer.toString(nbCitDansPage) + "\"></a>");

            if (prevCitInd1 != ind1 || prevCitInd2 != ind2) { // dans ce cas. on a changé d'individu -- insérer une nouvelle en-tête
                if (ind1 != null && ind2 == null) {
                    fichierCit.htmlbreak();
                    int datPage = ind1.getdatPage();
                    int noFichier = datPage / lesParametres.leNbFamilleParData;
                    int position = datPage % lesParametres.leNbFamilleParData;
                    fichierCit.write("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
                    fichierCit.writeText(this.nomToString(ind1));
                    fichierCit.write("</a>");
                    fichierCit.writeText(parente(ind1));
                    if (datesToString(ind1) != null) {
                        fichierCit.writeText(" (" + datesToString(ind1) + ")");
                    }
                    fichierCit.write("<BR>");
                }
                if (ind1 != null && ind2 != null) {
                    fichierCit.htmlbreak();
                    int datPage = ind1.getdatPage();
                    int noFichier = datPage / lesParametres.leNbFamilleParData;
                    int position = datPage % lesParametres.leNbFamilleParData;
                    fichierCit.write("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
                    fichierCit.writeText(this.nomToString(ind1));
                    fichierCit.write("</a>");
                    fichierCit.writeText(parente(ind1));
                    fichierCit.write(" <b>&times;</b> ");
                    datPage = ind2.getdatPage();
                    noFichier = datPage / lesParametres.leNbFamilleParData;
                    position = datPage % lesParametres.leNbFamilleParData;
                    fichierCit.write("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
                    fichierCit.writeText(this.nomToString(ind2));
                    fichierCit.write("</a>");
                    fichierCit.writeText(parente(ind2));
                    if (evt != null)
                    if (evt.getDate() != null) {
                        fichierCit.writeText(" (" + evt.getDateConvertie(true) + ")");
                    }
                    fichierCit.write("<BR>");
                }// fin du if ind2 != null
            }
            prevCitInd1 = ind1;
            prevCitInd2 = ind2;

            fichierCit.write("<BR>");

            if (titre != null && titre.length() > 0) {
                fichierCit.writeText(titre);
                fichierCit.write("<BR>");
            }

            fichierCit.writeText(leTexte);
            // Le gestion des associations objets pour la citation de source
            Objet objet = sourceCit.getObjet();
            boolean premiereFois = true;
            if (lesParametres.booObjet) {
                while (objet != null) {
                    // il peut y avoir plusieurs objets associes à la citation 
                    if (objet.getPrim() || !lesParametres.booObjetPrim) {
                        String s = makeMultimedia(objet, titre, ind1, ind2, evt, null);
                        if (premiereFois) {
                            if (s != null && s.length() > 0) {
                                fichierCit.writeText(s);
                                fichierCit.write("<BR>");
                                premiereFois = false;
                            }
                        }
                    }
                    objet = objet.getNextObjet();
                }
            }
            // lien de retour à la page précédente
            fichierCit.writeText("<a href=\"javascript:history.back();\">" + Mess.hformat(40) + "</a>");
            fichierCit.write("<BR>");
            String aRetourner;
            aRetourner = "<a href=\"scit" + Integer.toString(numFichierCit) + lesParametres.leSuffixeDesHtml + '#' + Integer.toString(nbCitDansPage) + "\">" + Mess.hformat(43) + "</a>\n";
            return aRetourner;
        } // la sourceCitation se fait en ligne dans la page
        return fonteDebut + Mess.hformat(73) + leTexte + fonteFin + "<BR>";
    }
    /**
     * Renders a citation inline for names: optional title, trimmed text in dark red, then a line
     * break; it never goes to the citations file.
     */
    private String makeSourceCitName(SourceCit sourceCit, String titre, Individu ind1, Individu ind2, Event evt) {
        String fonteDebut = "<font color=\"#990000\">";
        String fonteFin = "</font>";
        if (sourceCit == null) {
            return "";
        }
        String pourTitre = "";
        String leTexte = sourceCit.toTexte().trim();
        if (titre != null) {
            pourTitre = titre + " ";
        }
        return pourTitre + fonteDebut + (leTexte) + fonteFin + "<BR>";

    }

    /**
     * Renders one association: its type, the relation in brackets, then a link to the associated
     * person, or for a family pointer (type 1) to its father, else its mother, with message 18 and
     * both surnames. With no resolvable target, the association's given name and surname are
     * shown. Notes follow after ', '.
     */
    private String makeAsso(Asso asso) {
        String aRetourner = "";
        Individu indi = null;
        Individu pere = null;
        Individu mere = null;
        Famille famille = null;
        
        // resetStaticIndex is called before the association is read; getNote is then called
        // repeatedly below until it returns null.
        asso.resetStaticIndex();
        
        switch (asso.getType()) {
            case 1:
                famille = (Famille) laBase.famHash.get(asso.getPointeur());
                break;
            default:
                indi = (Individu) laBase.indiHash.get(asso.getPointeur());
                break;
        }
        
        if (asso.getSType() != null) {
            aRetourner = aRetourner.concat(asso.getSType()+" ");
        }
        if ((asso.getRela() != null) && (asso.getRela().length() > 0)) {
            aRetourner = aRetourner.concat("(" + Mess.convertPhrase(asso.getRela()) + ") ");
        }
        if (famille != null) {
            pere = famille.trouverPere();
            mere = famille.trouverMere();
            indi = pere;
            if (indi == null) {
                indi = mere;
            }
        }
        
        if (indi != null) {
            int noFichier = indi.getdatPage() / lesParametres.leNbFamilleParData;
            int position = indi.getdatPage() % lesParametres.leNbFamilleParData;

            aRetourner = aRetourner.concat("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"');
            if (indi != null) aRetourner = aRetourner.concat(onmouseoverbegin2(indi)+'>');
            if (indi != null) aRetourner = aRetourner.concat(nomToString(indi));
            if (famille != null) {
                String nomPere = "X";
                String nomMere = "X";
                if ((pere != null) && (pere.getNom() != null)) nomPere = pere.getNom();
                if ((mere != null) && (mere.getNom() != null)) nomMere = mere.getNom();
                aRetourner = aRetourner.concat('>' + Mess.hformat(18) + " " + nomPere + " " + nomMere);
            }
            aRetourner = aRetourner.concat("</a>");
            // The relation marker is added only for family targets.
            if (famille != null) aRetourner = aRetourner.concat(parente(indi));
        }
        
        // pas d'individu lié
        if ((indi == null) && (famille == null)) {
            String givn = asso.getGivn();
            String surn = asso.getSurn();
            if (givn != null) {
                aRetourner = aRetourner.concat(givn);
            }
            if ((givn != null) && (surn != null)) {
                aRetourner = aRetourner.concat(" ");
            }
            if (surn != null) {
                aRetourner = aRetourner.concat(surn);
            }
        }
        // notes de l'asso
        if ((lesParametres.booNote) && (laBase.noteHash != null)) {
            String s = asso.getNote();
            Note note = null;
            if (s != null)
                note = (Note) laBase.noteHash.get(s);
            if (note != null)
                aRetourner = aRetourner.concat(", ");
            while (note != null) {
                if (note != null) {
                    if ((note.contenu != null) && (note.contenu.length() != 0)) {
                        aRetourner = aRetourner.concat(note.contenu);
                        if (note.contenu.charAt(note.contenu.length() - 1) != '\n')
                            aRetourner = aRetourner.concat("<BR>");
                    }
                }
                s = asso.getNote();
                if (s == null)
                    break;
                note = (Note) laBase.noteHash.get(s);
            }
        }
        aRetourner = aRetourner.concat("<BR>");
        return aRetourner;
    }

    /**
     * Lists associations pointing at this person. Each gets a '>' marker, the event label and
     * date, a link to the pointing person or to both spouses of the pointing family, the type and
     * relation in brackets, and notes. Entries with neither person nor family are skipped; the
     * date is passed false for people not fully shown.
     */
    private void makeAssoInverse(Html fic, Individu ind, AssoInverse assoInverse) {
        AssoInverse curAssoInverse = assoInverse;
        while (curAssoInverse != null) {
            boolean booComplet = true;
            if (ind != null && ind.getAffichage() != 1) {
                booComplet = false;
            }
            if ((curAssoInverse.individu == null) && (curAssoInverse.famille == null)) {
                curAssoInverse = curAssoInverse.nextAssoInverse;
                continue;
            }
            fic.fillText(">");
            if (curAssoInverse.event != null) {
                fic.fillText(libelleAssoInverse(curAssoInverse.event));
                if (curAssoInverse.event.getDateConvertie(booComplet) != null) {
                    fic.fillText(curAssoInverse.event.getDateConvertie(booComplet) + " ");
                } else {
                    fic.fillText(" ");
                }
            }
            if ((curAssoInverse.individu != null) && (curAssoInverse.famille == null)) {
                int datPage = curAssoInverse.individu.getdatPage();
                int noFichier = datPage / lesParametres.leNbFamilleParData;
                int position = datPage % lesParametres.leNbFamilleParData;
                fic.fillText("<a href=\"pag" + noFichier
                        + lesParametres.leSuffixeDesHtml + '#'
                        + position + '"' + onmouseoverbegin2(curAssoInverse.individu) + '>');
                fic.fillText(nomToString(curAssoInverse.individu));
                fic.fillText("</a>");
            }
            if (curAssoInverse.famille != null) {
                Individu epoux = curAssoInverse.famille.trouverPere();
                Individu epouse = curAssoInverse.famille.trouverMere();
                // A family link is written only when both spouses are known.
                if (epoux != null && epouse != null) {
                    int datPage = epoux.getdatPage();
                    int noFichier = datPage / lesParametres.leNbFamilleParData;
                    int position = datPage % lesParametres.leNbFamilleParData;
                    fic.fillText("<a href=\"pag" + noFichier
                            + lesParametres.leSuffixeDesHtml + '#'
                            + position + '"' + onmouseoverbegin2(epoux) + '>');
                    fic.fillText(nomToString(epoux));
                    fic.fillText("</a>");
                    fic.fillText(" &times; ");
                    datPage = epouse.getdatPage();
                    noFichier = datPage / lesParametres.leNbFamilleParData;
                    position = datPage % lesParametres.leNbFamilleParData;
                    fic.fillText("<a href=\"pag" + noFichier
                            + lesParametres.leSuffixeDesHtml + '#'
                            + position + '"' + onmouseoverbegin2(epouse) + '>');
                    fic.fillText(nomToString(epouse));
                    fic.fillText("</a>");
                }
            }
            if (curAssoInverse.asso.getRela() != null
                    || curAssoInverse.asso.getSType() != null) {
                fic.fillText(" (");
                if (curAssoInverse.asso.getSType() != null)
                    fic.fillText(curAssoInverse.asso.getSType());
                if ((curAssoInverse.asso.getRela() != null)
                        && (curAssoInverse.asso.getRela().length() > 0)
                        && curAssoInverse.asso.getSType() != null
                        && (curAssoInverse.asso.getSType().length() > 0)) {
                    fic.fillText(", ");
                }
                if (curAssoInverse.asso.getRela() != null) {
                    fic.fillText(curAssoInverse.asso.getRela());
                }
                fic.fillText(")");
            }
            // notes de l'asso
            if ((lesParametres.booNote) && (laBase.noteHash != null)) {
                // resetStaticIndex is called before the note loop, as makeAsso does.
                curAssoInverse.asso.resetStaticIndex();
                String s = curAssoInverse.asso.getNote();
                Note note = null;
                if (s != null)
                    note = (Note) laBase.noteHash.get(s);
                if (note != null)
                    fic.fillText(" - ");
                while (note != null) {
                    if (note != null) {
                        if ((note.contenu != null)
                                && (note.contenu.length() != 0)) {
                            fic.fillText(note.contenu);
                            if (note.contenu.charAt(note.contenu.length() - 1) != '\n')
                                fic.fillText("<BR>");
                        }
                    }
                    s = curAssoInverse.asso.getNote();
                    if (s == null)
                        break;
                    note = (Note) laBase.noteHash.get(s);
                }
            }
            fic.fillText("<BR>");
            curAssoInverse = curAssoInverse.nextAssoInverse;
        }
    }

    /**
     * Maps known event tags to their messages, with CHR sharing BAPM's message 47. Other tags use
     * the event's own type followed by ' : ', or message 70 when there is none.
     */
    private String libelleAssoInverse(Event e) {
        switch(e.tagEvent) {
            case BAPM:
                return Mess.hformat(47);
            case BIRT:
                return Mess.hformat(46);
            case BURI:
                return Mess.hformat(51);
            case CHR:
                return Mess.hformat(47);
            case CONF:
                return Mess.hformat(49);
            case DEAT:
                return Mess.hformat(50);
            case DIV:
                return Mess.hformat(22);
            case MARR:
                return Mess.hformat(19);
            case MARC:
                return Mess.hformat(20);
            case PACS:
                return Mess.hformat(139);
        }
        if (e.type != null && e.type.length() > 0) {
            return e.type + " : ";
        }
        return Mess.hformat(70);
    }

    /**
     * Message 44 for men, 45 for women, and empty for unknown sex.
     */
    private String sexeToString(Individu indi) {
        if (indi.getSexe() == 'M')
                return Mess.hformat(44);
        if (indi.getSexe() == 'F') 
                return Mess.hformat(45);
        return "";
    }

    /**
     * Writes the first cell of a person row: a text tree with the paternal grandparents around the
     * father above the person, and the maternal grandparents around the mother below, each name
     * linked to its data page. Then the second cell gets the details according to display mode.
     * Grandparent names longer than 30 characters, or 35 for parents, switch to the short form,
     * and the relation marker moves to its own line.
     */
    private void parentToRangee(Html fic, Individu ind, int tbleaffichage) {
        Individu pere = null;
        Individu mere = null;
        Individu farfar = null;
        Individu farmor = null;
        Individu morfar = null;
        Individu mormor = null;
        Famille parents = null;
        parents = ind.trouverParents();
        if (parents != null) {
            pere = parents.trouverPere();
            mere = parents.trouverMere();
            if (pere != null) {
                parents = pere.trouverParents();
                if (parents != null) {
                    farfar = parents.trouverPere();
                    farmor = parents.trouverMere();
                }
            }
            if (mere != null) {
                parents = mere.trouverParents();
                if (parents != null) {
                    morfar = parents.trouverPere();
                    mormor = parents.trouverMere();
                }
            }
        }
        // début de la table parents
        if (!lesParametres.booPda) {
            fic.write("<td width=\"40%\"");
        } else {
            fic.write("<td");
        }
        String couleur = lesParametres.couleurParent;
        fic.write(" bgcolor=\"#"+couleur+"\"" );
        fic.write(">\n");
        if (pere != null) {
            fic.write("<pre>");
            if (farfar != null) {
                fic.write("      |-----");
                int datPage = farfar.getdatPage();
                int noFichier = datPage / lesParametres.leNbFamilleParData;
                int position = datPage % lesParametres.leNbFamilleParData;
                fic.writeText("<a href=\"pag" + noFichier
                        + lesParametres.leSuffixeDesHtml + '#' + position + '"'
                        + onmouseoverbegin2(farfar) + '>');
                String s = nomToString(farfar);
                if (s.length() > 30)
                    s = nomcourtToString(farfar);
                fic.writeText(s);
                fic.write("</a>");
                String p = parente(farfar);
                if ((p.length() > 0) && (s.length() > 30)) {
                    fic.write("<BR>");
                    fic.write("      |     ");
                }
                fic.writeText(p);
                fic.write("<BR>");
            }
            fic.write("|-----");
            int datPage = pere.getdatPage();
            int noFichier = datPage / lesParametres.leNbFamilleParData;
            int position = datPage % lesParametres.leNbFamilleParData;
            fic.writeText("<a href=\"pag" + noFichier
                    + lesParametres.leSuffixeDesHtml + '#' + position + '"'
                    + onmouseoverbegin1(pere) + '>');
            String s = nomToString(pere);
            if (s.length() > 35)
                s = nomcourtToString(pere);
            fic.writeText(s);
            fic.write("</a>");
            String p = parente(pere);
            if ((p.length() > 0) && (s.length() > 35)) {
                fic.write("<BR>");
                fic.write("|     ");
            }
            fic.writeText(p);
            fic.write("<BR>");
            if (farmor != null) {
                fic.write("      |-----");
                datPage = farmor.getdatPage();
                noFichier = datPage / lesParametres.leNbFamilleParData;
                position = datPage % lesParametres.leNbFamilleParData;
                fic.writeText("<a href=\"pag" + noFichier
                        + lesParametres.leSuffixeDesHtml + '#' + position + '"'
                        + onmouseoverbegin2(farmor) + '>');
                s = nomToString(farmor);
                if (s.length() > 30)
                    s = nomcourtToString(farmor);
                fic.writeText(s);
                fic.write("</a>");
                p = parente(farmor);
                if ((p.length() > 0) && (s.length() > 30)) {
                    fic.write("<BR>");
                    fic.write("      |     ");
                }
                fic.writeText(p);
                fic.write("<BR>");
            }
            fic.write("</pre>\n");
        }
        fic.write("<b><FONT size=+1>");
        // écriture de l'individu
        if (ind.getFormat() == 'N' && tbleaffichage == 1) {
            int noFichier = ind.getdatPage() / lesParametres.leNbFamilleParData;
            int position = ind.getdatPage() % lesParametres.leNbFamilleParData;
            fic.writeText("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + onmouseoverbegin1(ind) + '>');
        } else {
            fic.writeText("<a " + onmouseoverbegin1(ind) + '>');
        }
        fic.writeText(nomToString(ind));
        fic.write("</a>");
        fic.writeText(parente(ind));
        fic.write("</FONT></b>\n");
        // écriture des parents maternels
        if (mere != null) {
            fic.write("<pre>");
            if (morfar != null) {
                fic.write("      |-----");
                int datPage = morfar.getdatPage();
                int noFichier = datPage / lesParametres.leNbFamilleParData;
                int position = datPage % lesParametres.leNbFamilleParData;
                fic.writeText("<a href=\"pag" + noFichier
                        + lesParametres.leSuffixeDesHtml + '#' + position + '"'
                        + onmouseoverbegin2(morfar) + '>');
                String s = nomToString(morfar);
                if (s.length() > 30)
                    s = nomcourtToString(morfar);
                fic.writeText(s);
                fic.write("</a>");
                String p = parente(morfar);
                if ((p.length() > 0) && (s.length() > 30)) {
                    fic.write("<BR>");
                    fic.write("      |     ");
                }
                fic.writeText(p);
                fic.write("<BR>");
            }
            fic.write("|-----");
            int datPage = mere.getdatPage();
            int noFichier = datPage / lesParametres.leNbFamilleParData;
            int position = datPage % lesParametres.leNbFamilleParData;
            fic.writeText("<a href=\"pag" + noFichier
                    + lesParametres.leSuffixeDesHtml + '#' + position + '"'
                    + onmouseoverbegin1(mere) + '>');
            String s = nomToString(mere);
            if (s.length() > 35)
                s = nomcourtToString(mere);
            fic.writeText(s);
            fic.write("</a>");
            String p = parente(mere);
            if ((p.length() > 0) && (s.length() > 35)) {
                fic.write("<BR>");
                fic.write("|     ");
            }
            fic.writeText(p);
            fic.write("<BR>");
            if (mormor != null) {
                fic.write("      |-----");
                datPage = mormor.getdatPage();
                noFichier = datPage / lesParametres.leNbFamilleParData;
                position = datPage % lesParametres.leNbFamilleParData;
                fic.writeText("<a href=\"pag" + noFichier
                        + lesParametres.leSuffixeDesHtml + '#' + position + '"'
                        + onmouseoverbegin2(mormor) + '>');
                s = nomToString(mormor);
                if (s.length() > 30)
                    s = nomcourtToString(mormor);
                fic.writeText(s);
                fic.write("</a>");
                p = parente(mormor);
                if ((p.length() > 0) && (s.length() > 30)) {
                    fic.write("<BR>");
                    fic.write("      |");
                }
                fic.writeText(p);
                fic.write("<BR>");
            }
            fic.write("</pre>\n");
        }
        // Lignes de partage
        if (!lesParametres.booPda) {
            fic.write("</td><td width=\"60%\">");
        } else {
            fic.write("<br>");
        }
        // écriture propriété de l'individu
        if (ind.getAffichage() == 1) {
            detailIndividu(fic, ind);
        } else if (ind.getAffichage() == 4) {
            fic.write(Mess.hformat(100));
        } else if (ind.getAffichage() == 3 && getAnnee(ind.getBirt()) > 0) {
            fic.write(Mess.hformat(101) + getAnnee(ind.getBirt()));
        }
        // fin de la table parents
        fic.write("</td>\n");
    }

    /**
     * Returns the year, or 0 for a missing event or calendar; callers treat 0 as unknown.
     */
    public int getAnnee(Event e) {
        if (e==null) return 0;
        FahyCalendar cal = e.getCalendar();
        if (cal == null) return 0;
        return cal.get(Calendar.YEAR);
    }
    /**
     * Returns Calendar.MONTH, which is 0-based, so January gives 0, the same value as a missing
     * date.
     */
    public int getMois(Event e) {
        if (e==null) return 0;
        FahyCalendar cal = e.getCalendar();
        if (cal == null) return 0;
        return cal.get(Calendar.MONTH);
    }
    /**
     * Returns the day of the month, or 0 when unknown.
     */
    public int getJour(Event e) {
        if (e==null) return 0;
        FahyCalendar cal = e.getCalendar();
        if (cal == null) return 0;
        return cal.get(Calendar.DATE);
    }

    /**
     * Writes a child row: the name (linked to its data page when the format is 'N' or 'S'), its
     * unions with year and partner, then either full details by display mode or, for linked
     * children, only the dates, or '&nbsp;' when there are none.
     */
    private void enfantToRangee(Html fic, Individu ind) {
        // début de la table enfant 
        if (!lesParametres.booPda) {
            fic.write("<td width=\"40%\">\n");
        } else {
            fic.write("<td>\n");
        }
        fic.write("<b><FONT size=+1>");
        // écriture de l'enfant
        if (ind.getFormat() == 'N' || ind.getFormat() == 'S') {
            int noFichier = ind.getdatPage() / lesParametres.leNbFamilleParData;
            int position = ind.getdatPage() % lesParametres.leNbFamilleParData;
            fic.write("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + onmouseoverbegin1(ind) + '>');
        } else {
            fic.writeText("<a" + onmouseoverbegin1(ind) + '>');
        }
        fic.writeText(nomToString(ind));
        fic.write("</a>");
        fic.writeText(parente(ind));
        // écriture des unions
        fic.write("</FONT></b>");
        for (int unionIndex = 0; unionIndex < ind.getFamsLength(); unionIndex++) {
            if (ind.getFams(unionIndex) != null) {
                Famille laUnion = (Famille) laBase.famHash.get(ind.getFams(unionIndex));
                if (laUnion != null) {
                    Individu epoux = laUnion.trouverPere();
                    Individu epouse = laUnion.trouverMere();
                    Individu conjoint = null;
                    if (epoux != null && epoux == ind) {
                        conjoint = epouse;
                    } else {
                        conjoint = epoux;
                    }
                    if ( (conjoint != null) && (conjoint.getNom() != null) ) {
                        fic.write("<BR>&times; ");
                        // The union year is shown only when both spouses are fully displayed.
                        if (epoux.getAffichage() == 1 &&
                            epouse.getAffichage() == 1) {
                            String sDate = laUnion.getAnnee();
                            if (sDate != null) {
                                fic.write(sDate);
                            }
                            fic.write(" ");
                        }
                        fic.writeText("<a" + onmouseoverbegin2(conjoint) + ">" + nomToString(conjoint) + parente(conjoint) + "</a>");
                    }
                }
            }
        }
        // Lignes de partage
        if (!lesParametres.booPda) {
            fic.write("</td><td width=\"60%\">");
        } else {
            fic.write("<br>");
        }
        // écriture de la propriété de l'enfant
        if (ind.getFormat() != 'N' && ind.getFormat() != 'S') {
            if (ind.getAffichage() == 1) {
                detailIndividu(fic, ind);
            } else if (ind.getAffichage() == 4) {
                fic.write(Mess.hformat(100));
            } else if (ind.getAffichage() == 3 && getAnnee(ind.getBirt()) > 0) {
                fic.write(Mess.hformat(101) + getAnnee(ind.getBirt()));
            }
        } else {
            if (datesToString(ind) != null)
                fic.writeText(datesToString(ind));
            else 
                fic.write("&nbsp;");
        }
        // fin de la table enfant 
        fic.write("</td>");
    }


    // Retourne le premier événement d'union qui porte une date
    Event getDateunion (Famille laUnion) {
        // Preference order: marr, then pacs, marc, marb and marl; an event counts only when it has
        // a calendar.
        if (laUnion == null) return null;
        if (laUnion.marr != null && laUnion.marr.getCalendar() != null) return laUnion.marr;
        if (laUnion.pacs != null && laUnion.pacs.getCalendar() != null) return laUnion.pacs;
        if (laUnion.marc != null && laUnion.marc.getCalendar() != null) return laUnion.marc;
        if (laUnion.marb != null && laUnion.marb.getCalendar() != null) return laUnion.marb;
        if (laUnion.marl != null && laUnion.marl.getCalendar() != null) return laUnion.marl;
        return null;
    }


	
	  
	//---------------------------------------------------------------------------------------------
	// Crée une page personnelle
	//---------------------------------------------------------------------------------------------
	private void detailIndividu(Html fic, Individu ind) {

		// Fills the detail cell of a fully shown person: sex, name source, alternative names, life
		// events, extra parent families, titles, occupations, residences, migrations, religion,
		// will, census, REFN, notes, associations, first object, generic events, citations and
		// inverse associations. The text goes through fill and fillText, followed by flush when
		// detailIndividu was set, otherwise '&nbsp;'.
		boolean detailIndividu = false;
		
		if (lesParametres.booSexe) { 
			fic.fillText(sexeToString(ind) + "<BR>");
		}
		if (ind.getSourceName() != null) {
			// The name source is shown inline with message 145, never in the citations file.
			fic.fillText(makeSourceCitName(ind.getSourceName(), Mess.hformat(145),ind,null,null));
		}
		
		// Alternative names (from AltName)
		String[] altNames = ind.getAltNames();
		String[] altTypeNames = ind.getAltTypeNames();
		SourceCit[] altSourceNames = ind.getAltSourceNames();
		// The header is written once, before the first name that parses, with message 83 for women
		// and 82 otherwise; each name may be followed by its type and its source.
		if (altNames != null ) {
			boolean premierAltName = true;
			for(int i = 0; i < altNames.length; i++) {
				String sAltName = computeAltNames(altNames[i]);
				if (sAltName != null) {
					if (premierAltName) {
						if(ind.getSexe() == 'F') 
							fic.fillText(Mess.hformat(83) + "<BR>");
						else 
							fic.fillText(Mess.hformat(82) + "<BR>");
						premierAltName = false;
					}
					fic.fillText(sAltName + "<BR>");
					if(altTypeNames != null && altTypeNames.length > i && altTypeNames[i] != null) {
						fic.fillText("(" + altTypeNames[i]+ ")");
					}
					if(altSourceNames !=null && altSourceNames.length > i && altSourceNames[i] != null) {
						if (altSourceNames[i].aDuTexte()) {
							fic.fillText(makeSourceCitName(altSourceNames[i], Mess.hformat(145),ind,null,null));
						}
					}
				}
			}
		}
		
		// BIRT
		Event event;
		if ((event = ind.getBirt()) != null) {
			// Birth and baptism use intAgeANaissanceEnfant; ADOP and CONF below reuse that mode,
			// or the previous person's mode when neither event exists.
			idxAffAge = lesParametres.intAgeANaissanceEnfant;
			String chaine = eventToString(event, Mess.hformat(46),ind,null,idxAffAge);
			// An event rendering exactly 'Y<BR>' is dropped for birth and death.
			if (chaine.compareTo("Y<BR>") != 0) {
				fic.fillText(txtAffichageAges(chaine, txtBulle, 46, idxAffAge));
				detailIndividu = true;
			}
		}
		
		// BAPM
		if ((event = ind.getBapm()) != null) {
			idxAffAge = lesParametres.intAgeANaissanceEnfant;
			String chaine = eventToString(event, Mess.hformat(47),ind,null,idxAffAge);
			fic.fillText(txtAffichageAges(chaine, txtBulle, 47, idxAffAge));
			detailIndividu = true;
		}
		
		// ADOP
		if ((event = ind.getAdop()) != null) {
			fic.fillText(Mess.hformat(48));
			fic.fillText(eventToString(event, Mess.hformat(48),ind,null,idxAffAge));
			detailIndividu = true;
		}
		
		// CONF
		if ((event = ind.getConf()) != null) {
			fic.fillText(Mess.hformat(49));
			fic.fillText(eventToString(event, Mess.hformat(49),ind,null,idxAffAge));
			detailIndividu = true;
		}
		
		// DEAT
		if ((event = ind.getDeat()) != null) {
			// Death and burial use intAgeDeces; cremation then reuses that mode.
			idxAffAge = lesParametres.intAgeDeces;
			String chaine = eventToString(event, Mess.hformat(50),ind,null,idxAffAge);
			if (chaine.compareTo("Y<BR>") != 0) {
				fic.fillText(txtAffichageAges(chaine, txtBulle, 50, idxAffAge));
				detailIndividu = true;
			}
		}
		
		// BURI
		if ((event = ind.getBuri()) != null) {
			idxAffAge = lesParametres.intAgeDeces;
			String chaine = eventToString(event, Mess.hformat(51),ind,null,idxAffAge);
			fic.fillText(txtAffichageAges(chaine, txtBulle, 51, idxAffAge));
			detailIndividu = true;
		}
		
		// CREM
		if ((event = ind.getCrem()) != null) {
			fic.fillText(Mess.hformat(52));
			fic.fillText(eventToString(event, Mess.hformat(52),ind,null,idxAffAge));
			detailIndividu = true;
		}
	    
		// parents autres que les parents principaux
		int nbFamC = ind.getFamcLength();
		// Only with more than one parent family: each family other than the main one is listed
		// with its pedigree type, known values mapped to messages 54 to 58, and unknown ones shown
		// as they are.
		if (nbFamC > 1) {
			for (int i = 0; i < nbFamC; i++) {
				Famille f = ind.getFamilleC(i);
				if (f != ind.trouverParents()) {
					Individu pere = f.trouverPere();
					Individu mere = f.trouverMere();
					fic.fillText(Mess.hformat(53));
					String pedi = ind.getFamCPedi(i);
					if (pedi != null) {
						if (pedi.compareTo("adopted") == 0) {
							fic.fillText(Mess.hformat(54));
						} else if (pedi.compareTo("foster") == 0) {
							fic.fillText(Mess.hformat(55));
						} else if (pedi.compareTo("sealing") == 0) {
							fic.fillText(Mess.hformat(56));
						} else if (pedi.compareTo("disproved") == 0) {
							fic.fillText(Mess.hformat(57));
						} else if (pedi.compareTo("challenged") == 0) {
							fic.fillText(Mess.hformat(58));
						} else {
							// on affiche le tag de type (inconnu) 
							fic.fillText(pedi);
						}
					}
					fic.fill("<BR>");
					if (pere != null) {
						fic.fillText(Mess.hformat(59));
						int noFichier  = pere.getdatPage() / lesParametres.leNbFamilleParData;
						int position  = pere.getdatPage() % lesParametres.leNbFamilleParData;
						fic.fill("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
						fic.fillText(nomToString(pere));
						fic.fill("</a>");
						fic.fill("<BR>"); 
					}
					if (mere != null) {
						fic.fillText(Mess.hformat(60));
						int noFichier  = mere.getdatPage() / lesParametres.leNbFamilleParData;
						int position  = mere.getdatPage() % lesParametres.leNbFamilleParData;
						fic.fill("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
						fic.fillText(nomToString(mere));
						fic.fill("</a>");
						fic.fill("<BR>"); 
					}
				}
			}	
		}

		// TITLES
		if ((event = ind.getTitl()) != null) {
			// Titles follow the nextEvent chain, so every title event is shown with the current
			// age mode.
			while (event != null) {
				fic.fillText(Mess.hformat(77));
				fic.fillText(eventToString(event, Mess.hformat(77),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// DSCR
		if (lesParametres.booOccu && (event = ind.getDscr()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(115));
				fic.fillText(eventToString(event, Mess.hformat(115),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
			
		// EDUCATION
		if (lesParametres.booOccu && (event = ind.getEduc()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(117));
				fic.fillText(eventToString(event, Mess.hformat(117),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
						
		// GRADUATION
		if ((event = ind.getGrad()) != null) {
			while (event != null) {
				// Graduation, occupation, residence and migrations use intAgeEvenement and
				// txtAffichageAges, so their ages can be tooltips.
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(114),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 114, idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// OCCUPATION
		if (lesParametres.booOccu && (event = ind.getOccu()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(61),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 61, idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// RESIDENCE
		if (lesParametres.booResi && ind.getAddr() != null) {
			// The address is written by the Adresse itself through toPages, into the same detail
			// cell.
			fic.fillText(Mess.hformat(79));
			if(ind.getAddr() != null) ind.getAddr().toPages(fic);
			detailIndividu = true;
		}
		
		// RESIDENCE
		if (lesParametres.booResi && (event = ind.getResi()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(79),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 79, idxAffAge));
				// Each residence may carry its own address, written right after it.
				Adresse addr = event.getAddr();
				if(addr != null) addr.toPages(fic);
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		//IMMIGRATION
		if (lesParametres.booEmiImmi && (event = ind.getImmi()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(74),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 74, idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		//EMIGRATION
		if (lesParametres.booEmiImmi && (event = ind.getEmig()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(75),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 75, idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		//RELIGION
		if (lesParametres.booReli && (event = ind.getReli()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(78));
				fic.fillText(eventToString(event, Mess.hformat(78),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// WILL
		if ((event = ind.getWill()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(103));
				fic.fillText(eventToString(event, Mess.hformat(103),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// CENSUS
		if ((event = ind.getCens()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(108));
				fic.fillText(eventToString(event, Mess.hformat(108),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// REFN
		if (lesParametres.booRefn && ind.getRefn() != null) {
			fic.fillText(Mess.hformat(23));
			fic.fillText(ind.getRefn() + "\n");
			detailIndividu = true;
		}
				
		// NOTES
		if (lesParametres.booNote && laBase.noteHash != null) {
			String s = ind.getNote();
			Note note = null;
			if (s != null) {
				note = (Note)laBase.noteHash.get(s);
			}
			while (note != null) {
				if (note != null && note.contenu != null && note.contenu.length() != 0) {
					String n = makeNote(note,null,ind,null,null);
					fic.fillText(n);
					// A line break is added unless the note text already ends with a newline.
					if (n.charAt(n.length() -1 ) != '\n') {
						fic.fill("<BR>");
					}
					detailIndividu = true;	
				}
				s = ind.getNote();
				if (s == null) break;
				note = (Note)laBase.noteHash.get(s);
			}
		}
		
		//ASSO
		Asso asso = ind.getAsso(null);
		boolean booPremAsso = true;
		if (lesParametres.booAsso) {
			while (asso != null) {
				fic.fillText(makeAsso(asso));
				asso = ind.getAsso(asso);
			}
		}
		
		// OBJET : seul le premier rendu non vide est écrit
		Objet objet = ind.getObjet();
		// Only the first object that renders non-empty is shown, but every qualifying object is
		// still written to the objects file.
		boolean premiereFois = true;
		if (lesParametres.booObjet) {	
			while(objet != null) {
				if(objet.getPrim() == true || lesParametres.booObjetPrim == false) {
					String s = makeMultimedia(objet, null,ind,null,null,null);
					if(premiereFois && s != null && s.length() > 0) {
						fic.fillText(s);
						premiereFois = false;
						detailIndividu = true;
					}
				}
				objet = objet.getNextObjet();
			}
		}
		
		// Write unknown tag EVENT
		if ((event = ind.getEven()) != null) {
			while(event != null) {
				// Generic events are shown when they render something or when booEvenType is set,
				// with their type as an italic label.
				String eToS = eventToString(event, event.type,ind,null,idxAffAge).trim();
				if(eToS.length() > 0 || lesParametres.booEvenType) {
					if(event.type != null && event.type.length() > 0) {
						fic.fill("<i>");
						fic.fillText(event.type + ":");
						fic.fill("</i> ");
					}
					fic.fillText(eToS);
					detailIndividu = true;
				}
				event = event.nextEvent;
			}
		}
		// INDI SOUR
		SourceCit sourceCit = ind.getSourceCit();
		if(lesParametres.booSource) {
			while(sourceCit != null) {
				if (sourceCit.aDuTexte()){
					fic.fillText(makeSourceCit(sourceCit, "",ind,null,null));
				}
				sourceCit = sourceCit.nextSourceCit;
				// Every citation in the chain sets detailIndividu, even one without text.
				detailIndividu = true;
			}
		}
		if(lesParametres.booAsso) {
			// Inverse associations get message 116 as their header.
			AssoInverse assoInverse = ind.getAssoInverse();
			if (assoInverse != null) {
				fic.fillText(Mess.hformat(116) + "<BR>");
				makeAssoInverse(fic, ind, assoInverse);
			}
		}
		// sans aucun détail, on écrit un espace insécable
		if (detailIndividu ) {
			fic.flush();
		} else {
			fic.write("&nbsp;");
		}
		
	}// detailIndividu

	/**
	 * Parses the GEDCOM name form 'Given /Surname/ Suffix': text before the first '/' is the given
	 * names, between the slashes the surname, after the second the suffix. It returns 'surname,
	 * given names'; an empty surname becomes a space, so 'Jean //' gives ' , Jean'.
	 */
	private String computeAltNames(String altName) {
		String aRetourner = "";
		StringBuffer sbPrenoms = new StringBuffer(120);
		StringBuffer sbNom = new StringBuffer(120);
		StringBuffer sbSuffixe = new StringBuffer(120);
		// les trois élément à renseigner
		String prenoms = null;
		String nom = null;
		String suffixe = null;
		
		boolean booPrenoms = true;
		boolean booNom = false;
		boolean booSuffixe = false;
	    // A slash moves to the next part only when the previous part is active, so a third slash
	    // changes nothing and later text stays in the suffix.
	    for(int i = 0; altName != null && i < altName.length(); i++) {
	        char leChar = altName.charAt(i);
	        // traitement spécial si le caractère est un slash...
	        if(leChar == '/') {
	            if(booNom) {
	                booNom = false;
	                booSuffixe = true;
	            }
	            if(booPrenoms) {
	                booPrenoms = false;
	                booNom = true;
	            }
	        } else {
	            // ...sinon gestion du caractère dans l'une des listes
	            if(booPrenoms) sbPrenoms.append(leChar);
	            if(booNom) sbNom.append(leChar);
	            if(booSuffixe) sbSuffixe.append(leChar);
	        }
	    }
	    // création des trois objets String
	    if(sbPrenoms.length() > 0 && prenoms == null) {
			String tempoSt = sbPrenoms.toString(); 
			prenoms = tempoSt.trim();
		}
	    	    
		if(sbNom.length() > 0 && nom == null) {
			String tempoSt = sbNom.toString(); 
			nom = tempoSt.trim();
		}
		
	    // suffixe géré par une condition très particulière : il faut qu'il ne le préfixe pas déjà
	    if(sbSuffixe.length() > 0 && sbPrenoms.length() != 0 && suffixe == null) {
			String tempoSt = sbSuffixe.toString(); 
			suffixe = tempoSt.trim();
		}
		// et dans ce cas, le nom et le suffixe sont, si pas de prénom, inversés
	    if(sbSuffixe.length() > 0 && sbPrenoms.length() == 0 && (suffixe == null || laBase.lesParametres.booNamePrioritaire)) {
			String tempoSt = sbSuffixe.toString(); 
			prenoms = tempoSt.trim();
			suffixe = null;
		}
	    
	    // Modfications finales
	    // par défaut, on met un espace au nom
	    if(nom == null || nom.length() == 0) {
	    	nom = new String(" ");
	    }
	    if(nom != null) {
	    	aRetourner = aRetourner.concat(nom);
	    }
	    if(prenoms != null) {
			if(aRetourner.length() > 0) aRetourner = aRetourner.concat(", ");
			aRetourner = aRetourner.concat(prenoms);
	    }
		return aRetourner;

	}
	
	//---------------------------------------------------------------------------------------------
	// Fichier des Sources
	//---------------------------------------------------------------------------------------------
	
	public void makeSource() {
		
		// Writes the source pages sour<n>, sourceNbElt sources per file when positive, else all in
		// sour0, each at an anchor equal to its number modulo sourceNbElt: with 25 per file,
		// source 57 is sour2#7. Each entry lists the number, title, author, abbreviation, REFN,
		// text, content, events, notes, first object, publication and repository link, then a back
		// link.
		if(lesParametres.booSource == false)
			return;
		
		if (laBase.nbSource == 0) return;

		
		int numFichier = -1;
		Html fichierSource = null;
		boolean booFichierOuvert = false;
		for (int i = 0; i < laBase.source.length; i++) {
			
			Source laSource = laBase.source[i];
			if (laSource != null) {
																
				int numeroFichier = 0;
				int positionFichier  = 0;
				if (lesParametres.sourceNbElt > 0) {
					numeroFichier  = laSource.num / lesParametres.sourceNbElt;
					positionFichier  = laSource.num % lesParametres.sourceNbElt;
				} else {
					numeroFichier  = 0;
					positionFichier  = laSource.num;
				}
				// A file is opened whenever the computed file number differs from the last one, so
				// ascending source numbers open each file once.
				if (numeroFichier != numFichier) {
					if (booFichierOuvert) {
						booFichierOuvert = false;
						fichierSource.close();
						fichierSource = null;
					}
					numFichier = numeroFichier;
					String nomFichier = "sour" + Integer.toString(numFichier) + lesParametres.leSuffixeDesHtml;
					String titre = Mess.hformat(62);
					fichierSource = new Html(nomFichier, titre, lesParametres);
					if (fichierSource != null)
						booFichierOuvert = true;
				}
		
				
				fichierSource.htmlbreak();
				
				// cible horizontale
				fichierSource.write("<a name=\"" + Integer.toString(positionFichier) + "\"></a>");

				// The source label is also passed as the title of its notes and objects.
				String libSource = Mess.hformat(63, laSource.num);
				fichierSource.writeText(libSource + "\n");
				// TITL (titre)
				if (laSource.titl != null && laSource.titl.length() > 0) {
					fichierSource.writeText("<h3>" + laSource.titl + "</h3>");
				}
				// AUTH (auteur)
				if (laSource.auth != null && laSource.auth.length() > 0) {
					fichierSource.writeText(Mess.hformat(64) + laSource.auth + "\n");
				}
				// ABBR (abreviation)
				if (laSource.abbr != null && laSource.abbr.length() > 0) {
					fichierSource.writeText(Mess.hformat(65) + laSource.abbr + "\n");
				}
				// REFN
				if (laSource.refn != null && laSource.refn.length() > 0) {
					fichierSource.writeText(Mess.hformat(66) + laSource.refn + "\n");
				}

				// TEXT
				if (laSource.texte != null && laSource.texte.length() > 0) {
					fichierSource.writeText(laSource.texte + "\n");
				}
				
				// CONTENU
				if (laSource.contenu != null && laSource.contenu.length() > 0) {
					fichierSource.writeText(laSource.contenu + "\n");
				}
				
				//EVENEMENTS
				Event e = laSource.event;
				while(e != null){
					// Events are written without persons and with idxAffAge as last set elsewhere.
					fichierSource.writeText(eventToString(e, null, null, null, idxAffAge));
					e = e.nextEvent;
				}
				
				// NOTE (dans source)
				
				if(laSource.listeNotes != null && laBase.noteHash != null) {
					for(int j = 0; j < laSource.listeNotes.length; j++) {
						String s =laSource.listeNotes[j];
						if(s != null && s.length() > 0) {
							Note note = (Note)laBase.noteHash.get(s);
							// seules les notes ayant du texte sont retenues
							if(note != null && note.aDuTexte()) {
								String n = makeNote(note,libSource,null,null,null);
								fichierSource.writeText(n);
								fichierSource.write("<BR>");
							}
						}
					}
				}
							
				// OBJET
				Objet objet = laSource.getObjet();
				boolean premiereFois = true;
				if (lesParametres.booObjet) {
					while(objet != null){
						
						if(objet != null && (objet.getPrim() == true || lesParametres.booObjetPrim == false ) ) {
							
							// Every qualifying object is written to the objects file with this
							// source as owner, but only the first non-empty link appears here.
							String s = makeMultimedia(objet, libSource, null,null,null, laSource);
							// ne garder que la première image
							if(premiereFois && s != null && s.length() > 0) {
								fichierSource.writeText(s);
								premiereFois = false;
							}
							objet = objet.getNextObjet();
						}else{
							objet = objet.getNextObjet();
						}
						
					}
				}
				// PUBL (berceau)
				if (laSource.publ != null && laSource.publ.length() > 0) {
					fichierSource.writeText("<BR>" + Mess.hformat(67) + laSource.publ + "\n");
				}
				
				// REPO
				if(laSource.repo != null && laBase.repoHash != null) {
					Repository leRepo = (Repository)laBase.repoHash.get(laSource.repo);
					if(leRepo != null) {
													
						// The repository link uses the same file and anchor arithmetic as
						// makeRepo, with repoNbElt.
						int numeroFichierRepo = 0;
						int positionFichierRepo  = leRepo.num;
						if (laBase.lesParametres.repoNbElt > 0) {
							numeroFichierRepo  = leRepo.num / laBase.lesParametres.repoNbElt;
							positionFichierRepo  = leRepo.num % laBase.lesParametres.repoNbElt;
						} 
						String st = "<a href=\"" + "repo" + Integer.toString(numeroFichierRepo) + laBase.lesParametres.leSuffixeDesHtml + '#' + positionFichierRepo + '"' + '>' + Mess.hformat(130,Integer.toString(leRepo.num)) + "</a><BR>";
						fichierSource.write(st);
					}
				}
				// retour en bas de la page
				fichierSource.writeText("<a href=\"javascript:history.back();\">" + Mess.hformat(40) + "</a>");
				fichierSource.write("<BR>");
			}
		}// FOR
		if (booFichierOuvert) {
			fichierSource.close();
		}
						
	}// makeSource

    /**
     * Writes the repository pages repo<n>, paged by repoNbElt as sources are paged by sourceNbElt:
     * the number label, address, notes with text and a back link.
     */
    public void makeRepo() {
	if (!lesParametres.booRepo) return;
	if (laBase.nbRepo == 0) return;
	int numFichier = -1;
	Html fichierRepo = null;
	boolean booFichierOuvert = false;
	for (int i=0; i<laBase.repo.length ; i++) {
	    Repository leRepo = laBase.repo[i]; 
	    if (leRepo == null) continue;
	    int numeroFichier = 0;
	    int positionFichier = 0;
	    if (lesParametres.repoNbElt > 0) {
		numeroFichier = leRepo.num / lesParametres.repoNbElt;
		positionFichier = leRepo.num % lesParametres.repoNbElt;
	    } else {
		numeroFichier = 0;
		positionFichier = leRepo.num;
	    }
	    if (numeroFichier != numFichier) {
		if (booFichierOuvert) {
		    booFichierOuvert = false;
		    fichierRepo.close();
		    fichierRepo = null;
		}
		numFichier = numeroFichier;
		String nomFichier = "repo" + 
		    Integer.toString(numFichier) +
		    lesParametres.leSuffixeDesHtml;
		String titre = Mess.hformat(129);
		fichierRepo = new Html(nomFichier, titre,lesParametres);
		if (fichierRepo != null) booFichierOuvert = true;
	    }
	    fichierRepo.htmlbreak();
	    fichierRepo.write("<a name=\"" + Integer.toString(positionFichier) + "\"></a>");
	    String libRepo = Mess.hformat(130,leRepo.num);
	    fichierRepo.writeText(libRepo+"\n");
	    Adresse addr = leRepo.getAddr();
	    // The address is written by Adresse.toPages into the repository file.
	    if (addr != null) addr.toPages(fichierRepo);
	    if (leRepo.listeNotes != null) {
		if (laBase.noteHash != null) {
		    for (int j = 0; j < leRepo.listeNotes.length; j++) {
			String s = leRepo.listeNotes[j];
			if (s == null) continue;
			if (s.length() > 0) {
			    Note note = (Note)laBase.noteHash.get(s);
			    if (note != null) {
				if (note.aDuTexte()) {
				    String n = makeNote(note,libRepo,null,null,null);
				    fichierRepo.writeText(n);
				    fichierRepo.write("<BR>");
				}
			    }
			}
		    }
		}
	    }
	    fichierRepo.write("<BR><a href=\"javascript:history.back();\">");
	    fichierRepo.writeText(Mess.hformat(40));
	    fichierRepo.write("</a>");
	    fichierRepo.write("<BR>");
	}
	if (booFichierOuvert) fichierRepo.close();
    }
    /**
     * Ecrit un objet multimedia dans le fichier d'objets
     * @param o l'objet
     * @param codestart le titre de l'objet
     * @return le lien vers l'objet dans le fichier d'objets
     */
    private String makeMultimedia(Objet o, String codestart, Individu ind1, Individu ind2, Event event, Source source) {
	// Every call appends one entry to the shared objects file obj<n>, even when the caller shows
	// only the first result; nbObjDansPage numbers the anchors and the returned link. The file
	// switches once it holds objNbElt images and the owner (persons or source) changes. numFic and
	// nbDansPage are stored on the object, which makePagesActes uses for its links.
	if (o == null) return "";
	nbObjDansPage++;
	//
	// Si besoin, on ferme le fichier d'objets
	//
	if (objFileOpen) {
	    //
	    // lesParametres.objNbElt vaut 0 si on n'a pas de maximum
	    //
	    if (lesParametres.objNbElt > 0) {
		// The limit counts images, not entries, so a page of text-only objects never switches.
		if (nbPhotosDansPage >= lesParametres.objNbElt) {
		    //
		    //on ne change pas de fichier si meme individu
		    //
		    if ((prevObjInd1 != ind1) || (prevObjInd2 != ind2)||(prevObjSource != source)) {
			fichierObj.close();
			objFileOpen = false;
			nbObjDansPage = 0;
			nbPhotosDansPage = 0;
			numFichierObj++;
		    }
		}
	    }
	}
	//
	// Si besoin, on ouvre le fichier d'objets
	//
	if (!objFileOpen) {
	    String nomFichier = "obj" + Integer.toString(numFichierObj) + lesParametres.leSuffixeDesHtml;
	    fichierObj = new Html(nomFichier, Mess.hformat(68),lesParametres);
	    objFileOpen = true;
	}
	fichierObj.write("<a name=\"" + Integer.toString(nbObjDansPage) + "\"></a>");
	// A new owner gets a header linking to their data pages: one person with relation marker and
	// dates, or a couple with the event date.
	if ((prevObjInd1 != ind1) || (prevObjInd2 != ind2)) {
	    if ((ind1 != null) && (ind2==null)) {
		fichierObj.htmlbreak();
		// adresse de individu
		int  datPage = ind1.getdatPage();
		int noFichier = datPage / lesParametres.leNbFamilleParData;
		int  position = datPage % lesParametres.leNbFamilleParData;
		fichierObj.write("<a href=\"pag" + noFichier +
				 lesParametres.leSuffixeDesHtml + '#' + position + '"' +
				 onmouseoverbegin2(ind1) +'>');
		fichierObj.writeText(nomToString(ind1));
		fichierObj.write("</a>");
		fichierObj.writeText(parente(ind1));
		if (datesToString(ind1) != null) { 
		    fichierObj.writeText(" (" + datesToString(ind1) + ")");
		}
		fichierObj.write("<BR>");
	    }
	    if ((ind1 != null) && (ind2!=null)) {
		fichierObj.htmlbreak();
		// adresse de individu
		int  datPage = ind1.getdatPage();
		int noFichier = datPage / lesParametres.leNbFamilleParData;
		int  position = datPage % lesParametres.leNbFamilleParData;
		fichierObj.write("<a href=\"pag" + noFichier + 
				 lesParametres.leSuffixeDesHtml + '#' +
				 position + '"' +
				 onmouseoverbegin2(ind1) + 
				 '>');
		fichierObj.writeText(nomToString(ind1));
		fichierObj.write("</a>");
		fichierObj.writeText(parente(ind1));
		fichierObj.write(" <b>&times;</b> ");
		// adresse de individu
		datPage = ind2.getdatPage();
		noFichier = datPage / lesParametres.leNbFamilleParData;
		position = datPage % lesParametres.leNbFamilleParData;
		fichierObj.write("<a href=\"pag" + noFichier + 
				 lesParametres.leSuffixeDesHtml + '#' +
				 position + '"' +
				 onmouseoverbegin2(ind2) + 
				 '>');
		fichierObj.writeText(nomToString(ind2));
		fichierObj.write("</a>");
		fichierObj.writeText(parente(ind2));
		if (event != null) {
		    if (event.getDate() != null) {
			fichierObj.writeText(" (" + event.getDateConvertie(true) + ")");
		    }
		}
		fichierObj.write("<BR>");
	    }
	}
	// For objects without persons, a break separates entries whose title differs from the previous
	// one.
	if (prevObjTitre != codestart) {
	    if ((ind1 == null) && (ind2 == null)) {
		fichierObj.htmlbreak();
	    }
	}
	prevObjInd1 = ind1;
	prevObjInd2 = ind2;
	prevObjTitre = codestart;
	prevObjSource = source;
	fichierObj.write("<BR>");
	if (codestart != null) {
	    if (codestart.length() > 0) {
		fichierObj.writeText(codestart);
		fichierObj.write("<BR>");
	    }
	}
	if (o.getTitle() != null) {
	    if (o.getTitle().length() > 0) {
		fichierObj.writeText(o.getTitle() + "<BR>");
	    }
	}
	//
	// si l'objet est une image, on l'affiche
	//
	if (estUneImage(o) || ((codestart!=null) && (codestart.compareToIgnoreCase("IMAGE") == 0))) {
	    nbPhotosDansPage++;
	    File f = new File(o.getFile());
	    String nom = f.getName();
	    int ldir = lesParametres.dirImages.length();
	    int lurl = lesParametres.URLimages.length();
	    if (lurl != 0) {
		nom = lesParametres.URLimages + nom;
	    } else if (ldir != 0) {
		nom = lesParametres.dirImages + "/" + nom;
	    }
	    fichierObj.write("<IMG SRC=\"" + nom + "\"><BR>");
	    copieFichier(o.getFile(),lesParametres.dirHtml + System.getProperty("file.separator") + lesParametres.dirImages);
	}
	// Sounds are linked by bare file name and copied into dirHtml itself.
	if (estUnSon(o)) {
	    File f = new File(o.getFile());
	    String nom = f.getName();
	    fichierObj.write("<a href=\"" + nom + "\">" + "son" + "</a><BR>");
	    copieFichier(o.getFile(),lesParametres.dirHtml);
	}
	// The object's note text is written straight into the objects file.
	if (o.getNote() != null) {
	    if (o.getNote().length() > 0) {
		if (laBase.noteHash != null) {
		    String s = o.getNote();
		    Note note = null;
		    if (s != null) {
			note = (Note)laBase.noteHash.get(s);
		    }
		    if (note != null) {
			if ((note.contenu != null) && (note.contenu.length() != 0)) {
			    fichierObj.writeText(note.toTexte());
			} 
		    }
		}
	    }
	}
	String dateObjet = o.getDateConvertie(true);
	if (dateObjet != null ) {
	    fichierObj.writeText("(" + dateObjet + ")<BR>");
	}
	fichierObj.writeText("<a href=\"javascript:history.back();\">" + Mess.hformat(40) + "</a>");
	fichierObj.write("<BR>\n");
	String aRetourner=" <a href=\"obj" + 
	    Integer.toString(numFichierObj) + 
	    lesParametres.leSuffixeDesHtml + 
	    '#' + 
	    Integer.toString(nbObjDansPage) +
	    "\">" + Mess.hformat(69) + "</a><BR>";
	// Records where the object went, so later pages can link to the same entry.
	o.numFic = numFichierObj;
	o.nbDansPage = nbObjDansPage;
	return aRetourner;
    }
    /**
     * Uses the object's format, or else takes it from the file name; a later check that finds a
     * dot 4, 3 or 2 characters from the end overrides an earlier one, so 'photo.jpeg' gives 'jpeg'
     * and 'x.tif' gives 'tif'. Names of 4 characters or fewer give no format, and matching ignores
     * case.
     */
    private boolean estUneImage(Objet o) {
	String format = o.getFormat();
	if (format == null) {
	    String file = o.getFile();
	    if (file != null) {
		if (file.length() > 4) {
		    int longueur = file.length();
		    if (longueur > 5) {
			if (file.charAt(longueur - 5)         == '.') {format = file.substring(longueur - 4);}
		    }
		    if (longueur > 4) {
			if (file.charAt(longueur - 4)         == '.') {format = file.substring(longueur - 3);}
		    }
		    if (longueur > 3) {
			if (file.charAt(longueur - 3)         == '.') {format = file.substring(longueur - 2);}
		    }
		}
	    }
	}
	if (format != null) {
	    if (format.compareToIgnoreCase("jpg") == 0) {return true;}
	    if (format.compareToIgnoreCase("bmp") == 0) {return true;}
	    if (format.compareToIgnoreCase("gif") == 0) {return true;}
	    if (format.compareToIgnoreCase("jpeg") == 0) {return true;}
	    if (format.compareToIgnoreCase("tiff") == 0) {return true;}
	    if (format.compareToIgnoreCase("tif") == 0) {return true;}
	}
	return false;
    }
    /**
     * Same extension rule for sound formats; the two-letter 'au' needs its dot three characters
     * from the end, as in 'chant.au'.
     */
    private boolean estUnSon(Objet o) {
	String format = o.getFormat();
	if (format == null) {
	    String file = o.getFile();
	    if (file != null) {
		if (file.length() > 4) {
		    int longueur = file.length();
		    if (longueur > 5) {
			if (file.charAt(longueur - 5)         == '.') {format = file.substring(longueur - 4);}
		    }
		    if (longueur > 4) {
			if (file.charAt(longueur - 4)         == '.') {format = file.substring(longueur - 3);}
		    }
		    if (longueur > 3) {
			if (file.charAt(longueur - 3)         == '.') {format = file.substring(longueur - 2);}
		    }
		}
	    }
	}
	if (format != null) {
	    if (format.compareToIgnoreCase("wav") == 0) {return true;}
	    if (format.compareToIgnoreCase("au") == 0) {return true;}
	    if (format.compareToIgnoreCase("mid") == 0) {return true;}
	    if (format.compareToIgnoreCase("aif") == 0) {return true;}
	}
	return false;
    }
    /**
     * Copies a file into dir under the same name, byte by byte. It does nothing for a null name, a
     * missing source or an existing target, so a file already copied is never overwritten. If the
     * source cannot be opened, the target just created is closed and deleted.
     */
    private void copieFichier(String fic,String dir) {
	if (fic == null) return;
	File fOrigine = new File(fic);
	if (!fOrigine.exists()) return;
	File fDestination = new File(dir,fOrigine.getName());
	if (fDestination.exists()) return;
	FileOutputStream out = null;
	BufferedOutputStream fichierSortie = null;
	try {
	    out = new FileOutputStream(fDestination);
	    if (out != null) {
		fichierSortie = new BufferedOutputStream(out);
	    }
	} catch(IOException e) {
	    Log.println(Mess.iformat(107,fic));
	    return;
	}
	FileInputStream in = null;
	BufferedInputStream fichierEntree = null;
	try {
	    in = new FileInputStream(fOrigine);
	    if (in != null) {
		fichierEntree = new BufferedInputStream(in);
	    }
	} catch(IOException e) {
	    Log.println(Mess.iformat(107,fic));
	    try {
		fichierSortie.close();
	    } catch(IOException e2) {
		Log.println(Mess.iformat(110,fic));
	    }
	    fDestination.delete();
	    return;
	}
	// Reads one byte at a time until -1; a read error is logged and treated as the end, so both
	// streams are still closed.
	while(true) {
	    int lu = 0;
	    try {
		lu = fichierEntree.read();
	    }
	    catch(IOException e) {
		Log.println(Mess.iformat(108,fic));
		lu = -1;
	    }
	    if (lu == -1) {
		try {
		    fichierEntree.close();
		} catch(IOException e) {
		    Log.println(Mess.iformat(110,fic));
		}
		try {
		    fichierSortie.close();
		} catch(IOException e) {
		    Log.println(Mess.iformat(110,fic));
		}
		return;
	    }
	    try {
		// A write error is logged for that byte and the copy goes on.
		fichierSortie.write(lu);
	    }
	    catch(IOException e2) {
		Log.println(Mess.iformat(109,fic));
	    }
	}
    }

  // Classe de generation des differentes pages correspondant
  // aux structures d'arbres specifies




        /* Fonction pour lister les Sosas,
           par nom (lsnom) puis par numero (lsnum).
        */

    /* nbIterations pour faire une boucle en 3 iterations, car il faut modifier des liens des generations
       de la liste Num, apres le traitement de la page eux mêmes.
    */
    
    public void makeListSosas()
    {
        // Writes the Sosa lists: by name, lsnom<n>, in list order, and by number, lsnum<n>, sorted
        // by generation and number, with generation headers, percentages of shown and real Sosas
        // against the theoretical 2^(g-1), and a total. Three rounds are needed because each
        // page's index box uses values found later: round one finds NbrGenMax and the initials,
        // round two adds the generation box, and round three keeps round two's posNumGen so every
        // generation link is set. It needs at least two Sosas.
        if (lesParametres.nbSosa < 2) return;

        posInitNom = new String[lesParametres.initialeValeur.length];
        for ( int NbrGenMax = 0, nbIterations = 3 ; nbIterations > 0; )
        {
            // posNumGen is recreated in the first two rounds only; the third round keeps the links
            // the second one filled.
            if (nbIterations != 1)
                posNumGen = new String[ lesParametres.numGenmax+1 ];
            nbIterations--;
            int datPage = 0;
            int noFichier = 0;
            int position = 0;

            int numPageSosas = 0, nbrPageSosas = 0 , NbrSosasPage = 0, NbrSosasNum = 0;
            int DatNai = 0, DatDec = 0;
            int numGen = 1, idxInit = 0, idxAffNumGen = 0,  segStart = 0, SosaNumGen = 1;
            long nbrSosaAff = 0, nbrSosaReel = 0, nbrSosaTot = 0;
            String nbrSosaTheo = "0";
            int SosaMtpl = 0;
            String SosaMultiple = "", SosaMultipleEgal = "";
            String SosaText = "" , SosaTextliste = "", SosaGenNbr = "", DatNaiDec = "";

            char initialeCourante = '.';

            boolean existePageSuivante = false, existePagePrecedente = false;

            Html fichierListSosas = null;
            List<String> LstImplxGen = new ArrayList<String>() ;    // Liste des numsosas implexes par num de generation

            // Remplir str0max des 0
            String zeroStr = "0";
            String oneStr = "1";
            str0max = zeroStr;
            // Builds intLgSosamax zeros, used to left-pad Sosa numbers for sorting and comparison.
            for (int i=1; i < lesParametres.intLgSosamax; i++) str0max = str0max.concat(zeroStr);

            String titre = Mess.hformat(120);
            String nomFichier = "lsnom"+zeroStr+lesParametres.leSuffixeDesHtml;

            fichierListSosas = new Html( nomFichier, titre , lesParametres );

            // generation du Sosa index html file content
            makeSosaNomIndex( lesParametres, fichierListSosas );

            linkToBase( fichierListSosas );

            fichierListSosas.write("</CENTER>");


            // Lignes de la liste par numero, triees plus loin
            listeSosas = new Vector( lesParametres.nbSosa + 1 );

            // Page count estimate: nbSosa / nbrlLS + 1, so 230 Sosas at 100 per page give 3 pages;
            // 0 lines per page turns paging off.
            if (lesParametres.nbrlLS > 0) nbrPageSosas = (lesParametres.nbSosa / lesParametres.nbrlLS) + 1;
            else nbrPageSosas = 0;
            if ((lesParametres.nbSosa+1) > lesParametres.nbrlLS && nbrPageSosas != 0) 
            {
                existePageSuivante = true; LstSosPgPrSv(fichierListSosas, "lsnom" ,1 ,3);
            }

            lesParametres.nbrLctInd++;
            Iterator it = laBase.listeIndividu.iterator();
            while( it.hasNext() )
            {
                Individu individu = (Individu)it.next();
                if (individu == null) continue;
                if (individu.getAffichage() != 2)
                {
                    String SosaNum = individu.getSosa();
                    numGen = individu.numGen;
                    // Individuals without a generation number are not Sosas and are skipped.
                    if (numGen == 0) continue;      // Ignorer les individus sans numero de generation

                    // Page full: the old page gets its navigation and home link and is closed, and
                    // the next one opens with its index box. With 3 pages, page 1 keeps a next
                    // link and page 2 loses it, since 2+2 > 3.
                    if ( ( NbrSosasPage +1 ) > lesParametres.nbrlLS && nbrPageSosas != 0 )
                    {
                        NbrSosasPage = 0; // Debut des numsosas pour chaque page
                        if (existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnom" ,
                            numPageSosas-1, 2);
                        if (existePageSuivante) LstSosPgPrSv(fichierListSosas, "lsnom" ,
                            numPageSosas+1, 3);
                        linkToBase( fichierListSosas );    // fermeture de document
                        fichierListSosas.close(); fichierListSosas = null; numPageSosas++;
                        if (numPageSosas+2 > nbrPageSosas) existePageSuivante = false;
                        nomFichier = "lsnom"+ Integer.toString(numPageSosas) + lesParametres.leSuffixeDesHtml;
                        fichierListSosas = new Html( nomFichier, titre , lesParametres );
                        makeSosaNomIndex( lesParametres, fichierListSosas );
                        linkToBase( fichierListSosas );
                        existePagePrecedente = true;
                        if ((numPageSosas * lesParametres.nbrlLS) > lesParametres.nbSosa || nbrPageSosas == 0)
                            existePageSuivante = false;
                        if (existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnom" ,
                            numPageSosas-1, 2);
                        if (existePageSuivante) LstSosPgPrSv(fichierListSosas, "lsnom" ,
                            numPageSosas+1, 3);
                    }

                    // Baptism replaces a missing birth and burial a missing death, as in the
                    // record pages.
                    DatNai = getAnnee(individu.getBirt()); if (DatNai == 0) DatNai = getAnnee(individu.getBapm());
                    DatDec = getAnnee(individu.getDeat()); if (DatDec == 0) DatDec = getAnnee(individu.getBuri());

                    DatNaiDec = "";
                    if (DatNai != 0 && DatDec != 0) DatNaiDec = "(<font size=-1>&deg;"+DatNai+" - &#134;"+DatDec+"</font>)";
                    else if (DatNai != 0) DatNaiDec = "(<font size=-1>&deg;"+DatNai+" -</font>)";
                    else if (DatDec != 0) DatNaiDec = "(<font size=-1>- &#134;"+DatDec+"</font>)";
                    if (individu.getSexe() == 'M') DatNaiDec = " <img src=\"male.gif\"> "+DatNaiDec;
                    else DatNaiDec = " <img src=\"female.gif\"> "+DatNaiDec;

                    // Numsosas sur la page
                    datPage = individu.getdatPage();
                    char initialLue = individu.getInitiale();
                    noFichier = datPage / lesParametres.leNbFamilleParData;
                    position = datPage % lesParametres.leNbFamilleParData;

                    // Gestion des numsosas multiple sur une fiche individu
                    SosaMultiple = individu.stringSosa;
                    // stringSosa holds every Sosa number of an implex ancestor, separated by
                    // commas; SosaMtpl is the first comma position, or -1 for a single number.
                    if (SosaMultiple == null) SosaMtpl = -1; else SosaMtpl = SosaMultiple.indexOf(",");

                    SosaNumGen = individu.numGen;

                    NbrSosasPage++;

                    // Dans le cas d unsosa monosa et multisosas à afficher pour des fiches
                    SosaText = "<a href=\"pag"+Integer.toString(noFichier)+
                       lesParametres.leSuffixeDesHtml+'#'+Integer.toString(position)+'"'+'>'+
                       nomToString(individu)+" : G"+ Integer.toString(individu.numGen)+"-";
                    if (SosaMtpl < 0) {
                        SosaText += SosaNum + "</a> "+DatNaiDec+"<BR>";
                    } else {
                        SosaText += SosaMultiple.substring(0, SosaMtpl) +"</a> " + DatNaiDec + "  " +
                            AffSosaMtpl(individu.stringSosa) + "<BR>";
                    }
        
                    //    Titre 'article' d'une lettre de l'alphabet

                    if (initialLue != initialeCourante) 
                    {
                        //    Remplir un index de la liste des initiales s'il y a un nvx nom
                        for (int idx=0; idx < laBase.lesParametres.initialeValeur.length; idx++)
                        {
                            // Finds the slot of the initial; the anchor named by that slot is what
                            // posInitNom points to.
                            if (laBase.lesParametres.initialeValeur[idx] == initialLue) { idxInit = idx; 
                                break; } 
                        }

                        fichierListSosas.write("<a name=\"");  fichierListSosas.write(Integer.toString(idxInit));
                        fichierListSosas.write("\"></a>");
                        if (initialLue == '~')
                            fichierListSosas.writeText("<B>"+Mess.hformat(7)+"</B><BR>");
                        else fichierListSosas.writeText("<B>"+initialLue+"</B><BR>");

                        // Stored without '>' because makeSosaNomIndex appends it itself.
                        posInitNom[idxInit]= "<a href=\""+nomFichier +'#'+Integer.toString(idxInit)+'"';
                        initialeCourante = initialLue;
                    }

                    fichierListSosas.writeText( AffSosaMtpl( SosaText) );

                    // Single Sosa: with Sosa 12 in generation 4 and intLgSosamax 5, the key is
                    // '1004' + '00012' + '|' + the link, so string order is generation first, then
                    // number.
                    if (SosaMtpl < 0)      // Si le sosas n'est pas implexe
                    {
                        nbrSosaTot += 1;        //Compter tous les sosas cette personne
                        SosaTextliste = str0max+SosaNum;
                        SosaTextliste = SosaTextliste.substring(SosaTextliste.length()-lesParametres.intLgSosamax);
                        SosaTextliste = Integer.toString(1000+SosaNumGen)+SosaTextliste + "|";
                        SosaTextliste += "<a href=" +'"'+"pag"+Integer.toString(noFichier)+
                            lesParametres.leSuffixeDesHtml+'#'+Integer.toString(position)+'"'+'>';
                        SosaTextliste += SosaNum+" : "+nomToString(individu)+"</a> "+
                            DatNaiDec+"<BR>";

                        listeSosas.add(SosaTextliste); 
                        NbrSosasNum++;
                        continue;
                    }

                    // Dans le cas d'un sosas implexe
                    nbrSosaTot += 1;        //Compter tous les sosas à cette personne
                    // An implex ancestor gets one list entry per number: each comma ends a number
                    // from segStart, and each entry carries the full stringSosa after '<I> - '.
                    for (int i=0; i <= SosaMultiple.length()-1; i++)
                    {
                        if (SosaMultiple.charAt(i) == ',')      // Traite la virgule et le sosas d'implex précedent
                        {
                            nbrSosaTot += 1;
                            SosaNum = SosaMultiple.substring(segStart, i);
                            SosaTextliste = str0max+SosaNum;
                            int idx = SosaTextliste.length();
                            SosaTextliste = SosaTextliste.substring(idx-lesParametres.intLgSosamax);

                            // Calculer le nombre de generation avec le numero Sosa implexe : SosaNumGen
                            for (int j = 1; j < 100 ; j++)
                            {
                                String SosaNumlong = str0max + puissance2(j, 0);
                                SosaNumlong = SosaNumlong.substring(SosaNumlong.length()-lesParametres.intLgSosamax);
                                if (SosaNumlong.compareTo(SosaTextliste) > 0) {SosaNumGen=j; break;}
                            }

                            // Elaboration de SosaTextliste pour la liste num,
                            // Les 4 premiers chars => Nbr de Gen, les chars suivant => Numsosa implexe
                            SosaTextliste = Integer.toString(1000+SosaNumGen)+SosaTextliste ;
                            SosaTextliste +=
                                "|<a href="+'"'+"pag"+Integer.toString(noFichier)+
                                lesParametres.leSuffixeDesHtml+'#'+
                                Integer.toString(position)+'"'+'>'+SosaNum+" : "+
                                nomToString(individu)+"</a> "+
                                DatNaiDec+"<I> - "+individu.stringSosa ;

                            listeSosas.add(SosaTextliste);
                            segStart = i+1;  // Vers le next num sosas si implexe

                            NbrSosasNum++;      // Increment nombre de numsosas
                        }
                    }

                    // Organisé Liste Sosas : Pour le dernier SosaNum avec implex
                    SosaNum = SosaMultiple.substring(segStart);
                    SosaTextliste = str0max+SosaNum;
                    int idx = SosaTextliste.length();
                    SosaTextliste = SosaTextliste.substring(idx-lesParametres.intLgSosamax);

                    for (int j = 1; j < 100 ; j++)
                    {
                        String SosaNumlong = str0max + puissance2(j, 0);
                        SosaNumlong = SosaNumlong.substring(SosaNumlong.length()-lesParametres.intLgSosamax);
                        if (SosaNumlong.compareTo(SosaTextliste) > 0) {SosaNumGen=j; break;}
                    }

                    // Elaboration de SosaTextliste pour la liste num
                    // Les 4 premiers chars => Nbr de Gen, les chars suivant => Numsosa implexe
                    SosaTextliste = Integer.toString(1000+SosaNumGen)+SosaTextliste ;
                    SosaTextliste +=  "|<a href="+'"'+"pag"+Integer.toString(noFichier)
                        +lesParametres.leSuffixeDesHtml+'#'+
                        Integer.toString(position)+'"'+'>'+SosaNum+" : "+
                        nomToString(individu)+"</a> "+
                        DatNaiDec + "<I> - "+individu.stringSosa ;

                    listeSosas.add(SosaTextliste);

                    // segStart returns to 0 for the next implex individual.
                    segStart=0;
                    NbrSosasNum++;      // Increment nombre de numsosas
                }
            }

            if ( (lesParametres.nbSosa+1) > lesParametres.nbrlLS && existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnom" ,
                numPageSosas-1, 2);

            linkToBase( fichierListSosas );    // fermeture du fichier
            fichierListSosas.close(); fichierListSosas = null; 
            
            numPageSosas = 0; existePagePrecedente = false;

            /* Etablissement du fichier des numéroteurs Sosas triés
             et formation de la liste numérotée */
            numGen = 0;
            long PctSosaA = 0, PctSosaR = 0; 
            String NumSosaMin = "", NumSosaMax = "";
            
            titre = Mess.hformat(121);
            nomFichier = "lsnum"+zeroStr+lesParametres.leSuffixeDesHtml;
            fichierListSosas = new Html(nomFichier, titre , lesParametres);  // Ouverture page
            // The generation box is written only from the second round on, when NbrGenMax is
            // known.
            if (nbIterations < 2) makeSosaNumIndex( fichierListSosas , NbrGenMax );

            linkToBase( fichierListSosas ); 
            fichierListSosas.write("</CENTER>");

            //////////////// Trier les sosas par numero ascendant
            Collections.sort(listeSosas);

            // Inscrire les numsosas

            NbrSosasPage = 0;
            // The number list is paged by NbrSosasNum, which counts implex entries separately.
            if (lesParametres.nbrlLS > 0) nbrPageSosas = (NbrSosasNum / lesParametres.nbrlLS) + 1;
            else nbrPageSosas = 0;
            if ((NbrSosasNum+1) > lesParametres.nbrlLS && nbrPageSosas != 0) 
            {
                existePageSuivante = true; LstSosPgPrSv(fichierListSosas, "lsnum" ,1 ,3);
            }
    
            for ( int i = 0 ; i <= NbrSosasNum-1 ;i++)
            {
                if ( ( NbrSosasPage +1 ) > lesParametres.nbrlLS && nbrPageSosas != 0 )
                {
                    NbrSosasPage = 0; // Debut des numsosas pour chaque page
                    if (existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnum" ,
                    numPageSosas-1, 2);
                    if (existePageSuivante) LstSosPgPrSv(fichierListSosas, "lsnum" ,
                    numPageSosas+1, 3);
                    linkToBase( fichierListSosas );    // fermeture de document
                    fichierListSosas.close(); fichierListSosas = null; numPageSosas++;
                    if (numPageSosas+2 > nbrPageSosas) existePageSuivante = false;
                    nomFichier = "lsnum"+Integer.toString(numPageSosas)+lesParametres.leSuffixeDesHtml;
                    fichierListSosas = new Html( nomFichier, titre , lesParametres );
                    if (nbIterations < 2) makeSosaNumIndex( fichierListSosas , NbrGenMax);
                    linkToBase( fichierListSosas );
                    existePagePrecedente = true;
                    if ( (numPageSosas-1) * lesParametres.nbrlLS > NbrSosasNum || nbrPageSosas == 0) 
                        existePageSuivante = false;
                    if (existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnum" ,
                        numPageSosas-1, 2);
                    if (existePageSuivante) LstSosPgPrSv(fichierListSosas, "lsnum" ,
                        numPageSosas+1, 3);
                }

                SosaText = String.valueOf(listeSosas.get(i));
                // Characters 1 to 3 of the key are the generation, since it starts with 1000 plus
                // the generation: '1004...' gives 4.
                SosaNumGen = Integer.parseInt(SosaText.substring(1,4)); 

                // A new generation writes the percentages of the finished one, then sets the
                // theoretical count 2^(g-1) and the range 2^(g-1) to 2^g - 1: generation 4 gives 8
                // and '(8-15)'.
                if (SosaNumGen > numGen)   // Inscrire la ligne de Num de Gen
                {
                    LstImplxGen.clear();
                    idxAffNumGen = 0;  
                    if (SosaNumGen == 1) { SosaGenNbr = " (1)"; nbrSosaTheo ="1"; }
                    else {
                        // Calculer Pct Sosas affichés et theorique
                        PctSosaA = 0; PctSosaR = 0;
                        // The percentages are computed only below generation 60 and stay 0 above
                        // it, and only after a section that showed someone. nbrSosaTheo is parsed
                        // as a long, so it must fit in one. The result is a truncated integer: 3
                        // shown out of 4 gives 75.
                        if (SosaNumGen < 60 && nbrSosaAff > 0) 
                        {
                            PctSosaA = 100 * nbrSosaAff / Long.parseLong(nbrSosaTheo);
                            PctSosaR = 100 * nbrSosaReel / Long.parseLong(nbrSosaTheo);
                        }
                        // Inscrire pourcentage Sosas reel/theo par num de generation
                        if (nbrSosaAff > 0) CalculPctSosa(fichierListSosas, nbrSosaAff, nbrSosaReel,
                                nbrSosaTheo, PctSosaA, PctSosaR);

                        nbrSosaTheo = puissance2(SosaNumGen-1, 0);
                        nbrSosaAff = 0; nbrSosaReel = 0; NumSosaMin = nbrSosaTheo;
                        NumSosaMax = puissance2(SosaNumGen, 1); SosaGenNbr = " ("+NumSosaMin+"-"+NumSosaMax+")";
                    }    

                    // From the second round on, the generation anchor's page is stored for
                    // makeSosaNumIndex.
                    if (nbIterations < 2) {
                        posNumGen[SosaNumGen] = "<a href=\"" + nomFichier + 
                            '#' + Integer.toString(SosaNumGen) + '"';
                    }
                    numGen = SosaNumGen;
                }

                // The displayed text starts after the '|' separator; '<I> - ' marks an implex
                // entry.
                int idxTxtAff = SosaText.indexOf("|")+1;
                int idxImplx = SosaText.indexOf("<I> - ");      //Rechercher veritablement Implex index

                /* Dans le cas des sosas sans implexe */
                if (idxImplx < 0)                       // Cas des sosas sans implexe
                {
                    if (idxAffNumGen == 0) 
                    {   
                        AffNumGen(fichierListSosas, numGen, SosaGenNbr); idxAffNumGen = 1;
                    } 

                    fichierListSosas.writeText(SosaText.substring(idxTxtAff)); 

                /* stocker le numero max generation de la liste des sosas */
                    if (Integer.valueOf(SosaText.substring(1,4)) > NbrGenMax) 
                        NbrGenMax = Integer.valueOf(SosaText.substring(1,4));
                
                    nbrSosaAff += 1; nbrSosaReel += 1; NbrSosasPage++;     // Compteurs

                    continue;
                }

                /*  Dans le cas des sosas avec implexes */
                String TxtSosaNum = "";
                
                // Avec affichage de tous les implexes
                if (lesParametres.intAffSosaImplx == 2)     
                {
                    if (idxAffNumGen == 0) 
                    {   
                        AffNumGen(fichierListSosas, numGen, SosaGenNbr); idxAffNumGen = 1;
                    } 

                    TxtSosaNum = SosaText.substring(idxTxtAff, idxImplx+6) +
                        AffSosaMtpl(SosaText.substring(idxImplx+6)) + "</I><BR>" ;
                    fichierListSosas.writeText(TxtSosaNum);

                    if (Integer.valueOf(SosaText.substring(1,4)) > NbrGenMax) 
                        NbrGenMax = Integer.valueOf(SosaText.substring(1,4));
                    
                    nbrSosaAff += 1; nbrSosaReel += 1; NbrSosasPage++;     // Compteurs

                    continue;
                }
            
                // The padded Sosa number is read back from key characters 4 up to 4 +
                // intLgSosamax.
                String SosaNum = SosaText.substring(4,lesParametres.intLgSosamax+4) ;

                //Avec affichage du numero sosas de senateur
                if (lesParametres.intAffSosaImplx == 0)     
                {    //Rechercher premier indice de sosas implexes
                    // Mode 0 shows an implex ancestor only at the first number listed in
                    // stringSosa, and counts each other number as an additional real Sosa.
                    int IdxSosaMtpl = SosaText.substring(idxImplx).indexOf(",");
                    String SosaNumlong = str0max + SosaText.
                        substring(idxImplx+6, idxImplx+IdxSosaMtpl);
                    SosaNumlong = SosaNumlong.substring(SosaNumlong.length()-lesParametres.intLgSosamax);

                    if (SosaNum.equals(SosaNumlong)) 
                    {
                        if (idxAffNumGen == 0) 
                        {   
                            AffNumGen(fichierListSosas, numGen, SosaGenNbr); idxAffNumGen = 1;
                        } 

                        if (Integer.valueOf(SosaText.substring(1,4)) > NbrGenMax) 
                            NbrGenMax = Integer.valueOf(SosaText.substring(1,4));
                    
                        nbrSosaAff += 1; nbrSosaReel += 1; NbrSosasPage++;     // Compteurs

                        /*    Compter tous les sosas à cette personne   */
                        IdxSosaMtpl = idxImplx;
                        // Each further comma adds one real Sosa.
                        for (int idxS0=0; idxS0<1000 ; idxS0++)
                        {
                            IdxSosaMtpl = SosaText.indexOf(",", IdxSosaMtpl+2);
                        
                            if (IdxSosaMtpl <= 0) break;
                            IdxSosaMtpl = IdxSosaMtpl + 2; nbrSosaReel += 1;
                        }
                        
                        TxtSosaNum = SosaText.substring(idxTxtAff, idxImplx+6) +
                        AffSosaMtpl(SosaText.substring(idxImplx+6)) + "</I><BR>";
                        fichierListSosas.writeText(TxtSosaNum);  
                        
                    }
                } //Fin du cas avec le sosa de senateur, 
                else            // Dans le cas d'affichage des implexes specifiques

                {
                    // The other modes show an implex ancestor once per generation: numbers of this
                    // person inside the current range go into LstImplxGen, so later entries with
                    // those numbers in the same generation are skipped.
                    String Txt = ""; int idxNumSosa = 0, idxListSosa=0, idxPosImplx = 0;
                    int iS1 = idxImplx+6, iS2 = SosaText.indexOf(",", iS1+2);

                    if (idxAffNumGen == 0) 
                    {   
                        AffNumGen(fichierListSosas, numGen, SosaGenNbr);   
                        idxAffNumGen = 1; LstImplxGen.clear(); // Vider la liste par gen.
                    }

                    if (Integer.valueOf(SosaText.substring(1,4)) > NbrGenMax) 
                            NbrGenMax = Integer.valueOf(SosaText.substring(1,4));

                    // Verifier si le num sosa dejà dans LstImplxGen
                    idxListSosa = 0;
                    ListIterator<String> it1 = LstImplxGen.listIterator();
                    while (it1.hasNext())   
                    {  
                        String SosaNumlong = it1.next();
                        if (SosaNum.equals(SosaNumlong)) { idxListSosa = 1; }
                    }

                    // Inscrire le sosa s'il n'est pas trouvé dans LstImplxGen
                    if (idxListSosa == 0)
                    {
                        TxtSosaNum = SosaText.substring(idxTxtAff, idxImplx+6) +
                            AffSosaMtpl(SosaText.substring(idxImplx+6)) + "</I><BR>" ;
                        fichierListSosas.writeText(TxtSosaNum); nbrSosaAff += 1; NbrSosasPage++;     
                        //Compteur
                        idxPosImplx=0;
                        while (idxPosImplx==0)
                        {
                            if (iS2 > 0 ) Txt = SosaText.substring(iS1, iS2);
                            else { idxPosImplx = 1; Txt=SosaText.substring(iS1, SosaText.length()); }

                            // intCprNumSosa returns 0 when the number falls in the current
                            // generation's range.
                            idxNumSosa = intCprNumSosa( Txt, NumSosaMin, NumSosaMax );

                            if (idxNumSosa == 0) 
                            { Txt=str0max+Txt; 
                              Txt=Txt.substring( Txt.length() - lesParametres.intLgSosamax); 
                              LstImplxGen.add(Txt);
                              nbrSosaReel += 1;
                            }

                            iS1 = iS2 + 1;
                            iS2 = SosaText.indexOf(",", iS1 + 2);
                        }
                    }
                }   //Fin du cas avec index de chaque implexes
            }
            // Affichage le % sosas réel du dernier numero Gen.
            if (SosaNumGen < 60 && nbrSosaAff > 0) 
            {
                PctSosaA = 100 * nbrSosaAff / Long.parseLong(nbrSosaTheo);
                PctSosaR = 100 * nbrSosaReel / Long.parseLong(nbrSosaTheo);
            }
            // Inscrire le % sosas
            if (nbrSosaAff > 0) CalculPctSosa( fichierListSosas, nbrSosaAff, nbrSosaReel, 
                                    nbrSosaTheo, PctSosaA, PctSosaR);

            // Reads the generation from the last key processed; in mode 0 the total line also
            // names it with message 119.
            SosaNumGen = Integer.parseInt(SosaText.substring(1,4)); 
            SosaText = (Mess.hformat(104)+" "+Mess.hformat(131)+" "+
                   Long.toString(nbrSosaTot));
            if  (lesParametres.intAffSosaImplx == 0) SosaText = SosaText + " "+Mess.hformat(119) +
                    Integer.toString(SosaNumGen);
            fichierListSosas.writeText(SosaText+"<BR>");

            if (numPageSosas > 0) 
                LstSosPgPrSv( fichierListSosas, "lsnum", numPageSosas-1 ,2);

            linkToBase( fichierListSosas );    // fermeture de document
            fichierListSosas.close(); fichierListSosas = null;
        }
    }

	/**
	 * Writes an anchor named by the generation number, which posNumGen points to, and its heading
	 * with message 126 and the Sosa range.
	 */
	public void AffNumGen(Html ficLst, int numGen, String strNbrSosa) {
		ficLst.write("<a name=\"");
		ficLst.write(Integer.toString(numGen));
		ficLst.write("\"></a>");
		ficLst.writeText("<B>" + Mess.hformat(126) + " : " + numGen + "</B>" + strNbrSosa +"<BR>");
	}
	
	/**
	 * Writes a centred link to ficNom<ficNum> labelled with message ficPag; callers pass 2 for the
	 * previous page and 3 for the next.
	 */
	public void LstSosPgPrSv(Html ficLst, String ficNom, int ficNum, int ficPag){
		ficNom = ficNom + Integer.toString(ficNum) + lesParametres.leSuffixeDesHtml;
		ficLst.write("<CENTER>");
		ficLst.write("<a href=\"" + ficNom + "\">");
		ficLst.writeText(Mess.hformat(ficPag));
		ficLst.write("</a></CENTER> ");
	};

	/**
	 * Floating box of initials for the name list, five per row, linked through posInitNom; the
	 * catch-all cell with message 7 appears when some individual uses that initial.
	 */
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

	/**
	 * Floating box of generation links 1 to idxGen, five per row, built from posNumGen; idxGen is
	 * NbrGenMax from an earlier round and must not exceed numGenmax.
	 */
	public void makeSosaNumIndex(Html ficLst, Integer idxGen) {
		ficLst.write("<div"+ " " + " style='position:fixed; top:10px; right:5px'>");
		ficLst.write("<table border=1>");
		ficLst.write("<CAPTION>"+Mess.iformat(173)+"</CAPTION><TR>");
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
	
	
	
	/**
	 * Same floating box as makeSosaNomIndex but built from posInitNomLieu, whose entries already
	 * contain '>'. The catch-all cell depends on initialeUtile rather than on a stored link.
	 */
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
	
	/**
	 * Gives each visible individual a new sort key: the sort name plus '###', followed either by
	 * the first union partner's sort name plus '###', or by the birth year, or '0000' when
	 * datesToString gives null. 'DUPONT' married to 'MARTIN' gives 'DUPONT###MARTIN###'.
	 * Arrays.asList is backed by the array, so the sort reorders laBase.individu itself, the array
	 * makeIndex walks.
	 */
	public void CalculNompourTri() {
		lesParametres.nbrLctInd = lesParametres.nbrLctInd + 1;
			
		for (Iterator it = laBase.listeIndividu.iterator(); it.hasNext(); ) {
				Individu individuNpT = (Individu)it.next();
						
				//++ Analyser individu
				 if (individuNpT == null ) continue;
				 if (individuNpT.getAffichage() == 2) continue;
				 String NomInd = individuNpT.getNomPourTri()+"###";
				 
				//++  recherche du nom du conjoint
				 String NomComp;
				 if (individuNpT.getFamsLength() != 0){
					 Famille laUnion = null;
					 // When the first union or its partner cannot be resolved, the individual
					 // keeps the previous key.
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
		listeIndividu = Arrays.asList(laBase.individu);
		Collections.sort(listeIndividu);
	}
	
	/**
	 * Computes an age at death from birth, or baptism, and death, or burial, using 365-day years
	 * and 30-day months, and stores the text on the event that gave the death year. Someone born
	 * 1800-01-01 who died 1850-06-15 gives 50*365 + 5*30 + 14 = 18414 days, that is 50 years.
	 */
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
					
					Integer AgeDecesJ = AnnDeces * 365 + MoiDeces * 30 + JouDeces - (AnnNais * 365 + MoiNais * 30 + JouNais) ;

					// Later tests override earlier ones: 1 day or less uses message 138, 2 to 29
					// days 137, 30 to 59 days months with 136, 60 to 364 days months with 135, 365
					// to 729 days years with 134, and more years with 133.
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
		// BigInteger keeps exact values beyond the range of long. Exponents 0 and 1 both give '2',
		// and the subtraction applies only above 1: (4, 1) gives '15'.
		BigInteger bi1 = new BigInteger("1");
		BigInteger bi2 = new BigInteger("2");
	    BigInteger result = new BigInteger("2");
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
			// Writes the shown count over the theoretical count, with its percentage when above 1;
			// when real Sosas exceed shown ones because of implexes, the real count follows. 3
			// shown out of 8 gives '3/8 ==> 37 %'.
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
		// Prefixes the event text with its label message; with idxBul at 2, the label and text
		// become an anchor titled with the age text, the tooltip mode eventToString prepared.
		String aRetourner = "";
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
		// Shortens a comma-separated Sosa list (44 is ','): nbrImplx, raised to 1 in the
		// parameters when lower, numbers are kept, then ' + ' and a tooltip with the text after
		// the first '-' (45), with the hidden count in bold. Commas then become ' = ', so
		// '12,20,44' with nbrImplx 2 starts '12 = 20 + '.
		String aRetourner = txtSosa;
		int nbrSosa = 1;
		int posSosaMax = 0;
		int posSepar = txtSosa.indexOf(44);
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
		// Same shortening for a '.'-separated text (46 is '.'). When shortened, it looks up the
		// number before the first '-' in listeSosas by its padded form and reuses that entry's
		// link, from after '|' (124) to the first '>' (62). It relies on str0max and listeSosas
		// from makeListSosas.
		String aRetourner = txtSosa;
		if (lesParametres.nbrImplx < 1) lesParametres.nbrImplx = 1;

		int nbrSosa = 1;
		int posSosaMax = 0;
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

			NumSosaAbo = str0max + txtSosa.substring(0, posSepar2);
			
			// Ajuster au conditionnement
			NumSosaAbo = NumSosaAbo.substring(NumSosaAbo.length() - lesParametres.intLgSosamax);
			
			// chercher le sosa dans la liste des sosas
			
			String NumSosaList;
			NumSosaList ="";
			for (int i=0 ; i < listeSosas.size(); i++){
				String txtListSosas = String.valueOf(listeSosas.get(i));
				NumSosaList = txtListSosas.substring(4, lesParametres.intLgSosamax+4);

				
				if(NumSosaList.compareTo(NumSosaAbo) ==0) {
					int posSepar3 = txtListSosas.indexOf(124);
					int posSepar4 = txtListSosas.indexOf(62);
					aRetourner = txtListSosas.substring(posSepar3+1, posSepar4+1) + txtSosa.substring(0, posSepar2) + "</a>";
					aRetourner = aRetourner + "-" +txtSosa.substring(posSepar2+1, posSosaMax) + " + ";
					aRetourner = aRetourner + "<a title=\"" + txtSosa.substring(posSosaMax+1) + "\">";
					aRetourner = aRetourner + "<B>" + Integer.toString(nbrSosa - lesParametres.nbrImplx) + "</B></a>";
					return aRetourner;
				}

			}
		} 
		return aRetourner;
	}
	
	Integer intCprNumSosa(String NumSosa, String SosaMin, String SosaMax) {
			// retourner 1 si le numSosa est superieur au Max
			// retourner -1 si le numSosa est inférieur au Min
			// retourner 0 si le numSosa est compris entre le min et le max
			
			int idx=0;
			// Compares numbers as strings left-padded with zeros to SosaMax's length, so '9'
			// against '8' and '15' becomes '09' against '08' and '15' and gives 0; a number longer
			// than SosaMax is above the range.
			int lenNumSosa = NumSosa.length();
			int lenSosaMin = SosaMin.length();
			int lenSosaMax = SosaMax.length();
			
			// si longueur du numSosa supérieur au SosaMax alors Sosa est supérieur
			if (lenNumSosa > lenSosaMax) {
				idx = 1; return 1;
			}
			
			// ajuster longueur des numSosa
			for (int i=lenSosaMin; i < lenSosaMax; i++ ) {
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
