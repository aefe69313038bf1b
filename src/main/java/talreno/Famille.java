/*
 * Holds one family record as it is parsed: the husband, wife and child identifiers, a set of typed
 * events, notes, source citations, associations and attached objects. Loaders append to singly
 * linked chains or grow the note array, so everything keeps load order. getNote, getSourceCit and
 * getObjet are iterators whose cursors live in static fields tied to the last family asked, so a
 * caller must finish one family's walk before starting another's. People are resolved through the
 * shared Base's indiHash. compute sorts the children by birth or baptism date and, when asked,
 * drops empty events.
 */
package talreno;

import java.util.Calendar;
import java.util.Hashtable;

class Famille extends ObjetGene implements TagDesc {
    
    /**
     * Shared by all families and set by setBase; it supplies maxChil and indiHash, so it must be
     * set before the one-argument constructor runs.
     */
    static Base laBase;
    static Hashtable famHash;
    /**
     * Cursor for getSourceCit: the family being walked and the citation last returned.
     */
    static Famille memoFamGetSourceSuite = null;
    static SourceCit memoSourceCitGetSourceCit = null;
    
    
    public int num;

    /**
     * Records the constructor used: 1 for the one-argument form, 2 for the one taking provenance.
     */
    private int createur;
    String identifiant;
    String husb;
    String wife;
    /**
     * Sized to laBase.maxChil. Only the first numChil slots are filled and the rest stay null.
     */
    String chil[];
    private String refn;
    private String rfn;

    /**
     * Count of children loaded, which is also the next free slot in chil.
     */
    int numChil;

    Event marr;
    Event anul;
    Event    cens;
    Event    div ;
    Event    divf;
    Event    enga;
    Event    marb;
    Event    marc;
    Event    marl;
    Event    mars;
    Event    ordi;
    Event    pacs;
    private Event resi;
                                        
                                        
    Event even;
    private String listeNotes[];
    /**
     * Cursor for getNote: the family being read and the index of its next note.
     */
    private static Famille staticMemoThisForGetNote = null;
    private static int staticMemoIndexForGetNote = 0;
    private SourceCit sourceCit;
    private Asso asso;
    /**
     * Latest association built by newAsso in any family, and the one loadRela writes to.
     */
    static Asso curAsso = null;
    private Objet objet;
    /**
     * Used by newObjet as the last object appended and by getObjet as the walk position;
     * curFamObjet is the family that walk belongs to.
     */
    static Objet curObjet = null;
    static Famille curFamObjet;
    
    
    public  String marrAgeHusb;
    public  String marrAgeWife;
    
    public Famille(String id) {
	identifiant = id;
	createur = 1;
	chil = new String[laBase.maxChil];
    }
    
    /**
     * Leaves chil null, so compute skips the child sort.
     */
    public Famille(String id, int provenance) {
	identifiant = id;
	createur = 2;
    }
    
    public static void setBase(Base b) {
	laBase = b;
    }
    
    /**
     * n is the initial capacity and f the load factor.
     */
    public static Hashtable makeHashtable(int n, float f) {
	famHash = new Hashtable(n, f);
	return famHash;
    }
    
    /**
     * Stores one parsed component by numeric tag. EVEN, RESI and CENS may repeat and are appended
     * at the tail of a nextEvent chain. For the other event tags the last one loaded wins. CHIL,
     * HUSB and WIFE store identifiers and return null, and unknown tags are logged and return
     * null.
     */
    public Event loadComponent(String s, int tag) {
	Event event;
	Event e;
	Event e1;
	event = null;
	
	switch(tag){
	case ANUL: event = anul = new Event(s, tag); break;
	case CHIL:
	    // Requires numChil below maxChil, or the store throws ArrayIndexOutOfBoundsException.
	    chil[numChil++] = new String(s);
	    break;
	case DIV : event = div  = new Event(s, tag); break;
	case EVEN : 
	    event = new Event(s, tag);
	    if(   even == null){
		even = event; 
	    }
	    else{
		// e1 trails e, so when e becomes null e1 is the last event. With A -> B, the loop ends
		// with e1 = B and the new event is linked after B.
		e = e1 = even;
		while(e != null) {
		    e1 = e; e = e.nextEvent;
	       	}
		e1.nextEvent = event;
	    }
	    break;
	case HUSB : husb = new String(s); break;
	case MARR : event = marr = new Event(s, tag); break;
	case WIFE : wife = new String(s); break;
	case MARC : event = marc = new Event(s, tag); break;
        case ORDI : event = ordi = new Event(s, tag); break;
     case RESI : 
	    event = new Event(s, tag);
	    if(   resi == null){
		resi = event;
	    }
	    else{
		e = e1 = resi;
		while(e != null) {
		    e1 = e; e = e.nextEvent;
	       	}
		e1.nextEvent = event;
	    }
	    break;
	case ENGA : event = enga = new Event(s, tag); break;
	case MARS : event = mars = new Event(s, tag); break;
	case MARB : event = marb = new Event(s, tag); break;
	case MARL : event = marl = new Event(s, tag); break;
	case CENS :
	    event = new Event(s, tag);
	    if(   cens == null){
		cens = event;
	    }
	    else{
		e = e1 = cens;
		while(e != null) {
		    e1 = e; e = e.nextEvent;
	       	}
		e1.nextEvent = event;
	    }
	    break;
        case DIVF : event = divf = new Event(s, tag); break;
	case PACS : event = pacs = new Event(s, tag); break;
	// For unknown tags event stays null.
	default: Log.println(Mess.iformat(101, identifiant, tag));
	}
	return event;
    }
    
    public Event getEven() { return even; }
    
    /**
     * Each call after the first copies the array into one a slot longer. Two calls with a then b
     * give {a, b}.
     */
    public void loadNote(String s) {
	if(listeNotes == null) {
	    listeNotes = new String[1];  
	    listeNotes[0] = s;    
	}
	else{
	    int taille = listeNotes.length;
	    String newList[] = new String[taille+1];
	    for(int i = 0; i < taille; i++) 
		newList[i] = listeNotes[i];
	    newList[taille] = s;
	    listeNotes = newList;
	}
    }
    
    /**
     * A call for a different family resets the index to 0. Each later call returns the next note,
     * then null once they run out. With notes {a, b}, calls return a, b, null, null.
     */
    public String getNote() {
	String aRetourner;
	if(staticMemoThisForGetNote != this) {
	    staticMemoThisForGetNote = this;
	    staticMemoIndexForGetNote = 0;
	}
	if(listeNotes == null) return null;
	if(staticMemoIndexForGetNote >= listeNotes.length) return null;
	aRetourner = listeNotes[staticMemoIndexForGetNote];
	staticMemoIndexForGetNote++;
	return aRetourner;
    }
    
    /**
     * Walks to the tail so the new citation goes last.
     */
    public void loadSourceCit(SourceCit s) {
	if(sourceCit == null) {
	    sourceCit = s;
	    return;
	}
	SourceCit sZT = sourceCit;
	SourceCit sMemo = sourceCit;
	while(sZT != null) {
	    sMemo = sZT;
	    sZT = sMemo.nextSourceCit;	
	}
	sMemo.nextSourceCit = s;
    }
    
    /**
     * A call for a different family returns the head. Later calls advance one link, and once the
     * end is reached they keep returning null. With s1 -> s2 the calls give s1, s2, null, null.
     */
    public SourceCit getSourceCit() {
	if(memoFamGetSourceSuite != this) {
	    memoFamGetSourceSuite = this;
	    memoSourceCitGetSourceCit = sourceCit;
	    return memoSourceCitGetSourceCit;
	    }
	 else if(memoSourceCitGetSourceCit != null){
	     memoSourceCitGetSourceCit = memoSourceCitGetSourceCit.nextSourceCit;
	     return memoSourceCitGetSourceCit;
	     }
	else {
	    return null;
	    }
    }
    
    public void loadRefn(String s) { refn = s; }
    
    public String getRefn() { return refn; }
    
    public void loadRfn(String s) { rfn = s; }
    
    public String getRfn() { return rfn; }

    public Event getResi(){return resi;}
    
    public Event getCens() { return cens; }
    
    /**
     * New associations are chained at the tail of this family's list. A null s clears curAsso,
     * and loadRela is then ignored.
     */
    public Asso newAsso(String s, Event e, Famille f, Individu i) {
	if(s == null){ curAsso = null; return null;}
	if(asso == null){
	    asso = new Asso(s, e, f,i);
	    curAsso = asso;
        }
	else { 
	    // Walks to the tail of this family's chain and links the new association there.
	    curAsso = asso;
	    while(curAsso.nextAsso != null) curAsso = curAsso.nextAsso;
	    curAsso.nextAsso = new Asso(s, e, f,i);
	    curAsso = curAsso.nextAsso;
	}
	return curAsso;
    }
    
    public void loadRela(String s) {if(curAsso != null) curAsso.loadRela(s);}
    
    @Override
    public Asso getAsso(Asso a) {
	if(a == null) return asso;
	else return a.nextAsso;
    }

    public Objet newObjet(Objet objetIN) {
	// A non-null objetIN is returned as is and nothing is appended.
	if(objetIN != null) return objetIN;
	if(objet == null){
	    objet = new Objet();
	    curObjet = objet;
        }
	else { 
	    Objet o = new Objet();
	    // Links after curObjet, the object created last.
	    curObjet.setNextObjet(o);
	    curObjet = o;
	}
	return curObjet;
    }

    public Objet getObjet() {
	// The first call for a family returns its head and sets the cursor. Later calls advance one
	// object, and null ends the walk.
	if(this != curFamObjet) {
	    curFamObjet = this;
	    curObjet = objet;
	    return objet;
	}
	else {
	    if(curObjet == null) return null;
	    else {
		curObjet = curObjet.getNextObjet();
		return curObjet;
	    }
	}
    }
    
    public void compute(Parametres lesParametres) {
	 // Sorting needs at least two slots, and empty events are removed only when deleteEmptyEvent
	 // is set.
	 if(chil != null && chil.length > 1)
		trierEnfants();
	 if(lesParametres.deleteEmptyEvent) checkEventExistence();
    }
    
    /**
     * Exchange sort over every slot of chil. Each pair swaps when compareEnfants says the earlier
     * slot's child was born later. Years 1850 then 1840 become 1840 then 1850. Null or undated
     * entries never swap.
     */
    private void trierEnfants() {
    	String ztChil;
    	for(int i = 0; i < chil.length -1; i++) {
    		for (int j = i+1; j < chil.length; j++) {
    		    if(compareEnfants(chil[i], chil[j])){
    		    	ztChil = chil[i];
    		    	chil[i] = chil[j];
    		    	chil[j] = ztChil;
    		    }    			    		
    		}
    	}    	
    }
    
    /**
     * Returns true only when e1 is dated after e2. It compares years, then months, then days. When
     * one side lacks a month or day, its getAfter or getBefore flag decides. Equal dates give
     * false. For example, 1850-07 against 1850-03 gives true.
     */
    private boolean compareEnfants(String e1, String e2) {
    	if(e1 == null || e2 == null || laBase.indiHash == null) return false;
    	Individu i1 = (Individu) laBase.indiHash.get(e1);
    	Individu i2 = (Individu) laBase.indiHash.get(e2);
    	if(i1 == null || i2 == null) return false;
    	FahyCalendar d1 = null;
    	FahyCalendar d2 = null;
    	d1 = computeCalendar(i1);
    	d2 = computeCalendar(i2);
    	if(d1 == null || d2 == null) return false;
    	if(d1.get(Calendar.YEAR)  < d2.get(Calendar.YEAR)) return false;
    	if(d1.get(Calendar.YEAR)  > d2.get(Calendar.YEAR)) return true;
    	if(! d1.isSet(Calendar.MONTH) && d2.isSet(Calendar.MONTH) && d1.getAfter()) return true;
    	if(d1.isSet(Calendar.MONTH) && ! d2.isSet(Calendar.MONTH) && d2.getBefore()) {
		return true;
	    }
    	if(d1.isSet(Calendar.MONTH) && d2.isSet(Calendar.MONTH)) {
    		if(d1.get(Calendar.MONTH) < d2.get(Calendar.MONTH)) return false;
    		if(d1.get(Calendar.MONTH) > d2.get(Calendar.MONTH)) return true;
    		if(! d1.isSet(Calendar.DAY_OF_MONTH) && d2.isSet(Calendar.DAY_OF_MONTH) && d1.getAfter()) {
    			return true;
    	    }
    		if(d1.isSet(Calendar.DAY_OF_MONTH) && ! d2.isSet(Calendar.DAY_OF_MONTH) && d2.getBefore()) {
    			return true;
    	    }
    		if(d1.isSet(Calendar.DAY_OF_MONTH) && d2.isSet(Calendar.DAY_OF_MONTH) ) {
           		if(d1.get(Calendar.DAY_OF_MONTH) < d2.get(Calendar.DAY_OF_MONTH))return false;
           		if(d1.get(Calendar.DAY_OF_MONTH) > d2.get(Calendar.DAY_OF_MONTH))return true;
           		return false;
    		}
    		return false;
    	}
    	return false;
    }
    
    /**
     * Each event field is replaced by the result of its checkExistence.
     */
    private void checkEventExistence() {
    	 if(marr != null) marr = marr.checkExistence();
         if(    anul != null) anul = anul.checkExistence();
         if( cens != null) cens = cens.checkExistence();
         if(   div  != null)  div  = div.checkExistence();
         if(   divf != null)  divf = divf.checkExistence();
	 if(   enga != null)  enga = enga.checkExistence();
         if(  even  != null) even  = even.checkExistence();
         if(  marb  != null) marb  = marb.checkExistence();
       	 if(   marc != null)  marc = marc.checkExistence();
       	 if(   marl != null)  marl = marl.checkExistence();
       	 if(   mars != null)  mars = mars.checkExistence();
 	    if(   ordi != null) ordi = ordi.checkExistence();
	 if(   pacs != null) pacs = pacs.checkExistence();
	 if( resi != null) resi = resi.checkExistence();
    }
    
    /**
     * The birth date is preferred, with baptism as the fallback. It returns null if neither has a
     * calendar.
     */
    private FahyCalendar computeCalendar(Individu i) {
	if(i.getBirt() != null && i.getBirt().getCalendar() != null)
	    return  i.getBirt().getCalendar();
	if(i.getBapm() != null&& i.getBapm().getCalendar() != null)
	    return i.getBapm().getCalendar();
	
	return null;
    }
    
    /**
     * Gives null when husb is unset, indiHash is missing or the identifier is not found.
     */
    public Individu trouverPere() {
	if(this == null) return null;
	if(husb == null) return null;
	if(laBase.indiHash == null) return null;
	Individu pere = (Individu) laBase.indiHash.get(husb) ;
	return pere;
    }
    
    public Individu trouverMere() {
	if(this == null) return null;
	if(wife == null) return null;
	if(laBase.indiHash == null) return null;
	return (Individu) laBase.indiHash.get(wife) ;
    }
    
    public int getEnfantsLength() {return numChil;}
    
    /**
     * An index out of range gives null. Otherwise the child's identifier is looked up in indiHash.
     */
    public Individu getEnfant(int i) {
	if(i < 0 || i >= chil.length) return null;
	return (Individu) laBase.indiHash.get(chil[i]);
    }
    
    /**
     * Takes the first non-null of marr, marc, marb, marl, mars and anul, and treats year 0 as
     * absent. With marr null and marc in 1812, it returns "1812".
     */
    public String getAnnee() {
	Event e = marr;
	if(e == null) e = marc;
	if(e == null) e = marb;
	if(e == null) e = marl;
	if(e == null) e = mars;
	if(e == null) e = anul;
	if(e == null) return null;
	if(e.getCalendar() == null) return null;
	int annee = e.getCalendar().get(Calendar.YEAR);
	if(annee != 0) return Integer.toString(annee);
	return null;
    }
    
    /**
     * Writes one log line holding the identifier, spouses, marriage, divorce, children,
     * associations and objects, then ends it.
     */
    public void print() {
	if(this != null) {
	    if( identifiant != null) Log.print(identifiant + " ");
	    if(husb != null) Log.print("m=" + husb + " ");
	    if(wife != null) Log.print("f=" + wife + " ");
	    if( marr  != null) {Log.print("mariage "); marr.print();}
	    if(   div  != null) {Log.print("divorce "); div.print();}
	    for(int i = 0; i < numChil; i++) if(chil[i] != null) Log.print("e=" + chil[i] + " ");
	    if(asso != null) {
		Log.print("asso:");
		Asso as = asso;
		while(as != null) {
		    Log.print(as.getPointeur() + " " + as.getRela() + ",");
		    as = as.nextAsso;
		}
	    }
	    
	    Objet o = objet;
	    while(o != null) {
		o.print();
		o = o.getNextObjet();
	    }
	    Log.println();
	}
    }
    
}
