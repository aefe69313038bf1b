package talreno;

import java.util.Calendar;

class LesPages
    implements TypeAffichage, TypeAsso, TagDesc {

    static Base laBase;
    static Parametres lesParametres;
    
    private String makeAsso(Asso asso) {
        String aRetourner = "";
        Individu indi = null;
        Individu pere = null;
        Individu mere = null;
        Famille famille = null;
        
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

    private String libelleAssoInverse(Event e) {
        switch(e.tagEvent) {
            case 10:
                return Mess.hformat(47);
            case 11:
                return Mess.hformat(46);
            case 12:
                return Mess.hformat(51);
            case 15:
                return Mess.hformat(47);
            case 17:
                return Mess.hformat(49);
            case 20:
                return Mess.hformat(50);
            case 21:
                return Mess.hformat(22);
            case 29:
                return Mess.hformat(19);
            case 57:
                return Mess.hformat(20);
            case 100:
                return Mess.hformat(139);
        }
        if (e.type != null && e.type.length() > 0) {
            return e.type + " : ";
        }
        return Mess.hformat(70);
    }

    private String sexeToString(Individu indi) {
        if (indi.getSexe() == 'M')
                return Mess.hformat(44);
        if (indi.getSexe() == 'F') 
                return Mess.hformat(45);
        return "";
    }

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

    public int getAnnee(Event e) {
        if (e==null) return 0;
        FahyCalendar cal = e.getCalendar();
        if (cal == null) return 0;
        return cal.get(Calendar.YEAR);
    }
    public int getMois(Event e) {
        if (e==null) return 0;
        FahyCalendar cal = e.getCalendar();
        if (cal == null) return 0;
        return cal.get(Calendar.MONTH);
    }
    public int getJour(Event e) {
        if (e==null) return 0;
        FahyCalendar cal = e.getCalendar();
        if (cal == null) return 0;
        return cal.get(Calendar.DATE);
    }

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
        if (laUnion == null) return null;
        if (laUnion.marr != null && laUnion.marr.getCalendar() != null) return laUnion.marr;
        if (laUnion.pacs != null && laUnion.pacs.getCalendar() != null) return laUnion.pacs;
        if (laUnion.marc != null && laUnion.marc.getCalendar() != null) return laUnion.marc;
        if (laUnion.marb != null && laUnion.marb.getCalendar() != null) return laUnion.marb;
        if (laUnion.marl != null && laUnion.marl.getCalendar() != null) return laUnion.marl;
        return null;
    }

}
