package talreno;
import java.util.Calendar;
import java.util.Date;


/**
 * Builds the generated HTML pages. laBase and lesParametres are static and must be set before any
 * page is made.
 */
class LesPages implements TypeAffichage, TypeAsso, TagDesc {
  static Base laBase;
  static Parametres lesParametres;
  /**
   * These flags decide whether the index links to the place/surname and surname/place pages.
   */
  static boolean genereLieuxPatronymes = false;
  static boolean generePatronymesLieux = false;
  int nbPatronymesEcrits = 0;
  int tabNbActes[];
  static boolean booMale = false;
  static boolean booFemale = false;


  /**
   * Writes the index page. nbPatronymesEcrits and tabNbActes must be filled before the call, since
   * the counts and the place links read them.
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
    fichierPagePrinc.writeText(Mess.hformat(26, laBase.nbIndividu, laBase.nbFamille, nbPatronymesEcrits));
    // Calendar.MONTH is zero-based, so the increment makes it 1 to 12 before it is looked up in
    // Mess.mmN.
    mm = calendrier.get(Calendar.MONTH);
    mm++;
    mmS = Integer.toString(mm);
    iMm = 0;
    while (Mess.mmN[iMm] != mm) {
      iMm++;
    }
    // The month name is used only when the matching index also exists in Mess.mmS. Otherwise the
    // numeric month set above stays.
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
    // compareTo returning 0 means numSosa is exactly "1". The Sosa list links, the root block and
    // the coloured gifs all depend on this same test.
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
        // tabNbActes is indexed in step with lieuxDActes, so it needs at least as many entries.
        // Only places with at least one act get a link. The heading is written once, before the
        // first such link.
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
      // The root's data position is split into a page file and an anchor within it, each file
      // holding leNbFamilleParData families. For example, datPage 57 with 20 per file gives pag2
      // and #17.
      int noFichier = laBase.sosa1.getdatPage() / lesParametres.leNbFamilleParData;
      int position = laBase.sosa1.getdatPage() % lesParametres.leNbFamilleParData;
      fichierPagePrinc.write("<BR><center>");
      fichierPagePrinc.writeText(
              Mess.hformat(31, "<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>',
                  laBase.sosa1.getNom() + lesParametres.leSeparateurDesNoms + laBase.sosa1.getPrenoms(),
                    "</a>"));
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
            // The scheme is added here, so userPages must not already start with one.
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
          // Cleared after close so the page writer is not reused for the files copied below.
          fichierPagePrinc = null;
          Log.println("Lectures base individus : " + Integer.toString(lesParametres.nbrLctInd));
          if (laBase.sosa1 != null && laBase.sosa1.numSosa.compareTo(str1) == 0) {
            copieFichier("vert.gif", lesParametres.dirHtml);
            copieFichier("rouge.gif", lesParametres.dirHtml);
            // Blue is copied only when yellow is, matching parente, which shows the 'l' icon only
            // when both allied flags are set.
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
          if (Mess.nbrFicCop > 0) {
            for (int i = 1; i < Mess.nbrFicCop; i++) {
              String fichier = Mess.xformat(i);
              copieFichier(fichier, lesParametres.dirHtml);
            }
          }
        }

        /**
         * Full display name: surname, separator and given names, then suffix, prefix in
         * parentheses and nickname. Each part is skipped when null. A null individual gives "".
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
        // A nickname uses message 35 for women and 36 for every other sex value, including
        // unknown.
        if (individu.getNick() != null) {
          if (individu.getSexe() == 'F')
            aRetourner = aRetourner.concat(Mess.hformat(35, individu.getNick()));
        else
          aRetourner = aRetourner.concat(Mess.hformat(36, individu.getNick()));
      }
      return aRetourner;
    }

    /**
     * Short form "Nom, Premier" with only the first given name. Unlike nomToString, it reads
     * individu without a null test.
     */
    private String nomcourtToString(Individu individu) {
      String aRetourner = "";

      if (individu.getNom() != null)
        aRetourner = individu.getNom();
      if (individu.getPremierPrenom() != null)
        aRetourner = aRetourner.concat(", " + individu.getPremierPrenom());
      return aRetourner;
    }

    private void icone(Html f, Individu individu) {
      if (f == null)
        return;
      if (individu == null)
        return;
      if (individu.getSexe() == 'M') {
        // booMale and booFemale are static, so each icon file is copied at most once per run,
        // whatever the number of LesPages instances or individuals.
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

    private String parente(Individu individu) {
      String aRetourner = "";

      // 'A' : ascendant direct
      if (individu.typeRelation == 'A') {
        // A direct ascendant with generation 0 is logged and gets an empty string instead of a "
        // (G3-Sosa ...)" label.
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
        // With booSosaAbo a cousin shows its abbreviated Sosa before the green icon. Otherwise
        // only the icon is shown.
        if (lesParametres.booSosaAbo)
          aRetourner = " (" + AffSosaAboMtpl(individu.sosaAbo) + ") <img src=\"vert.gif\">";
        else
          aRetourner = " <img src=\"vert.gif\">";
      }
      // These checks come after 'A' and 'S' and overwrite the result. An 'L' or 'l' individual
      // gets only the icon, without a Sosa number.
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
      // If the individual has none of the five events, this returns null rather than an empty
      // string, and callers must allow for that.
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
            // The birth date falls back to the baptism date only when birth gives none. Places are
            // resolved the same way but shown only in complete mode (1).
            if (birt != null)
              chaine = birt.getDateConvertie(booComplet);
            if (chaine == null && bapm != null)
              chaine = bapm.getDateConvertie(booComplet);
            if (chaine != null) {
              // signe is reset for each section, so the prefix (13 for birth, 15 for death) is
              // written once even when both a date and a place follow.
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
          // The separator is always written between the birth and death sections, even when either
          // section is empty.
          aRetourner = aRetourner.concat(" - ");
          insererEspace = false;
          if (deat != null || buri != null || crem != null) {
            signe = false;
            chaine = null;
            // Death has priority over burial, and burial over cremation, for the date and for the
            // place separately.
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
}
