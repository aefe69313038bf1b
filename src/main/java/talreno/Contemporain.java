package talreno;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Status values are "LIVE", "DEAD" or "???". Display level 0 means not shown; levels 1 to 4 are
 * set from the options, with 1 being full display.
 */
public class Contemporain implements TypeAffichage {
    List listeIndividu;
    int anneePivot;
    boolean conjointVivant;
    boolean debug;
    boolean afficherLesMorts;
    int affichageSosa;
    int affichageNonSosa;

    private int affichage =0;


    // affiche le message si le mode debug est actif
    private void debug(String message) {
        if (debug)
            System.out.println("DEBUG-" + message);
    }

    /*
    Déclaration de l'objet "Contemporain"
    Il permet de déclarer facilement les personnes mortes et vivantes à une date donnée (anneePivot)
     anneePivot  = annee correspondant à la limite entre vivant et mort
     conjointVivant = (true ou oui) si l'on veut tenir compte des conjoints vivants
     debug = (true ou oui) si l'on veut afficher des messages de debuggage
     afficherLesMorts = (true ou oui) si l'on veut afficher aussi les personnes mortes
     affichageSosa = niveau d'affichage des SOSA vivants
     affichageNonSosa = niveau d'affichage des non-SOSA vivants

     niveau d'affichage = 1 à 4, 1 (complet) par défaut
*/
    public Contemporain(List _listeIndividu, int _anneePivot, boolean _afficherLesMorts, int _affichageSosa, int _affichageNonSosa, boolean _conjointVivant, boolean _debug) {
        listeIndividu = _listeIndividu;
        anneePivot = _anneePivot;
        conjointVivant = _conjointVivant;
        debug = _debug;
        afficherLesMorts = _afficherLesMorts;
        affichageSosa = _affichageSosa;
        affichageNonSosa = _affichageNonSosa;
        debug("Afficher les morts:" + afficherLesMorts);
        debug("Affichage Sosa    :" + affichageSosa);
        debug("Affichage nonSosa :" + affichageNonSosa);


        // Initialisation du niveau d'affichage des individus, niveau par défaut = complet
        for (Iterator it = listeIndividu.iterator(); it.hasNext();) {
            // Everyone starts at level 1, so persons left untouched by processAffichage are shown
            // in full.
            Individu ind = (Individu) it.next();
            ind.setAffichage(1);
        }

    }

    /*
    Définit le niveau d'affichage de l'individu
    en tenant compte de ses données et de son status
    */
    public void processAffichage() {
        // Every person is first reset to 0. Death events give level 1 only when afficherLesMorts
        // is set. Otherwise the status and the sosa options decide.
        for (Iterator it = listeIndividu.iterator(); it.hasNext();) {
            Individu ind = (Individu) it.next();
            // Initialisation niveau d'affichage de l'individu à "Pas d'affichage"

            ind.setAffichage(0);

            // SI on a des données de décès, alors on est mort
            if (ind.getDeat() != null || ind.getBuri() != null || ind.getCrem() != null) {
                debug("Mort");
                // Mais si demandé d'afficher les morts, on l'affiche
                if (afficherLesMorts == true) {
                    debug("Complet");
                    ind.setAffichage(1);
                }
            }

            // On a pas traité cette personne
            if (ind.getAffichage() == 0) {
                debug("Pas complet");
                // Non traité, et marqué MORT ?
                if (ind.getStatus() != "LIVE" && ind.getStatus() != "???") {
                    debug("Dead");
                    ind.setAffichage(1);
                } else {
                    debug("Live");
                    // affichage des vivants SOSA
                    // getSosa() is "0" for a person who is not an ancestor.
                    if (!"0".equals(ind.getSosa())) {
                        debug("Sosa");
                        // Only 1 to 4 are kept. Any other option value, for example 0 or 7, falls
                        // back to 1.
                        switch (affichageSosa) {
                            case 1:
                                ind.setAffichage(1);
                                break;
                            case 2:
                                ind.setAffichage(2);
                                break;
                            case 3:
                                ind.setAffichage(3);
                                break;
                            case 4:
                                ind.setAffichage(4);
                                break;
                            default:
                                // affichage complet par défaut
                                ind.setAffichage(1);
                                break;
                        }
                    } else {
                        // Affichage des vivants non SOSA
                        debug("NonSosa");
                        switch (affichageNonSosa) {
                            case 1:
                                ind.setAffichage(1);
                                break;
                            case 2:
                                ind.setAffichage(2);
                                break;
                            case 3:
                                ind.setAffichage(3);
                                break;
                            case 4:
                                ind.setAffichage(4);
                                break;
                            default:
                                // affichage complet par défaut
                                ind.setAffichage(1);
                                break;
                        }
                    }
                }
            }
            debug(" FIN  Traitement de :" + ind.getIdentifiant() + "_" + ind.getName() + "_" + ind.getStatus() + "_" + ind.getAffichage() + "_" + ind.getSosa() + "===" + affichageSosa + " " + affichageNonSosa);

        }

    }



    /*
     Détermine pour chaque individu, s'il est mort ou vivant à la date de référence (anneePivot) en fonction des dates de ses évènements
     Va se servir du lien entre les familles pour propager l'information de vie-mort,
     par passages successifs tant que des status sont résolus
    */
    public void processIndividusNonVivant() {

        // The first pass sets a status from each person's own dates. Later passes use their
        // families.
        int i = 0;
        // D'abord va rechercher l'information réelle, si disponible
        for (Iterator it = listeIndividu.iterator(); it.hasNext();) {
            Individu ind = (Individu) it.next();
            initStatus(ind);
        }

        // Puis va faire remonter l'information au niveau du reste des familles où il participe
        int nb1 = 1;
        // Starting with nb1=1 and nb2=0 forces at least one pass.
        int nb2 = 0;
        i = 0;
        // A pass counts the unresolved persons it visits (nb1) and those still unresolved
        // afterwards (nb2). The loop stops once a pass resolves nobody. It stops at once if nobody
        // was "???" to begin with.
        while (nb1 != nb2) {
            i++;
            debug("------------------------PASSAGE " + i + "-------------------" + nb1 + "-" + nb2 + "---------------------");
            nb1 = 0;
            nb2 = 0;
            for (Iterator it = listeIndividu.iterator(); it.hasNext();) {
                Individu ind = (Individu) it.next();
                if (ind.getStatus() == "???") {
                    debug(nb1 + " Traitement de :" + ind.getIdentifiant() + "_" + ind.getName() + "_Sosa:" + ind.getSosa());
                    nb1++;
                    solveStatus(ind);
                    if (ind.getStatus() == "???") {
                        nb2++;
                    }
                }
            }

        }
        debug("--------------IL RESTE  : " + nb2 + "  PERSONNES NON IDENTIFIEES COMME CONTEMPORAINS OU NON -");

    }

    /*
        Recherche le status d'une personne non résolue par ses dates
        à partir des familles où elle est conjoint (dates, conjoints, enfants)
        et de sa famille de naissance (dates, parents, frères et soeurs)
    */
    private void solveStatus(Individu ind) {
        // Marker names carry "200", "100" or "LIVE" so that resolveInitStatus can read them. If no
        // marker is found, status and dateStatus are left unchanged.
        String tmpStatus = "";

        // familles où il est conjoint
        if (ind.getFamsLength() > 0) {
            for (int i = 0; i < ind.getFamsLength(); i++) {
                Famille f = ind.getFamilleS(i);
                if (f != null) {
                    // A family event more than 100 years before the pivot ends in "200" and so
                    // makes the person DEAD. With pivot 1950, a marriage in 1840 qualifies but one
                    // in 1860 does not.
                    if (f.marr!=null && getAnnee(f.marr)<anneePivot-100) tmpStatus+="MARRs200";
                    if (f.marc!=null && getAnnee(f.marc)<anneePivot-100) tmpStatus+="MARCs200";
                    if (f.div!=null && getAnnee(f.div)<anneePivot-100) tmpStatus+="DIVs200";
                    if (f.even!=null && getAnnee(f.even)<anneePivot-100) tmpStatus+="EVENs200";

                    // status des conjoints
                    Individu epoux=f.trouverPere();
                    if (epoux!=null){
                        // Only a spouse whose markers contain "200" counts here, meaning a spouse
                        // whose old dates proved them dead.
                        if (epoux.getStatus()=="DEAD" && epoux.getDateStatus().indexOf("200")>-1)
                            tmpStatus +="HUSB200";
                        // A living spouse adds a LIVE marker only when conjointVivant is set. Any
                        // 100 or 200 marker still outweighs it.
                        if (conjointVivant==true && epoux.getStatus()== "LIVE")
                            tmpStatus +="EPXLIVE";
                    }
                    Individu epouse=f.trouverMere();
                    if (epouse!=null){
                        if (epouse.getStatus()=="DEAD" && epouse.getDateStatus().indexOf("200")>-1)
                            tmpStatus +="WIFE200";
                        if (conjointVivant==true && epouse.getStatus()== "LIVE")
                            tmpStatus +="EPSLIVE";
                    }
                    // un enfant mort rend le parent mort
                    if (f.getEnfantsLength()>0)
                    {
                        for (int j=0;j<f.getEnfantsLength();j++)
                        {
                            Individu enfant=f.getEnfant(j);
                            // Any dead child adds a "100" marker, which alone makes the parent
                            // DEAD.
                            if (enfant!=null && enfant.getStatus() =="DEAD")
                                tmpStatus +="CHILD100";
                        }
                    }
                }
            }
        }

        // familles de naissance
        if (ind.getFamcLength()>0)
        {
            for (int i = 0; i < ind.getFamcLength(); i++) {
                Famille f = ind.getFamilleC(i);
                if (f != null) {
                    if (f.marr!=null && getAnnee(f.marr)<anneePivot-100) tmpStatus+="MARRc200";
                    if (f.marc!=null && getAnnee(f.marc)<anneePivot-100) tmpStatus+="MARCc200";
                    if (f.div!=null && getAnnee(f.div)<anneePivot-100) tmpStatus+="DIVc200";
                    if (f.even!=null && getAnnee(f.even)<anneePivot-100) tmpStatus+="EVENc200";

                      // on identifie les parents
                    Individu pere=f.trouverPere();
                    if (pere!=null){
                        // on regarde si le parent est vivant ou non
                        if (pere.getStatus() =="LIVE") tmpStatus +="FATLIVE";
                        if (pere.getStatus() =="DEAD" && pere.getDateStatus().indexOf("200")>-1) tmpStatus +="FAT200";
                    }
                    Individu mere=f.trouverMere();
                    if (mere!=null){
                        // on regarde si le parent est vivant ou non
                        if (mere.getStatus() =="LIVE") tmpStatus +="MOTLIVE";
                        if (mere.getStatus() =="DEAD" && mere.getDateStatus().indexOf("200")>-1) tmpStatus +="MOT200";
                    }


                       // frères et soeurs morts marqués 200
                    if (f.getEnfantsLength()>0)
                    {
                        for (int j=0;j<f.getEnfantsLength();j++)
                        {
                            Individu frere=f.getEnfant(j);
                            // A sibling counts only when dead with a "200" marker; a sibling dead
                            // only through "100" markers is ignored.
                            if (frere!=null && frere.getStatus() =="DEAD" && frere.getDateStatus().indexOf("200")>-1)
                                tmpStatus+="BROT200";
                        }
                    }
                }
            }
        }

        // si on a trouvé quelque chose, on met à jour le status


        if (tmpStatus!="") {
            // The family markers replace the markers from the person's own dates rather than
            // adding to them.
            ind.setDateStatus(tmpStatus);
            ind.setStatus(resolveInitStatus(tmpStatus));
            debug("\t" + ind.getIdentifiant() + "\t" + ind.getStatus() + "\t" + ind.getDateStatus() + "\t" + ind.getName());
        }
    }


    /*
     Déduit le status des marqueurs :
     un marqueur 100 ou 200 donne DEAD, sinon un marqueur LIVE donne LIVE, sinon ???
    */
    private String resolveInitStatus(String dateStatus) {
        String tmpStatus = "???";
        // Death markers take precedence over LIVE. "BIRTHLIVEDEAT100" gives DEAD, "BIRTHLIVE"
        // gives LIVE, and an empty string stays "???".
        if (dateStatus.indexOf("100") > -1)
            tmpStatus = "DEAD";
        else if (dateStatus.indexOf("200") > -1)
            tmpStatus = "DEAD";
        else if (dateStatus.indexOf("LIVE") > -1)
            tmpStatus = "LIVE";
        return tmpStatus;
    }

    /*
    * cherche simplement l'année d'évènement de l'individu
    *   l'année est à 0 si elle n'existe pas
     */

    public int getAnnee(Event evenement) {
        if (evenement == null) return 0;
        FahyCalendar cal = evenement.getCalendar();
        if (cal==null) return 0;
        return cal.get(Calendar.YEAR); // année
    }


    /*
    Renvoie le marqueur de l'évènement par rapport à l'année pivot :
    symbole + "200" si l'année est antérieure à anneePivot - 100
    symbole + "100" si elle est antérieure à anneePivot
    symbole + "LIVE" sinon
    vide si pas d'évènement ou pas d'année

    utilisé par la méthode initStatus @see initStatus(Individu)
    */
    public String stat(Event monEvenement, String symbol) {
        String tmpStatus = "";

        if (monEvenement != null) {
            int annee = getAnnee(monEvenement);
            if (annee != 0) {
                // With pivot 1950, a year of 1800 gives symbol+"200", 1900 gives symbol+"100", and
                // 1950 or later gives symbol+"LIVE". Year 0 is treated as having no date and adds
                // nothing.
                if (annee < anneePivot - 100)
                {
                    tmpStatus +=symbol+"200";
                } else if (annee < anneePivot)
                {
                    tmpStatus += symbol+"100";
                } else if (annee>=anneePivot) 
                {
                    tmpStatus += symbol+"LIVE";
                }
            }
        }
        return tmpStatus;
    }

    /*
    Détermine un status initial à partir des dates de naissance, baptême,
    confirmation, décès, sépulture et crémation de l'individu
    */
    public void initStatus(Individu ind) {
        // The markers are concatenated in a fixed order: birth, baptism, confirmation, death,
        // burial, cremation. A person with no dated event gets "" and therefore "???".
        String tmpStatus = stat(ind.getBirt(), "BIRTH");
        tmpStatus += stat(ind.getBapm(), "BAPM");
        tmpStatus += stat(ind.getConf(), "CONF");
        tmpStatus += stat(ind.getDeat(), "DEAT");
        tmpStatus += stat(ind.getBuri(), "BURI");
        tmpStatus += stat(ind.getCrem(), "CREM");

        ind.setDateStatus(tmpStatus);
        ind.setStatus(resolveInitStatus(tmpStatus));

        debug("\t" + ind.getIdentifiant() + "\t" + ind.getStatus() + "\t" + ind.getDateStatus() + "\t" + ind.getName());

    }


}
