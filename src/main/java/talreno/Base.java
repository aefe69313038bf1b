package talreno;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Une base consiste en: paramètres, individus, familles, notes, sources et dépôts.
 * Elle est construite à partir du gedcom et des paramètres.
 */
public class Base implements TypeAffichage {

    // Mémorisation des paramètres
    Parametres lesParametres;
    /** Les familles. */
    Famille[] famille;
    /** Les individus. */
    Individu[] individu;
    /** Les notes. */
    Note[] note;
    /** Les sources. */
    Source[] source;

    /** Les depots. */
    Repository[] repo;

    /** Total d'individus. */
    int nbIndividu;       // nombre d'individus
    /** Total de familles. */
    int nbFamille;        // nb de familles
    /** Total de notes. */
    int nbNote;           // nb de notes
    /** Nombre de sources. */
    int nbSource;         // nb de sources
    /// Nombre d'objets.
    int nbObjet;
    /// Nombre de depots.
    int nbRepo;

    /** Indice suivant table individu. */
    static int  iIndividu;
    /** Indice suivant table famille. */
    static int  iFamille;
    /** Indice suivant table notes. */
    static int  iNote;
    /** Indice suivant table sources. */
    static int  iSource;
    /// Indice suivant table objets multimédia.
    static int iObjet;
    /// Indice suivant table depots.
    static int iRepo;

    /** Nombre max d'enfants pour tout le fichier. */
    int maxChil;
    /** Nombre max d'appartenances comme conjoint pour tout le fichier. */
    int maxFamS;
    /** Nombre max d'appartenances comme enfant pour tout le fichier. */
    int maxFamC;

    // Hashtables
    /**
     * Table de hachage des individus, indexée par identifiant.
    */
    public Hashtable indiHash;

    /** Hashtable pour les familles. */
    public Hashtable famHash;

    /** Hashtable pour les notes. */
    public Hashtable noteHash;

    /// Hashtable pour les sources bibliographiques.
    public Hashtable sourHash;

    /// Hashtable pour les citations de sources.
    public Hashtable sourceCitHash;

    /// Hashtable pour les objets multimédia.
    public Hashtable objeHash;

    /// Hashtable pour les depots.
    public Hashtable repoHash;

    /** Tableau des structures (lieu, nom, date, événement) ; puis repris dans une liste triée. */
    LieuxNoms[] lesLieuxNoms;

    /** LesActes est le tableau des instances des actes. */
    Actes[] lesActes;
    /** Liste des structures lieux, noms, date , événement. */
    List listeLieuxNoms;

    /** Liste triée des structures NomsLieux. */
    List listeNomsLieux;

    /** Liste des actes. */
    List listeActes;
    /**
     * Liste des individus.
     */
    List listeIndividu = null;

    /**
     * liste des familles.
     */
    List listeFamille;

    /**
     * Individu de référence (sosa 1).
     */
    Individu sosa1;

    /**
     * Constructeur de la classe Base : instancie la base et les tableaux
     * individus, familles, notes, sources, dépôts dimensionnés d'après
     * les totaux issus du fichier gedcom.
     *
     * @param leGedcom  le fichier gedcom parsé
     * @param p         paramètres
     */
    public Base (Gedcom leGedcom, Parametres p) {

        // Stockage des paramètres
        lesParametres = p;

        // Assignation de la base
        Individu.setBase(this);
        // The base is registered in static fields of these classes, so creating another Base
        // redirects all of them to the new one.
        Famille.setBase(this);
        Event.setBase(this);
        Note.setBase(this);
        Source.setBase(this);
        SourceCit.setBase(this);

        // Ménage dans les listes
        listeIndividu = null;

        // Création du tableau de total individus
        individu = new Individu[Gedcom.nbIndi];
        // The arrays are sized from the totals counted by Gedcom; creating more records than were
        // counted overflows the array.
        nbIndividu = Gedcom.nbIndi;
        // The next-index counters are static and restart at 0 here, so they always refer to the
        // most recently built Base.
        iIndividu = 0;

        // Création du tableau de total familles
        famille = new Famille[Gedcom.nbFam];
        nbFamille = Gedcom.nbFam;
        iFamille = 0;

        // Création du tableau des notes
        note = new Note[Gedcom.nbNote];
        nbNote = Gedcom.nbNote;
        iNote = 0;

        // Création du tableau des sources
        source = new Source[Gedcom.nbSour];
        nbSource = Gedcom.nbSour;
        iSource = 0;

        // Compteurs des objets multimédia
        nbObjet = Gedcom.nbObje;
        iObjet = 0;

        // Création du tableau des depots
        repo = new Repository[Gedcom.nbRepo];
        nbRepo = Gedcom.nbRepo;
        iRepo = 0;

        // Récupération des valeurs max
        maxChil = leGedcom.maxChil;
        maxFamS = leGedcom.maxFamS;
        maxFamC = leGedcom.maxFamC;

        // Création des hashtables pour indexer les enregistrements
        indiHash = Individu.makeHashtable((int) (nbIndividu * 1.25), (float) 0.75);
        famHash  = Famille.makeHashtable((int) (nbFamille * 1.25), (float) 0.75);
        noteHash = Note.makeHashtable((int) (nbNote * 1.25), (float) 0.75);
        sourHash = Source.makeHashtable((int) (nbSource * 1.25), (float) 0.75);
        objeHash = Objet.makeHashtable((int) (nbObjet * 1.25), (float) 0.75);
        repoHash = Repository.makeHashtable((int) (nbRepo * 1.25), (float) 0.75);

    }

    /**
     * Créer un individu vide parmi les tableaux du processus.
     *
     * @param id   L'identifiant de l'individu
     *
     * @return     Un individu.
     */
    public Individu createIndividu(String id) {

        // Stores the individual in the next free slot. num is the 1-based creation rank, so the
        // first individual gets 1. Throws ArrayIndexOutOfBoundsException once Gedcom.nbIndi
        // individuals exist.
        Individu i = new Individu(id);
        individu[iIndividu++] = i;
        i.num = iIndividu;
        // numIndmax keeps the largest count of individuals created so far and is never lowered
        // here.
        if (iIndividu > lesParametres.numIndmax) {
            lesParametres.numIndmax = iIndividu;
        }
        return i;

    }

    /**
     * Crée l'individu avec sa provenance et le range.
     *
     * @param id          identifiant de l'individu
     * @param provenance  provenance
     *
     * @return            l'individu créé
     */
    public Individu createIndividu(String id, int provenance) {

        Individu i = new Individu(id, provenance);
        individu[iIndividu++] = i;
        i.num= iIndividu;
        if (iIndividu > lesParametres.numIndmax) {
            lesParametres.numIndmax = iIndividu;
        }
        return i;

    }

    //----------------------------------------------------------------------
    //  createFamille
    //----------------------------------------------------------------------
    /**
     * Crée (dans Base) une famille comportant seulement son ID,
     * le placer dans la table des familles,
     * et la renvoie.
     *
     * @param id  L'ID
     * @return    Une famille
     */
    public Famille createFamille(String id) {
        // Families use the same numbering: the first family gets num 1, and more than Gedcom.nbFam
        // families overflow the array.
        Famille f = new Famille(id);
        famille[iFamille++] = f;
        f.num = iFamille;
        return f;
    }

    /**
     * Crée (dans Base) une note comportant seulement son ID,
     * le placer dans la table des notes,
     * et la renvoie.
     *
     * @param id   L'ID de la note
     *
     * @return     Une note.
     */
    public Note createNote(String id) {

        // The first note gets num 1; more than Gedcom.nbNote notes overflow the array.
        Note n = new Note(id);
        note[iNote++] = n;
        n.num = iNote;
        return n;

    }

    /**
     * Crée une source vide (avec ID), la range dans la table des sources
     * et la retourne
     *
     * @param id  L'ID
     * @return    Une source
     */
    public Source createSource(String id) {
        // The first source gets num 1; more than Gedcom.nbSour sources overflow the array.
        Source s = new Source(id);
        source[iSource++] = s;
        s.num = iSource;
        return s;
    }

    /**
     * Crée un dépôt vide (avec ID), le range dans la table des dépôts
     * et le retourne.
     *
	 * @param id  L'ID
	 * @return    Un dépôt
	 */
	public Repository createRepo(String id) {
        // The first repository gets num 1; more than Gedcom.nbRepo repositories overflow the
        // array.
        Repository r = new Repository (id);
        repo[iRepo++] = r;
        r.num = iRepo;
        return r;
    }


    //----------------------------------------------------------------------
    // compute
    //----------------------------------------------------------------------
    /**
     * Invoque les "compute" de tous les Individus et Familles,
     * trie les individus et calcule les âges.
     *
     * @return   An int status (actuellement toujours 0)
     */
    public int compute() {

        // Individus
        lesParametres.nbrLctInd++;
        // Individuals are computed before the sort and families after it, and the age calculations
        // need listeIndividu, so this order must be kept. nbrLctInd counts full passes over the
        // individuals.
        for (int i = 0; i < nbIndividu; i++) {
            if (individu != null && individu [i] != null) {
                individu[i].compute(lesParametres);
            }
        }

        // Arrays.asList is backed by the array, so the sort reorders individu itself. After
        // compute, array positions no longer follow creation order, while num still does.
        listeIndividu = Arrays.asList(individu);
        Collections.sort(listeIndividu);

        // Familles
        for (int i = 0; i < nbFamille; i++) {
            if (famille != null && famille[i] != null) {
                famille[i].compute(lesParametres);
            }
        }

        // Calcul des âges ds evenement de famille
        CalculAgeEvent();

        // Calcul des âges dans evenement d'individu
        CalculAgeEvenements();

        //  Tri des associations inversées
        lesParametres.nbrLctInd++;
        for (int i = 0; i < nbIndividu; i++) {
            if (individu != null && individu [i] != null) {
                individu [i].trierAssoInverses ( );
            }
        }

        return 0;

    }

    //-------------------------------------------------------
    // computeLieuxNoms
    //-------------------------------------------------------
    /**
     * Calcule les lieux+Noms (à partir des naissances, mariages, décès).
     * Les structures créées (LieuxNoms) comportent :
     * un lieu, un patronyme pour tri, ainsi que le patronyme, la date et l'événement associé.
     * Les structures sont placées dans une liste (listeLieuxNoms) pour tri et accès.
     *
     * @return nombre de structures lieux-noms créées
     */
    public int computeLieuxNoms() {

        // Requires compute to have run: listeIndividu must exist and be sorted, since page and
        // individual numbers are taken at each change of patPourTri. There is room for three
        // entries per individual (200 individuals give 600 slots). Each kept individual adds at
        // most one birth, one death and one entry per union that has both a date and a place.
        lesLieuxNoms    = new LieuxNoms[3 * nbIndividu];
        int iListe      = 0;
        String patPourTriCourant = "";
        String patPourTriLu = "";
        int numPageIndex    =0 ;
        int numIndividu     = 0;

        lesParametres.nbrLctInd++;
        Iterator it = listeIndividu.iterator();
        while (it.hasNext()) {
            Individu ind = (Individu) it.next();

            // Only individuals with display mode 1 are indexed.
            if  ( ind.getAffichage() != 1 ) {
                continue;
            }

            // ---- Récupération du code pour le tri alphabétique
            patPourTriLu = ind.getPatPourTri();
            if (patPourTriLu == null || patPourTriLu.length() == 0) {
                continue;
            }

            // --- Changement de patronyme : page d'index et numéro d'individu
            if (patPourTriCourant.compareTo(patPourTriLu) != 0) {
                patPourTriCourant = ind.getPatPourTri();
                numPageIndex = 0;
                // Without a count of individuals per index page, the page number stays 0.
                if (lesParametres.leNbIndividuParIndex > 0 ) {
                    numPageIndex = ind.getIndexNbr();
                }
                numIndividu = ind.num;
            }

            Calendar date = null;
            String plac = null;
            int jj = 0;
            int mm = 0;
            int aaaa = 0;

            // NAISSANCE
            date = chargeDate(ind.getBirt(), ind.getBapm());
            plac = chargePlac(ind.getBirt(), ind.getBapm());
            if (date != null) {
                jj = date.get(Calendar.DAY_OF_MONTH);
                mm = date.get(Calendar.MONTH);
                aaaa = date.get(Calendar.YEAR);
                // A year of 0 means no usable date, and the entry is dropped.
                if (aaaa == 0) {
                    date= null;
                }
            }
            if (date != null && plac != null) {
                plac = arrangeLieu(plac);
                GregorianCalendar cal = new GregorianCalendar(aaaa, mm, jj);
                // Day 0 and month -1 mark unknown parts. Without clearing them, GregorianCalendar
                // would read day 0 leniently as the last day of the previous month.
                if (jj== 0) {
                    cal.clear(Calendar.DAY_OF_MONTH);
                }
                if (mm == -1) {
                    cal.clear(Calendar.MONTH);
                }
                // A place reduced to nothing by arrangeLieu gives no entry.
                if (plac.length() > 0) {
                    lesLieuxNoms[iListe] = new LieuxNoms (plac, ind.getPatPourTri(), ind.getNom(), 'B', cal,ind, numPageIndex, numIndividu );
                    iListe++;
                }
            }

            // MARIAGE
            for (int iMarr = 0; iMarr < ind.getFamsLength(); iMarr++) {
                String fam = ind.getFams(iMarr);
                if (fam != null) {
                    Famille famille = null;
                    if (famHash != null) {
                        famille = (Famille) famHash.get(fam);
                    }
                    if (famille != null) {
                        Individu epoux = famille.trouverPere();
                        Individu epouse = famille.trouverMere();
                        Individu conjoint;
                        if (epoux != null && epoux == ind) {
                            conjoint = epouse;
                        } else {
                            conjoint = epoux;
                        }
                        // The marriage is listed under this individual when the spouse is unknown
                        // or displayed. Each displayed spouse gets an entry of their own for the
                        // same marriage.
                        if (conjoint == null || conjoint.getAffichage() == 1) {
                            date = chargeDate(famille.marr, null);
                            plac = chargePlac(famille.marr, null);
                            if (date != null) {
                                jj = date.get(Calendar.DAY_OF_MONTH);
                                mm = date.get(Calendar.MONTH);
                                aaaa = date.get(Calendar.YEAR);
                                if (aaaa == 0) {
                                    date = null;
                                }
                            }
                            if (date != null && plac != null) {
                                plac = arrangeLieu(plac);
                                GregorianCalendar cal = new GregorianCalendar(aaaa, mm, jj);
                                if (jj == 0) {
                                    cal.clear(Calendar.DAY_OF_MONTH);
                                }
                                if (mm == -1) {
                                    cal.clear(Calendar.MONTH);
                                }
                                if (plac.length() > 0) {
                                    lesLieuxNoms[iListe] = new LieuxNoms (plac, ind.getPatPourTri(), ind.getNom(),  'M', cal, ind, numPageIndex, numIndividu);
                                    iListe++;
                                }
                            }
                        }
                    }
                }
            }

            // DECES (ou inhumation)
            date = chargeDate(ind.getDeat(), ind.getBuri());
            plac = chargePlac(ind.getDeat(), ind.getBuri());
            if (date != null) {
                jj = date.get(Calendar.DAY_OF_MONTH);
                mm = date.get(Calendar.MONTH);
                aaaa = date.get(Calendar.YEAR);
                if (aaaa == 0) {
                    date = null;
                }
            }
            if (date != null && plac != null) {
                plac = arrangeLieu(plac);
                GregorianCalendar cal = new GregorianCalendar(aaaa, mm, jj);
                if (jj == 0) {
                    cal.clear(Calendar.DAY_OF_MONTH);
                }
                if (mm == -1) {
                    cal.clear(Calendar.MONTH);
                }
                if (plac.length() > 0) {
                    lesLieuxNoms[iListe] = new LieuxNoms (plac, ind.getPatPourTri(), ind.getNom(),  'S', cal, ind, numPageIndex, numIndividu);
                    iListe++;
                }
            }

        }
        if (iListe > 0) {
            // on raccourcit le tableau
            LieuxNoms[] tempoLieuxNoms = new LieuxNoms[iListe];
            for (int i = 0; i < iListe; i++) {
                tempoLieuxNoms[i] = lesLieuxNoms[i];
            }
            lesLieuxNoms = tempoLieuxNoms;
            listeLieuxNoms = Arrays.asList(tempoLieuxNoms);
            Collections.sort(listeLieuxNoms);
        } else {
            lesLieuxNoms = null;
        }
        return iListe;
    }

    //-------------------------------------------------------
    // computeNomsLieux
    //-------------------------------------------------------
    /**
     * Alimente depuis la table lesLieuxNoms (qui doit exister) la liste listeNomsLieux.
     *
     * @return total des éléments de la liste
     */
    public int computeNomsLieux() {

    	// Reads lesLieuxNoms as left by computeLieuxNoms and returns 0 when there is none,
    	// including after purgeLieuxPatronymes.
    	if (lesLieuxNoms == null) {
            return 0;
        }

        NomsLieux[] lesNomsLieux = new NomsLieux[lesLieuxNoms.length];
        for (int i = 0; i < lesLieuxNoms.length; i++) {
            if (lesLieuxNoms[i] != null) {
                lesNomsLieux[i] = new NomsLieux(lesLieuxNoms[i]);
            } else {
                lesNomsLieux[i] = null;
            }
        }
        // The list is backed by lesNomsLieux, so the sort reorders that array.
        listeNomsLieux = Arrays.asList(lesNomsLieux);
        Collections.sort(listeNomsLieux);
        return lesNomsLieux.length;
    }

    /**
     * Drops the three place-surname structures; computeNomsLieux returns 0 until computeLieuxNoms
     * runs again.
     */
    public void purgeLieuxPatronymes ( ) {

        lesLieuxNoms = null;
        listeLieuxNoms = null;
        listeNomsLieux = null;

    }

    //-------------------------------------------------------
    // computeListeActes
    //-------------------------------------------------------
    /**
     * Calcule pour un lieu la liste des actes.
     * La liste est un tableau de structures actes(lieu, événement, date, individus).
     * Pour chaque individu retenu : naissance, baptême, unions (mariage, divorce,
     * événements de couple), décès, inhumation, crémation et événements individuels.
     * Les actes retenus doivent avoir un jour, un mois et une année.
     * Puis raccourcissement du tableau lesActes et création de la liste listeActes.

     * @param lieu    Le lieu
     * @param exact   true si le lieu doit être égal (sinon il suffit qu'il soit contenu)
     *
     * @return        Le nombre d'actes.
     */
    public int computeListeActes(String lieu, boolean exact) {

        // Room for six entries per individual. Each entry stores the lieu argument, not the
        // event's own place text, so every act from one call shows the searched place. Requires
        // listeIndividu as built by compute.
        lesActes= new Actes[6 * nbIndividu];
        int iListe = 0;
        String patPourTriCourant = "";
        int numPageIndex    = 0;
        int numIndividu     = 0;

        lesParametres.nbrLctInd++;
        Iterator it = listeIndividu.iterator();
        while (it.hasNext()) {
            Individu ind = (Individu) it.next();

            if  ( ind.getAffichage() != 1) {
                continue;
            }

            // ---- Récupération du patronyme pour tri alphabétique
            String patPourTriLu = ind.getPatPourTri();
            if (patPourTriLu == null || patPourTriLu.length() == 0) {
                continue;
            }

            Calendar date = null;
            String plac = null;
            int jj = 0;
            int mm = 0;
            int aaaa = 0;

            // Naissance
            date = chargeDate ( ind.getBirt (), null);
            plac = chargePlac ( ind.getBirt (), null);
            // An event whose place does not match is treated as having no place, which drops the
            // act.
            if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                plac = null;
            }

            if (date != null ) {
                aaaa    = date.get(Calendar.YEAR);
                jj      = date.get(Calendar.DAY_OF_MONTH);
                mm      = date.get(Calendar.MONTH);
                // Acts need a full date: day and month must be set fields of the calendar, and the
                // year must be non-zero.
                if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                    // on exige le jour et le mois
                    date = null;
                }
                if (aaaa == 0 || jj == 0 || mm == -1) {
                    date= null;
                }
            }

            if (date != null && plac != null ) {
                GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                // Type codes: 'B' birth, 'b' baptism, 'M' marriage, 'v' divorce, 'e' couple or
                // individual event, 'D' death, 'i' burial, 'c' cremation.
                lesActes [iListe] = new Actes ( lieu, 'B', cal, ind, null, ind.getBirt () , numPageIndex, numIndividu );
                iListe++;
            }

            // Baptême
            jj      = 0;
            mm      = 0;
            aaaa    = 0;
            date = chargeDate ( ind.getBapm (), null);
            plac = chargePlac ( ind.getBapm (), null);
            if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                plac = null;
            }

            if (date != null ) {
                aaaa    = date.get(Calendar.YEAR);
                jj      = date.get(Calendar.DAY_OF_MONTH);
                mm      = date.get(Calendar.MONTH);
                if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                    // on exige le jour et le mois
                    date = null;
                }
                if (aaaa == 0 || jj == 0 || mm == -1) {
                    date= null;
                }
            }

            if (date != null && plac != null ) {
                GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                lesActes [iListe] = new Actes ( lieu, 'b', cal, ind, null, ind.getBapm (), numPageIndex, numIndividu );
                iListe++;
            }

            // Mariage
            jj      = 0;
            mm      = 0;
            aaaa    = 0;
            int nbUnions = ind.getFamsLength ();
            // Unions are read only from individuals whose sex is 'M', so each couple's acts are
            // recorded once, with both spouses attached.
            for ( int u = 0; u < nbUnions && ind.getSexe ( ) == 'M' ; u++ ) {
                if (  ind.getFams (u) == null) {
                    Log.println ("individu=" + ind + " u=" + u + "getFams=null");
                    continue;
                }
                Famille laUnion = null;
                if ( famHash != null) {
                    laUnion = (Famille) famHash.get ( ind.getFams (u));
                }
                if ( laUnion == null ) {
                    continue;
                }
                Individu epoux = laUnion.trouverPere ();
                Individu epouse = laUnion.trouverMere ();
                if (epoux == null | epouse == null) {
                    continue;
                }
                // Both spouses must be displayed.
                if (epoux.getAffichage () != 1 || epouse.getAffichage () != 1) {
                    continue;
                }
                Event mariage = laUnion.marr;
                // Without a marriage event, the divorce and couple events of this union are
                // skipped too.
                if ( mariage == null ) {
                    continue;
                }

                date = chargeDate ( mariage, null);
                plac = chargePlac ( mariage, null);
                if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                    plac = null;
                }

                if (date != null ) {
                    aaaa    = date.get(Calendar.YEAR);
                    jj      = date.get(Calendar.DAY_OF_MONTH);
                    mm      = date.get(Calendar.MONTH);
                    if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                        // on exige le jour et le mois
                        date = null;
                    }
                    if (aaaa == 0 || jj == 0 || mm == -1) {
                        date= null;
                    }
                }

                if (date != null && plac != null ) {
                    GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                    lesActes [iListe] = new Actes ( lieu, 'M', cal, epoux, epouse, mariage , numPageIndex, numIndividu);
                    iListe++;
                }
                Event divorce = laUnion.div;
                if (divorce != null) {
                    date = chargeDate ( divorce, null);
                    plac = chargePlac ( divorce, null);
                    if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                        plac = null;
                    }

                    if (date != null ) {
                        aaaa    = date.get(Calendar.YEAR);
                        jj      = date.get(Calendar.DAY_OF_MONTH);
                        mm      = date.get(Calendar.MONTH);
                        if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                            // on exige le jour et le mois
                            date = null;
                        }
                        if (aaaa == 0 || jj == 0 || mm == -1) {
                            date= null;
                        }
                    }

                    if (date != null && plac != null ) {
                        GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                        lesActes [iListe] = new Actes ( lieu, 'v', cal, epoux, epouse, divorce , numPageIndex, numIndividu);
                        iListe++;
                    }

                }
                // Evenements de couple
                for (Event event = laUnion.getEven(); event != null; event = event.nextEvent) {
                    date = chargeDate ( event, null);
                    plac = chargePlac ( event, null);
                    if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                        plac = null;
                    }

                    if (date != null ) {
                        aaaa    = date.get(Calendar.YEAR);
                        jj      = date.get(Calendar.DAY_OF_MONTH);
                        mm      = date.get(Calendar.MONTH);
                        if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                            // on exige le jour et le mois
                            date = null;
                        }
                        if (aaaa == 0 || jj == 0 || mm == -1) {
                            date= null;
                        }
                    }

                    if (date != null && plac != null ) {

                        GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                        lesActes [iListe] = new Actes ( lieu, 'e', cal, epoux, epouse, event , numPageIndex, numIndividu);
                        iListe++;

                    }
                }
            }

            // Décès
            jj      = 0;
            mm      = 0;
            aaaa    = 0;
            date = chargeDate ( ind.getDeat (), null);
            plac = chargePlac ( ind.getDeat (), null);
            if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                plac = null;
            }

            if (date != null ) {
                aaaa    = date.get(Calendar.YEAR);
                jj      = date.get(Calendar.DAY_OF_MONTH);
                mm      = date.get(Calendar.MONTH);
                if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                    // on exige le jour et le mois
                    date = null;
                }
                if (aaaa == 0 || jj == 0 || mm == -1) {
                    date= null;
                }
            }

            if (date != null && plac != null ) {
                GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                lesActes [iListe] = new Actes ( lieu, 'D', cal, ind, null, ind.getDeat () , numPageIndex, numIndividu);
                iListe++;
            }

            // Enterrement
            jj      = 0;
            mm      = 0;
            aaaa    = 0;
            date = chargeDate ( ind.getBuri (), null);
            plac = chargePlac ( ind.getBuri (), null);
            if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                plac = null;
            }

            if (date != null ) {
                aaaa    = date.get(Calendar.YEAR);
                jj      = date.get(Calendar.DAY_OF_MONTH);
                mm      = date.get(Calendar.MONTH);
                if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                    // on exige le jour et le mois
                    date = null;
                }
                if (aaaa == 0 || jj == 0 || mm == -1) {
                    date= null;
                }
            }


            if (date != null && plac != null ) {
                GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                lesActes [iListe] = new Actes ( lieu, 'i', cal, ind, null, ind.getBuri () , numPageIndex, numIndividu);
                iListe++;
            }

            // Cremation
            date = chargeDate ( ind.getCrem (), null);
            plac = chargePlac ( ind.getCrem (), null);
            if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                plac = null;
            }

            if (date != null ) {
                aaaa    = date.get(Calendar.YEAR);
                jj      = date.get(Calendar.DAY_OF_MONTH);
                mm      = date.get(Calendar.MONTH);
                if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                    // on exige le jour et le mois
                    date = null;
                }
                if (aaaa == 0 || jj == 0 || mm == -1) {
                    date= null;
                }
            }

            if (date != null && plac != null ) {
                GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                lesActes [iListe] = new Actes ( lieu, 'c', cal, ind, null, ind.getCrem () , numPageIndex, numIndividu);
                iListe++;
            }

            // Evenements d'individu
            for (Event event = ind.getEven(); event != null; event = event.nextEvent) {
                date = chargeDate ( event, null);
                plac = chargePlac ( event, null);
                if (plac != null && compareLieu(plac, lieu, exact) != 0) {
                    plac = null;
                }

                if (date != null ) {
                    aaaa    = date.get(Calendar.YEAR);
                    jj      = date.get(Calendar.DAY_OF_MONTH);
                    mm      = date.get(Calendar.MONTH);
                    if (date.isSet(Calendar.DAY_OF_MONTH) == false || date.isSet(Calendar.MONTH) == false ) {
                        // on exige le jour et le mois
                        date = null;
                    }
                    if (aaaa == 0 || jj == 0 || mm == -1) {
                        date= null;
                    }
                }

                if (date != null && plac != null ) {

                    GregorianCalendar cal = new GregorianCalendar ( aaaa, mm, jj);
                    lesActes [iListe] = new Actes ( lieu, 'e', cal, ind, null, event , numPageIndex, numIndividu);
                    iListe++;

                }
            }


        }

        // raccourcissement du tableau lesActes et création de la liste.
        if (iListe > 0) {
            // on raccourcit le tableau
            Actes[] tempoActes = new Actes[iListe];
            for (int i = 0; i < iListe; i++) {
                tempoActes[i] = lesActes[i];
            }
            lesActes = tempoActes;
            listeActes = Arrays.asList(tempoActes);
            Collections.sort(listeActes);
        } else {
            lesActes = null;
        }
        return iListe;
    }

    //-------------------------------------------------------
    // compareLieu
    //-------------------------------------------------------
    /**
     * Comparaison de 2 lieux : renvoie 0 si le lieu dans la base contient le lieu en paramètre.
     *
     *
     * @param plac Le lieu dans la base
     * @param lieu Le lieu en paramètre
     * @param exact vrai si le lieu en paramètre doit être égal (sans tenir compte de la casse) au lieu arrangé de la base
     *
     * @return 0 si le lieu dans la base contient le lieu en paramètre
     */
    private int compareLieu(String plac, String lieu, boolean exact) {
        // Returns 0 on a match and non-zero otherwise; callers test only for 0. In exact mode the
        // stored place is first arranged into tab-separated fields, so lieu must be written in
        // that arranged form to match. In exact mode plac must not be null.
        if (exact) {
            plac = arrangeLieu(plac);
            return (plac.trim().compareToIgnoreCase(lieu));
        } else {
            if (plac == null) {
                return -1;
            }
            // Non-exact mode looks for lieu anywhere in the raw place, ignoring case: "lyon"
            // matches "Villeurbanne, Lyon". A place shorter than lieu never matches, and an empty
            // lieu matches any place.
            int longPlac = plac.length();
            int longLieu = lieu.length();
            if (longPlac < longLieu) {
                return -1;
            } else {
                String lieuPetit  = lieu.toLowerCase();
                String placPetit = plac.toLowerCase();
                for (int i=0; i<(longPlac-longLieu+1); i++) {
                    if (placPetit.startsWith(lieuPetit, i)) {
                        return 0;
                    }
                }
                return -1;
            }
        }
    }

    /**
     * Doit renvoyer le lieu d'un événement  ; sinon null.
     *
     * @param e1 Un événement
     * @param e2 Un autre événement (au cas où e1 n'a pas de lieu)
     * @return Le lieu (ou null)
     */
    private String chargePlac ( Event e1, Event e2) {

        // An empty place counts as absent, so e2 is used only when e1 is null or has no place.
        String plac = null;
        if (e1 != null) {
            plac = e1.getPlac();
            if (plac != null && plac.length() == 0) {
                plac = null;
            }
        }
        if (plac == null && e2 != null) {
            plac = e2.getPlac();
            if (plac != null && plac.length() == 0) {
                plac = null;
            }
        }
        return plac;
    }

    /**
     * Doit renvoyer la date d'un événement sous forme de Calendar ou null.
      *
     * @param e1 un événement
     * @param e2 Un autre événement (au cas où e1 n'a pas de date)
     * @return Le Calendar de l'événement (ou null)
     */
    private Calendar chargeDate ( Event e1, Event e2) {

        // e1's calendar is dropped only when its date text is empty. When e1 gives no calendar,
        // e2's is used under the same rule, and null is returned when neither has one.
        String date =null;
        Calendar calendar = null;
        if (e1 != null) {
            date = e1.getDate ();
            calendar= e1.getCalendar ();
            if (date != null && date.length() == 0) {
                calendar = null;
            }
        }
        if (calendar == null && e2 != null) {
            date = e2.getDate ();
            calendar = e2.getCalendar ();
            if (date != null && date.length() == 0) {
                calendar= null;
            }
        }
        return calendar;
    }

    //--------------------------------------------------------
    // computeSosa
    //---------------------------------------------------------
    /**
     * Calcul des sosas à partir de l'individu de référence, puis des cousins
     * et, selon les paramètres, des alliés ascendants et descendants.
     * Les individus sosas sont marqués 'A' (Ascendant) dans le type de relation,
     * les cousins 'S', les alliés ascendants 'L' et les alliés descendants 'l'.
     *
     * @param ident l'identifiant
     *
     * @return true si l'individu de référence a été trouvé
     */
    public boolean computeSosa (String ident) {

        // Every individual's relation data is reset first. A failed lookup therefore leaves
        // everyone unmarked and returns false, with sosa1 left as it was.
        boolean sosaTrouve = false;
        lesParametres.nbSosa     = 0;
        lesParametres.nbCousins      = 0;
        lesParametres.nbAlliesAscendants     = 0;
        lesParametres.nbAlliesDescendants    = 0;

        // Réinit des sosas
        lesParametres.nbrLctInd++;
        for (int i = 0; i < nbIndividu; i++) {
            Individu ind = individu[i];
            if (ind != null) {
                ind.numSosa      = "0";
                ind.stringSosa  = null;
                ind.typeRelation = ' ';
                ind.numGen      = 0;
                ind.numGenMax   = 0;
            }
        }
        Individu ind = null;
        if (indiHash != null) {
            // ident is the key under which the individual is stored in indiHash.
            ind = (Individu) indiHash.get(ident);
        }
        if (ind != null) {
            sosaTrouve = true;
            sosa1  = ind;                               // individu de référence
            sosa1.typeRelation = 'A';                   // 'A' = anc.
            // Sosa numbers are kept as decimal strings so they can grow beyond the range of long
            // after many generations.
            sosa1.numSosa = "1";
            sosa1.stringSosa = "1";
            sosa1.numGen  = 1;
            sosa1.numGenMax = 1;
            lesParametres.numGenmax = 1;

        }
        if (sosaTrouve)  // si trouvé
        {

            Log.println("Calcul Sosas-Cousins-Ascendants : " + LocalTime.now().toString());

            // The order matters. Cousins start from the 'A' marks; allies start from the 'A' and
            // 'S' marks and then from the 'L' marks. Each step needs the previous one finished,
            // and each calcul method is repeated until it reports nothing new.
            if ( lesParametres.booSosaAvecImplexe) {
                while (calculSosaAvecImplexe ()) {
                }
            } else {
                while (calculSosaSansImplexe ()) {
                }
            }

            while (calculCousin()) {
            }

            if ( lesParametres.booAlliesAsc) {
                while (calculAllieAscendant()) {
                }
                // Descendant allies are computed only when ascendant allies are, since they start
                // from the 'L' marks.
                if ( lesParametres.booAlliesDes) {
                    while (calculAllieDescendant()) {
                    }
                }
            }

        }
        return sosaTrouve;
    }

    //----------------------------------------------------------------------
    //  calculSosaSansImplexe
    //----------------------------------------------------------------------
    /**
     * Calcul des ascendants (SANS implexes)
     *
     * @return true si des SOSA ont été calculés
     */
    private boolean calculSosaSansImplexe() {

        // Each individual keeps one sosa number only. Every individual with a sosa number passes
        // it on to its parents, and the call returns true as soon as a parent is reached for the
        // first time (numGen still 0). computeSosa therefore loops until a full pass marks no new
        // ancestor.
        boolean calculSosa = false;
        String numSosa = "0";

        lesParametres.nbrLctInd++;
        for (int i = 0; i < nbIndividu; i++) {
            Individu ind = individu[i];
            if (ind == null) {
                continue;
            }
            // "0" marks those not reached yet.
            if (ind.numSosa == "0") {
                continue;
            }
            Famille fam = ind.trouverParents();
            if (fam == null) {
                continue;
            }
            numSosa = ind.numSosa;
            Individu pere = fam.trouverPere();
            Individu mere = fam.trouverMere();

            if (pere != null) {
                pere.typeRelation = 'A';
                int numGen = ind.numGen + 1;
                // nbSosa counts each ancestor once, when first reached.
                if (pere.numGen == 0) {
                    lesParametres.nbSosa++;
                    calculSosa = true;
                }
                // The father's number is 2n from the child's number n, and the mother's is 2n+1;
                // child "6" gives "12" and "13". An existing number is replaced only when
                // intCprStr of the old and new numbers is positive.
                if (pere.numSosa == "0" ||intCprStr ( pere.numSosa,strMtply2 ( numSosa, 0)) .intValue () > 0) {
                    pere.numGen  = numGen;
                    pere.numSosa = strMtply2 ( numSosa, 0);
                    pere.stringSosa = pere.numSosa;
                }
            }

            if (mere != null) {
                mere.typeRelation = 'A';
                int numGen = ind.numGen + 1;
                if (numGen > lesParametres.numGenmax) {
                    lesParametres.numGenmax = ind.numGenMax+1;
                }
                if (numGen > lesParametres.numGenmax) {
                    lesParametres.numGenmax = numGen;
                }
                if (mere.numGen == 0) {
                    lesParametres.nbSosa++;
                    calculSosa = true;
                }
                if (mere.numSosa == "0" ||intCprStr ( mere.numSosa,strMtply2 ( numSosa, 1)) .intValue () > 0 )  {
                    mere.numGen  = numGen;
                    if (mere.numGenMax < numGen) {
                        mere.numGenMax = numGen;
                    }
                    mere.numSosa = strMtply2 ( numSosa, 1);
                    mere.stringSosa = mere.numSosa;
                }
            }
            if (calculSosa) {
                return true;
            }
        }
        return calculSosa;
    }

    // calculSosaAvecImplexe

    /**
     * Calcul des sosas avec implexes.
     *
     * @return               true si le calcul a trouvé quelque chose de nouveau
     *
     * Appelé en boucle tant qu'il apporte quelque chose.
     */
    private boolean calculSosaAvecImplexe () {

        // With implexes, an ancestor reached through several paths keeps all its sosa numbers in
        // stringSosa, while numSosa keeps a single one. Each call returns true at the first
        // individual whose parents changed, so computeSosa restarts the scan until a full pass
        // brings nothing new.
        boolean calculSosa = false;
        String numSosa = "0";

        lesParametres.nbrLctInd++;
        for (int i = 0; i < nbIndividu; i++) {
            Individu ind = individu[i];
            if (ind == null) {
                continue;
            }
            // Only individuals who already have a sosa number pass it on; "0" marks those not
            // reached yet.
            if (ind.numSosa != "0") {
                Famille fam = ind.trouverParents();
                if (fam != null) {
                    numSosa = ind.numSosa;
                    Individu pere = fam.trouverPere();
                    Individu mere = fam.trouverMere();

                    if (pere != null) {
                        pere.typeRelation = 'A';
                        int numGen = ind.numGen + 1;
                        int numGenMax = ind.numGenMax + 1;
                        if (ind.numSosa != "0") {
                            numSosa = strMtply2 (ind.numSosa, 0);
                            if (pere.numSosa.equals ("0") || intCprStr (pere.numSosa, numSosa).intValue () > 0) {
                                pere.numSosa = numSosa;
                            }
                            // numGenMax keeps the deepest generation reached through any path and
                            // numGen the nearest. An ancestor reached at generations 4 and 6 thus
                            // has numGen 4 and numGenMax 6.
                            if  (pere.numGenMax < (ind.numGenMax + 1))  {
                                pere.numGenMax = (ind.numGenMax + 1);
                            }
                            if ( pere.numGen == 0 || (pere.numGen > (ind.numGen + 1 )))     {
                                pere.numGen = ind.numGen + 1;
                            }
                            // On the first path to this father, his list starts as the child's
                            // list doubled: child "3,5" gives "6,10".
                            if ( pere.stringSosa == null )  {
                                calculSosa = true;
                                lesParametres.nbSosa++;
                                pere.stringSosa = doublerChaineStr ( ind.stringSosa, 0);
                            }
                            else if ( !pere.stringSosa.equals( doublerChaineStr ( ind.stringSosa, 0)) ) {
                                // A further path is appended and the list is re-sorted.
                                // trierChaineStr returns false when the appended number was
                                // already present, which lets the repetition end.
                                pere.stringSosa = pere.stringSosa.concat("," .concat( doublerChaineStr ( ind.stringSosa, 0)));
                                calculSosa = trierChaineStr ( pere);
                            }
                            // A generation deeper than numGenmax also counts as progress and
                            // forces another pass.
                            if ( ind.numGenMax  + 1  > lesParametres.numGenmax  )  {
                                lesParametres.numGenmax = ind.numGenMax  + 1;
                                calculSosa = true;
                            }
                        }
                    }

                    if (mere != null) {
                        mere.typeRelation = 'A';
                        int numGen = ind.numGen + 1;
                        int numGenMax = ind.numGenMax + 1;
                        if (ind.numSosa != "0") {
                            numSosa = strMtply2 (ind.numSosa, 1);
                            if (mere.numSosa == "0" || intCprStr (mere.numSosa, numSosa).intValue () > 0) {
                                mere.numSosa = numSosa;
                            }
                            if  (mere.numGenMax < ( ind.numGenMax + 1 ))  {
                                mere.numGenMax = (ind.numGenMax + 1);
                            }
                            if ( mere.numGen == 0 || ( mere.numGen > ind.numGen) ) {
                                mere.numGen = ind.numGen + 1;
                            }
                            if ( mere.stringSosa == null )  {
                                calculSosa = true;
                                lesParametres.nbSosa++;
                                // The mother's list is the child's list doubled plus one: child
                                // "3,5" gives "7,11".
                                mere.stringSosa = doublerChaineStr ( ind.stringSosa, 1);
                            }
                            else if ( !mere.stringSosa.equals( doublerChaineStr ( ind.stringSosa, 1)) ) {
                                mere.stringSosa = mere.stringSosa.concat("," .concat( doublerChaineStr ( ind.stringSosa, 1)));
                                calculSosa = trierChaineStr ( mere) || calculSosa;
                            }
                        }
                        if ( ind.numGenMax  + 1  > lesParametres.numGenmax  )  {
                            lesParametres.numGenmax = ind.numGenMax  + 1;
                            calculSosa = true;
                        }
                    }
                    if (calculSosa) {
                        return true;
                    }
                }
            }
            // intLgSosamax keeps the length of the longest numSosa string seen; "1234" gives 4.
            if ( ind.numSosa.length() > lesParametres.intLgSosamax ) {
                lesParametres.intLgSosamax  = ind.numSosa.length();
            }
        }
        return calculSosa;
    }

    //------------------------------------------------
    //  doublerChaineStr
    //------------------------------------------------
    /**
     * Calcule, pour chaque numéro sosa d'une liste séparée par des virgules,
     * le numéro de la génération suivante (2n + i).
     *
     * @param chaine  la liste des numéros sosa
     * @param i       0 pour le père, 1 pour la mère
     * @return        la liste des nouveaux numéros
     *
     */
    private String doublerChaineStr (String chaine , int i ) {
        // Applies strMtply2 to each number in the list: "3,5" with i 0 gives "6,10", and with i 1
        // gives "7,11". An empty list gives "".
        final StringTokenizer st = new StringTokenizer ( chaine, "," );
        String aRetourner = "";
        while ( st.hasMoreTokens() ) {
            String item = st.nextToken();
            item = strMtply2 ( item, i );
            if ( aRetourner.length() > 0) {
                aRetourner = aRetourner+"," + item;
            } else {
                aRetourner = item;
            }
        }
        return aRetourner;
    }

    //------------------------------------------------
    //  trierChaineStr
    //------------------------------------------------
    /**
     * Trie et dédoublonne la chaîne des numéros sosa d'un individu.
     *
     * @param ind un individu
     * @return    false si la chaîne n'a pas été retriée ou contenait un doublon
     */
    private boolean trierChaineStr ( Individu ind) {
        // Works on ind.stringSosa, the comma-separated list of every sosa number the individual
        // holds. Returns false when there are fewer than two numbers, when they are all equal, or
        // when a repeat was removed. The caller stores this result as its progress flag,
        // so false stops the repetition.
        boolean retour = true;
        int  idxTri = 0;
        String s = "";
        final StringTokenizer st = new StringTokenizer (ind.stringSosa, ",");
        final int nb = st.countTokens();

        if (nb <= 1) {
            return false;
        }

        final String[]  strTriCh = new String [nb];

        int i = 0;
        int j = 0;
        do {
            s = st.nextToken();
            strTriCh[i] = s;
            i++;
            // idxTri becomes 1 as soon as one number differs from the number before it, above or
            // below. If that never happens, the string is kept unchanged, repeated numbers included.
            if (i != 1 && ( intCprStr(strTriCh[i-1],strTriCh [i-2])).intValue( ) != 0) {
                idxTri = 1;
            }
        } while (st.hasMoreTokens());

        if (idxTri == 0) {
            return false;
        }

        // Exchange sort driven by intCprStr, so the order follows that method's sign, not a parsed
        // numeric value.
        for (i = 0; i < nb - 1; i++) {
            for (j = (i+1); j < nb; j++) {
                if ( (intCprStr (strTriCh[j],strTriCh[i])).intValue( ) > 0)  {
                    final String zt = strTriCh[i];
                    strTriCh [i] = strTriCh [j];
                    strTriCh [j] = zt;
                }

            }
        }

        final String[] str2 = new String[nb];
        str2[0] = strTriCh [0];
        String strRef = str2 [0];
        Integer nbSosa = 0;

        // After sorting, equal numbers are adjacent, so comparing each one with the last one kept
        // removes repeats. For example, three numbers with one repeated leave two, and the method
        // returns false.
        for ( i = 1, j=1; i < nb; i++) {
            if ( strTriCh [i].equals( strRef) ) {
                retour = false;
            } else {
                str2 [j]= strTriCh[i];
                strRef = str2[j];
                j++;
                // nbSosa counts the distinct numbers after the first one, which is why the rebuild
                // loop runs up to and including it.
                nbSosa = j-1;
            }

        }
        s= str2 [0];
        for (i = 1; i <= nbSosa; i++) {
            s = s.concat(",");
            s = s.concat( str2 [i]);
        }

        ind.stringSosa =  s;
        return retour;
    }

    // calculCousin

    /**
     * Calcul des "cousins" (les S)
     *
     * @return  true si de nouveaux cousins ont été trouvés
     */
    private boolean calculCousin() {

        // Every child of an 'A' or 'S' individual that is neither becomes 'S'. This reaches the
        // reference person's descendants and the descendants of all ancestors. Each call scans
        // everyone, and the caller repeats until a pass marks nobody new. sosaAbo receives a label
        // built from a parent's sosa number.
        long sosaAboInd = 0, sosaAboChil = 0;
        boolean calculCousin = false;

        // Pour chaque individu "A" ou "S"
        lesParametres.nbrLctInd++;
        for (int i = 0; i < nbIndividu; i++) {
            Individu ind = individu[i];
            if (ind == null) {
                continue;
            }
            if (! (ind.typeRelation == 'A' || ind.typeRelation == 'S') )  {
                continue;
            }

            // Pour chacune de ses unions
            if (ind.getFamsLength() > 0) {
                for (int j = 0; j < ind.getFamsLength(); j++)  {
                    String sFam = ind.getFams(j);
                    if (sFam != null) {
                        Famille fam = null;
                        if (famHash != null) {
                            fam = (Famille) famHash.get(sFam);
                        }
                        if (fam == null) {
                            continue;
                        }
                        if (fam.chil == null) {
                            continue;
                        }

                        // Pour chaque enfant
                        for (int k = 0; k < fam.chil.length; k++)  {
                            String sChil = fam.chil[k];
                            if (sChil != null) {

                                Individu chil = null;
                                if (indiHash != null) {
                                    chil = (Individu) indiHash.get (sChil);
                                }
                                // a child missing from the file gets no label
                                if (chil == null) {
                                    continue;
                                }
                                // enfant ni Ascendant ni Cousin : devient Cousin
                                if (chil != null && chil.typeRelation != 'A' && chil.typeRelation != 'S') {
                                    chil.typeRelation = 'S';
                                    calculCousin = true;
                                    lesParametres.nbCousins++;
                                }
                                // génère sosa-abo string en fonction famille parent
                                String strFam = "";
                                // The union letter is added only when the individual has several
                                // unions. It comes from lesParametres.initialeValeur at the
                                // union's index.
                                if (ind.getFamsLength() > 1) {
                                    final Character c = new Character (lesParametres.initialeValeur[j]);
                                    strFam = c.toString();
                                }
                                // The child rank is 1-based: the third child gives "3".
                                final String strChil = Integer.toString(k + 1);

                                // parent de référence de la famille
                                final Individu pere = fam.trouverPere();
                                final Individu mere = fam.trouverMere();
                                Individu parent = pere;
                                // The family's father supplies the sosa number, or the mother when
                                // there is no father.
                                if (pere == null) {
                                    parent = mere;
                                }
                                if (parent == null) {
                                    Log.println (Mess.hformat (122) + " " + fam.identifiant + " : " + Mess.hformat (123));
                                    // Without any parent, the remaining children of this family
                                    // are skipped.
                                    break;
                                }

                                if (ind.typeRelation == 'A') {
                                    // Child of an ancestor: parent sosa, "-", union letter, rank.
                                    // Parent sosa 12 and second child of a single union give
                                    // "12-2".
                                    chil.sosaAbo = new String (parent.numSosa.toString()  + "-" + strFam + strChil);
                                } else if (chil.sosaAbo == null) {
                                    // Child of a cousin: the parent's label is extended, so "12-2"
                                    // and first child give "12-2.1".
                                    chil.sosaAbo = new String (ind.sosaAbo + "." + strFam + strChil );
                                } else if (ind.sosaAbo != null && chil.sosaAbo != null){
                                    // A child that already has a label is relabelled from a male
                                    // parent only when that parent's label starts with a smaller
                                    // sosa number, read as the digits before the first "-".
                                    if ( ind.sosaAbo.indexOf("-") > 0) {
                                        sosaAboInd = Long.parseLong(ind.sosaAbo.substring(0, ind.sosaAbo.indexOf ("-")));
                                    }
                                    if ( chil.sosaAbo.indexOf("-") > 0 ) {
                                        sosaAboChil = Long.parseLong(chil.sosaAbo.substring(0, chil.sosaAbo.indexOf("-")));
                                    }
                                    if (sosaAboInd < sosaAboChil ) {
                                        if (ind.getSexe() == 'M') {
                                            chil.sosaAbo = new String (ind.sosaAbo + "." + strFam + strChil);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return calculCousin;
    }

    // calculAllieAscendant

    /**
     * Calcul des alliés ascendants
     *
     * @return   true si de nouveaux alliés ont été trouvés
     */
    private boolean calculAllieAscendant() {
        // Spouses of 'A' or 'S' individuals who have no relation yet become 'L'. Then the parents
        // of every 'L' become 'L', so the ancestors of in-laws are reached over repeated calls. An
        // 'L' later in the array gets its parents marked in the same pass.
        boolean ascendantTrouve = false;
        // pour chaque S ou A, marquer ses conjoints ; pour chaque L, ses parents
        lesParametres.nbrLctInd++;
        for (int i = 0; i < nbIndividu; i++) {
            Individu ind = individu[i];
            if (ind == null) {
                continue;
            }
            if (  ind.typeRelation == 'S' || ind.typeRelation == 'A' ) {
                if (ind.getFamsLength() > 0) {
                    // Pour chacune de ses unions
                    for (int j = 0; j < ind.getFamsLength(); j++)  {
                        String sFam = ind.getFams(j);
                        if (sFam != null) {
                            Famille fam = null;
                            if (famHash != null) {
                                fam = (Famille) famHash.get(sFam);
                            }
                            if ( fam != null) {
                                Individu husb = fam.trouverPere();
                                Individu wife = fam.trouverMere();

                                // Only unions with both spouses known yield an ally.
                                if (husb != null && wife != null) {
                                    Individu conjoint;
                                    if (ind == husb) {
                                        conjoint = wife;
                                    } else {
                                        conjoint = husb;
                                    }
                                    if (conjoint.typeRelation == ' ') {
                                        conjoint.typeRelation = 'L';
                                        lesParametres.nbAlliesAscendants++;
                                        ascendantTrouve = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // allié : marquer ses parents non encore typés
            if (ind.typeRelation == 'L'  && ind.getFamcLength() > 0) {
                final Famille fam = ind.trouverParents();
                if (fam != null) {
                    final Individu pere = fam.trouverPere();
                    final Individu mere = fam.trouverMere();
                    if (pere != null  && pere.typeRelation == ' ') {
                        pere.typeRelation = 'L';
                        lesParametres.nbAlliesAscendants++;
                        ascendantTrouve = true;
                    }
                    if (mere != null   && mere.typeRelation == ' ') {
                        mere.typeRelation = 'L';
                        lesParametres.nbAlliesAscendants++;
                        ascendantTrouve = true;
                    }
                }
            }
        }
        return ascendantTrouve;
    }


    // calculAllieDescendant

    /**
     * Calcul des alliés descendants
     *
     * @return   true si de nouveaux alliés ont été trouvés
     */
    private boolean calculAllieDescendant() {

        // Untyped children of 'L' or 'l' individuals become 'l'. Repeating until nothing changes
        // reaches all descendants of allies, while individuals already marked keep their mark.
        boolean descendantTrouve = false;

        // Pour chaque individu 'l' ou 'L'
        lesParametres.nbrLctInd++;
        for (int i = 0; i < nbIndividu; i++) {
            Individu ind = individu[i];
            if (ind == null) {
                continue;
            }
            if (! (ind.typeRelation == 'L' || ind.typeRelation == 'l') ) {
                continue;
            }

            // de chacune de ses unions
            if (ind.getFamsLength() > 0) {
                for (int j = 0; j < ind.getFamsLength(); j++)  {
                    String sFam = ind.getFams(j);
                    if (sFam != null) {
                        Famille fam = null;
                        if (famHash != null) {
                            fam = (Famille) famHash.get(sFam);
                        }
                        if (fam != null) {
                            if (fam.chil != null) {

                                // pour chacun de ses enfants
                                for (int k = 0; k < fam.chil.length; k++)  {
                                    String sChil = fam.chil[k];
                                    if (sChil != null) {

                                        Individu chil = null;
                                        if (indiHash != null) {
                                            chil = (Individu) indiHash.get (sChil);
                                        }
                                        if ( chil != null && chil.typeRelation == ' ') {
                                            chil.typeRelation = 'l';
                                            descendantTrouve = true;
                                            lesParametres.nbAlliesDescendants++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return descendantTrouve;
    }

    //------------------------------------------------
    //  determinerpages
    //------------------------------------------------
    /**
     * Détermine les numéros de pages des individus (en deux passes).
     *
     * @return  Toujours 0
     */
    public int determinerpages() {

        // Two full passes in sorted order: every individual goes through determinerPages1 before
        // any goes through determinerPages2. Both passes receive the individual's position in
        // listeIndividu, so compute must have run.
        int i = 0;

        Individu.resetPctr();
        LesPages.setLocation (nbIndividu);
        Iterator it = listeIndividu.iterator();
        while (it.hasNext ()) {
            Individu ind = (Individu) it.next();
            ind.determinerPages1 (i);
            i++;
        }

        i = 0;
        Iterator it1 = listeIndividu.iterator();
        while (it1.hasNext ()) {
            Individu ind = (Individu) it1.next();
            ind.determinerPages2 (i);
            i++;
        }

        return 0;
    }

    /**
     * Place chaque fragment de lieu dans un StringBuffer selon la sémantique des lieux
     *  puis reconstitue une chaine de caractères avec des \t de séparation.

     *
     * @param lieu  lieu à arranger.
     *
     * @return      lieu arrangé.
     */
    private String arrangeLieu(String lieu) {

        // semaLP describes how a place is laid out. A digit chooses the output field for the
        // characters that follow, and any other character is a separator that must appear
        // literally in the place to close the field. Worked example: with semaLP "1,2,3" and place
        // "Lyon, Rhône, France" the fields are "Lyon", "Rhône" and "France", and the result is
        // "Lyon\tRhône\tFrance".
        StringBuffer[] tokens = new StringBuffer[10];

        boolean checkSema = true;
        String sema = lesParametres.semaLP;
        char cLieu, cSema = ' ';
        int lSema = sema.length();
        int lLieu = lieu.length();
        int iLieu, iSema = 0, iTokens = 0;

        // Without a pattern the place is returned as typed, with no tab separators, so exact
        // comparisons then run on the raw text.
        if (lSema == 0) {
            return lieu;
        }

        // Each buffer is given the full place length as its capacity, since one field can take the
        // whole place.
        for (int i=0; i<tokens.length; i++) {
            tokens[i] = new StringBuffer(lLieu);
        }

        for (iLieu = 0; iLieu < lLieu;) {

            cLieu  = lieu.charAt(iLieu);

            if (checkSema) {
                // Once the pattern is used up, the rest of the place is dropped.
                if (iSema >= lSema) {
                    break;
                }
                cSema = sema.charAt(iSema);
                if ( Character.isDigit(cSema)) {
                    // The digit selects the field, 1 to 9. A pattern position without a digit
                    // gives field 0, and characters sent to field 0 are discarded.
                    iTokens = Character.getNumericValue(cSema);
                    // After the digit, cSema becomes the separator expected to close the field.
                    // When the digit is the last pattern character, cSema stays the digit itself,
                    // so the last field runs to the end of the place unless that digit occurs in
                    // it.
                    if (++iSema < lSema) {
                        cSema = sema.charAt(iSema);
                    }
                } else {
                    iTokens = 0;
                }

                checkSema = false;
            }
            // A matching separator is consumed, not copied, and the next pattern position is read
            // before the following character.
            if (cLieu == cSema && iSema <= lSema) {
                iSema++;
                checkSema = true;

            } else if (iTokens > 0 && iTokens<tokens.length) {
                // les blancs de tête d'un fragment sont ignorés
                if (cLieu != ' ' || tokens[iTokens].length() > 0) {
                    tokens[iTokens].append(cLieu);
                }
            }
            iLieu++;
        }

        final StringBuffer sbLieu = new StringBuffer(lLieu);
        for ( iTokens=1; iTokens<tokens.length; iTokens++) {
            // An empty field adds no tab while nothing has been written yet, so missing leading
            // fields collapse. Tabs left by empty trailing fields are removed by the final trim.
            if (sbLieu.length() > 0) {
                sbLieu.append('\t');
            }

            sbLieu.append(tokens[iTokens]);
        }

        return sbLieu.toString().trim();
    }

    //----------------------------------------------------------------------
    // print
    //----------------------------------------------------------------------
    /**
     * Liste le contenu de la base.
     */
    public void print ( ) {

        Log.println ("Contenu de la base:");
        Log.println ("Nb individus=" + nbIndividu);
        Log.println ("Nb familles =" + nbFamille);
        Log.println ("Nb notes    =" + nbNote);
        Log.println ("Nb sources  =" + nbSource);
        Log.println ("Max enfants =" + maxChil);
        Log.println ("Max FamS    =" + maxFamS);
        Log.println ("Max FamC    =" + maxFamC);

        Log.println ("-----");
        printTousIndividus ( );

        Log.println ("-----");
        printToutesFamilles ( );

        Log.println ("-----");
        printToutesNotes ( );

        Log.println ("-----");
        printToutesSources ( );

        Log.println ("-----");

    }

    //----------------------------------------------------------------------
    // printTousIndividus
    //----------------------------------------------------------------------
    /**
     * Liste tous les individus.
     */
    public void printTousIndividus ( ) {

        // Before compute, individuals print in creation order; afterwards, in sorted order.
        if (  listeIndividu == null) {
            lesParametres.nbrLctInd++;
            for (int i = 0; i < nbIndividu; i++) {
                if ( individu[i] != null) {
                    individu[i].print ( );
                }
            }
        } else {
            if (  listeIndividu != null)  {
                Log.println ( "listeIndividu pas nul");
            }
            Iterator it = listeIndividu.iterator();
            while (it.hasNext ()) {
                Individu ind = (Individu) it.next();
                ind.print ();
            }
        }
    }

    //----------------------------------------------------------------------
    //  printToutesFamilles
    //----------------------------------------------------------------------
    /**
     * Liste toutes les familles.
     */
    public void printToutesFamilles ( ) {

        for (int i = 0; i < nbFamille; i++) {
            if(famille[i] != null) {
                famille[i].print ( );
            }
        }

    }

    //----------------------------------------------------------------------
    //  printToutesNotes
    //----------------------------------------------------------------------
    /**
     * Liste toutes les notes.
     */
    public void printToutesNotes ( ) {

        for (int i = 0; i < nbNote; i++) {
            if(note[i] != null) {
                note[i].print ( );
            }
        }

    }

    //----------------------------------------------------------------------
    //  printToutesSources
    //----------------------------------------------------------------------
    /**
     * Liste toutes les sources.
     */
    public void printToutesSources ( ) {

        for (int i = 0; i < nbSource; i++) {
            if(source[i] != null) {
                source[i].print ( );
            }
        }

    }

    // getListeIndividu
    /**
     * Renvoie la liste d'individus.
     * @return la liste d'individus
     */
    public List getListeIndividu ( ) {
        return listeIndividu;
    }

    // ---------------------------------------------------------------
    // Vérification du calcul Sosa
    // ---------------------------------------------------------------
    public void ctrlSosaAbo ( ) {

        // Logs the sosaAbo label with the name of each individual that has one, in sorted order,
        // so compute must have run.
        String IndSosaAbo = "";
        String PerSosaAbo = "";
        String MerSosaAbo = "";

        lesParametres.nbrLctInd++;
        Iterator it = listeIndividu.iterator();
        while (it.hasNext ()) {

            Individu ind = (Individu) it.next();
            IndSosaAbo = ind.sosaAbo;
            if ( IndSosaAbo !="" && IndSosaAbo != null ) {
                Log.println( "Sosa = " + IndSosaAbo + " - " + ind.getNom() );
            }
        }
    }

    /**
     * Calcul des âges aux évènements majeurs de la vie des couples (événement, mariage, pacs, divorce, naissance et baptême des enfants).
     * On calculera tout de même l'âge si les indiv sont décédés depuis.
     */
    public void CalculAgeEvent() {

        // For each family, the spouses' ages are stored on its even, marr, pacs and div events and
        // on each child's birth and baptism. Events without date text are skipped.
        for (int i=0; i < nbFamille; i++) {
            final Famille Family = famille[i];
            if (Family != null) {
                Event Evnt = Family.even;
                if (Evnt != null && Evnt.getDate() != null) {
                    loadAgesEvent(Evnt,Family);
                }
                Evnt = Family.marr;
                if (Evnt != null && Evnt.getDate() != null) {
                    loadAgesEvent(Evnt,Family);
                }
                Evnt = Family.pacs;
                if (Evnt != null && Evnt.getDate() != null) {
                    loadAgesEvent(Evnt,Family);
                }
                Evnt = Family.div;
                if (Evnt != null && Evnt.getDate() != null) {
                    loadAgesEvent(Evnt,Family);
                }
                if(Family.numChil > 0) {
                    // The child loop stops at numChil or at the end of chil, whichever comes
                    // first.
                    for (int j=0; j < Family.numChil && Family.chil != null && j != Family.chil.length; j++) {
                        Individu enfant = null;
                        if ( indiHash != null) {
                            enfant = (Individu) indiHash.get( Family.chil [j]);
                        }
                        if ( enfant != null ) {
                            Evnt = enfant.getBirt();
                            if (Evnt != null && Evnt.getDate() != null) {
                                loadAgesEvent(Evnt,Family);
                            }
                            Evnt = enfant.getBapm();
                            if (Evnt != null && Evnt.getDate() != null) {
                                loadAgesEvent(Evnt,Family);
                            }
                        }
                    }
                }
            }
        }
    }

 // loadAgesEvent
    /**
     * Charge les âges des conjoints (en années) à un événement.
     *
     * @param evt l'Event
     * @param f   la famille
     */
    private void loadAgesEvent(Event evt, Famille f) {

        // A date text containing "-" is treated as an interval and gets no age. Ages are
        // whole-year differences: an event in 1850 and a birth in 1822 give "28" followed by
        // message 133. Baptism replaces birth only when there is no birth event at all.
        final FahyCalendar calEvt = evt.getCalendar();
        final String dateEvent = evt.getDate();

        // si Event via un intervalle : pas de calcul d'âge
        if (calEvt == null || dateEvent == null || dateEvent.indexOf("-") != -1) {
            return;
        }
        final int aaaaEvt = calEvt.get(Calendar.YEAR);


        // ** age de l'époux
        Individu epoux = f.trouverPere();
        if (epoux != null ) {
            Event Naiss = epoux.getBirt();
            if (Naiss == null) {
                Naiss = epoux.getBapm();
            }
            if (Naiss != null) {
                final FahyCalendar calNaiss = Naiss.getCalendar();
                if (calNaiss != null) {

                    final int aaaaNai = calNaiss.get(Calendar.YEAR);
                    // A birth year of 0 or less gives no age.
                    if (aaaaNai > 0) {          // pas d'age sans année de naissance
                        String prefixe = "";
                        // Later tests override earlier ones, so "~" wins over "<", which wins over
                        // ">", which wins over "±". This is the same order as prefixeDate.
                        if (calEvt.getAbout() || calNaiss.getAbout()) {
                            prefixe = "±";
                        }
                        if (calEvt.getBefore() || calNaiss.getAfter()) {
                            prefixe = ">";
                        }
                        if (calEvt.getAfter() ||  calNaiss.getBefore()) {
                            prefixe = "<";
                        }
                        if (calEvt.getCalculated() || calNaiss.getCalculated()) {
                            prefixe = "~";
                        }
                        if (calEvt.getEstimated() || calNaiss.getEstimated()) {
                            prefixe = "~";
                        }
                        String ageHusb = Integer.toString((aaaaEvt - aaaaNai));
                        evt.loadHusbAge( prefixe + ageHusb + " " + Mess.hformat(133));
                    }
                }
            }
        }

        // *** age de l'épouse
        Individu epouse = f.trouverMere();
        if (epouse != null ) {
            Event Naiss = epouse.getBirt();
            if (Naiss == null) {
                Naiss = epouse.getBapm();
            }
            if (Naiss != null) {
                final FahyCalendar calNaiss = Naiss.getCalendar();
                if (calNaiss != null) {
                    final int aaaaNai = calNaiss.get(Calendar.YEAR);
                    if (aaaaNai > 0) {          // pas d'age sans année de naissance
                        String prefixe = prefixeDate ( calEvt, calNaiss);
                        String ageWife = Integer.toString((aaaaEvt - aaaaNai));
                        evt.loadWifeAge( prefixe + ageWife + " " + Mess.hformat(133));
                    }
                }
            }
        }
    }

    // CalculAgeEvenements
    /**
     * Calcul de l'âge de chaque individu à son décès et lors de ses évènements personnels
     * (métiers, résidences, études, immigration, émigration, diplômes).
     *
     */
    public void CalculAgeEvenements() {

        // Runs on listeIndividu, so compute must have sorted it first. Individuals with display
        // mode 2 are skipped, and without a birth or baptism calendar no age is computed at all.
        String TxtAge = "";

        // Lecture des individus et calcul des âges lors des évènements simples.

        lesParametres.nbrLctInd++;
        Iterator it = listeIndividu.iterator();
        while (it.hasNext ()) {

            Individu indCalAge = (Individu) it.next();
            if (indCalAge == null) {
                continue;
            }
            if (indCalAge.getAffichage() == 2) {
                continue;
            }
                                                                        // l'âge ne sera calculé que si la date de naissance est connue
            Event naiss = indCalAge.getBirt() ;
            if (naiss == null) {
                naiss = indCalAge.getBapm();
            }
            if (naiss == null) {
                continue;
            }
            final FahyCalendar calInd = naiss.getCalendar();
            if (calInd == null) {
                continue;
            }

            // The age at death goes on the first present among death, burial and cremation.
            Event deces = indCalAge.getDeat();
            if (deces ==null) {
                deces = indCalAge.getBuri () ;
            }
            if (deces ==null) {
                deces = indCalAge.getCrem () ;
            }

            // ******* l'âge sera calculé s'il y a une date de décés *********

            if (deces != null  ) {

                // Age du décédé ----
                final FahyCalendar calDeces = deces.getCalendar();
                if (calDeces != null) {
                    deces.loadAge( txtAge(calInd, calDeces));
                }

                // Naissance et décès du père
                Individu pere = indCalAge.trouverPere();
                if (pere != null) {
                    Event naissPere = pere.getBirt();
                    if (naissPere == null) {
                        naissPere = pere.getBapm();
                    }
                    Event decesPere = pere.getDeat();
                    if (decesPere == null) {
                        decesPere = pere.getBuri ();
                    }
                }
                // Naissance et décès de la mère
                Individu mere = indCalAge.trouverMere();
                if (mere != null) {
                    Event naissMere = mere.getBirt();
                    if (naissMere == null) {
                        naissMere = mere.getBapm();
                    }
                    Event decesMere = mere.getDeat();
                    if (decesMere == null) {
                        decesMere = mere.getBuri ();
                    }
                }
            }

            // Métiers
            for (Event event = indCalAge.getOccu(); event != null; event = event.nextEvent ) {
                final FahyCalendar calEvent = event.getCalendar();
                if (calEvent != null ) {
                    event.loadAge( txtAge(calInd,calEvent));
                }
            }

            // les différents Lieux de résidence successifs
            for (Event event = indCalAge.getResi(); event != null; event = event.nextEvent ) {
                final FahyCalendar calEvent = event.getCalendar();
                if (calEvent != null ) {
                    event.loadAge( txtAge(calInd,calEvent));
                }
            }

            // Education
            for (Event event = indCalAge.getEduc(); event != null; event = event.nextEvent ) {
                final FahyCalendar calEvent = event.getCalendar();
                if (calEvent != null ) {
                    event.loadAge( txtAge(calInd,calEvent));
                }
            }

            // Immigration
            for (Event event = indCalAge.getImmi(); event != null; event = event.nextEvent ) {
                final FahyCalendar calEvent = event.getCalendar();
                if (calEvent != null ) {
                    event.loadAge( txtAge(calInd,calEvent));
                }
            }

            // Emigration
            for (Event event = indCalAge.getEmig(); event != null; event = event.nextEvent ) {
                final FahyCalendar calEvent = event.getCalendar();
                if (calEvent != null ) {
                    event.loadAge( txtAge(calInd,calEvent));
                }
            }

            // Diplômes
            for (Event event = indCalAge.getGrad(); event != null; event = event.nextEvent ) {
                final FahyCalendar calEvent = event.getCalendar();
                if (calEvent != null ) {
                    event.loadAge( txtAge(calInd,calEvent));
                }
            }

        }
    };

    /**
     * Texte de l'écart entre deux dates (jours, mois ou années, avec préfixe
     * d'imprécision), ou fourchette si l'une des dates est un intervalle.
     *
     * @param calendar1 la date de départ
     * @param calendar2 la date d'arrivée
     * @return le texte de l'âge
     */
    String  txtAge ( FahyCalendar calendar1, FahyCalendar calendar2) {

        // Both calendars must be non-null. An interval on either side switches to the range
        // calculation below.
        boolean booIntervalle = false;
        String prefixe = "";
        String txtAge = "";

        if  (calendar1.getBetween_and() || calendar2.getBetween_and())
        {
            booIntervalle = true;
        }

        if (calendar1.getFrom_to() || calendar2.getFrom_to()) {
            booIntervalle = true;
        }

        if ( ! booIntervalle) {
            // Outside intervals the difference is bucketed, each later test overriding the earlier
            // one. 1 uses message 138; 2 to 29 use message 137; 30 to 59 show the quotient by 30
            // with 136; 60 to 364 the quotient by 30 with 135; 365 to 729 the quotient by 365 with
            // 134; 730 and more the quotient by 365 with 133. For example, 800 gives "2" with
            // message 133.
            final int comparaison = calendar2.difference(calendar1);
            if (comparaison > 0) {

                prefixe = prefixeDate(calendar1, calendar2);

                if (comparaison <= 1) {
                    txtAge = Integer.toString(comparaison) + " " + Mess.hformat(138);
                }
                if (comparaison >= 2) {
                    txtAge = Integer.toString(comparaison) + " " + Mess.hformat(137);
                }
                if (comparaison >= 30) {
                    txtAge = Integer.toString(comparaison / 30) + " " + Mess.hformat(136);
                }
                if (comparaison >= 60) {
                    txtAge = Integer.toString(comparaison / 30) + " " + Mess.hformat(135);
                }
                if (comparaison >= 365) {
                    txtAge = Integer.toString(comparaison / 365) + " " + Mess.hformat(134);
                }
                if (comparaison >= 730) {
                    txtAge = Integer.toString(comparaison / 365)  + " " + Mess.hformat(133);
                }
                return prefixe + txtAge;
            } else if (comparaison == 0) {
                // A zero difference returns "0" with no prefix, because prefixe is set only for
                // positive differences. A negative difference gives "".
                return prefixe + "0";
            } else {
                return "";
            }
        }

        // dateMin and dateMinPlus become the earlier and later bounds of the start, and dateMax
        // and dateMaxMoins the later and earlier bounds of the end. comparaison1 is thus the
        // widest span and comparaison2 the narrowest.
        FahyCalendar dateMin = calendar1;
        FahyCalendar dateMinPlus = calendar1;
        FahyCalendar dateMax = calendar2;
        FahyCalendar dateMaxMoins= calendar2;

        if ((calendar1 != null) & (calendar1.date2 != null))     // bornes de l'intervalle de départ
        {

            if (calendar1.getBetween_and() || calendar1.getFrom_to()) {
                if (calendar1.compareTo(calendar1.date2) < 0) {
                    dateMin = calendar1;
                    dateMinPlus = calendar1.date2;
                } else {
                    dateMin = calendar1.date2;
                    dateMinPlus = calendar1;
                }
            }
        }

        if ((calendar2 != null) & (calendar2.date2 != null))     // bornes de l'intervalle d'arrivée
        {
            if (calendar2.getBetween_and() || calendar2.getFrom_to()) {
                if (calendar2.compareTo(calendar2.date2) < 0) {
                    dateMax = calendar2.date2;
                    dateMaxMoins = calendar2;
                } else {
                    dateMax = calendar2;
                    dateMaxMoins = calendar2.date2;
                }
            }
        }

        int comparaison1 = dateMax.difference(dateMin);
        int comparaison2 = dateMaxMoins.difference(dateMinPlus);

        // Two positive spans give a "narrowest-widest" range; 390 and 800 give "1-2" with message
        // 133.
        if (comparaison1 > 0 && comparaison2 > 0) {

            prefixe = prefixeDate(dateMin, dateMax);

            txtAge = Integer.toString(comparaison2)  + "-" + Integer.toString(comparaison1) + " " + Mess.hformat(137);

            if (comparaison1 >= 30 || comparaison2 >= 30) {
                txtAge = Integer.toString(comparaison2 / 30) + "-" + Integer.toString(comparaison1 / 30) + " " + Mess.hformat(135);
            }
            if (comparaison1 >= 365 || comparaison2 >= 365) {
                txtAge = Integer.toString(comparaison2 / 365) + "-" + Integer.toString(comparaison1 / 365) + " " + Mess.hformat(133);
            }
            return prefixe + txtAge;
        } else if ((comparaison1 > 0 && comparaison2 <= 0) || (comparaison2 > 0 && comparaison1 <= 0)) {

            prefixe = prefixeDate(dateMin, dateMax);

            int comparaison;
            if (comparaison1 > 0) {
                comparaison = comparaison1;
            } else {
                comparaison = comparaison2;
            }

            if (comparaison == 0) {
                return prefixe + "0";
            }
            if (comparaison <= 1) {
                txtAge = Integer.toString(comparaison) + " " + Mess.hformat(138);
            }
            if (comparaison >= 2) {
                txtAge = Integer.toString(comparaison) + " " + Mess.hformat(137);
            }
            if (comparaison >= 60) {
                txtAge = Integer.toString(comparaison / 30) + " " + Mess.hformat(135);
            }
            if (comparaison >= 730) {
                txtAge = Integer.toString(comparaison / 365) + " " + Mess.hformat(133);
            }
            return prefixe + txtAge;
        } else {
            return txtAge;
        }
    }

    /**
     * Later tests override earlier ones: "~" for calculated or estimated beats "<", which beats
     * ">", which beats "±". A "before" on the start or an "after" on the end gives ">": born
     * before a year, the age is at least the difference.
     */
    String prefixeDate (FahyCalendar calendar1, FahyCalendar calendar2) {

        String prefixe = "";
        if (calendar1.getAbout() || calendar2.getAbout()) {
            prefixe = "±";

        }
        if (calendar1.getBefore() || calendar2.getAfter()) {
            prefixe = ">";

        }
        if (calendar1.getAfter() || calendar2.getBefore()) {
            prefixe = "<";
        }
        if (calendar1.getCalculated() || calendar2.getCalculated()) {
            prefixe = "~";

        }
        if (calendar1.getEstimated() || calendar2.getEstimated()) {
            prefixe = "~";
        }
        return prefixe;
    };

    /**
     * Returns 2 × str + retenue, worked on the decimal text digit by digit from the right, so sosa
     * numbers of any length fit without overflow. Example: "75" with retenue 0 gives 5×2=10 (write
     * 0, carry 1), then 7×2+1=15 (write 5, carry 1), then the leading carry, so "150"; "13" with
     * retenue 1 gives "27". retenue is 0 for a father and 1 for a mother. Every character must be
     * a digit, otherwise Integer.parseInt throws NumberFormatException.
     */
    String  strMtply2 ( String str, Integer retenue) {

        Integer  lgStr = 0;
        Integer  val = 0;
        String  aRetourner = "";

        lgStr = str.length();
        for (int i = lgStr; i>0; i--) {
            val = Integer.parseInt(str.substring(i-1,i));
            val = 2* ( val ) + ( retenue);
            if (val > 9) {
                aRetourner = Integer.toString (val-10).concat(aRetourner);
                retenue  = 1;
            } else {
                aRetourner = Integer.toString (val).concat(aRetourner);
                retenue  = 0;
            }
        }
        // A carry left after the leftmost digit becomes a new leading "1", so the result can be
        // one digit longer than str.
        if (retenue  == 1) {
            aRetourner = "1".concat(aRetourner);
        }
        return aRetourner;
    }

    /**
     * Compare 2 chaines numériques (numéros sosa) : les plus longues sont supérieures.
     *
     * @param str1  la chaine de référence
     * @param str2  la chaine à comparer
     * @return      0 si égales, positif si str2 est supérieure, négatif sinon
     *
     */
    Integer  intCprStr ( String str1, String str2) {
        int  idx = 0;
        // Identical strings return 0 at once, before any padding.
        if ( str1.equals(str2) )  {
            return idx;
        }
        int idx1 = str1.length();
        int idx2 = str2.length();
        if (idx1 != idx2) {
            if ( idx1 > idx2)  {
                str1 = "0" .concat( str1);
                // The pad is cut from a 16-character string of zeros, so the two lengths may
                // differ by at most 15; a larger difference makes substring throw
                // StringIndexOutOfBoundsException. The same bound applies in the other branch.
                str2 = "0000000000000000" .substring(idx1-idx2 + 1).concat(str2);
            } else  {
                str2 = "0" .concat( str2);
                str1 = "0000000000000000" .substring(idx2-idx1 + 1).concat(str1);
            }
        }
        // The sign is that of String.compareTo of str2 against str1, which compares character by
        // character, so it follows numeric order only for digit strings of equal length.
        idx = str2.compareTo(str1);
        return idx;

    }
}
