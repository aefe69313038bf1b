package talreno;
import java.util.Vector;

class LesPages implements TypeAffichage, TypeAsso, TagDesc {
  static Base laBase;
  static Parametres lesParametres;
  static int locationSize;
  // Tableau de locations
  static Individu[] pageLocation;

  // Index de l'élément du tableau en cours de traitement
  static int noEltTableau = 0;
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
  static Individu prevObjInd2 = null;
  static String prevObjTitre = null;
  static Source prevObjSource = null;

  int nbFamillesEcrites = 0;
  int nbPatronymesEcrits = 0;
  // Index pour les lieux-actes
  int numFicLA = 0;

  // Stockages
  int[] tabNbActes;

  static boolean booMale = false;
  static boolean booFemale = false;
  static boolean booPda = true;

  String[] posInitNom;
  String[] posInitNomLieu;
  // pos des gen dans un acces Ascendance
  String[] posNumGen;
  // pos des sosa dans un acces Ascendance
  String[] posNumSosa;
  // pos des patronymes dans un acces Patronyme
  String[] posIdxPat;
  int idxAffAge;
  String txtBulle;
  String str0max;
  Vector listeSosas; // Liste des individus sosa

  /**
   * The fields are static and shared, so each generation resets counters and open-file state
   * before writing. Old html files are removed first.
   */
  public LesPages(Base b, Parametres p) {
    laBase = b;
    lesParametres = p;
    Html.createDir(p); // création du répertoire de sortie s'il n'existe pas encore
    Html.deleteHtml(p); // Elimination des anciens fichiers html
    genereLieuxPatronymes = false;
    generePatronymesLieux = false;
    // Progress estimate of ten steps per individual, e.g. 250 individuals give 2500.
    // getLengthOfTask and getCurrent report it.
    nbTotalItem = 10 * laBase.nbIndividu;
    numItem = 0;
    numFichierObj = 0;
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
    // One counter per place of acts, indexed like lieuxDActes.
    tabNbActes = new int[lesParametres.lieuxDActes.length]; // Nombre d'actes

    booMale = false;
    booFemale = false;
    booPda = false;

  }

  public static void setLocation(int size) {
    LesPages.pageLocation = new Individu[size];
  }

  /**
   * setLocation must have been called with a size greater than noPage.
   */
  public static void loadLocation(int noPage, Individu individu) {
    LesPages.pageLocation[noPage] = individu;
  }

  public int getLengthOfTask() {

    return LesPages.nbTotalItem;
  }

  public int getCurrent() {

    return LesPages.numItem;
  }

  public String onmouseoverbegin1(Individu ind) {
    // Tooltip modes: 0 none, 1 identifier, 2 parents, 3 both. This variant shows only the
    // identifier.
    if (lesParametres.infoBulle != 1 && lesParametres.infoBulle != 3)
      return "";
    // Info bulle : identifiant
    String aRetourner = " title=\" " + Mess.hformat(127) + ind.getIdentifiant() + "\"";
    return aRetourner;
  }

  public String onmouseoverbegin2(Individu ind) {
    if (lesParametres.infoBulle == 0)
      return "";
    // Info bulle : identifiant et/ou parents
    String aRetourner = " title=\" ";
    if (lesParametres.infoBulle == 1 || lesParametres.infoBulle == 3)
      aRetourner = aRetourner.concat(Mess.hformat(127) + ind.getIdentifiant());
    Famille parents = ind.trouverParents(); // Famille où l'individu est enfant
    // Parents are added for modes 2 and 3. The separator is needed only in mode 3, after the
    // identifier.
    if (parents != null && (lesParametres.infoBulle == 2 || lesParametres.infoBulle == 3)) {
      Individu pere = parents.trouverPere();
      Individu mere = parents.trouverMere();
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

  public String onmouseoverend(Individu ind) {
    String aRetourner = "</a>";
    return aRetourner;
  }

  public void makeIndex() {

    int nbIterations = 1;
    // calcul du champ de tri
    CalculNompourTri();
    posIdxPat = new String[lesParametres.numIndmax + 1];
    if (lesParametres.leNbIndividuParIndex > 0) {
      // The first pass calls setIndexNbr for every individual and the second rewrites the same
      // files, so the surname links built from getIndexNbr point to page numbers computed on the
      // first pass. Without paging every page index stays 0, so one pass is enough.
      nbIterations = 2; // pour avoir le nombre de Patronymes
    }
    // Counted once for the initial-marking scan and once more for each index pass.
    lesParametres.nbrLctInd++;
    // marquer les initiales utilisées
    for (int ctr = 0; ctr < laBase.nbIndividu; ctr++) {
      Individu individu = laBase.individu[ctr];
      if (individu == null)
        continue;
      // Individuals with display level 2 never appear in the index.
      if (individu.getAffichage() == 2)
        continue;
      setAccesIndex(individu.getInitiale());
    }
    while (nbIterations > 0) {
      nbIterations--;
      String patronymeEnCours = ".";
      Html fichierIndex = null;
      char initialePrecedente = '\n';
      int indexCourant = 0;
      int nbPatro = 0;
      Character cc = new Character(' ');
      Character cp = new Character(' ');
      char char2emeInitiale = ' ';
      char char2emeInitialePrecedente = ' ';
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
        // Progress is counted only on the first of two passes. In single-pass mode nbIterations is
        // already 0 here, so numItem does not move.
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
              // The following page will have a previous page. Its next link is recomputed when
              // that page is created.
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
          indexCourant++;
          nouveauFichier = true;
        }
        // test changement d'initiale
        cp = cc;
        cc = new Character(initialeCourante);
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
            boo2emeLettre[i] = false;
            pos2emeLettre[i] = 0;
          }
          existePageSuivante = false;
          existePagePrecedente = false;
          nbPatro = 0;
          // création de la liste des 2èmes initiales
          for (int ctr2 = ctr; ctr2 < laBase.nbIndividu; ctr2++) {
            Individu individu2 = laBase.individu[ctr2];
            if (individu2 == null)
              continue;
            if (individu2.getAffichage() == 2)
              continue;
            if (initialeCourante != individu2.getInitiale())
              break;
            nbPatro++;
            if (individu2.getPatPourTri() != null && individu2.getPatPourTri().length() >= 2) {
              char c = individu2.getPatPourTri().charAt(1);
              // getNumericValue maps letters of either case to 10..35, so subtracting 10 gives
              // 0..25 ('B' gives 1). Digits and other characters fall outside that range and are
              // skipped.
              int i = Character.getNumericValue(c) - 10;
              if (i < 0 || i >= boo2emeLettre.length)
                continue;
              boo2emeLettre[i] = true;
              char2emeLettre[i] = c;
              // The first 1-based position of each second letter within the initial is kept. 0
              // means "not seen yet", which is why nbPatro is incremented before use.
              if (pos2emeLettre[i] == 0)
                pos2emeLettre[i] = nbPatro;
            }
          }
        } // fin si changement initiale

        // création d'une nouvelle page d'index
        if (nouveauFichier) {
          nouveauFichier = false;
          nbIndEcrits = 0;
          // Index file names are "ix", the hex of the initial, "n" and the page number.
          // Character.hashCode is the char value, so page 0 of initial 'A' is "ix41n0" plus the
          // suffix.
          String nomFichier = "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(indexCourant) + lesParametres.leSuffixeDesHtml;
          String titre;
          // Surnames sorted under '~' show '?' as the title. They get no initial in link text and
          // no three-letter prefix.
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
              if (lesParametres.leNbIndividuParIndex == 0) {
                fichierIndex.write(" <a href=\"#");
              } else {
                // The page holding that position, e.g. position 45 with 20 per page gives
                // (45-1)/20 = page 2.
                int idx = (pos2emeLettre[i] - 1) / lesParametres.leNbIndividuParIndex;
                nomFichier1 = "ix" + Integer.toHexString(cc.hashCode()) + 'n' + Integer.toString(idx) + lesParametres.leSuffixeDesHtml;
                fichierIndex.write(" <a href=\"" + nomFichier1 + '#');
              }
              fichierIndex.write(char2emeLettre[i]);
              fichierIndex.write("\"" + '>');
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
          // A next page exists while the initial's count exceeds the pages filled so far. With 45
          // entries and 20 per page, page 1 gets one (45 > 40) and page 2 does not (45 > 60 is
          // false).
          if (lesParametres.leNbIndividuParIndex > 0 && nbPatro > lesParametres.leNbIndividuParIndex * (indexCourant + 1)) {
            existePageSuivante = true;
          }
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

        if (individu.getPatPourTri() != null && individu.getPatPourTri().length() >= 2) {
          char2emeInitiale = individu.getPatPourTri().charAt(1);
        } else {
          // '§' stands for a missing second letter, so short surnames still form their own group.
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
          // The scan starts on the current individual itself, so its surname equals
          // patronymeEnCours2L and is not linked twice.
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

          if (individu2L.getPatPourTri().length() > 2) {
            c0 = individu2L.getPatPourTri().charAt(2);
          }

          // tant qu'on est sur les 2 mêmes initiales
          while (ctr2 < laBase.nbIndividu) {
            individu2L = laBase.individu[ctr2++];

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
            // The list stops at the first change of either of the first two letters. It relies on
            // surnames being sorted by patPourTri.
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
            // Only a change from the previous surname adds a link, so each surname appears once
            // per run of equal names.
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

        // One anchor per new surname, named by the individual's num. The surname links above
        // target it.
        if (individu.getNom() != null && patronymeEnCours.compareTo(individu.getPatPourTri()) != 0) {
          patronymeEnCours = new String(individu.getPatPourTri());
          fichierIndex.write("<BR><a name=\"" + Integer.toString(individu.num) + '"' + "></a>");
        }

        // lien vers la page de données de l'individu
        int pageAffichage = individu.getdatPage();
        // A display page number is split into a data file and an anchor, e.g. datPage 123 with 50
        // families per file gives pag2, anchor 23.
        int noFichier = pageAffichage / lesParametres.leNbFamilleParData;
        int position = pageAffichage % lesParametres.leNbFamilleParData;
        String couleurLien = "";
        if (lesParametres.booCouleurIndividu) {
          if (individu.getSexe() == 'F') {
            couleurLien = " class=\"Rouge\"";
          } else {
            couleurLien = " class=\"Bleu\"";
          }
        }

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
            // Comparison is by reference. If the individual is not the father, the father is taken
            // as the spouse.
            if (epoux != null && epoux == individu) {
              conjoint = epouse;
            } else {
              conjoint = epoux;
            }

            if (conjoint == null)
              continue;

            fichierIndex.write(Mess.hformat(6));
            // The union year is shown only when both people have display level 1.
            if (individu.getAffichage() == 1 && conjoint.getAffichage() == 1) {
              String s = laUnion.getAnnee();
              if (s != null)
                fichierIndex.write(s + " ");
            }
            fichierIndex.writeText("<a " + onmouseoverbegin2(conjoint) + '>');
            fichierIndex.writeText (nomToString(conjoint) + parente(conjoint));
            fichierIndex.write("</a><br>\n");
          }
        }
        nbIndEcrits++;
        // Recorded for the surname links written on the next pass.
        individu.setIndexNbr(indexCourant);
        // Cleared after the first written individual, so later ones of the same initial reuse the
        // open file.
        nouvelleInitiale = false;
      } // fin for tous les individus
      // The last page is never closed inside the loop, so it is closed here with only a back link.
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

  void setAccesIndex(char initiale) {
    // marque l'initiale comme utilisée
    for (int i = 0; i < lesParametres.initialeValeur.length; i++) {
      if (lesParametres.initialeValeur[i] == initiale)
        lesParametres.initialeUtile[i] = true;
    }
  }

}
