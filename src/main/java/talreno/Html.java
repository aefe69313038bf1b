/*
 * Writes one HTML page to a file in the configured output directory, encoded ISO-8859-1. The
 * constructor opens the file and writes the head, a style block, the body tag and a centred title;
 * callers then add content, and close() writes the footer and closes the stream. Content reaches
 * the stream by two paths: write and writeText send it at once, while fill and fillText queue it
 * in tampon, which flush emits with runs of "<BR>" merged into one. Each string write flushes that
 * queue first, so output follows call order. Static helpers create or clear the output directories
 * before any page is written.
 */
package talreno;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/*--------------------------------------------------------------------*/
/*                class Html                                          */
/*  Contient les procédures et fonctions qui gèrent l'écriture du web */
/*--------------------------------------------------------------------*/

      class Html
     {
      FileWriter out;                            /* Flux de sortie       */
      /**
       * Stays null when the file could not be opened; every writer then returns at once, so a
       * failed page produces only the log entry.
       */
      BufferedWriter leFichier = null;           /* Fichier              */
      String nomFichier;                         /* Nom du fichier web   */
      String titre;                              /* Titre du fichier web */
      /**
       * Pending text from fill and fillText, emptied by each flush.
       */
      String tampon;                             /* pour éviter les <br> superflus   */
      Parametres lesParametres;                  /* Pour accéder aux paramètres      */
      /**
       * Set by any failed open, write or close and never cleared, so the value the writers return
       * covers every failure since construction.
       */
      boolean errIO = false;                     /* Booléen d'erreur             */

/**
 * Static, so each FichLect call replaces the stream left by the previous call, whichever instance
 * made it.
 */
static   FileInputStream     LectFichS;         /* flux fichier a lire */
static   BufferedInputStream LectTampS;         /* tampon de lecture ( ~word) */

       /**
        * Constructeur : crée le fichier pages web
        *
        * @param n     nom du fichier web
        * @param t     titre du fichier web
        * @param p     ensemble des paramètres

        */

          public Html(String n, String t, Parametres p)
         {
          // Records whether opening failed, so the page header is written only into an open file.
          boolean exception = false;
          nomFichier = n;
          lesParametres = p;
          tampon = "";
          // The file is created in lesParametres.dirHtml (see createDir) and replaces any file of
          // that name; the charset must agree with the meta tag written below.
          try {out = new FileWriter(new File(lesParametres.dirHtml, nomFichier), StandardCharsets.ISO_8859_1);}  /* création */
          catch (IOException e) {Log.println(Mess.iformat(102,nomFichier));exception = true;}
          if (! exception)
              {
              // leFichier must be assigned before the first write, because write returns at once
              // while it is null.
              leFichier = new BufferedWriter(out);
              titre = t;
              lesParametres = p;
              /*----- début de page web -----*/
          write("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n"+
                   "<title>"+titre+"</title>\n");
              /*----- écriture cadre css -----*/
           if   (lesParametres.booTopText && !nomFichier.equals(lesParametres.indexNom+lesParametres.leSuffixeDesHtml))
                  FichLect("Top.txt");
           // The index page is the one named indexNom plus leSuffixeDesHtml: it gets TopMain.txt,
           // every other page gets Top.txt, each only when its own flag is set; the lines land
           // inside head, before the style block.
           if   (lesParametres.booTopTextHP && nomFichier.equals(lesParametres.indexNom+lesParametres.leSuffixeDesHtml))
                  FichLect("TopMain.txt");
          write("<style type=\"text/css\">");
          write("<!--");
          write(".Rouge:link{color: #ff0921;}");
          write(".Rouge:visited{color: #FF7F00;}");
          write(".Rouge:active{color: #ff0000;}");
          write(".Rouge:hover{color: #330000;}");
          write(".Bleu:link{color: #1B019B;}");
          write(".Bleu:visited{color: #66CCCC;}");
          write(".Bleu:active{color: #6600ff;}");
          write(".Bleu:hover{color: #0088ff;}");
          write("// -->");
          write("</style>");
          write("</head>\n");
              /*----- écriture corps -----*/

          write("<body");
           if   (lesParametres.booCustomColor)
                  {}
           // Background choice: the index page uses homePageImage and every other page
           // backGroundImage; when the chosen image is null no background attribute is written and
           // the body tag closes bare.
           if (nomFichier.equals(lesParametres.indexNom+lesParametres.leSuffixeDesHtml))
               {// la page principale tient compte des paramètres pour l'image de fond
                if (lesParametres.homePageImage != null)
                    {write(" background=\"");write(lesParametres.homePageImage);write("\" bgproperties="+"fixed"+"");}
               }
           else
               {// les autres pages utilisent l'image de fond générale
                  if (lesParametres.backGroundImage != null) {
                  write(" background=\"");write(lesParametres.backGroundImage);
                  write("\" bgproperties="+"fixed"+"");
                  }

               }
          write(">");


           write("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">");
           if   (lesParametres.booBlockquote)
                    {write("<blockquote>");}
           // The title goes through writeText, so accented characters become HTML entities here,
           // while the head title above is written unconverted.
           writeText("<center><h2>" + titre + "</h2></center>\n");

          }
      else {errIO = true;}
     }

       /**
        * close : effectue la fermeture d'un fichier Web
        *
        */

         public boolean close()
        {
         // A page that failed to open has nothing to close; errIO is then already true from the
         // constructor.
         if (leFichier == null) return errIO;
         // Pending filled text must be emitted now so it precedes the footer.
         flush();
         if (lesParametres.booBlockquote)
                  {write("</blockquote>");}
          // The footer mirrors the header: BottomMain.txt for the index page, Bottom.txt for the
          // others, each behind its own flag.
          if   (lesParametres.booBottomTextHP && nomFichier.equals(lesParametres.indexNom+lesParametres.leSuffixeDesHtml))
                   FichLect("BottomMain.txt");
          if   (lesParametres.booBottomText && !nomFichier.equals(lesParametres.indexNom+lesParametres.leSuffixeDesHtml))
                   FichLect("Bottom.txt");

         write("</body></html>");
         try {leFichier.close();}
         catch (IOException e) {Log.println(Mess.iformat(104,nomFichier));errIO = true;}
         // True if any step of this page failed, not only the close.
         return errIO;
        }
        // ================================
        private String FichLect(String NomFich)
{      StringBuffer ligne= new StringBuffer();
       int c;
        // The include file is opened by name relative to the working directory, not dirHtml, and
        // read one byte at a time; each byte becomes one char, so multi-byte encodings are not
        // decoded.
        try  {LectFichS = new FileInputStream(new File(NomFich));}
        catch (IOException e1) {Log.println(Mess.iformat(69)+": "+NomFich);return "BAD";}
       LectTampS = new BufferedInputStream(LectFichS);
       while (true) {try{c = LectFichS.read();}
                     catch(IOException e2) {Log.println(Mess.iformat(71)+": "+NomFich); return "BAD";}
                     if (c == -1)
                          {try {LectFichS.close();}
                           catch (IOException e3) {Log.println(Mess.iformat(70)+": "+NomFich);}
                           // A last line without a trailing newline is still written. Returns
                           // "OK"; an open or read failure is logged and gives "BAD", a result the
                           // callers ignore.
                           if (ligne.length()>0) {write(ligne.toString()); return "OK";}
                           else return "OK";
                           }
                     // CR and LF both end a line and are dropped, so CRLF yields one line and
                     // blank lines vanish; each line goes out through write with no separator.
                     // Example: "a\r\n\r\nb" writes "a" then "b", which run together in the page.
                     if (c == '\n' || c == '\r')
                          {if (ligne.length()>0) {write(ligne.toString()); ligne.delete(0,ligne.length());}
                           }
                     else ligne.append((char)c);
        }

}
        // ================================
       /*-- Crée le répertoire p.dirHtml s'il n'existe pas   --*/

         public static void createDir(Parametres p)
        {
         File dir = new File(p.dirHtml);
         // Nothing to do when the directory already exists.
         if (dir == null || dir.exists()) return;        /* déjà présent */
         if (!dir.mkdirs())
             {Log.println(Mess.iformat(103, p.dirHtml));/* erreur de destination */
              // On failure the parameter is rewritten to the relative directory "html" and
              // creation retried; if that fallback also fails the recursion stops here. Because
              // p.dirHtml is changed, every later Html page and deleteHtml use the fallback.
              if (p.dirHtml.equals("html")) return;     /* repli impossible     */
              p.dirHtml = "html";
              createDir(p); }                           /* repli sur "html"     */
        }

       /*-- Effacement des cartes HTML ayant le suffixe --*/
       /* et éventuellement des images dans le subrep dirImages du répertoire */
         public static void deleteHtml(Parametres p)

        {
         File dir = new File(p.dirHtml);
         if (dir == null) return;                        /* pas de directory        */
         // listFiles returns null when dirHtml is missing or not a directory.
         File[] tableau = dir.listFiles();
         if (tableau == null) return;                    /* pas de données          */
         if (p.leSuffixeDesHtml == null)  return;        /* suffixes html inconnu  ?*/
         // Deletes every entry whose path ends with leSuffixeDesHtml; other files stay.
         for (int i=0; i<tableau.length; i++)
             {if (tableau[i].toString().endsWith(p.leSuffixeDesHtml))
                      tableau[i].delete();
             }
        // -- efface les images
         if (p.dirImages != null)                                 /* dir des images ?  */
             {File dirI = new File(p.dirHtml+System.getProperty("file.separator")+p.dirImages); // nom de dir des images
              // The images directory sits under dirHtml. When it exists all its entries are
              // deleted, though File.delete fails on non-empty subdirectories; when it does not
              // exist it is created instead, and a creation failure is logged.
              if (dirI != null)                                   /* repertoire déclaré */
                   {if (dirI.exists())
                          {File[] tableauI = dirI.listFiles();    /* tableau des noms   */
                           if (tableauI == null) return;          /* pas de données?    */
                           for (int i=0; i<tableauI.length; i++)  /* on les efface      */
                                {tableauI[i].delete();}
                           }
                   else   if (! dirI.mkdirs()){/* erreur de création */
                                                Log.println(Mess.iformat(103, p.dirHtml+System.getProperty("file.separator")+p.dirImages));return;}
                   }
               }

         return;
        }

       /*-- écriture d'une chaîne sur la page web --*/

         public boolean write(String s)
        {
         if (leFichier == null) return errIO;
         if (s == null) return errIO;
         // Flushing first keeps any text queued by fill ahead of s in the output.
         flush();
         realwrite(s);
         return errIO;
        }
       /*-- écriture directe d'une chaîne sur la page web --*/

         private boolean realwrite(String s)
        {
         // A failure is recorded only by errIO and a log entry; later calls still try to write.
         try {leFichier.write(s);}
         catch (IOException e){Log.println(Mess.iformat(105,nomFichier));errIO = true;}
         return errIO;
        }

       /*-- écriture conditionnée d'une chaîne sur la page web --*/

         public boolean fill(String s)
        {
         if (leFichier == null) return errIO;
         if (s == null) return errIO;
         // Nothing reaches the file here and the text is not converted; it waits in tampon until
         // the next flush, write, writeText, htmlbreak or close.
         tampon = tampon.concat(s);
         return errIO;
        }

       /*-- écriture d'une chaîne sur la page web après conversion de caractères --*/

         public boolean writeText(String s)
        {
         if (leFichier == null) return errIO;
         if (s == null) return errIO;
         flush();
         int longueur = s.length();
         // Each char is converted on its own and written directly, so a newline becomes "<BR>" and
         // runs of them are kept, unlike in fillText.
         for (int i = 0; i < longueur; i++)
             {char c = s.charAt(i);
              realwrite(convert(c));
             }
         return errIO;
        }
       /*-- remplissage d'une chaîne en vue d'être écrite sur la page web
        *     après conversion de caractères   --*/

         public boolean fillText(String s)
        {
         if (leFichier == null) return errIO;
         if (s == null) return errIO;
         int longueur = s.length();
         for (int i = 0; i < longueur; i++)
             {char c = s.charAt(i);
              // Converted text joins tampon, so the "<BR>" tags made from newlines are merged by
              // flush. Example: "a\n\nb" becomes "a<BR><BR>b" here and "a<BR>b" on output.
              tampon = tampon.concat(convert(c));
             }
         return errIO;
        }

       /*-- écriture d'un caractère sur la page web --*/

         public boolean write(char c)
        {
         if (leFichier == null) return errIO;
         // Unlike write(String), tampon is not flushed first, so this character goes out ahead of
         // any pending filled text, and it is not converted.
         realwrite(c);
         return errIO;
        }
        // ---------------------------
       /*-- écriture directe d'un caractère sur la page web --*/

         private boolean realwrite(char c)
        {
         try {leFichier.write(c);}
         catch (IOException e){Log.println(Mess.iformat(105,nomFichier));errIO = true;}
         return errIO;
        }
        // -------------------

       /*-- écriture conditionnée d'un caractère sur la page web --*/

         public boolean fill(char c)
        {
        if (leFichier == null) return errIO;
         // Same queueing as fill(String), one character at a time.
         tampon = tampon.concat(String.valueOf(c));
         return errIO;
        }

       /*-- positionnement de la chaîne conditionnelle --*/

        public void flush()
         {
          if (tampon == null) {tampon = "";}
          // Only the exact upper-case "<BR>" is recognised; "<br>" or "<BR/>" pass through
          // unchanged.
          if (tampon.length() > 0)
            {int index = tampon.indexOf("<BR>");
             if (index == -1) {realwrite(tampon);tampon = "";return;}
             // s collects the output up to and including each kept "<BR>", f holds what remains to
             // scan.
             String s = tampon.substring(0,index+4);  // premier fragment
             String f = tampon.substring(index+4);    // reste après le premier <BR>
             // Trace for "a<BR><BR><BR>b<BR>": s="a<BR>", f="<BR><BR>b<BR>"; the leading tags are
             // stripped to "b<BR>", s becomes "a<BR>b<BR>", f is empty, no tag remains and the
             // loop ends, so "a<BR>b<BR>" is written.
             while (index != -1)                      // boucle pour concaténer les sous-chaînes
                   {while(f.startsWith("<BR>"))       // saute les <BR> consécutifs
                         {f = f.substring(4);}
                     index = f.indexOf("<BR>");
                     if (index == -1) {s = s.concat(f);break;}
                          s = s.concat(f.substring(0,index+4));
                          f = f.substring(index+4);
                   }
            realwrite(s);
            }
          // The queue is emptied in every case, including when it held no text.
          tampon = "";
        }

/*-- écriture d'une ligne horizontale sur la page web --*/

         public boolean htmlbreak()
        {
         if (leFichier == null) return errIO;
         // Goes through write, so pending filled text is emitted before the rule.
         write("<hr size=4 width="+"\"100%\""+">\n");
         return errIO;
        }

       /*-- conversion d'un caractère --*/

         private String convert (char c)
        {
         // Line feed becomes "<BR>"; each listed character becomes its named or numeric HTML
         // entity; any other char, carriage return included, comes back unchanged as a
         // one-character string.
         switch (c)
          {case 0x0A: return ("<BR>");
           case '\341': return ("&aacute;");
           case '\351': return ("&eacute;");
           case '\356': return ("&icirc;");
           case '\352': return ("&ecirc;");
           case '\345': return ("&aring;");
           case '\366': return ("&ouml;"); 
           case '\374': return ("&uuml;"); 
           case '\344': return ("&auml;");
           case '\340': return ("&agrave;");
           case '\347': return ("&ccedil;");
           case '\361': return ("&ntilde;");
           case '\350': return ("&egrave;");
           case '\342': return ("&acirc;");
           case '\373': return ("&ucirc;");
           case '\363': return ("&oacute;");
           case '\364': return ("&ocirc;");
           case '\353': return ("&euml;");
           case '\371': return ("&ugrave;");
           case '\370': return ("&oslash;");  
           case '\362': return ("&ograve;");
           case '\346': return ("&aelig;");
           case '\372': return ("&uacute;");
           case '\330': return ("&Oslash;");
           case '\304': return ("&Auml;");
           case '\305': return ("&Aring;");
           case '\306': return ("&AElig;");
           case '\303': return ("&Atilde;");
           case '\302': return ("&Acirc;");
           case '\301': return ("&Aacute;");
           case '\300': return ("&Agrave;");
           case '\312': return ("&Ecirc;");
           case '\313': return ("&Euml;");
           case '\310': return ("&Egrave;");
           case '\311': return ("&Eacute;");
           case '\314': return ("&Igrave;");
           case '\315': return ("&Iacute;");
           case '\316': return ("&Icirc;");
           case '\317': return ("&Iuml;");
           case '\321': return ("&Ntilde;");
           case '\325': return ("&Otilde;");
           case '\323': return ("&Oacute;");
           case '\324': return ("&Ocirc;");
           case '\326': return ("&Ouml;");
           case '\322': return ("&Ograve;");
           case '\332': return ("&Uacute;");
           case '\333': return ("&Ucirc;");
           case '\334': return ("&Uuml;");
           case '\331': return ("&Ugrave;");
           case '\307': return ("&Ccedil;");
           case '\320': return ("&#208;");
           case '\335': return ("&#221;");
           case '\336': return ("&#222;");
           case '\337': return ("&#223;");
           case '\343': return ("&atilde;");
           case '\354': return ("&igrave;");
           case '\355': return ("&iacute;");
           case '\357': return ("&iuml;");
           case '\360': return ("&#240;");
           case '\365': return ("&otilde;");
           case '\375': return ("&#253;");
           case '\376': return ("&#254;");
           case '\212': return ("&#138;");
           case '\232': return ("&#154;");
           case '\214': return ("&#140;");
           case '\234': return ("&#156;");
           case '\377': return ("&yuml;");
           case '\237': return ("&#159;");
           case '\260': return ("&deg;");
           default : return String.valueOf(c);
           }
        }

}   // ---- fin de classe
