package talreno;

class LesPages implements TypeAffichage, TypeAsso, TagDesc {
    // Pour les evenements
    static Base laBase;
    static Parametres lesParametres;
    int idxAffAge; // si age doit être determiné, et ou afficher
    String txtBulle;

    // pour les notes écrites
    static Html fichierNote = null; // sortie pages note
    static boolean noteFileOpen = false; // un seul fichier ouvert à la fois
    static int numFichierNote = 0; // numérotation fichier note 
    static int nbNotesDansPage = 0; // Numérotation des notes dans fichier note
    static Individu prevInd1 = null; // pour referencer la note avec
    static Individu prevInd2 = null; // les individus concernés

    // pour les sources cit 
    static Html fichierCit = null; // sortie pages source citation
    static boolean citFileOpen = false; // un seul fichier ouvert à la fois
    static int numFichierCit = 0; // numérotation fichier source citation 
    static int nbCitDansPage = 0; // Numérotation des source cit dans fichier source cit
    static Individu prevCitInd1 = null; // pour referencer la citation avec
    static Individu prevCitInd2 = null; // les individus concernés

    private String eventToString(Event evt, String titre, Individu ind1, Individu ind2, int IdxAffAge) {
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
            int IndSex = 0;
            if (idxAffAge == 1) {
                aRetourner = aRetourner.concat("<i>");
                if (insererVirgule) {
                    aRetourner = aRetourner.concat(", ");
                }
                // libellé selon le type d'evenement
                if (evt.tagEvent == 11 || evt.tagEvent == 10) {
                    aRetourner = aRetourner.concat(Mess.hformat(142 + IndSex));
                }
                if (evt.tagEvent == 100) {
                    aRetourner = aRetourner.concat(Mess.hformat(140 + IndSex));
                }
                if (evt.tagEvent == 29) {
                    aRetourner = aRetourner.concat(Mess.hformat(110 + IndSex));
                }
                aRetourner = aRetourner.concat(chaine + "</i>");
                insererBR2 = true;
                insererVirgule = true;
            } else {
                if (evt.tagEvent == 11 || evt.tagEvent == 10) {
                    txtBulle = Mess.hformat(142 + IndSex);
                }
                if (evt.tagEvent == 100) {
                    txtBulle = Mess.hformat(140 + IndSex);
                }
                if (evt.tagEvent == 29) {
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
                if (evt.tagEvent == 11 || evt.tagEvent == 10) {
                    aRetourner = aRetourner.concat(Mess.hformat(142 + IndSex));
                }
                if (evt.tagEvent == 100) {
                    aRetourner = aRetourner.concat(Mess.hformat(140 + IndSex));
                }
                if (evt.tagEvent == 29) {
                    aRetourner = aRetourner.concat(Mess.hformat(110 + IndSex));
                }

                aRetourner = aRetourner.concat(chaine + "</i>");
                insererBR2 = true;
                insererVirgule = true;
            } else {
                if (txtBulle != "") {
                    txtBulle = txtBulle.concat(" - ");
                }
                if (evt.tagEvent == 11 || evt.tagEvent == 10) {
                    txtBulle = txtBulle.concat(Mess.hformat(142 + IndSex));
                }
                if (evt.tagEvent == 100) {
                    txtBulle = txtBulle.concat(Mess.hformat(140 + IndSex));
                }
                if (evt.tagEvent == 29) {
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
            aRetourner = aRetourner.concat(Mess.convertPhrase(evt.contenu));
            insererBR2 = true;
        }
        //
        // pour chaque evenement on affiche les associations à d'autres individus 
        Asso asso = null;
        asso = evt.getAsso(asso);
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

    private String makeNote(Note note, String titre, Individu ind1, Individu ind2, Event event) {
        // Les notes sont affichées telles quelles ou dans un lien auquel on pourra
        // revenir par le bouton arrière du browser
        String s = "";
        if (note != null) {

            s = note.toTexte();

        }
        // si noteNbLig et noteNbCar = 0 -> on imprime le texte tel quel
        if (lesParametres.noteNbLig == 0 && lesParametres.noteNbCar == 0) {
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
            return pourTitre + fonteDebut + Mess.hformat(73) + leTexte + fonteFin + "<BR>";
        }

        int nbCar = 0; // nombre de caracteres
        int nbLig = 0; // Nombre de lignes
        nbCar = leTexte.length();
        nbLig = 1;
        for (int i = 0; i < nbCar - 1; i++) {
            if (leTexte.charAt(i) == '\n') {
                nbLig++;
            }
        }
        // sourceCit se fait dans un fichier séparé qui regroupe les sourceCit
        if ((nbCar >= lesParametres.sourceCitNbCar && lesParametres.sourceCitNbCar != 0) || (nbLig >= lesParametres.sourceCitNbLig && lesParametres.sourceCitNbLig != 0)) {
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

}
