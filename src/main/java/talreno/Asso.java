package talreno;

// contient la description d'une association
// certains éléments peuvent ne pas être renseignés, dans ce cas, ils valent null
class Asso implements TypeAsso{

    /**
     * These cursors are shared by every Asso. Only one association can be walked at a time, and
     * switching to another restarts from its first citation.
     */
    static Asso memoAssoGetSourceSuite=null;
    static SourceCit memoSourceCitGetSourceCit=null;
    // Pour getNote
    private static Asso staticMemoThisForGetNote=null;
    /**
     * Shared note cursor: the index of the next note for the Asso stored just above.
     */
    private static int staticMemoIndexForGetNote=0;



    private String pointeur;

    private Event event;
    private Famille famille;
    private Individu individu;
    private String rela;
    private int type; // TypeAsso, 0 si inconnu
    private String givn;
    private String surn;
    private String sType; // type non reconnu
    private String [] listeNotes; // valeur de la note(null si pas de note)
    private SourceCit sourceCit;

    // faux par défaut, vrai quand l'asso a été créée pour la partie opposée
    private boolean assoInverseCree;

    Asso nextAsso; // asso suivante dans la liste


    // créé une asso vide, de type inconnu
    Asso(String valeur, Event evenement, Famille fam, Individu indiv)

    {
        pointeur=valeur;  // @i1@ ou null
        event=evenement;
        famille=fam;
        individu=indiv;
        nextAsso=null;
        type=0;
        if (valeur==null)
        {
            givn=null;
            surn=null;
        }
        assoInverseCree=false;
    }

    /**
     * Clears the class-wide note cursor, whichever instance calls it. The citation cursor is left
     * as it is.
     */
    void resetStaticIndex()
    {
        staticMemoThisForGetNote=null;
        staticMemoIndexForGetNote=0;
    }

    void loadRela (String valeur)
    {
        rela=valeur;
    }

    void loadGivn (String valeur)
    {
        givn=valeur;
    }

    void loadSurn (String valeur)
    {
        surn=valeur;
    }


    // fixe le type à partir de son nom GEDCOM
    void loadType (String valeur)
    {
        // Matching ignores case. The first recognised name sets type 1 to 8 and returns, so sType
        // is left unchanged.
        if (valeur.compareToIgnoreCase("FAM")==0) {type=1;return;}
        if (valeur.compareToIgnoreCase("INDI")==0) {type=2;return;}
        if (valeur.compareToIgnoreCase("NOTE")==0) {type=3;return;}
        if (valeur.compareToIgnoreCase("OBJE")==0) {type=4;return;}
        if (valeur.compareToIgnoreCase("REPO")==0) {type=5;return;}
        if (valeur.compareToIgnoreCase("SOUR")==0) {type=6;return;}
        if (valeur.compareToIgnoreCase("SUBM")==0) {type=7;return;}
        if (valeur.compareToIgnoreCase("SUBN")==0) {type=8;return;}

        // type en echec, on garde le texte
        type=0;
        // An unrecognised name gives type 0 and keeps its text in sType.
        sType=new String(valeur);
    }

    // ajoute une note à la liste
    public void loadNote(String note)
    {
        // The array grows by exactly one per note and keeps insertion order. Adding n notes copies
        // about n²/2 entries.
        if (listeNotes==null)
        {
            listeNotes= new String[1];
            listeNotes[0]=note;
        }
        else
        {
            int taille=listeNotes.length;
            String[] newList= new String [taille+1];
            // recopie la liste précédente
            for (int i=0;i<taille;i++) newList[i]=listeNotes[i];
            // et la nouvelle note
            newList[taille]=note;
            listeNotes=newList;
        }
    }




    // création de l'asso pour la partie inverse effectuée
    public void setAssoInverseCree()
        {assoInverseCree=true;}

    public boolean getAssoInverseCree()
        {return assoInverseCree;}

    // renvoie la note suivante, null quand il n'y en a plus
    public String getNote()
    {
        // A call on a different Asso restarts at its first note. Alternating calls between two
        // Asso objects therefore keeps returning each one's first note.
        if (staticMemoThisForGetNote!=this)
        {
            staticMemoThisForGetNote=this;
            staticMemoIndexForGetNote=0;
        }


        String aRetourner;
        if (listeNotes==null) return null;
        // Once past the end, this keeps returning null until the cursor is reset or another Asso
        // is read.
        if (staticMemoIndexForGetNote>= listeNotes.length) return null;
        aRetourner= listeNotes[staticMemoIndexForGetNote];
        staticMemoIndexForGetNote++;
        return aRetourner;
    }

    // ajoute la source citation en fin de liste chainée
    public void loadSourceCit(SourceCit source)
    {
        // Walks to the tail so citations stay in load order. A citation appended here brings along
        // any chain it already carries.
        if (sourceCit== null) {sourceCit=source;return;}
        SourceCit sZT=sourceCit;
        SourceCit sMemo=sourceCit;
        while (sZT != null) {sMemo=sZT;sZT=sMemo.nextSourceCit;}
        sMemo.nextSourceCit=source;
    }

    // idem a getNote, renvoie la source citation suivante
    // le premier appel pour une asso renvoie la première, null quand il n'y en a plus
    public SourceCit getSourceCit()
    {
        // The first call for this Asso returns the head, which may be null. Later calls advance
        // one link each.
        if (memoAssoGetSourceSuite!= this)
        {
            memoAssoGetSourceSuite=this;
            memoSourceCitGetSourceCit=sourceCit;
            return memoSourceCitGetSourceCit;
        }
        else
            if (memoSourceCitGetSourceCit!=null)
            {
                // After the last link this returns null, and every further call keeps returning
                // null.
                memoSourceCitGetSourceCit=memoSourceCitGetSourceCit.nextSourceCit;
                return memoSourceCitGetSourceCit;
            }
            else
                return null;

    }

    public int getType()
    {
        return type;
    }

    public String getSType()
    {
        return sType;
    }

    public String getPointeur()
        {return pointeur;}

    public Event getEvent()
        {return event;}

    public Famille getFamille()
        {return famille;}

    public Individu getIndividu()
        {return individu;}

    // renvoie la valeur du Rela traduite
    String getRela()
        {return Mess.convertPhrase(rela);}

    // renvoie la valeur du Givn
    String getGivn()
        {return givn;}

    // renvoie la valeur du Surn
    String getSurn()
        {return surn;}


    // affiche l'asso pour le suivi
    void print()
    {
        if (pointeur!=null) Log.println("p="+pointeur);
        if (rela!=null) Log.println("r="+rela);
        if (sType!=null) Log.println("st="+sType);
        if (givn!=null) Log.println("givn="+givn);
        if (surn!=null) Log.println("surn="+surn);
        // Each call prints only the next note and the next citation and moves both shared cursors.
        // Only the note cursor is reset afterwards.
        Log.println("note="+getNote());
        Log.println("scit="+getSourceCit());
        resetStaticIndex();

    }


}
