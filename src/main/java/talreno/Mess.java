package talreno;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;

/**
*  classe de messages constitutifs de l'application, dans une langue
*
*/
class Mess {
    // les differents tableaux de messages.
    // messages pour les fichiers traduction html "<Langue>.fh"
    // messages pour les fichiers traduction table "<Langue>.fx" pour les colonnes choisies
    public static String[] mh; // Messages traduction en Html
    public static String[] mx; // Messages traduction Excel (Tableaux)
    
    // Cette classe gere aussi la liste des mois, des prefixes pour le tri.
    public static String[] mi; // Messages d'interface
    public static String[] msTag; // messages Tag: texte a afficher    
    
    public static int[] mmN; // numero du mois
    public static String[] mmE; // nom du mois dans le GEDCOM,
    public static String[] mmS; // nom du mois a afficher.
    public static String[] mp; // prefixes pour tri
    
    public static String[] msTagtxt; // second texte associe a msTag
    
     // msTagFI : numero de l'index correspondant au msTag dans local.fs
    public static int[] msTagFI;
    public static int nbrTagFI; // local.fs
    public static int nbrFicCop; // message fichiers a copier
                
    private String contenu;
    private String contenu2;
    private int numero;
    private int nCorr;
    private static int idecoupe = 0;
    
    /**
     * Each file is read twice, first to size the tables and then to fill them. Every array has
     * length highest number + 1, so a message number is used directly as the index and slot 0
     * stays empty.
     */
    public Mess(String fi,String fh,String fm,String fp,String fs,String fx) {
        // chaque fichier est lu deux fois : taille des tableaux, puis chargement
        int i=analyse(fi);
        mi = new String[i+1];
        i=analyse(fh);
        mh = new String[i+1];
        i=analyse(fm);
        mmE = new String[i+1];
        mmS = new String[i+1];
        mmN = new int[i+1];
        i=analyse(fp);
        mp = new String[i+1];
        i=analyse(fs);
        msTag = new String[i+1];
        msTagtxt = new String[i+1];
        msTagFI = new int[i+1];
        // This is the length of msTag, so valid tag numbers run from 1 to nbrTagFI - 1.
        nbrTagFI=i+1;
        i=analyse(fx);
        mx = new String[i+1];
        nbrFicCop=i+1;
        // The tables are static, so building a new Mess replaces the tables of the previous
        // language for every caller.
        if (mi != null && mi.length > 1) charge(mi,null,null,fi);
        if (mh != null && mh.length > 1) charge(mh,null,null,fh);
        if (mmE != null && mmS != null && mmE.length > 1) charge(mmE,mmS,mmN,fm);
        if (mp != null && mp.length > 1) charge(mp,null,null,fp);
        if (msTag != null && msTagtxt !=null && msTag.length > 1) charge(msTag,msTagtxt,msTagFI,fs);
        if (mx != null && mx.length > 1) charge(mx,null,null,fx);
    }

    /**
     * detecte le numero maxi utilise et cree le tableau correspondant.
     * (pas optimal car lecture 2 fois, mais il n'y a pas beaucoup de messages).
     *
     */
    private int analyse(String f) {
        FileReader in;
        try
        { in = new FileReader(new File(f), StandardCharsets.ISO_8859_1); }
        catch (IOException e) {
            Log.println("Erreur ouverture "+f);
            return 0;
        }
        BufferedReader fichier = new BufferedReader(in); 
        String ligne;
        int iMax=0;

        for ( ; ; ) {
            try 
            { ligne=fichier.readLine(); } 
            catch (IOException e) {
                Log.println("Erreur lecture"+f);
                return -1;
            }
            if (ligne==null) {
                try 
                { fichier.close(); } 
                catch (IOException e) {
                    Log.println("Erreur fermeture"+f);
                }
                return iMax;
            }
            // Lines without a numeric first field decode to 0 and do not raise the maximum.
            decode(ligne);

            if (numero > iMax) iMax=numero;
        }
    }


   /**
    * charge les differents tableaux de messages a partir d'un fichier 
    */
    private void charge(String[] m,String[] m2,int[] n,String f) {
        FileReader in;
        try
        { in = new FileReader(new File(f), StandardCharsets.ISO_8859_1); }
        catch (IOException e) {
            Log.println("Erreur ouverture "+f);
            return;
        }
        BufferedReader fichier = new BufferedReader(in); 
        String ligne;
        for ( ; ; ) {
            try { ligne=fichier.readLine(); } 
            catch (IOException e) {
                Log.println("Erreur lecture"+f);
                return;
            }
            if (ligne==null) {
                try { fichier.close(); } 
                catch (IOException e) {
                    Log.println("Erreur fermeture"+f);
                }
                return;
            }
            decode(ligne);
            // Number 0, which includes unparsable lines, is ignored. When a number appears twice,
            // only its first line is kept.
            if (numero > 0 && numero <= m.length && m[numero] == null) {
                m[numero]=new String(contenu);
                if (m2 != null && contenu2 != null) m2[numero]=new String(contenu2);
                // The fourth field goes to msTagFI when the tag table is loaded, otherwise to mmN.
                if (n !=null) {
                    if (n == msTagFI) {
                    	msTagFI[numero] = nCorr; 
                    }
                    else mmN[numero]=nCorr;
                }
            }
        }
    }

    /**
     * On isole le numero du tableau, la chaine et le second argument  ou le numero d'index
     *
     */
    private void decode(String s) {
        // Line format is number#text#text2#index. For example "12#Janvier#Jan#4" gives numero 12,
        // contenu "Janvier", contenu2 "Jan" and nCorr 4. Missing fields come back as "", and a
        // missing or non-numeric number becomes 0.
        initdecoupe();
        numero=0;
        contenu="";
        String token = decoupe(s);
        try { numero = Integer.parseInt(token); } 
        catch (NumberFormatException e) {
            numero=0;
        }
        contenu = decoupe(s);
        contenu2 = decoupe(s);
        token = decoupe(s);
        try { nCorr = Integer.parseInt(token); } 
        catch (NumberFormatException e) {
            nCorr = 0;
        }
        
    }

  /**
   * decoupe, avec # comme separateur. Le #  peut etre protege par un / devant
   *
   */
    private void initdecoupe() {
        // idecoupe is static, so the cursor is shared by every instance. It must be reset before
        // the first decoupe call on each new line.
        idecoupe = 0;
    }

    /**
     * Returns the next field and moves the cursor past its '#'. A '/' right before '#' is dropped
     * and the '#' is kept as text. For example "a/#b#c" gives "a#b" and then "c". A '/' followed
     * by anything else stays in the text.
     */
    private String decoupe(String s) {
        int l = s.length();
        StringBuffer sb = new StringBuffer(l);
        // Past the end of the line every further call returns "", never null.
        if (idecoupe >= l) return sb.toString();
        boolean booSlash=false;
        while (idecoupe<l) {
            char c = s.charAt(idecoupe);
            if (c == '#' && ! booSlash) { 
                idecoupe++;
                return sb.toString(); 
            }
            if (c == '#' && booSlash) {
                sb.deleteCharAt(sb.length()-1);
            }
            sb.append(c);
            if (c == '/') booSlash=true; else booSlash=false;
            idecoupe++;
        }
        return sb.toString();
    } 

    /**
     * recherche un nom (de mois) dans le gedcom et sort le nom a afficher
     *
     */
  public static String getMotConverti(String s,boolean ignoreCase) {
        // Returns the display name of the first GEDCOM name that matches. A word that is not found
        // comes back unchanged.
        if (mmE == null || mmS == null) return s;
        for (int i=0;i<mmE.length;i++) {
            String t = mmE[i];
            if (t != null) {
                if (ignoreCase && s.compareToIgnoreCase(t) == 0) return mmS[i];
                if (!ignoreCase && s.compareTo(t) == 0) return mmS[i];
            }
        }
        return s;
    }    
    
    /**
     * idem mais convertit chaque mot contenu dans la phrase passee en argument
     *
     */
    public static String convertPhrase(String s) {
    
        String aRetourner="";
        if (s==null || s.length() == 0) return aRetourner;
        // The tokenizer also returns the spaces, so the result keeps the spacing of s. Each word
        // is looked up case-sensitively. Null or empty input gives "".
        StringTokenizer st = new StringTokenizer(s," ",true); 
        boolean ignoreCase = false;
        while(st.hasMoreTokens()) {
            String zt = st.nextToken();
            zt=getMotConverti(zt,ignoreCase);
            aRetourner=aRetourner.concat(zt);
        }
        return aRetourner; 
    }
    
    /**
     * recherche un nom (de mois) dans le gedcom et sort son numero
     *
     */
    public static int getNumMois(String s) {
        // The comparison ignores case. An unknown name, or tables that were never loaded, give 0.
        if (mmE == null || mmS == null) return 0;
        for (int i=0;i<mmE.length;i++) {
            String t = mmE[i];
            if (t != null && s.compareToIgnoreCase(t) == 0) return mmN[i];
        }
        return 0;
    }  
    
    /**
      * retourne un nom sans le prefixe
      * @param nom 
      * @return le nom sans son prefixe
      */
    public static String getNomPourTri(String nom) {
        if (mp == null || nom == null) return nom;
        int lNom = nom.length();
        if (lNom == 0)  return nom;
        // Prefixes are tried in file order and at most one is removed. A prefix as long as the
        // whole name is not removed, so the sort key is never empty.
        for (int i=0;i<mp.length;i++) {
            if (mp[i] != null) {
                // le prefixe doit etre plus court que le nom
                int lPref = mp[i].length();
                if (lNom > lPref) {
                    if (nom.startsWith(mp[i])) return nom.substring(lPref);
                }
            }
        }
        return nom;
    }
/**
 * donne le texte du message n, en remplacant les parametres '%'x'
 * @param nMsg le numero du message
 * @param arg les arguments
 * @return le message formate en interface
 */
    public static String iformat(int nMsg,String[] arg) {
        // For an unknown number the call is logged and the non-null arguments are returned, each
        // followed by a space.
        if (nMsg<1 || nMsg > mi.length-1 || mi[nMsg]==null) {
            String aRetourner="";
            Log.println("appel iformat invalide: nMsg="+Integer.toString(nMsg));
            if (arg != null) {   
                for (int i=0;i<arg.length;i++) {
                    if (arg[i] != null) {
                        aRetourner = aRetourner.concat(arg[i]);
                        aRetourner = aRetourner.concat(" ");
                    }
                }
            }
            return aRetourner;
        }

        String m = mi[nMsg];
        // With no arguments the text is returned raw, with its % sequences untouched.
        if (arg == null) return m;
        
        StringBuffer sb=new StringBuffer(m.length()*2);
        for (int i=0;i<m.length();i++) {
            char c= m.charAt(i);
            // %0 to %9 are replaced by arg[0] to arg[9]. '%' before any other character outputs
            // just that character, so "%%" gives "%". A '%' at the very end is kept. A missing or
            // null argument removes its placeholder. For example "Page %0 sur %1" with {"2","5"}
            // gives "Page 2 sur 5".
            if (c != '%' || i == m.length()-1) {
                sb.append(c);
                continue;
            }
            i++;
            c=m.charAt(i);
            if (!(Character.isDigit(c))) {
                sb.append(c);
                continue;
            }
            int argIndex = Character.digit(c,10);
            if (argIndex >= 0 && argIndex < arg.length && arg[argIndex] != null) sb.append(arg[argIndex]);
        }
        return sb.toString();
    }
    
    // raccourcis usuels pour les messages
    public static String iformat(int nMsg) {
        return iformat(nMsg,(String[])null);
    }
    public static String iformat(int nMsg,String s0) {
        String[] arg = new String[1];
        arg[0]=s0;
        return iformat(nMsg,arg);
    }
    public static String iformat(int nMsg,int i0) {
        String[] arg = new String[1];
        arg[0]=Integer.toString(i0);
        return iformat(nMsg,arg);
    }
   
    public static String iformat(int nMsg,String s0,String s1) {
        String[] arg = new String[2];
        arg[0]=s0;
        arg[1]=s1;
        return iformat(nMsg,arg);
    }
    public static String iformat(int nMsg,int i0,int i1) {
        String[] arg = new String[2];
        arg[0]=Integer.toString(i0);
        arg[1]=Integer.toString(i1);
        return iformat(nMsg,arg);
    }
    public static String iformat(int nMsg,int i0,String s1) {
        String[] arg = new String[2];
        arg[0]=Integer.toString(i0);
        arg[1]=s1;
        return iformat(nMsg,arg);
    }
    public static String iformat(int nMsg,String s0,int i1) {
        String[] arg = new String[2];
        arg[0]=s0;
        arg[1]=Integer.toString(i1);
        return iformat(nMsg,arg);
    }
    public static String iformat(int nMsg,String s0,String s1, String s2) {
        String[] arg = new String[3];
        arg[0]=s0;
        arg[1]=s1;
        arg[2]=s2;
        return iformat(nMsg,arg);
    }
    
/**
 * donne le texte du message n, en remplacant les parametres '%'x'. Used for html messages
 * @param nMsg le numero du message
 * @param arg les arguments
 * @return le message formate en interface
 */
    public static String hformat(int nMsg,String[] arg) {
        // Same rules as iformat, applied to the html messages in mh.
        if (nMsg<1 || nMsg > mh.length-1 || mh[nMsg]==null) {
            String aRetourner="";
            Log.println("appel hformat invalide: nMsg="+Integer.toString(nMsg));
            if (arg != null) {   
                for (int i=0;i<arg.length;i++) {
                    if (arg[i] != null) {
                        aRetourner = aRetourner.concat(arg[i]);
                        aRetourner = aRetourner.concat(" ");
                    }
                }
            }
            return aRetourner;
        }

        String m = mh[nMsg];
        if (arg == null) return m;
        
        StringBuffer sb=new StringBuffer(m.length()*2);
        for (int i=0;i<m.length();i++) {
            char c= m.charAt(i);
            if (c != '%' || i == m.length()-1) {
                sb.append(c);
                continue;
            }
            i++;
            c=m.charAt(i);
            if (!(Character.isDigit(c))) {
                sb.append(c);
                continue;
            }
            int argIndex = Character.digit(c,10);
            if (argIndex >= 0 && argIndex < arg.length && arg[argIndex] != null) sb.append(arg[argIndex]);
        }
        return sb.toString();
    }
    
    // raccourcis usuels pour les messages
    public static String hformat(int nMsg) {
        return hformat(nMsg,(String[])null);
    }
    public static String hformat(int nMsg,String s0) {
        String[] arg = new String[1];
        arg[0]=s0;
        return hformat(nMsg,arg);
    }
    public static String hformat(int nMsg,char c0) {
        String[] arg = new String[1];
        arg[0]=String.valueOf(c0);
        return hformat(nMsg,arg);
    }
    public static String hformat(int nMsg,int i0) {
        String[] arg = new String[1];
        arg[0]=Integer.toString(i0);
        return hformat(nMsg,arg);
    }
   
    public static String hformat(int nMsg,String s0,String s1) {
        String[] arg = new String[2];
        arg[0]=s0;
        arg[1]=s1;
        return hformat(nMsg,arg);
    }
    public static String hformat(int nMsg,String s0,String s1, String s2) {
        String[] arg = new String[3];
        arg[0]=s0;
        arg[1]=s1;
        arg[2]=s2;
        return hformat(nMsg,arg);
    }
    public static String hformat(int nMsg,int i0,String s1, String s2) {
        String[] arg = new String[3];
        arg[0]=Integer.toString(i0);
        arg[1]=s1;
        arg[2]=s2;
        return hformat(nMsg,arg);
    }
    
    public static String hformat(int nMsg,int i0, int i1, int i2) {
        String[] arg = new String[3];
        arg[0]=Integer.toString(i0);
        arg[1]=Integer.toString(i1);
        arg[2]=Integer.toString(i2);
        return hformat(nMsg,arg);
    }
    
    public void print() {
        if (mmE != null) {
            Log.println("mmE:"+Integer.toString(mmE.length));
            for (int i=0;i<mmE.length;i++) {
                if (mmE[i] != null) {
                    // mmE, mmS and mmN are filled at the same index, so one i describes a single
                    // month line.
                    Log.println(Integer.toString(i)+"-"+mmE[i]+"-"+mmS[i]+"-"+Integer.toString(mmN[i]));
                }
            }
        }
        if (mp != null) {
            Log.println("mp:"+Integer.toString(mp.length));
            for (int i=0;i<mp.length;i++) {
                if (mp[i] != null) Log.println(Integer.toString(i)+"-"+mp[i]+"-");
            }
        }
    }   
/**
 * donne le texte du message n, en remplacant les parametres '%'x'. Used for table messages
 * @param nMsg le numero du message
 * @param arg les arguments
 * @return le message formate en interface
 */
    public static String xformat(int nMsg,String[] arg) {
        // Same rules as iformat, applied to the table messages in mx.
        if (nMsg<1 || nMsg > mx.length-1 || mx[nMsg]==null) {
            String aRetourner="";
            Log.println("appel xformat invalide: nMsg="+Integer.toString(nMsg));
            if (arg != null) {   
                for (int i=0;i<arg.length;i++) {
                    if (arg[i] != null) {
                        aRetourner = aRetourner.concat(arg[i]);
                        aRetourner = aRetourner.concat(" ");
                    }
                }
            }
            return aRetourner;
        }

        String m = mx[nMsg];
        if (arg == null) return m;
        
        StringBuffer sb=new StringBuffer(m.length()*2);
        for (int i=0;i<m.length();i++) {
            char c= m.charAt(i);
            if (c != '%' || i == m.length()-1) {
                sb.append(c);
                continue;
            }
            i++;
            c=m.charAt(i);
            if (!(Character.isDigit(c))) {
                sb.append(c);
                continue;
            }
            int argIndex = Character.digit(c,10);
            if (argIndex >= 0 && argIndex < arg.length && arg[argIndex] != null) sb.append(arg[argIndex]);
        }
        return sb.toString();
    }
    
    // raccourcis usuels pour les messages
    public static String xformat(int nMsg) {
        return xformat(nMsg,(String[])null);
    }
    
}
