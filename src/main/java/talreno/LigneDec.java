package talreno;

import java.util.StringTokenizer;

/*====================================================================*/
/*=====================  classe  LigneDec =========================*/
/*============  extraction des données d'une ligne Gedcom =============*/


public class LigneDec implements TagDesc,TypeChar

{
  int level;
  int tag;
  String contenu;
  String contenu2;    // contenu associé au pointeur @xxx@

  /*--------------------------------------------*/
  /* constructeur qui décode la ligne d'entrée
      si la ligne a une erreur, on retourne les valeurs initiales

  */


  public LigneDec(String ligne,int numRec){

   StringTokenizer st;    //  qui va servir à découper la ligne
   st = new StringTokenizer(ligne," \n");

   level = -1;
   tag = -1;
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
         StringTokenizer st = new StringTokenizer(s," ");
         if (st.countTokens() == 0) return -1;
         String s1 = st.nextToken();
    if(s1.compareTo("ABBR") == 0) return 4;
else if(s1.compareTo("ADOP") == 0) return 67;
else if(s1.compareTo("ADDR") == 0) return 5;
else if(s1.compareTo("ADR1") == 0) return 87;
else if(s1.compareTo("ADR2") == 0) return 88;
else if(s1.compareTo("ADR3") == 0) return 89;
else if(s1.compareTo("AGE")  == 0) return 6;
else if(s1.compareTo("ALIA") == 0) return 7;
else if(s1.compareTo("ANUL") == 0) return 8;
else if(s1.compareTo("ASSO") == 0) return 9;
else if(s1.compareTo("AUTH") == 0) return 60;
else if(s1.compareTo("BAPM") == 0) return 10;
else if(s1.compareTo("BIRT") == 0) return 11;
else if(s1.compareTo("BURI") == 0) return 12;
else if(s1.compareTo("CAUS") == 0) return 81;
else if(s1.compareTo("CENS") == 0) return 80;
else if(s1.compareTo("CHAN") == 0) return 42;
else if(s1.compareTo("CHAR") == 0) return 13;
else if(s1.compareTo("CHIL") == 0) return 14;
else if(s1.compareTo("CHR")  == 0) return 15;
else if(s1.compareTo("CITY") == 0) return 90;
else if(s1.compareTo("CONC") == 0) return 16;
else if(s1.compareTo("CONF") == 0) return 17;
else if(s1.compareTo("CONT") == 0) return 18;
else if(s1.compareTo("CORP") == 0) return 45;
else if(s1.compareTo("CREM") == 0) return 64;
else if(s1.compareTo("CTRY") == 0) return 93;
else if(s1.compareTo("DATA") == 0) return 56;
else if(s1.compareTo("DATE") == 0) return 19;
else if(s1.compareTo("_DATE") == 0) return 86;
else if(s1.compareTo("DEAT") == 0) return 20;
else if(s1.compareTo("DEST") == 0) return 46;
else if(s1.compareTo("DSCR") == 0) return 85;
else if(s1.compareTo("DIV")  == 0) return 21;
else if(s1.compareTo("DIVF") == 0) return 82;
else if(s1.compareTo("EDUC") == 0) return 97;
else if(s1.compareTo("EMAIL") == 0) return 94;
else if(s1.compareTo("EMIG") == 0) return 70;
else if(s1.compareTo("ENGA") == 0) return 74;
else if(s1.compareTo("EVEN") == 0) return 22;
else if(s1.compareTo("FAM")  == 0) return 3;
else if(s1.compareTo("FAMC") == 0) return 24;
else if(s1.compareTo("FAMS") == 0) return 25;
else if(s1.compareTo("FILE") == 0) return 50;
else if(s1.compareTo("FORM") == 0) return 51;
else if(s1.compareTo("FAX") == 0) return 95;
else if(s1.compareTo("GEDC") == 0) return 52;
else if(s1.compareTo("GIVN") == 0) return 41;
else if(s1.compareTo("GRAD") == 0) return 83;
else if(s1.compareTo("HEAD") == 0) return 0;
else if(s1.compareTo("HUSB") == 0) return 26;
else if(s1.compareTo("IMMI") == 0) return 71;
else if(s1.compareTo("INDI") == 0) return 2;
else if(s1.compareTo("LANG") == 0) return 28;
else if(s1.compareTo("MARB") == 0) return 77;
else if(s1.compareTo("MARC") == 0) return 57;
else if(s1.compareTo("MARL") == 0) return 78;
else if(s1.compareTo("MARR") == 0) return 29;
else if(s1.compareTo("MARS") == 0) return 75;
else if(s1.compareTo("NAME") == 0) return 30;
else if(s1.compareTo("NICK") == 0) return 65;
else if(s1.compareTo("NOTE") == 0) return 31;
else if(s1.compareTo("NPFX") == 0) return 47;
else if(s1.compareTo("NSFX") == 0) return 48;
else if(s1.compareTo("OBJE") == 0) return 58;
else if(s1.compareTo("OCCU") == 0) return 32;
else if(s1.compareTo("ORDI") == 0) return 69;
else if(s1.compareTo("PACS") == 0) return 100;
else if(s1.compareTo("PAGE") == 0) return 61;
else if(s1.compareTo("PEDI") == 0) return 68;
else if(s1.compareTo("PHON") == 0) return 63;
else if(s1.compareTo("PLAC") == 0) return 33;
else if(s1.compareTo("POST") == 0) return 92;
else if(s1.compareTo("_PRIM") == 0) return 79;
else if(s1.compareTo("PUBL") == 0) return 59;
else if(s1.compareTo("QUAY") == 0) return 62;
else if(s1.compareTo("REFN") == 0) return 34;
else if(s1.compareTo("RELA") == 0) return 54;
else if(s1.compareTo("RELI") == 0) return 72;
else if(s1.compareTo("REPO") == 0) return 99;
else if(s1.compareTo("RESI") == 0) return 73;
else if(s1.compareTo("RFN") == 0) return 66;
else if(s1.compareTo("ROLE") == 0) return 35;
else if(s1.compareTo("SEX")  == 0) return 36;
else if(s1.compareTo("SOUR") == 0) return 37;
else if(s1.compareTo("_SHAR") == 0) return 84;
else if(s1.compareTo("STAE") == 0) return 91;
else if(s1.compareTo("SUBM") == 0) return 1;
else if(s1.compareTo("SURN") == 0) return 40;
else if(s1.compareTo("TEXT") == 0) return 55;
else if(s1.compareTo("TIME") == 0) return 43;
else if(s1.compareTo("TITL") == 0) return 49;
else if(s1.compareTo("TRLR") == 0) return 38;
else if(s1.compareTo("TYPE") == 0) return 53;
else if(s1.compareTo("VERS") == 0) return 44;
else if(s1.compareTo("WIFE") == 0) return 39;
else if(s1.compareTo("WILL") == 0) return 76;
else if(s1.compareTo("WWW") == 0) return 96;

else   {for (int idx=1; idx < Mess.nbrTagFI; idx++)
          {String nomTag = Mess.msTag[idx];
           if(s1.compareTo(nomTag) == 0) return 98;
         }
        }
if (s1.charAt(0) == '_')return -2;
return -1;

    } // --- fin calcul de tag ---//
//====================================================================
       /*------------------------------------------------------*/
      /*----------- getChar(): interprete le char set  --------*/
     /* (à appeler après l'affectation de la ligne)           */
     public int getChar()
      {     if  (contenu.compareTo("ASCII") == 0)  return 0; 
      else if  (contenu.compareTo("IBMPC") == 0)   return 1; 
      else if  (contenu.compareTo("ANSEL") == 0)   return 2;
      else if  (contenu.compareTo("UNICODE") == 0) return 3;
      else                                         return 0;
      }
    //====================================================================
     /*— uniquement s'il y a un véritable pointeur @xxx@ ---*/

     public String getId()
        {
         String s;
         s=contenu.trim();
         int l = s.length();
         if (l<2 || s.charAt(0) != '@') return null;
         if (s.charAt(1) == '@') return null;            /* détecte @@   */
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
     if (l<2 || ztContenu.charAt(0) != '@') return contenu;
     if (ztContenu.charAt(1) == '@') return contenu;            // détecte @@   
     for (int i=2;i<l;i++)
         {if (ztContenu.charAt(i) != '@') continue;
              if (i < l-1) s = ztContenu.substring(i+1);
              else         s = ""  ;
              return s;
         }
     return contenu;                                    // pas de deuxième @
     } // =========================
} // -------------------------- fin de clase -------- //
