/*
 * Holds one person of a genealogical base: loaders called while reading the data fill in names,
 * sex, events, parent and spouse family ids, notes, source citations, associations and objects.
 * After loading, compute splits the NAME text into given names, surname and suffix, builds the
 * sort key and index initial, orders spouse families by date, picks the biological parent family,
 * optionally prunes events and creates inverse associations on the referenced individuals.
 * Families are stored as ids and resolved through the shared laBase.famHash, and individuals
 * through laBase.indiHash. Page layout runs determinerPages1 and then determinerPages2 over the
 * individuals, numbering pages with the static pctr counter. Static cursors drive getNote,
 * getSourceCit and getObjet, so their successive calls must target one individual at a time.
 */
package talreno;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * Ordered by nomPourTri through compareTo, so sorting is only meaningful after compute has built
 * the key.
 */
class Individu extends ObjetGene implements Comparable, TypeAffichage, TagDesc {    
    
    /**
     * Next page number to hand out; determinerPages1 and determinerPages2 read and increment it,
     * and resetPctr sets it back to 0.
     */
    static int pctr;
    /**
     * Shared base used for family and individual lookups and for lesParametres; it must be set
     * through setBase before compute or any family getter runs.
     */
    static Base laBase;
    /**
     * Table created by makeHashtable; the lookups in this class go through laBase.indiHash
     * instead.
     */
    static Hashtable indiHash;
    /**
     * Individual whose source citations getSourceCit is currently walking; together with the next
     * field it forms a cursor shared by all instances.
     */
    static Individu memoIndGetSourceSuite = null;
    static SourceCit memoSourceCitGetSourceCit = null;

    /**
     * 1 when built with the one-argument constructor, 2 plus the provenance with the other;
     * setCreateur can overwrite it.
     */
    private int createur;
    public int num;
    /**
     * Page role: ' ' while not yet placed, then 'N', 'I', 'P' or 'S' as set by determinerPages1
     * and determinerPages2; other individuals read it to decide whether to share a page.
     */
    private char format;
    /**
     * Page number shared with the relatives placed on the same page.
     */
    private int datPage;
    private int indexNbr;
    private String identifiant;
    private String name;
    private String typeName;
    private SourceCit sourceName;
    /**
     * altNames, altTypeNames and altSourceNames are parallel by index; indexAltNames is the index
     * of the alternate name loaded last and stays -1 while only the primary name exists, so type
     * and source loaders know which slot to fill.
     */
    private String[] altNames;
    private String[] altTypeNames;
    private SourceCit[] altSourceNames;
    private int indexAltNames = -1;
    private String prefixe;
    private String nick;
    private char sexe;
    private String refn;
    private String rfn;
    /**
     * Parent family ids, resolved through laBase.famHash; famcPedi is parallel to it by index.
     */
    private String[] famc;//!!!famc famille d'origine
    private String[] famcPedi;//!!! pedi famc
    private String[] fams;//!!! famille de conjoint
    /**
     * Single events hold the last one loaded; repeatable events (see createEvent) hold the head of
     * a chain linked through nextEvent.
     */
    private Event birt;
    private Event bapm;
    private Event conf;
    private Event adop;
    private Event deat;
    private Event buri;
    private Event crem;
    private Event dscr;
    private Event educ;
    private Event occu;
    private Event immi;
    private Event emig;
    private Event titl;
    private Event reli;
    private Event resi;
    private Event will;
    private Event cens;
    private Event grad;
    private Event even;
    private Adresse addr;
    private String listeNotes[];
    /**
     * Cursor for getNote, shared by all instances: which individual is being read and the index of
     * its next note.
     */
    private static Individu staticMemoThisForGetNote = null;
    private static int staticMemoIndexForGetNote = 0;
    private SourceCit sourceCit;
    private Asso asso;
    private AssoInverse assoInverse;
    /**
     * The association created last by newAsso, on any individual. loadRela acts on it.
     */
    static Asso curAsso = null;
    private Objet objet;
    /**
     * Shared by newObjet, where it is the tail the next object is appended to, and by getObjet,
     * where it is the read cursor.
     */
    static Objet curObjet = null;
    static Individu curIndObjet;
    private String nom;
    private String prenoms;
    private String suffixe;
    private String nomPourTri;
    /**
     * Surname part of nomPourTri, before the tab; a single space when the surname yields no
     * characters.
     */
    private String patPourTri;
    /**
     * First character of nomPourTri, or '~' when that character is not one of the known index
     * initials.
     */
    private char initiale;
    char typeRelation;
    String sosaAbo;
    String numSosa = "0";//0 si non numero
    String stringSosa;
    /**
     * Parent family chosen by calculBio during compute; null before compute or when there is no
     * resolvable parent family.
     */
    Famille famBio;
    int numGen;
    int numGenMax;
    String dateStatus;
    String status = "???";
    int affichage = 0;

    /**
     * Starts with no surname, blank sex, blank page format and no association, so the loaders and
     * compute can test for these defaults.
     */
    public Individu(String id) {
        createur = 1;
        this.identifiant = id;
        nom = null;
        sexe = ' ';
        format = ' ';
        typeRelation = ' ';
        numSosa = "0";
        asso = null;
    }

    /**
     * Same defaults as the other constructor, but createur records the provenance: provenance 1
     * gives createur 3.
     */
    public Individu(String id, int provenance) {
        createur = 2 + provenance;
        this.identifiant = id;
        nom = null;
        sexe = ' ';
        format = ' ';
        typeRelation = ' ';
        numSosa = String.valueOf(0);
        asso = null;
    }

    /**
     * Static methode. Instantiate the Base static object.
     **/
    public static void setBase(Base b) {
        laBase = b;
    }

    /**
     * Replaces the static table with a new empty one on each call and returns it.
     */
    public static Hashtable makeHashtable(int taille, float tauxCharge) {
        indiHash = new Hashtable(taille, tauxCharge);
        return indiHash;
    }

    /**
     * Orders by nomPourTri with String.compareTo; an argument whose key is null makes this
     * individual sort after it, a null key here sorts it before, and a non-Individu argument is
     * logged and treated as equal.
     */
    public int compareTo(Object o) {
        try {
            if (this == null && o == null) {
                return 0;
            }
            if (this == null) {
                return -1;
            }
            if (o == null) {
                return 1;
            }
            if (! (o instanceof Individu)) {
                Log.println("Individu.compareTo sur " + o);
                return 0;
            }
            Individu i = (Individu) o;
            if (i == null) {
                Log.println("i est null");
                return 1;
            }
            if (i.nomPourTri == null) {
                Log.println("i.nomPourTri est null");
                return 1;
            }
            if (nomPourTri == null) {
                Log.println("nomPourTri est null");
                return -1;
            }
            // Plain char comparison, so a shorter surname sorts before a longer one that starts
            // with it: "MARTIN\t" is below "MARTINEZ\t" because the tab is lower than 'E'.
            return nomPourTri.compareTo(i.nomPourTri);
        } catch (NullPointerException npe) {
            // Logs where the failure happened and rethrows it unchanged.
            Log.println("Individu compareTo");
            throw npe;
        }
    }

    /**
     * Returns the sort key, so it is null until compute has run.
     */
    public String toString() {
        return nomPourTri;
    }

    public String getIdentifiant() {
        return identifiant;
    }

    public void setCreateur(int i) {
        createur = i;
    }

    public int getCreateur() {
        return createur;
    }

    //----------------- names ---------------------------------

    public void loadName(String s) {
        // The first call sets the primary name; each later one is appended to altNames and becomes
        // the target of the next loadNameType and loadNameSource. Three calls with A, B, C give
        // name A, altNames [B, C] and indexAltNames 1.
        if (name == null) {
            name = s;
        } else {
            //indexAltNames commence a 0
            if (altNames != null) {
                // Grows the array by one element, copying the old entries and putting the new name
                // last.
                int l = altNames.length + 1;
                String[] aN = new String[l];
                for (int i = 0; i < l - 1; i++) {
                    aN[i] = altNames[i];
                }
                aN[l - 1] = s;
                altNames = aN;
            } else {
                altNames = new String[1];
                altNames[0] = s;
            }
            indexAltNames = altNames.length - 1;
        }
    }

    /**
     * Stores the type for the name loaded last: typeName while indexAltNames is -1, else slot
     * indexAltNames of altTypeNames. With indexAltNames 2 and a one-element altTypeNames, the
     * result has length 3 with a null middle slot; at index 0 a fresh one-element array replaces
     * any previous one.
     */
    public void loadNameType(String s) {
        if (indexAltNames == -1) {
            typeName = s;
        } else {
            if (indexAltNames == 0) {
                altTypeNames = new String[1];
                altTypeNames[0] = s;
            } else {
                String[] aT = new String[indexAltNames + 1];
                for (int i = 0; altTypeNames != null && i < altTypeNames.length; i++) {
                    aT[i] = altTypeNames[i];
                }
                aT[indexAltNames] = s;
                altTypeNames = aT;
            }
        }
    }

    //NAME.SOUR

    public void loadNameSource(SourceCit s) {
        if (indexAltNames == -1) {
            sourceName = s;
        } else {
            if (indexAltNames == 0) {
                altSourceNames = new SourceCit[1];
                altSourceNames[0] = s;
            } else {
                SourceCit[] aS = new SourceCit[indexAltNames + 1];
                // With no earlier alternate source, only the slot of the current alternate name is
                // filled; lower slots stay null.
                if (altSourceNames == null) {
                    altSourceNames = new SourceCit[indexAltNames + 1];
                    altSourceNames[indexAltNames] = s;
                } else {
                    for (int i = 0; i < altSourceNames.length; i++) {
                        aS[i] = altSourceNames[i];
                    }
                    aS[indexAltNames] = s;
                    altSourceNames = aS;
                }
            }
        }
    }

    /**
     * Keeps the first surname loaded and ignores later ones; computeName may still replace it when
     * booNamePrioritaire is set.
     */
    public void loadNom(String s) {

        if (nom == null) {
            nom = s;
        }
    }

    /**
     * Keeps the first given names loaded, with the same computeName override as loadNom.
     */
    public void loadPrenoms(String s) {
        if (prenoms == null) {
            prenoms = s;
        }
    }

    /**
     * Prefix and suffix loaders keep the last value; computeName may still set the suffix from
     * NAME.
     */
    public void loadPrefixe(String s) {
        prefixe = s;
    }

    public void loadSuffixe(String s) {
        suffixe = s;
    }

    public String getName() {
        return name;
    }

    public SourceCit getSourceName() {
        return sourceName;
    }

    /**
     * These getters return the internal arrays themselves, so callers share them with this
     * individual.
     */
    public String[] getAltNames() {
        return altNames;
    }

    public String[] getAltTypeNames() {
        return altTypeNames;
    }

    public SourceCit[] getAltSourceNames() {
        return altSourceNames;
    }

    //--------------------------------------

    public void loadSex(String s) {
        // s must not be null. Only the first character counts, in either case: "male" gives 'M',
        // "f" gives 'F', while an empty string or any other letter leaves ' '.
        sexe = ' ';
        if (s.length() >= 1) {
            if (s.charAt(0) == 'M' || s.charAt(0) == 'm') {
                sexe = 'M';
            }
            if (s.charAt(0) == 'F' || s.charAt(0) == 'f') {
                sexe = 'F';
            }
        }
    }

    public char getSexe() {
        return sexe;
    }

    public void loadNick(String s) {
        nick = s;
    }

    public String getNick() {
        return nick;
    }

    public void loadRefn(String s) {
        refn = s;
    }

    public String getRefn() {
        return refn;
    }

    public void loadRfn(String s) {
        rfn = s;
    }

    public String getRfn() {
        return rfn;
    }

    //------------------ evenement ----------------------------------

    //we must analyze the tag to be able the create the good type event
    public Event createEvent(String s, int tag) {
        Event event = null;
        switch (tag) {
            case BAPM:
                event = bapm = new Event(s, tag);
                break;
            case BIRT:
                event = birt = new Event(s, tag);
                break;
            case BURI:
                event = buri = new Event(s, tag);
                break;
            case CONF:
                event = conf = new Event(s, tag);
                break;
            case DEAT:
                event = deat = new Event(s, tag);
                break;
            case EVEN:
                event = new Event(s, tag);
                if (even == null) {
                    even = event;
                } else {
                    // Walks the chain until e is null; e1 is then the last node, which receives
                    // the new event.
                    Event e, e1 = even;
                    for (e = even; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case OCCU: //occupation
                event = new Event(s, tag);
                if (occu == null) {
                    occu = event;
                } else {
                    Event e, e1 = occu;
                    for (e = occu; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case TITL:
                event = new Event(s, tag);
                if (titl == null) {
                    titl = event;
                } else {
                    Event e, e1 = titl;
                    for (e = titl; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case CREM:
                event = crem = new Event(s, tag);
                break;
            case ADOP:
                event = adop = new Event(s, tag);
                break;
            case EMIG:
                event = new Event(s, tag);
                if (emig == null) {
                    emig = event;
                } else {
                    Event e, e1 = emig;
                    for (e = emig; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case IMMI:
                event = new Event(s, tag);
                if (immi == null) {
                    immi = event;
                } else {
                    Event e, e1 = immi;
                    for (e = immi; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case RELI:
                event = new Event(s, tag);
                if (reli == null) {
                    reli = event;
                } else {
                    Event e, e1 = reli;
                    for (e = reli; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case RESI:
                event = new Event(s, tag);
                if (resi == null) {
                    resi = event;
                } else {
                    Event e, e1 = resi;
                    for (e = resi; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case WILL:
                event = new Event(s, tag);
                if (will == null) {
                    will = event;
                } else {
                    Event e, e1 = will;
                    for (e = will; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case CENS:
                event = new Event(s, tag);
                if (cens == null) {
                    cens = event;
                } else {
                    Event e, e1 = cens;
                    for (e = cens; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case GRAD:
                event = new Event(s, tag);
                if (grad == null) {
                    grad = event;
                } else {
                    Event e, e1 = grad;
                    for (e = grad; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case DSCR:
                event = new Event(s, tag);
                if (dscr == null) {
                    dscr = event;
                } else {
                    Event e, e1 = dscr;
                    for (e = dscr; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            case EDUC:
                event = new Event(s, tag);
                if (educ == null) {
                    educ = event;
                } else {
                    Event e, e1 = educ;
                    for (e = educ; e != null; e = e.nextEvent) {
                        e1 = e;
                    }
                    e1.nextEvent = event;
                }
                break;
            default:
                // The tag is logged with message 106 and null is returned, so callers must handle
                // a null event.
                Log.println(Mess.iformat(106, identifiant, tag));
        }
        return event;
    }

    /**
     * For the repeatable events these getters return the head of the chain; the rest is reached
     * through nextEvent.
     */
    public Event getBirt() {
        return birt;
    }

    public Event getOccu() {
        return occu;
    }

    public Event getDscr() {
        return dscr;
    }

    public Event getEduc() {
        return educ;
    }

    public Event getBapm() {
        return bapm;
    }

    public Event getConf() {
        return conf;
    }

    public Event getDeat() {
        return deat;
    }

    public Event getBuri() {
        return buri;
    }

    public Event getCrem() {
        return crem;
    }

    public Event getAdop() {
        return adop;
    }

    public Event getImmi() {
        return immi;
    }

    public Event getEmig() {
        return emig;
    }

    public Event getTitl() {
        return titl;
    }

    public Event getReli() {
        return reli;
    }

    public Event getResi() {
        return resi;
    }

    public Event getWill() {
        return will;
    }

    public Event getCens() {
        return cens;
    }

    public Event getGrad() {
        return grad;
    }

    public Event getEven() {
        return even;
    }

    //-----------------famc, fams -----------------------------------        

    public void loadFamC(String[] tc, int taille) {
        famc = new String[taille];
        for (int i = 0; i < taille && i < tc.length; i++) {
            famc[i] = tc[i];
        }
    }

    public void loadFamCPedi(String[] tc, int taille) {
        famcPedi = new String[taille];
        for (int i = 0; i < taille && i < tc.length; i++) {
            famcPedi[i] = tc[i];
        }
    }
    /**
     * Returns null when no pedigree values were loaded or i is outside the array.
     */
    public String getFamCPedi(int i) {
        if (famcPedi == null) {
            return null;
        }
        if (i < 0 || i > famcPedi.length - 1) {
            return null;
        }
        return famcPedi[i];
    }

    /**
     * Resolves the i-th parent family id through laBase.famHash; loadFamC must have run first, and
     * an id missing from the table gives null.
     */
    public Famille getFamilleC(int i) {
        if (i < 0 || i >= famc.length) {
            return null;
        }
        return (Famille) laBase.famHash.get(famc[i]);
    }

    /**
     * Returns 0 when no parent family was loaded, so it can bound a loop over getFamilleC.
     */
    public int getFamcLength() {
        if (famc == null) {
            return 0;
        }
        return famc.length;
    }

    /**
     * Same copy rule as loadFamC, for spouse family ids; compute may later reorder them by date.
     */
    public void loadFamS(String[] ts, int taille) {
        fams = new String[taille];
        for (int i = 0; i < taille && i < ts.length; i++) {
            fams[i] = ts[i];
        }
    }

    /**
     * Returns the i-th spouse family id, or null when i is out of range; loadFamS must have run
     * first.
     */
    public String getFams(int i) {
        if (i < 0 || i >= fams.length) {
            return null;
        }
        return fams[i];
    }

    public int getFamsLength() {
        if (fams == null) {
            return 0;
        }
        return fams.length;
    }

    //------------------ notes ---------------------------------------    
    public void loadNote(String s) {
        if (listeNotes == null) {//init
            listeNotes = new String[1];
            listeNotes[0] = s;
        } else {
            int taille = listeNotes.length;
            String[] newList = new String[taille + 1];
            for (int i = 0; i < taille; i++) {
                newList[i] = listeNotes[i];
            }
            newList[taille] = s;//ajout de s
            listeNotes = newList;
        }
    }

    /**
     * Each call returns the next note of this individual, then null once all are read: with notes
     * [a, b] the calls give a, b, null, null. The cursor restarts at 0 only when another
     * individual calls in between, so reading two individuals interleaved restarts each of them.
     */
    public String getNote() {//supposes que get est appele consecutivement
        if (staticMemoThisForGetNote != this) {
            staticMemoThisForGetNote = this;
            staticMemoIndexForGetNote = 0;
        }
        if (listeNotes == null) {
            return null;
        }
        if (staticMemoIndexForGetNote >= listeNotes.length) {
            return null;
        }
        String aRetourner = listeNotes[staticMemoIndexForGetNote];
        staticMemoIndexForGetNote++;
        return aRetourner;
    }

    //-------------------sourceCit---------------------------------

    public void loadSourceCit(SourceCit s) {
        if (sourceCit == null) {
            sourceCit = s;
            return;
        }
        SourceCit sZT = sourceCit;
        SourceCit sMemo = sourceCit;
        while (sZT != null) {
            sMemo = sZT;
            sZT = sMemo.nextSourceCit;
        }
        sMemo.nextSourceCit = s;
    }

    /**
     * Iterates this individual's citations through the shared cursor: the first call returns the
     * head, later calls follow nextSourceCit. With s1 then s2 the calls give s1, s2, null, null; a
     * call on another individual restarts the walk.
     */
    public SourceCit getSourceCit() {
        if (memoIndGetSourceSuite != this) {
            memoIndGetSourceSuite = this;
            memoSourceCitGetSourceCit = sourceCit;
            return memoSourceCitGetSourceCit;
        }
        //repeat
        if (memoSourceCitGetSourceCit != null) {
            memoSourceCitGetSourceCit = memoSourceCitGetSourceCit.nextSourceCit;
            return memoSourceCitGetSourceCit;
        }
        return null;
    }

    //------ asso -------------------------------------------------------
    public Asso newAsso(String identifiant, Event event, Famille famille, Individu individu) {
        // A null id only clears curAsso, so a later loadRela is ignored until the next association
        // is created.
        if (identifiant == null) { // identifiant null : reinitialise curAsso
            curAsso = null;
            return null;
        }
        // The first association starts the list. Later ones are chained at the tail of this
        // individual's list.
        if (asso == null) {
            asso = new Asso(identifiant, event, famille, individu);
            curAsso = asso;
        } else {
            curAsso = asso;
            while (curAsso.nextAsso != null) {
                curAsso = curAsso.nextAsso;
            }
            curAsso.nextAsso = new Asso(identifiant, event, famille, individu);
            curAsso = curAsso.nextAsso;
        }
        return curAsso;
    }

    /**
     * Creates a new assoinverse at the end of asso inverse list.
     **/
    public AssoInverse newAssoInverse(int origine, Asso asso, Event associe, Individu individu2, Famille fam2) {
        String husb = null;
        String wife = null;
        if (fam2 != null) {
            husb = fam2.husb;
            wife = fam2.wife;
        }
        if (assoInverse == null) {
            assoInverse = new AssoInverse(origine, asso, associe, individu2, fam2, husb, wife);
            return assoInverse;
        } else {
            AssoInverse aiZT, ai;
            aiZT = assoInverse.nextAssoInverse;
            ai = assoInverse;
            while (aiZT != null) {
                ai = aiZT;
                aiZT = ai.nextAssoInverse;
            }
            ai.nextAssoInverse = new AssoInverse(origine, asso, associe, individu2, fam2, husb, wife);
            return ai.nextAssoInverse;
        }
    }

    /**
     * Acts on the shared curAsso, which is whatever association was created last on any
     * individual, or nothing after a reset.
     */
    public void loadRela(String s) {
        if (curAsso != null) {
            curAsso.loadRela(s);
        }
    }

    /**
     * Iteration helper: pass null to get the first association, then the previous one to get the
     * next, until null.
     */
    public Asso getAsso(Asso a) {
        if (a == null) {
            return asso;
        }
        return a.nextAsso;
    }

    public AssoInverse getAssoInverse() {
        return assoInverse;
    }

    /**
     * Returns null for a null argument, so a walk from getAssoInverse ends cleanly.
     */
    public AssoInverse getNextAssoInverse(AssoInverse assoinverseP) {
        if (assoinverseP == null) {
            return null;
        }
        return assoinverseP.nextAssoInverse;
    }

    //-- objet ------------------------------------------------------------
    public Objet newObjet(Objet obj) {
        if (obj != null) {
            return obj;
        }
        if (objet == null) {
            objet = new Objet();
            curObjet = objet;
        } else {
            Objet o = new Objet();
            curObjet.setNextObjet(o);
            curObjet = o;
        }
        return curObjet;
    }

    /**
     * Every objet linked to this individu not to some of his events or
     * families.
     **/
    public Objet getObjet() {
        if (this != curIndObjet) {
            curIndObjet = this;
            curObjet = objet;
            return objet;
        } else {
            if (curObjet == null) {
                return null;
            }
            curObjet = curObjet.getNextObjet();
            return curObjet;
        }
    }

    //adresse
    public void loadAddr(Adresse a) {
        addr = a;
    }

    public Adresse getAddr() {
        return addr;
    }

    /**
     * Runs after loading. computeName must come before computeNom because the key is built from
     * the split name; spouse families are sorted only when there are at least two, famBio is fixed
     * before page layout reads it, and event pruning runs only when deleteEmptyEvent is set.
     * Always returns 0.
     */
    public int compute(Parametres lesParametres) {
        //nom prenom suffixe
        this.computeName();
        this.computeNom(lesParametres);
        if (fams != null && fams.length > 1) {
            this.trierMariages();
        }

        //famille de rattachement biologique
        famBio = calculBio();

        if (lesParametres.deleteEmptyEvent) {
            checkEventExistence();
        }
        computeAssoInverses();
        return 0;
    }

    /**
     * traitement NAME : prenoms nom suffixe
     */
    private int computeName() {
        StringBuffer sbPrenoms = new StringBuffer(120);
        StringBuffer sbNom = new StringBuffer(120);
        StringBuffer sbSuffixe = new StringBuffer(120);
        boolean booPrenoms = true;
        boolean booNom = false;
        boolean booSuffixe = false;
        for (int i = 0; name != null && i < name.length(); i++) {
            char leChar = name.charAt(i);
            if (leChar == '/') {
                if (booNom) {
                    booNom = false;
                    booSuffixe = true;
                }
                if (booPrenoms) {
                    booPrenoms = false;
                    booNom = true;
                }
                continue;
            }
            if (booPrenoms) {
                sbPrenoms.append(leChar);
            }
            if (booNom) {
                sbNom.append(leChar);
            }
            if (booSuffixe) {
                sbSuffixe.append(leChar);
            }
        } //fin for chaque char
        String tempoSt;
        // Parts found in NAME fill fields still empty, and overwrite values already loaded only
        // when booNamePrioritaire is set.
        if (sbPrenoms.length() > 0 && (prenoms == null || laBase.lesParametres.booNamePrioritaire)) {
            tempoSt = sbPrenoms.toString();
            prenoms = tempoSt.trim();
        }
        if (sbNom.length() > 0 && (nom == null || laBase.lesParametres.booNamePrioritaire)) {
            tempoSt = sbNom.toString();
            nom = tempoSt.trim();
        }
        if (sbSuffixe.length() > 0 && sbPrenoms.length() != 0 && (suffixe == null || laBase.lesParametres.booNamePrioritaire)) {
            tempoSt = sbSuffixe.toString();
            suffixe = tempoSt.trim();
        }
        // With nothing before the first slash, text after the surname is taken as given names:
        // "/Roux/ Jean" gives surname "Roux", given names "Jean" and no suffix.
        if (sbSuffixe.length() > 0 && sbPrenoms.length() == 0 && (suffixe == null || laBase.lesParametres.booNamePrioritaire)) {
            tempoSt = sbSuffixe.toString();
            prenoms = tempoSt.trim();
            suffixe = null;
        }
        // A blank surname becomes a single space, which the sort key builder drops and replaces by
        // '~'.
        if (nom == null || nom.length() == 0) {
            nom = new String(" ");
        }
        return 0;
    } //fin methode computeName 

    /**
     * Traitement nom nom pour tri (sans accent), 
     * initiale premiere lettre du nom pour affichage des index alphabetiques
     */
    private int computeNom(Parametres lesParametres) {
        if (nom == null) {
            return 0;
        }
        nomPourTri = computeNomPourTri(lesParametres);
        // nomPourTri is never empty here, because computeNomPourTri always appends at least a tab
        // and spaces.
        initiale = nomPourTri.charAt(0);
        boolean trouve = false;
        for (int i = 0; i < laBase.lesParametres.initialeValeur.length - 1; i++) {
            if (laBase.lesParametres.initialeValeur[i] == initiale) {
                trouve = true;
                break;
            }
        }
        if (!trouve) {
            laBase.lesParametres.initialeUtile[laBase.lesParametres.initialeValeur.length - 1] = true;
            initiale = '~';
        }
        return 0;
    }

    /**
     * Builds the key as surname, tab, two spaces, given names, two spaces. In the surname spaces
     * are dropped, '#' is kept and other non-letters become '~'; given names keep spaces and other
     * characters. Letters are upper-cased and accents folded. For a surname "de la Tour" returned
     * unchanged by Mess.getNomPourTri and given names "Jean", the key is "DELATOUR\t  JEAN  ".
     */
    private String computeNomPourTri(Parametres lesParametres) {
        String ztNom = Mess.getNomPourTri(nom);
        String ztPrenoms = prenoms;
        if (ztNom == null) {
            ztNom = "";
        }
        if (ztPrenoms == null) {
            ztPrenoms = "";
        }
        // Sized for the folded text, where one character can become two ("OE").
        StringBuffer strBuf = new StringBuffer(2 * ztNom.length() + 2 * ztPrenoms.length() + 2);

        for (int i = 0; i < 2; i++) {//nom prenom

            String str = ztNom;
            if (i == 1) {
                str = ztPrenoms;
            }
            for (int j = 0; j < str.length(); j++) {
                char car = str.charAt(j);
                //on ne conserve l espace que pour le prenom
                if (Character.isSpaceChar(car) && i == 0) {
                    continue;
                }
                if (car == '#') {
                    strBuf.append('#');
                } else if (!Character.isLetter(car) && !Character.isSpaceChar(car) && i == 0) {
                    strBuf.append('~');
                } else {
                    car = Character.toUpperCase(car);
                    // With booAO off, A with diaeresis or ring and O with diaeresis or stroke fold
                    // to A and O; with it on they fall to the default branch and stay, so they
                    // sort after every ASCII letter.
                    if (!lesParametres.booAO) {
                        switch (car) {
                            case 0xC0: //A`
                            case 0xC1: //A'
                            case 0xC2: //A^
                            case 0xC3: //A~
                            case 0xC4: //A:
                            case 0xC5: //Ao
                                strBuf.append('A');
                                break;
                            case 0xC7: //C,
                                strBuf.append('C');
                                break;
                            case 0xC8: //E`
                            case 0xC9: //E'
                            case 0xCA: //E^
                            case 0xCB: //E:
                                strBuf.append('E');
                                break;
                            case 0xCC: //I`
                            case 0xCD: //I'
                            case 0xCE: //I^
                            case 0xCF: //I:
                                strBuf.append('I');
                                break;
                            case 0xD2: //O`
                            case 0xD3: //O'
                            case 0xD4: //O^
                            case 0xD5: //O~
                            case 0xD6: //O:
                            case 0xD8: //O/
                                strBuf.append('O');
                                break;
                            case 0xD9: //U`
                            case 0xDA: //U'
                            case 0xDB: //U^
                            case 0xDC: //U:
                                strBuf.append('U');
                                break;
                            case 0xDD: //Y'
                            case 0x178: //Y:
                                strBuf.append('Y');
                                break;
                            case 0x152: //OE
                                strBuf.append("OE");
                                break;
                            default:
                                strBuf.append(car);
                                break;
                        }
                    } else {
                        switch (car) {
                            case 0xC0: //A`
                            case 0xC1: //A'
                            case 0xC2: //A^
                            case 0xC3: //A~
                                strBuf.append('A');
                                break;
                            case 0xC7: //C,
                                strBuf.append('C');
                                break;
                            case 0xC8: //E`
                            case 0xC9: //E'
                            case 0xCA: //E^
                            case 0xCB: //E:
                                strBuf.append('E');
                                break;
                            case 0xCC: //I`
                            case 0xCD: //I'
                            case 0xCE: //I^
                            case 0xCF: //I:
                                strBuf.append('I');
                                break;
                            case 0xD2: //O`
                            case 0xD3: //O'
                            case 0xD4: //O^
                            case 0xD5: //O~
                                strBuf.append('O');
                                break;
                            case 0xD9: //U`
                            case 0xDA: //U'
                            case 0xDB: //U^
                            case 0xDC: //U:
                                strBuf.append('U');
                                break;
                            case 0xDD: //Y'
                            case 0x178: //Y:
                                strBuf.append('Y');
                                break;
                            case 0x152: //OE
                                strBuf.append("OE");
                                break;
                            default:
                                strBuf.append(car);
                                break;
                        }
                    }
                }
            }
            // After the surname pass, patPourTri keeps that part; an empty surname becomes " " in
            // patPourTri and '~' in the key, so such names sort after the alphabetic ones.
            if (i == 0) {
                patPourTri = strBuf.toString();
                if (patPourTri.length() == 0) {
                    patPourTri = new String(" ");
                    strBuf.append('~');
                }
                strBuf.append('\t');
            }
            strBuf.append("  ");
        }
        return strBuf.toString();
    } //fin methode computeNomPourTri

    /**
     * For each association of this individual whose pointer resolves in laBase.indiHash, adds an
     * inverse association on the target individual. Entries without a pointer are skipped, and
     * unresolved ones are logged and skipped.
     */
    private void computeAssoInverses() {
        Asso assoZT;
        String pointeur;
        Individu temoin;
        assoZT = asso;
        while (assoZT != null) {
            pointeur = assoZT.getPointeur();
            if (pointeur == null) {
                assoZT = assoZT.nextAsso;
                continue;
            }
            temoin = (Individu) laBase.indiHash.get(pointeur);
            if (temoin == null) {
                Log.println("computeAssoInverse : absent de la base " + pointeur + " s="
                        + assoZT.getSurn() + " g=" + assoZT.getGivn() + " ed="
                        + (assoZT.getEvent() == null ? null : assoZT.getEvent().getDate()));
                assoZT = assoZT.nextAsso;
                continue;
            }
            // The flag keeps a later compute run from adding the same inverse twice.
            if (!assoZT.getAssoInverseCree()) {
                temoin.newAssoInverse(1, assoZT, assoZT.getEvent(), assoZT.getIndividu(), assoZT.getFamille());
            }
            assoZT.setAssoInverseCree();
            assoZT = assoZT.nextAsso;
        }
    }

    /**
     * Same inverse creation as computeAssoInverses, but over the associations attached to one
     * event, walked with e.getAsso(previous).
     */
    private void computeAssoInverse(Event e) {
        if (e == null) {
            return;
        }

        Asso a = null, assoZT;
        String pointeur;
        Individu temoin;
        assoZT = e.getAsso(a);
        while (assoZT != null) {
            pointeur = assoZT.getPointeur();
            if (pointeur == null) {
                assoZT = e.getAsso(assoZT);
                continue;
            }
            temoin = (Individu) laBase.indiHash.get(pointeur);
            if (temoin == null) {
                Log.println("computeAssoInverse : absent de la base " + pointeur + " s="
                        + assoZT.getSurn() + " g=" + assoZT.getGivn() + " ed=" + assoZT.getEvent().getDate());
                assoZT = e.getAsso(assoZT);
                continue;
            }
            if (!assoZT.getAssoInverseCree()) {
                temoin.newAssoInverse(1, assoZT, assoZT.getEvent(), assoZT.getIndividu(), assoZT.getFamille());
            }
            assoZT.setAssoInverseCree();
            assoZT = e.getAsso(assoZT);
        }
    }

    /**
     * Exchange sort over parallel arrays of ids and resolved families, swapping when the earlier
     * slot holds the later union, so fams ends in ascending date order. A pair where either family
     * is unresolved or undated is never swapped; with no family table every entry is null and the
     * order stays as loaded.
     */
    private void trierMariages() {
        String[] tabStUnions = new String[fams.length];
        Famille[] tabUnion = new Famille[fams.length];
        for (int i = 0; i < fams.length; i++) {
            tabStUnions[i] = fams[i];
            if (laBase.famHash != null) {
                tabUnion[i] = (Famille) laBase.famHash.get(fams[i]);
            } else {
                tabUnion[i] = null;
            }
        }
        for (int i = 0; i < fams.length - 1; i++) {
            for (int j = i + 1; j < fams.length; j++) {
                if (compareMariage(tabUnion[i], tabUnion[j])) {
                    Famille uneUnion = tabUnion[i];
                    tabUnion[i] = tabUnion[j];
                    tabUnion[j] = uneUnion;
                    String uneStUnion = tabStUnions[i];
                    tabStUnions[i] = tabStUnions[j];
                    tabStUnions[j] = uneStUnion;
                }
            }
        }
        fams = tabStUnions;
    }

    /**
     * Remplace chaque evenement par le resultat de son checkExistence.
     **/
    private void checkEventExistence() {
        Event e;
        if (adop != null) {
            e = adop;
            adop = e.checkExistence();
        }
        if (bapm != null) {
            e = bapm;
            bapm = e.checkExistence();
        }
        if (birt != null) {
            e = birt;
            birt = e.checkExistence();
        }
        if (buri != null) {
            e = buri;
            buri = e.checkExistence();
        }
        if (cens != null) {
            e = cens;
            cens = e.checkExistence();
        }
        if (conf != null) {
            e = conf;
            conf = e.checkExistence();
        }
        if (crem != null) {
            e = crem;
            crem = e.checkExistence();
        }
        if (deat != null) {
            e = deat;
            deat = e.checkExistence();
        }
        if (dscr != null) {
            e = dscr;
            dscr = e.checkExistence();
        }
        if (educ != null) {
            e = educ;
            educ = e.checkExistence();
        }
        if (even != null) {
            e = even;
            even = e.checkExistence();
        }
        if (emig != null) {
            e = emig;
            emig = e.checkExistence();
        }
        if (grad != null) {
            e = grad;
            grad = e.checkExistence();
        }
        if (immi != null) {
            e = immi;
            immi = e.checkExistence();
        }
        if (occu != null) {
            e = occu;
            occu = e.checkExistence();
        }
        if (reli != null) {
            e = reli;
            reli = e.checkExistence();
        }
        if (resi != null) {
            e = resi;
            resi = e.checkExistence();
        }
        if (titl != null) {
            e = titl;
            titl = e.checkExistence();
        }
        if (will != null) {
            e = will;
            will = e.checkExistence();
        }
    }

    /*vrai si m1 est posterieur a m2 en fonction de la date des unions
    ou de la date affichable*/
    private boolean compareMariage(Famille m1, Famille m2) {
        if (m1 == null || m2 == null) {
            return false;
        }
        FahyCalendar d1 = null;
        FahyCalendar d2 = null;

        d1 = computeCalendar(m1);
        d2 = computeCalendar(m2);
        if (d1 == null || d2 == null) {
            return false;
        }

        // Months and days are compared only when set in both dates, so equal precision decides
        // each step.
        if (d1.get(Calendar.YEAR) < d2.get(Calendar.YEAR)) {
            return false;
        }
        if (d1.get(Calendar.YEAR) > d2.get(Calendar.YEAR)) {
            return true;
        }

        //annee1=annee2
        if (!d1.isSet(java.util.Calendar.MONTH) && d2.isSet(java.util.Calendar.MONTH) && d1.getAfter()) {
            return true;
        }
        if (d1.isSet(java.util.Calendar.MONTH) && !d2.isSet(java.util.Calendar.MONTH) && d2.getBefore()) {
            return true;
        }
        //pas inf ni sup
        if (!d1.isSet(java.util.Calendar.MONTH) || !d2.isSet(java.util.Calendar.MONTH)) {
            return false;
        } //annees set mais mois non set
        if (d1.get(Calendar.MONTH) < d2.get(Calendar.MONTH)) {
            return false;
        }
        if (d1.get(Calendar.MONTH) > d2.get(Calendar.MONTH)) {
            return true;
        }

        //mois1=mois2
        if (!d1.isSet(java.util.Calendar.DATE) && d2.isSet(java.util.Calendar.DATE) && d1.getAfter()) {
            return true;
        }
        if (d1.isSet(java.util.Calendar.DATE) && !d2.isSet(java.util.Calendar.DATE) && d2.getBefore()) {
            return true;
        }
        //pas inf ni sup
        if (!d1.isSet(java.util.Calendar.DATE) || !d2.isSet(java.util.Calendar.DATE)) {
            return false;
        } //annees et mois set mais jour non set
        if (d1.get(Calendar.DAY_OF_MONTH) < d2.get(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        if (d1.get(Calendar.DAY_OF_MONTH) > d2.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }

        //jour1=jour2
        return false;
    } //fin compareMariage

    /*
    marr.calendar marc marb marl
    chil.birt.calendar chil.bapm.calendar
    div conjoint.deat conjoint.buri conjoint.crem
    */
    private FahyCalendar computeCalendar(Famille f) {
        FahyCalendar g = null;

        if (f.marr != null && f.marr.getCalendar() != null) {
            return f.marr.getCalendar();
        }
        if (f.marc != null && f.marc.getCalendar() != null) {
            return f.marc.getCalendar();
        }
        if (f.marb != null && f.marb.getCalendar() != null) {
            return f.marb.getCalendar();
        }
        if (f.marl != null && f.marl.getCalendar() != null) {
            return f.marl.getCalendar();
        }
        //dates des enfants
        for (int i = 0; i < f.chil.length; i++) {
            if (f.chil[i] == null) {
                continue;
            }
            Individu enfant = null;
            if (laBase.indiHash != null) {
                enfant = (Individu) laBase.indiHash.get(f.chil[i]);
            }
            if (enfant == null) {
                continue;
            }
            if (enfant.birt != null) {
                FahyCalendar gZt = enfant.birt.getCalendar();
                if (gZt != null) {
                    // The first dated child sets g; later ones replace it only when earlier.
                    if (g == null) {
                        g = gZt;
                    }
                    if (gZt.before(g)) {
                        g = gZt;
                    }
                }
            }
            if (enfant.bapm != null) {
                FahyCalendar gZt = enfant.bapm.getCalendar();
                if (gZt != null) {
                    if (g == null) {
                        g = gZt;
                    }
                    if (gZt.before(g)) {
                        g = gZt;
                    }
                }
            }
        }
        
        if (g == null && f.div != null && f.div.getCalendar() != null) {
            g = f.div.getCalendar();
        }
        
        //sinon date de deces, inhumation ou cremation du conjoint
        if (g == null) {
            Individu conjoint = null;
            if (f.husb != null) {
                if (laBase.indiHash != null) {
                    conjoint = (Individu) laBase.indiHash.get(f.husb);
                }
            }
            // The wife is looked up only when the husband resolves to this individual; with a null
            // husband id no spouse date is used.
            if (conjoint == this) {
                conjoint = null;
                if (laBase.indiHash != null && f.wife != null) {
                    conjoint = (Individu) laBase.indiHash.get(f.wife);
                }
            }
            if (conjoint != null) {
                if (conjoint.deat != null && conjoint.deat.getCalendar() != null) {
                    g = conjoint.deat.getCalendar();
                }
                if (g == null && conjoint.buri != null && conjoint.buri.getCalendar() != null) {
                    g = conjoint.buri.getCalendar();
                }
                if (g == null && conjoint.crem != null && conjoint.crem.getCalendar() != null) {
                    g = conjoint.crem.getCalendar();
                }
            }
        }
        
        return g;
    }

    /*
    trie les assoInverses par date croissante
    */
    public void trierAssoInverses() {
        int nbAssoinverse = 0;
        AssoInverse assoinverseZT;
        for (assoinverseZT = assoInverse; assoinverseZT != null; assoinverseZT = assoinverseZT.nextAssoInverse) {
            nbAssoinverse++;
        }
        if (nbAssoinverse < 2) {
            return;
        }
        AssoInverse[] tabAssoInverse = new AssoInverse[nbAssoinverse];
        assoinverseZT = assoInverse;
        //faire tableau
        int i;
        for (i = 0; i < nbAssoinverse; i++) {
            tabAssoInverse[i] = assoinverseZT;
            assoinverseZT = assoinverseZT.nextAssoInverse;
        }
        boolean booChange = false;
        long iDate, jDate;
        for (i = 0; i < nbAssoinverse - 1; i++) {
            iDate = calDate(tabAssoInverse[i]);
            for (int j = i + 1; j < nbAssoinverse; j++) {
                jDate = calDate(tabAssoInverse[j]);
                if (jDate < iDate) {
                    assoinverseZT = tabAssoInverse[i];
                    tabAssoInverse[i] = tabAssoInverse[j];
                    tabAssoInverse[j] = assoinverseZT;
                    // After a swap slot i holds the smaller date, so the comparison base is moved
                    // to it.
                    iDate = jDate;
                    booChange = true;
                }
            }
        }
        if (booChange) {
            assoInverse = tabAssoInverse[0];
            assoinverseZT = assoInverse;
            for (i = 1; i < nbAssoinverse; i++) {
                assoinverseZT.nextAssoInverse = tabAssoInverse[i];
                assoinverseZT = assoinverseZT.nextAssoInverse;
            }
            // Terminates the relinked list so the old last node's next link is cleared.
            assoinverseZT.nextAssoInverse = null;
        }
        return;
    }

    /**
     * Packs an event date into a sortable integer with the zero-based Calendar month: 12 March
     * 1850 gives 1850*10000 + 2*100 + 12 = 18500212. Returns 0 whenever the association, its event
     * or its calendar is missing.
     */
    private int calDate(AssoInverse assoInverse) {
        if (assoInverse == null) {
            return 0;
        }
        if (assoInverse.asso == null) {
            return 0;
        }
        if (assoInverse.asso.getEvent() == null) {
            return 0;
        }
        if (assoInverse.asso.getEvent().getCalendar() == null) {
            return 0;
        }
        int date = assoInverse.asso.getEvent().getCalendar().get(Calendar.YEAR) * 10000 
                + assoInverse.asso.getEvent().getCalendar().get(Calendar.MONTH) * 100 
                + assoInverse.asso.getEvent().getCalendar().get(Calendar.DATE);
        return date;
    }

    public char getInitiale() {
        return initiale;
    }

    public String getNom() {
        return nom;
    }

    public String getNomPourTri() {
        return nomPourTri;
    }

    public String getPatPourTri() {
        return patPourTri;
    }

    public String getPrenoms() {
        return prenoms;
    }

    /**
     * Returns the text before the first space found from index 1 on, so "Jean Paul" gives "Jean"
     * and a leading space is not a split point; null gives "".
     */
    public String getPremierPrenom() {
        if (prenoms == null) {
            return "";
        }
        for (int i = 1; i < prenoms.length(); i++) {
            if (prenoms.charAt(i) == ' ') {
                return prenoms.substring(0, i);
            }
        }
        return prenoms;
    }

    public String getPrefixe() {
        return prefixe;
    }

    public String getSuffixe() {
        return suffixe;
    }

    /**
     * Call before a layout pass so page numbers start again from 0.
     */
    public static void resetPctr() {
        pctr = 0;
    }

    /**
     * Le nom de la page est un numero donne par les pages de LesPages
     * car le lien logique Individu vers page est dans l'autre sens
     **/
    public int determinerPages1(int i) {
        if ((fams != null && fams.length > 1) || (famc != null && famc.length > 1)) {
            format = 'N';
            LesPages.loadLocation(pctr, this);
            datPage = pctr;
            pctr++;
        }
        return 0;
    }

    /**
     * Second pass, after determinerPages1; an individual already placed is skipped. One with no
     * family gets its own page; a child only ('P') joins the father's page, else the mother's,
     * else a new page is opened for the father with the mother as 'S', else for the mother, else
     * for itself. One with a spouse family ('S') shares the spouse's page from its first union,
     * opening one when needed.
     */
    public int determinerPages2(int i) {
        if (format != ' ') {
            return 0;
        }
        format = 'I';
        boolean booEnfant = false;
        boolean booConjoint = false;
        if (famc != null && famc.length > 0) {
            booEnfant = true;
        }
        if (fams != null && fams.length > 0) {
            booConjoint = true;
        }
        if (booEnfant && !booConjoint) {
            format = 'P';
        }
        if (booConjoint) {
            format = 'S';
        }
        Famille parents;
        Individu pere = null;
        Individu mere = null;
        Famille sonunion;
        Individu epoux = null;
        Individu epouse = null;
        Individu conjoint = null;
        switch (format) {
            case 'I':
                LesPages.loadLocation(pctr, this);
                datPage = pctr;
                pctr++;
                format = 'N';
                break;
            case 'P':
                parents = trouverParents();
                if (parents != null) {
                    pere = parents.trouverPere();
                    mere = parents.trouverMere();
                }
                if (pere != null && pere.format != ' ') {
                    datPage = pere.datPage;
                } else //page pere prise
                {
                    if (mere != null && mere.format != ' ') {
                        datPage = mere.datPage;
                    } else //page mere prise
                    {
                        if (pere != null) {
                            LesPages.loadLocation(pctr, pere);
                            datPage = pctr;
                            pctr++;
                            pere.format = 'N';
                            pere.datPage = datPage;
                            if (mere != null) {
                                mere.format = 'S';
                                mere.datPage = datPage;
                            }
                        } else
                        {
                            if (mere != null) {
                                LesPages.loadLocation(pctr, mere);
                                datPage = pctr;
                                pctr++;
                                mere.format = 'N';
                                mere.datPage = datPage;
                            } else
                            {
                                LesPages.loadLocation(pctr, this);
                                datPage = pctr;
                                pctr++;
                                format = 'N';
                            }
                        }
                    }
                }
                break;
            case 'S':
                sonunion = trouverUnionUnique();
                if (sonunion != null) {
                    epoux = sonunion.trouverPere();
                    epouse = sonunion.trouverMere();
                }
                // conjoint is the other partner of the first union; when this individual is
                // neither partner the husband is taken.
                if (epoux != null && epoux == this) {
                    conjoint = epouse;
                } else {
                    conjoint = epoux;
                }
                // Without a spouse the individual gets a page of its own and keeps format 'S'.
                if (conjoint == null) {
                    LesPages.loadLocation(pctr, this);
                    datPage = pctr;
                    pctr++;
                } else {
                    if (conjoint.format != ' ') {
                        datPage = conjoint.datPage;
                    } else //page conjoint prise
                    {
                        // A new couple page is always registered under the husband, who becomes
                        // 'N'; the wife is marked 'S'.
                        if (conjoint == epoux) {
                            LesPages.loadLocation(pctr, conjoint);
                            conjoint.format = 'N';
                        } else {
                            LesPages.loadLocation(pctr, this);
                            format = 'N';
                            conjoint.format = 'S';
                        }
                        datPage = pctr;
                        conjoint.datPage = pctr;
                        pctr++;
                    }
                }
                break;
            default:
                break;
        }
        return 0;
    }

    public int getdatPage() {
        return datPage;
    }

    public int getIndexNbr() {
        return indexNbr;
    }

    public void setIndexNbr(int i) {
        indexNbr = i;
    }

    public char getFormat() {
        return format;
    }

    /**
     * Returns the family chosen by calculBio, so null until compute has run.
     */
    public Famille trouverParents() {
        return famBio;
    }

    public Individu trouverPere() {
        if (famBio == null) {
            return null;
        }
        return famBio.trouverPere();
    }

    public Individu trouverMere() {
        if (famBio == null) {
            return null;
        }
        return famBio.trouverMere();
    }

    /**
     * Returns the first spouse family, which after trierMariages is the earliest dated one; null
     * when no family or family table exists.
     */
    private Famille trouverUnionUnique() {
        if (fams == null) {
            return null;
        }
        if (fams.length == 0) {
            return null;
        }
        if (fams[0] == null) {
            return null;
        }
        if (laBase.famHash == null) {
            return null;
        }
        return (Famille) laBase.famHash.get(fams[0]);
    }
    
    /**
     * Fonction cle du format Pedigree !!!
     * Pour les enfants ayant plusieurs unions parentales retourne l'union propre biologique
     */
    private Famille calculBio() {
        if (famc == null) {
            return null;
        }
        if (famc.length == 0) {
            return null;
        }
        if (famc[0] == null) {
            return null;
        }
        if (laBase.famHash == null) {
            return null;
        }
        if (famc.length > 1) {
            // plusieurs famc; determiner union biologique (pedi birth)
            // si toutes les unions sont non biologiques laisser famc[0]
            boolean[] bio = new boolean[famc.length];
            int i;
            for (i = 0; i < bio.length; i++) {
                bio[i] = true;
            }
            for (i = 0; i < famc.length; i++) {
                if (famcPedi[i] != null) {
                    if (famcPedi[i].compareTo("birth") == 0) {
                        return (Famille) laBase.famHash.get(famc[i]);
                    }
                    if (famcPedi[i].compareTo("adopted") == 0) {
                        bio[i] = false;
                    }
                    if (famcPedi[i].compareTo("foster") == 0) {
                        bio[i] = false;
                    }
                    if (famcPedi[i].compareTo("sealing") == 0) {
                        bio[i] = false;
                    }
                }
            }
            for (i = 0; i < bio.length; i++) {
                if (bio[i]) {
                    return (Famille) laBase.famHash.get(famc[i]);
                }
            }
        }
        return (Famille) laBase.famHash.get(famc[0]);
    }

    /**
     * Dumps the record to the log: identity line with birth, baptism, death, burial and cremation
     * when their utilise count is above 0, then name parts, page format and family ids, then
     * notes, citations and objects.
     */
    public void print() {
        if (this == null) {
            return;
        }

        if (identifiant != null) {
            Log.print(identifiant + " ");
        }
        if (name != null) {
            Log.print("'" + name + "' ");
        }
        if (sexe != ' ') {
            Log.print(sexe + " ");
        }
        if (birt != null && birt.utilise > 0) {
            Log.print(" o");
            birt.print();
        }
        if (bapm != null && bapm.utilise > 0) {
            Log.print(" b");
            bapm.print();
        }
        if (deat != null && deat.utilise > 0) {
            Log.print(" +");
            deat.print();
        }
        if (buri != null && buri.utilise > 0) {
            Log.print(" i");
            buri.print();
        }
        if (crem != null && crem.utilise > 0) {
            Log.print(" c");
            crem.print();
        }
        Log.println();
        if (prefixe != null) {
            Log.print("p:" + prefixe + " ");
        }
        if (nom != null) {
            Log.print("'" + nom + "' ");
        }
        if (prenoms != null) {
            Log.print("'" + prenoms + "' ");
        }
        if (suffixe != null) {
            Log.print("s:" + suffixe + " ");
        }
        Log.print("format='" + format + "' ");
        if (famc != null) {
            for (int i = 0; i < famc.length; i++) {
                Log.print("famc:" + famc[i] + " ");
            }
        }
        if (fams != null) {
            for (int i = 0; i < fams.length; i++) {
                Log.print("fams:" + fams[i] + " ");
            }
        }
        Log.println();
        if (listeNotes != null) {
            for (int i = 0; i < listeNotes.length; i++) {
                if (listeNotes[i] != null) {
                    Log.print(" n." + listeNotes[i]);
                }
            }
        }
        if (sourceCit != null) {
            Log.print("sC:");
            Log.println(sourceCit.print());
        }
        Objet o = objet;
        while (o != null) {
            o.print();
            o = o.getNextObjet();
        }
    } //fin print

    public void setStatus(String monStatus) {
        status = monStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setAffichage(int aff) {
        affichage = aff;
    }

    public int getAffichage() {
        return affichage;
    }

    public void setDateStatus(String monStatus) {
        dateStatus = monStatus;
    }

    public String getDateStatus() {
        return dateStatus;
    }

    /**
     * Retourne null si i n'est pas l'indice d'une union.
     **/
    public Famille getFamilleS(int i) {
        // fams must have been loaded; otherwise the length test fails before the range check.
        if (i >= 0 && i < fams.length) {
            return (Famille) laBase.famHash.get(fams[i]);
        }
        return null;
    }

    /**
     * Returns "0" unless a Sosa number was assigned to numSosa.
     */
    public String getSosa() {
        return numSosa;
    }

    /**
     * Replaces the sort key used by compareTo and toString; a later compute rebuilds it from the
     * names.
     */
    public void remakeNompourTri(String nomAAjouter) {
        nomPourTri = nomAAjouter;
    }
} //fin classe Individu
