/*
 * Keeps one source depository record per instance. A static counter numbers the instances in
 * creation order and is reset by setBase, while makeHashtable replaces the shared table. Text,
 * notes, name and address are filled in by later load calls.
 */
package talreno;

import java.util.Hashtable;

/**
* Depot de sources (REPO)
*
*/
public class Repository {
    static Base laBase;
    static Hashtable repoHash;
    
    public static void setBase(Base b) {
        laBase=b;
        // Resetting here makes the first Repository built after a new base get num 1.
        numeroteur=0;
    }
    
    public static Hashtable makeHashtable(int n, float f){
        repoHash = new Hashtable(n, f);
        return repoHash;
    }
    
    static int numeroteur = 0;
    /**
    * le nom court
    */
    String nom;
    /**
    * Liste des Notes eventuelles
    */
    String[] listeNotes;

    String contenu;
    private Adresse addr;
    public int num; // numero d'ordre de creation
    
    public Repository(String id) {
        nom = id;
        listeNotes = null; numeroteur++; num=numeroteur;
    }
    /**
    * ajoute au contenu
    */
    public void charge(String s) {
        if (s == null || s.length() == 0) return;
        // Pieces are joined with no separator, so callers must supply any spacing.
        if (contenu == null) contenu=s; else contenu=contenu.concat(s);
    }
    public void loadName(String s) {
        nom=s;
    }
    public void loadAddr(Adresse a) { addr=a; }
    public Adresse getAddr() { return addr; }
    public void loadNote(String s) {
        // ajout d'une NOTE a la liste
        if (s == null || s.length() == 0) return;
        if (listeNotes == null) { listeNotes=new String[1]; listeNotes[0]=s; return;}
        int taille = listeNotes.length;
        // The array grows by exactly one per note, so loading n notes copies the list n-1 times.
        String[] newList = new String[taille+1];
        for (int i=0;i<taille;i++) newList[i]=listeNotes[i];
        newList[taille]=s;
        listeNotes=newList;
    }
}
