/*
 * Splits one GEDCOM line of the form "level [@xref@] TAG [value]" into a level number, a tag code
 * and its text, and offers helpers that read a char set name or split a leading pointer from the
 * rest of the value. The constructor does all parsing at once: computeTag maps the tag word to a
 * constant from TagDesc, and getChar maps contenu to one from TypeChar. A malformed line keeps the
 * defaults level -1, tag BAD, contenu empty and contenu2 null for every part not parsed before the
 * fault.
 */
package talreno;

import java.util.StringTokenizer;

/*====================================================================*/
/*=====================  classe  LigneDec =========================*/
/*============  extraction des données d'une ligne Gedcom =============*/


public class LigneDec implements TagDesc,TypeChar

{
  /**
   * Level from the first token; -1 when absent or not an integer.
   */
  int level;
  int tag;
  String contenu;
  /**
   * null unless the line has both a pointer and text after its tag; trimmed when set.
   */
  String contenu2;    // contenu associé au pointeur @xxx@

  /*--------------------------------------------*/
  /* constructeur qui décode la ligne d'entrée
      si la ligne a une erreur, on retourne les valeurs initiales

  */


  public LigneDec(String ligne,int numRec){

   StringTokenizer st;    //  qui va servir à découper la ligne
   // Space and newline separate level, pointer and tag; the value is later read with newline as
   // sole delimiter so its inner spaces are kept.
   st = new StringTokenizer(ligne," \n");

   level = -1;
   tag = BAD;
   Integer itg;
   contenu = "";
   contenu2 = null;


   if (st.hasMoreTokens())  // on a plus de texte
     {

      itg = new Integer(-1);
      try {itg = new Integer(st.nextToken());}
      catch (NumberFormatException e) {Log.println(Mess.iformat(89,numRec,ligne));}
      level = itg;
      if (st.hasMoreTokens())
        {
          String token = st.nextToken();
          if (token.length() > 0 && token.charAt(0) == ' ')
             token=token.substring(1);

          // Example "0 @I12@ INDI": contenu is "@I12@", tag INDI, contenu2 null; "0 @N1@ NOTE
          // first text" also sets contenu2 to "first text".
          if (token.charAt(0) == '@')        /* si le deuxième token est un pointeur */
             {contenu = token;
              if (st.hasMoreTokens())        /* il y aura un nouveau token */
                 {tag = computeTag(st.nextToken());
                  if (st.hasMoreTokens())
                      contenu2 = st .nextToken("\n").trim();

                  }
               }
             else
                  { /* ce n'est pas un pointeur , c'est le tag ====================*/
                     tag = computeTag(token);   // le deuxième élément
                     if (st.hasMoreTokens())                       // contenu éventuel
                        {
                         // With newline as the delimiter the rest of the line comes back with its
                         // leading space, which the next step removes; only one space is dropped.
                         // Example "1 NAME Jean /Dupont/" gives tag NAME and contenu "Jean
                         // /Dupont/".
                         contenu = st.nextToken("\n");     // tout le reste
                         if (contenu.length() > 0 && contenu.charAt(0) == ' ')
                             contenu=contenu.substring(1);
                        }
                  }
               }
     }

  }

       /*------------------------------------------------------------------*/
        /*------------------ méthode computeTag     ---------------*/
       /* décode le tag gédcom */


     int computeTag(String s)
        {
         // Only the first space-separated word counts, and comparisons are case-sensitive, so
         // lower-case forms fall through to the later checks.
         StringTokenizer st = new StringTokenizer(s," ");
         if (st.countTokens() == 0) return BAD;
         String s1 = st.nextToken();
    if(s1.compareTo("ABBR") == 0) return ABBR;
else if(s1.compareTo("ADOP") == 0) return ADOP;
else if(s1.compareTo("ADDR") == 0) return ADDR;
else if(s1.compareTo("ADR1") == 0) return ADR1;
else if(s1.compareTo("ADR2") == 0) return ADR2;
else if(s1.compareTo("ADR3") == 0) return ADR3;
else if(s1.compareTo("AGE")  == 0) return AGE;
else if(s1.compareTo("ALIA") == 0) return ALIA;
else if(s1.compareTo("ANUL") == 0) return ANUL;
else if(s1.compareTo("ASSO") == 0) return ASSO;
else if(s1.compareTo("AUTH") == 0) return AUTH;
else if(s1.compareTo("BAPM") == 0) return BAPM;
else if(s1.compareTo("BIRT") == 0) return BIRT;
else if(s1.compareTo("BURI") == 0) return BURI;
else if(s1.compareTo("CAUS") == 0) return CAUS;
else if(s1.compareTo("CENS") == 0) return CENS;
else if(s1.compareTo("CHAN") == 0) return CHAN;
else if(s1.compareTo("CHAR") == 0) return CHAR;
else if(s1.compareTo("CHIL") == 0) return CHIL;
else if(s1.compareTo("CHR")  == 0) return CHR;
else if(s1.compareTo("CITY") == 0) return CITY;
else if(s1.compareTo("CONC") == 0) return CONC;
else if(s1.compareTo("CONF") == 0) return CONF;
else if(s1.compareTo("CONT") == 0) return CONT;
else if(s1.compareTo("CORP") == 0) return CORP;
else if(s1.compareTo("CREM") == 0) return CREM;
else if(s1.compareTo("CTRY") == 0) return CTRY;
else if(s1.compareTo("DATA") == 0) return DATA;
else if(s1.compareTo("DATE") == 0) return DATE;
else if(s1.compareTo("_DATE") == 0) return _DATE;
else if(s1.compareTo("DEAT") == 0) return DEAT;
else if(s1.compareTo("DEST") == 0) return DEST;
else if(s1.compareTo("DSCR") == 0) return DSCR;
else if(s1.compareTo("DIV")  == 0) return DIV;
else if(s1.compareTo("DIVF") == 0) return DIVF;
else if(s1.compareTo("EDUC") == 0) return EDUC;
else if(s1.compareTo("EMAIL") == 0) return EMAIL;
else if(s1.compareTo("EMIG") == 0) return EMIG;
else if(s1.compareTo("ENGA") == 0) return ENGA;
else if(s1.compareTo("EVEN") == 0) return EVEN;
else if(s1.compareTo("FAM")  == 0) return FAM;
else if(s1.compareTo("FAMC") == 0) return FAMC;
else if(s1.compareTo("FAMS") == 0) return FAMS;
else if(s1.compareTo("FILE") == 0) return FILE;
else if(s1.compareTo("FORM") == 0) return FORM;
else if(s1.compareTo("FAX") == 0) return FAX;
else if(s1.compareTo("GEDC") == 0) return GEDC;
else if(s1.compareTo("GIVN") == 0) return GIVN;
else if(s1.compareTo("GRAD") == 0) return GRAD;
else if(s1.compareTo("HEAD") == 0) return HEAD;
else if(s1.compareTo("HUSB") == 0) return HUSB;
else if(s1.compareTo("IMMI") == 0) return IMMI;
else if(s1.compareTo("INDI") == 0) return INDI;
else if(s1.compareTo("LANG") == 0) return LANG;
else if(s1.compareTo("MARB") == 0) return MARB;
else if(s1.compareTo("MARC") == 0) return MARC;
else if(s1.compareTo("MARL") == 0) return MARL;
else if(s1.compareTo("MARR") == 0) return MARR;
else if(s1.compareTo("MARS") == 0) return MARS;
else if(s1.compareTo("NAME") == 0) return NAME;
else if(s1.compareTo("NICK") == 0) return NICK;
else if(s1.compareTo("NOTE") == 0) return NOTE;
else if(s1.compareTo("NPFX") == 0) return NPFX;
else if(s1.compareTo("NSFX") == 0) return NSFX;
else if(s1.compareTo("OBJE") == 0) return OBJE;
else if(s1.compareTo("OCCU") == 0) return OCCU;
else if(s1.compareTo("ORDI") == 0) return ORDI;
else if(s1.compareTo("PACS") == 0) return PACS;
else if(s1.compareTo("PAGE") == 0) return PAGE;
else if(s1.compareTo("PEDI") == 0) return PEDI;
else if(s1.compareTo("PHON") == 0) return PHON;
else if(s1.compareTo("PLAC") == 0) return PLAC;
else if(s1.compareTo("POST") == 0) return POST;
else if(s1.compareTo("_PRIM") == 0) return _PRIM;
else if(s1.compareTo("PUBL") == 0) return PUBL;
else if(s1.compareTo("QUAY") == 0) return QUAY;
else if(s1.compareTo("REFN") == 0) return REFN;
else if(s1.compareTo("RELA") == 0) return RELA;
else if(s1.compareTo("RELI") == 0) return RELI;
else if(s1.compareTo("REPO") == 0) return REPO;
else if(s1.compareTo("RESI") == 0) return RESI;
else if(s1.compareTo("RFN") == 0) return RFN;
else if(s1.compareTo("ROLE") == 0) return ROLE;
else if(s1.compareTo("SEX")  == 0) return SEX;
else if(s1.compareTo("SOUR") == 0) return SOUR;
else if(s1.compareTo("_SHAR") == 0) return _SHAR;
else if(s1.compareTo("STAE") == 0) return STAE;
else if(s1.compareTo("SUBM") == 0) return SUBM;
else if(s1.compareTo("SURN") == 0) return SURN;
else if(s1.compareTo("TEXT") == 0) return TEXT;
else if(s1.compareTo("TIME") == 0) return TIME;
else if(s1.compareTo("TITL") == 0) return TITL;
else if(s1.compareTo("TRLR") == 0) return TRLR;
else if(s1.compareTo("TYPE") == 0) return TYPE;
else if(s1.compareTo("VERS") == 0) return VERS;
else if(s1.compareTo("WIFE") == 0) return WIFE;
else if(s1.compareTo("WILL") == 0) return WILL;
else if(s1.compareTo("WWW") == 0) return WWW;

else   {for (int idx=1; idx < Mess.nbrTagFI; idx++)
          {String nomTag = Mess.msTag[idx];
           // Words found in Mess.msTag from index 1 up to nbrTagFI - 1 map to ZTAG; entry 0 is
           // never compared.
           if(s1.compareTo(nomTag) == 0) return ZTAG;
         }
        }
// Reached only by words in none of the lists: an underscore prefix marks a non-standard tag,
// anything else is BAD; "_DATE", "_PRIM" and "_SHAR" were matched above and keep their own codes.
if (s1.charAt(0) == '_')return NONSTD;
return BAD;

    } // --- fin calcul de tag ---//
//====================================================================
       /*------------------------------------------------------*/
      /*----------- getChar(): interprete le char set  --------*/
     /* (à appeler après l'affectation de la ligne)           */
     public int getChar()
      {     if  (contenu.compareTo("ASCII") == 0)  return ASCII; 
      else if  (contenu.compareTo("IBMPC") == 0)   return IBMPC; 
      else if  (contenu.compareTo("ANSEL") == 0)   return ANSEL;
      else if  (contenu.compareTo("UNICODE") == 0) return UNICODE;
      else                                         return ASCII;
      }
    //====================================================================
     /*— uniquement s'il y a un véritable pointeur @xxx@ ---*/

     public String getId()
        {
         String s;
         // The pointer is read from contenu, which holds "@xref@" only in the pointer form of the
         // line.
         s=contenu.trim();
         int l = s.length();
         // Needs at least two chars starting with @; a leading "@@" is refused.
         if (l<2 || s.charAt(0) != '@') return null;
         if (s.charAt(1) == '@') return null;            /* détecte @@   */
         // The id is the text between the first @ and the next one, which must sit at index 2 or
         // later. Example: "@I12@" returns "I12"; "@I12" with no closing @ returns null.
         for (int i=2;i<l;i++)
            {
             if (s.charAt(i) == '@')
                   {
                    String r;
                    r = s.substring(1,i);
                    return r;
                   }
            }
         return null;                                    /* pas Id      */


        }
/*------------------------------------------------------------------------*/
//---------------------retourne le contenu non id d'une ligne

   public String getNonId()
    {String ztContenu = contenu.trim(),s;
     int l = ztContenu.length();
     // Without a leading pointer the untrimmed contenu is returned unchanged.
     if (l<2 || ztContenu.charAt(0) != '@') return contenu;
     if (ztContenu.charAt(1) == '@') return contenu;            // détecte @@   
     for (int i=2;i<l;i++)
         {if (ztContenu.charAt(i) != '@') continue;
              // Returns what follows the closing @, leading space kept: "@I1@ text" gives " text",
              // and "@I1@" gives an empty string.
              if (i < l-1) s = ztContenu.substring(i+1);
              else         s = ""  ;
              return s;
         }
     // A leading @ with no closing one also returns contenu as it stands.
     return contenu;                                    // pas de deuxième @
     } // =========================
} // -------------------------- fin de clase -------- //
