/*
 * Adresse collects the parts of an address, one load call per part, then writes them either into
 * an Html page through fillText or to the log. Each load method replaces its field, except
 * loadCont, which fills three contact slots in turn. Both output methods skip fields that are
 * still null.
 */
package talreno;

// regroupe les données d'une adresse
// les champs non renseignés valent null
class Adresse {

    private String addr;
    /**
     * cont1, cont2 and cont3 are filled in that order by loadCont and are never overwritten.
     */
    private String cont1;
    private String cont2;
    private String cont3;
    private String adr1;
    private String adr2;
    private String adr3;
    private String city;
    private String stae;
    private String post;
    /**
     * ctry is set by loadCtry and shown by print, but toPages does not read it.
     */
    private String ctry;
    private String phone;
    private String email;
    private String fax;
    private String www;


    // constructeur d'une adresse vide
    public Adresse()
    {
    }


    // constructeur de l'adresse sur le contenu de ADDR
    public Adresse(String valeur)
    {
        addr=valeur;
    }

    public void loadAddr(String valeur)
    {
        // A second call replaces the earlier value; only the contact fields accumulate.
        addr=valeur;
    }

    public void loadCont(String valeur)
    {
        // The value goes into the first slot still null. For example, calls with "a", "b", "c" and
        // "d" leave cont1=a, cont2=b and cont3=c, while "d" is only logged and then dropped.
        if (cont1 == null) cont1=valeur;
        else if (cont2 == null) cont2=valeur;
        else if (cont3 == null) cont3=valeur;
        else Log.println("plus de 3 CONT après ADDR : "+valeur);
    }

    public void loadAdr1(String valeur)
    {
        adr1=valeur;
    }

    public void loadAdr2(String valeur)
    {
        adr2=valeur;
    }

    public void loadAdr3(String valeur)
    {
            adr3=valeur;
    }

    public void loadCity(String valeur)
    {
        city=valeur;
    }

    public void loadStae(String valeur)
    {
        stae=valeur;
    }

    public void loadPost(String valeur)
    {
        post=valeur;
    }

    public void loadCtry(String valeur)
    {
        ctry=valeur;
    }

    public void loadPhon(String valeur)
    {
        phone=valeur;
    }

    public void loadEmail(String valeur)
    {
        email=valeur;
    }

    public void loadFax(String valeur)
    {
        fax=valeur;
    }

    public void loadWww(String valeur)
    {
        www=valeur;
    }


    public void toPages(Html fic)
    {
        // on ne met que si existant (le pays n'est pas écrit)
        if (addr != null) fic.fillText(addr+"\n");
        // Each present field becomes its own line ending in "\n", in the fixed order of these
        // tests, so the output keeps this order whatever order the load calls came in.
        if (cont1 != null) fic.fillText(cont1+"\n");
        if (cont2 != null) fic.fillText(cont2+"\n");
        if (cont3 != null) fic.fillText(cont3+"\n");
        if (adr1 != null) fic.fillText(adr1+"\n");
        if (adr2 != null) fic.fillText(adr2+"\n");
        if (adr3 != null) fic.fillText(adr3+"\n");
        if (city != null) fic.fillText(city+"\n");
        if (stae != null) fic.fillText(stae+"\n");
        if (post != null) fic.fillText(post+"\n");
        if (phone != null) fic.fillText(phone+"\n");
        if (email != null) fic.fillText(email+"\n");
        if (fax != null) fic.fillText(fax+"\n");
        if (www != null) fic.fillText(www+"\n");
    }

     // met l'adresse à l'écran
     public void print()
    {
         // Everything goes on one log line: each present field with its label, then "." from
         // println to end the line.
         Log.print("Adresse=");
         if (addr!=null) Log.print(" Addr:"+addr);
         if (cont1!=null) Log.print(" cont1:"+cont1);
         if (cont2!=null) Log.print(" cont2:"+cont2);
         if (cont3!=null) Log.print(" cont3:"+cont3);
         if (adr1!=null) Log.print(" adr1:"+adr1);
         if (adr2!=null) Log.print(" adr2:"+adr2);
         if (adr3!=null) Log.print(" adr3:"+adr3);
         if (city!=null) Log.print(" city:"+city);
         if (stae!=null) Log.print(" stae:"+stae);
         if (post!=null) Log.print(" post:"+post);
         if (ctry!=null) Log.print(" ctry:"+ctry);
         if (phone!=null) Log.print(" phone:"+phone);
         if (email!=null) Log.print(" email:"+email);
         if (fax!=null) Log.print(" fax:"+fax);
         if (www!=null) Log.print(" www:"+www);
         Log.println(".");
    }


}
