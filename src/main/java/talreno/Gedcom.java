/*
 * Reads a GEDCOM genealogy file line by line and loads its records into a Base, in two passes over
 * the file. analyse scans once to count records, to find the largest number of CHIL, FAMS and FAMC
 * lines in any one record, and to pick up the character mode from a CHAR line. charge then reopens
 * the file and sizes its id buffers from those maxima, so analyse must run first on the same
 * instance. Each pass opens the file with ouverture, skips to the HEAD line with postobegin, reads
 * lines with lecture, converts them with toText and splits them with LigneDec. charge keeps the
 * tag open at each level in ligneStatus, plus the current individual, family, note, source,
 * citation, event, association, object and address, and routes each subordinate line to the owner
 * its parent tags select.
 */
package talreno;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The tag and charset constants used unqualified below, such as INDI, HEAD or IBMPC, are not
 * declared in this class, so they come from the implemented interfaces.
 */
public class Gedcom implements TypeAsso, TagDesc, TypeChar {

  static FileReader in; // Declaration d'un flux d'entree avec codage
  static FileInputStream inS;  // Declaration d'un flux d'entree brut
  /**
   * Only one of fichierGedcom and fichierGedcomS is open during a pass, and orgCharLecture records
   * which one.
   */
  static BufferedReader fichierGedcom;
  static BufferedInputStream fichierGedcomS;
  /**
   * Static, so constructing a second Gedcom points every instance at the new file name.
   */
  static String leNom;

  /**
   * Record counts filled by analyse. They are static, so all instances share them, and analyse
   * sets them back to zero at its start.
   */
  static int nbIndi     = 0;
  static int nbFam      = 0;
  static int nbSour     = 0;
  static int nbNote     = 0;
  static int nbSourceCit= 0;
  static int nbObje     = 0;
  static int nbRepo     = 0;
  static int orgChar    = 0;  // 0=ANSI, 1=OEM, 2=ansel
  /**
   * Copy of orgChar taken when the file is opened. lecture and fermeture use this copy, so the
   * stream type of a pass stays fixed even when analyse changes orgChar from a CHAR line partway
   * through the file.
   */
  static int orgCharLecture ;
  /**
   * Static current objects. Inside charge, curIndividu, curFamille, curNote and curSource are
   * shadowed by locals of the same names. The create helpers set these static copies and return
   * the object, which charge then stores in its locals.
   */
  static Individu   curIndividu = null;
  static Famille       curFamille   = null;
  static Note      curNote   = null;
  static Source    curSource = null;
  static Event         curEvent   = null;
  /**
   * Set by a HUSB or WIFE line under an open event. They choose whether a following AGE goes to
   * the husband's age or the wife's, and both are cleared when the event closes.
   */
  static boolean       curEventHusbAge = false;
  static boolean       curEventWifeAge = false;
  static Asso     curAsso    = null;
  static SourceCit curSourceCit = null;
  static Objet curObjet  = null;
  static Repository curRepo = null;
  static Adresse curAddr = null;
  /**
   * Level at which each current item was opened. When a line arrives at that level or shallower,
   * the status update in charge closes the item. Records opened at level 0 store 0, so the next
   * level-0 line closes them.
   */
  static int curNoteLevel;
  static int curSourceLevel;
  static int curSourceCitLevel;
  static int curEventLevel;
  static int curAssoLevel;
  static int curObjetLevel;
  static int curRepoLevel;

  static int numNoteFictive = 0;
  static int numSourceFictive = 0;
  /**
   * Number of lines read up to TRLR or end of file by the last analyse.
   */
  static int numTotalRec = 0;

  /**
   * Scratch copies of the table entry being compared in the last loop of charge.
   */
  static String Tagnom;
  static String Tagtxt;
  static int Tagfi;
  /**
   * Sum of the lengths of the lines read, terminators excluded. analyse resets it. postobegin adds
   * the lines before HEAD on every pass, charge included.
   */
  int numItem;
  /**
   * newLevel[k] is true only while the current line is at level k. ligneStatus[k] holds the tag of
   * the open line at level k, or -1 once cleared, so ligneStatus[L-1] is the parent tag of a line
   * at level L. Both arrays have 9 slots, so levels 0 to 8 are tracked.
   */
  boolean newLevel[] = new boolean[9];
  int ligneStatus[] = new int[9];
  int numRec = 0;
  /**
   * Largest CHIL, FAMS and FAMC counts found in one record by analyse. analyse does not reset
   * them, so they only grow across calls. charge sizes its id arrays with them.
   */
  int maxChil = 0;
  int maxFamS = 0;
  int maxFamC = 0;

/**
 * The file is opened and closed here, and analyse and charge each open it again for their own pass.
 */
public Gedcom (String leNom) {
  Gedcom.leNom = leNom;
  // Opening and closing once checks that the file can be read. ouverture logs and returns false
  // when it cannot.
  if (ouverture ()) fermeture ();
}

/**
 * Opens the file in the mode chosen by orgChar: a raw byte stream for IBMPC, otherwise a reader
 * that decodes ISO-8859-1. Returns false after logging when the file cannot be opened.
 */
private boolean ouverture() {

  System.setProperty ("file.encoding", "ISO-8859-1");
  // Taken before the branch, so that lecture and fermeture later work on the same kind of stream
  // that is opened here.
  orgCharLecture = orgChar;
  if (orgChar == IBMPC) {
    try {
      inS = new FileInputStream ( new File ( leNom ));
    } catch (IOException e) {
      Log.println(Mess.iformat(69));
      return false;
    }
    fichierGedcomS = new BufferedInputStream( inS);
    return true;
  } else {
    try {
      in = new FileReader( new File( leNom ), StandardCharsets.ISO_8859_1);
    } catch (IOException e) {
      Log.println(Mess.iformat(69));
      return false;
    }
    fichierGedcom = new BufferedReader ( in );
    // The reader decodes ISO-8859-1 whatever the platform default, so each byte reaches toText as
    // the char of the same value.
    Log.println("codage : " + in.getEncoding ());
    return true;
  }

}

/**
 * Closes whichever stream ouverture opened for the current pass. The choice follows
 * orgCharLecture, not orgChar, so a CHAR line read during analyse cannot send it to the other,
 * unopened stream. A close failure is only logged.
 */
private void fermeture() {
   if (orgCharLecture == IBMPC) {
      try {
         fichierGedcomS.close();
      }
      catch(IOException e) {
         Log.println(Mess.iformat(70));
      }
   } else {
      try {
         fichierGedcom.close();
      }
      catch(IOException e) {
         Log.println(Mess.iformat(70));
      }
   }
}

/**
 * Returns the next line without its terminator, null at end of file, or the text BAD after a read
 * error. analyse and charge treat BAD as a failed pass.
 */
private String lecture() {
StringBuffer ligne = new StringBuffer ();

   // In byte mode each byte becomes the char with the same value, which is what the conversion
   // tables match on. CR and LF end a line, and terminators with nothing between them are skipped,
   // so this branch never returns a blank line. Example: the bytes A CR LF CR LF B give A, then B,
   // then null.
   if (orgCharLecture == IBMPC) {
      while (true) {
        int c;
        try {
          c = fichierGedcomS.read ();
        } catch (IOException e) {
           Log.println(Mess.iformat(71));
           return "BAD";
        }
        if (c == -1) break;
        if ((c == '\n') || (c == '\r')) {
          if (ligne.length ()!= 0) break;
        } else {
          ligne.append((char) c);
        }
      }
      // A last line without a terminator is still returned. The call after it finds nothing and
      // returns null.
      if (ligne.length() == 0) {
        return null;
      } else {
        return ligne.toString();
      }
   } else {
      // In reader mode readLine returns null at end of file and may return an empty string for a
      // blank line. That string goes on to toText and LigneDec like any other line.
      try {
         String lu = fichierGedcom.readLine();
         return lu;
      } catch (IOException e) {
         Log.println(Mess.iformat(71));
         return "BAD";
      }
   }
 }




/**
 *   Analyse
 *    Compte les enregistrements du fichier gedcom
 *    et determine le nombre max d'enfants et de spouse
 *   @return
 *    0     si tout est correct
 *    1     si le fichier n'a pas pu etre ouvert ou si l'enregistrement de tag HEAD est absent
 *   -1     en cas d'erreur de lecture
 */

  public int analyse () {

    // Per-record tallies. They are folded into the max fields when a level-0 line or the end of
    // file is reached, then zeroed.
    int nbChil = 0;
    int nbFamC = 0;
    int nbFamS = 0;

    String ligne = null;
    // Every counter restarts here except maxChil, maxFamS and maxFamC.
    numItem     = 0;
    nbSourceCit = 0;
    nbNote      = 0;
    nbSour      = 0;
    nbFam       = 0;
    nbIndi      = 0;
    nbObje      = 0;
    nbRepo      = 0;
    numTotalRec = 0;
    numRec      = 0;

    // Returns 1 when the file cannot be opened or no line has tag HEAD, and -1 on a read error.
    if (!ouverture()) return 1;
    if (postobegin() != 0) {
      fermeture();
      return 1;
    }

    // Tag of the level-0 line that opened the current record. It decides which counts a
    // subordinate line feeds.
    int ligneStatus0 = 0;

    while (true) {

      ligne = lecture();
      // At end of file without TRLR, the tallies of the last record still count toward the maxima.
      if (ligne == null) {     // end of file
        numTotalRec = numRec;
        if (nbChil > maxChil) maxChil = nbChil;
        if (nbFamS > maxFamS) maxFamS = nbFamS;
        if (nbFamC > maxFamC) maxFamC = nbFamC;
        fermeture();
        return 0;
      }
      if (ligne.compareTo("BAD") == 0) {
        fermeture();
        return -1;
      }

      // numItem takes the raw length before conversion. ANSEL conversion turns a prefix pair into
      // one char, so the converted line can be shorter.
      numItem = numItem + ligne.length ();
      numRec    = numRec + 1;
      // Conversion reads orgChar as it stands now. Lines after the CHAR line are therefore
      // converted in the new mode, while lecture keeps the reading mode fixed at opening.
      ligne     = toText (ligne);
      // numRec is the running line number. LigneDec receives it, and the log messages report it.
      LigneDec laLigneDec = new LigneDec (ligne, numRec);

      // orgChar ?
      if ((ligneStatus0==HEAD)&&(laLigneDec.tag==CHAR)) {
        // Only a CHAR line before the first level-0 record after the opening line sets the mode.
        orgChar = laLigneDec.getChar();
        Log.println("orgChar=" + orgChar );
      }

      // Notes are counted for NOTE at any level and for ZTAG.
      if (laLigneDec.tag==NOTE) nbNote++;
      if (laLigneDec.tag==ZTAG) nbNote++;
      if (laLigneDec.tag==OBJE) nbObje++;
      // Each SOUR below level 0 is a citation. Lines of top-level SOUR records are counted in
      // nbSour below.
      if ((laLigneDec.level > 0)&&(laLigneDec.tag==SOUR)) nbSourceCit++;

      // Folding happens before the TRLR test, so TRLR needs no folding of its own. Example: an
      // INDI record with three FAMS lines leaves nbFamS at 3, and the next level-0 line raises
      // maxFamS from 0 to 3 and zeroes nbFamS.
      if (laLigneDec.level == 0) {
        if (nbChil > maxChil) maxChil = nbChil;
        nbChil = 0;
        if (nbFamS > maxFamS) maxFamS = nbFamS;
        nbFamS = 0;
        if (nbFamC > maxFamC) maxFamC = nbFamC;
        nbFamC = 0;
        ligneStatus0 = laLigneDec.tag;

        // A level-0 TRLR ends the scan. Nothing after it is counted.
        if (laLigneDec.tag==TRLR) {
          numTotalRec = numRec;
          fermeture();
          return 0;
        }
        // Only level-0 INDI, FAM and REPO lines count as records. A repeated id is counted each
        // time it appears.
        if (laLigneDec.tag==INDI) nbIndi++;
        if (laLigneDec.tag==FAM) nbFam++;
        if (laLigneDec.tag==REPO) nbRepo++;

      }

      if (laLigneDec.level > 0) {

      }

      // FAMS and FAMC are counted only inside records opened by INDI, at any depth, and CHIL only
      // inside FAM records. This matches what charge stores.
      if (ligneStatus0 == INDI) {
        if (laLigneDec.tag==FAMS) nbFamS++;
        if (laLigneDec.tag==FAMC) nbFamC++;
      }
      if (ligneStatus0 == FAM) {
        if (laLigneDec.tag==CHIL) nbChil++;
      }
      // Every line of a top-level SOUR record adds one here, the opening line included.
      if (ligneStatus0 == SOUR) {
        nbSour++;
      }

    } //^^^^^^^^^^^^^^^^^^^^ fin boucle ^^^^^^^^^^^^^^^^^^^^^

  }

/**
 *   Lit le fichier jusqu'a la premiere ligne de tag HEAD
 */
private int postobegin() {
// Consumes lines up to and including the first one whose tag is HEAD, at any level. It counts them
// in numRec and numItem but builds their LigneDec without toText. Returns 0 when HEAD is found,
// and -1 at end of file or on a read error.
String ligne = null;
    do {
           ligne = lecture();
           if (ligne == null) return -1;
           if (ligne.compareTo("BAD") == 0) return -1;
           if (ligne == null) return 1;
           numItem    = numItem + ligne.length ();
           numRec     = numRec  + 1;
           LigneDec laLigneDec = new LigneDec (ligne, numRec);
           if (laLigneDec.tag == HEAD) return 0;
     } while (true);
}


/**
 *   Chargement
 */

public int charge(Base laBase) {

String ligne = null;
     // Counts of the FAMC and FAMS ids buffered for the current individual. They are handed over
     // and reset when the next level-0 line arrives.
     int iChil = 0;
     int iFamC = 0;
     int iFamS = 0;

// Sized by analyse. Before any analyse call maxFamC is 0, so every FAMC line is logged and
// skipped.
String tChil[] = new String[maxChil];
String tFamC[] = new String[maxFamC];
String tFamCPedi[] = new String[maxFamC];
String tFamS[] = new String[maxFamS];

// Locals that shadow the static fields of the same names for the whole of charge. They start null
// on every call.
Individu  curIndividu = null;
Famille      curFamille = null;
Note     curNote = null;
Source   curSource = null;

   numRec      = 0;

  // charge returns -1 when the file cannot be opened, when no HEAD line is found or when a read
  // fails. It returns 0 at a level-0 TRLR or at end of file.
  if (!ouverture()) return -1;
   Log.println(Mess.iformat(72));
  if (postobegin() != 0) {
    fermeture();
    return -1;
  }
  ligneStatus[0] = 0;

  do {

       // Cleared for every line, so newLevel marks only the level of the line being handled.
       for (int i = 0 ; i < newLevel.length ; i++) newLevel[i]= false;

       ligne = lecture();
       if (ligne == null) {
         fermeture();
         return 0;
       }

       if (ligne.compareTo("BAD") == 0) {
         fermeture();
         return -1;
       }

       numRec      = numRec + 1;
       ligne       = toText (ligne);
       LigneDec laLigneDec = new LigneDec (ligne, numRec);

// ======================= mise a jour des status ===============
       if (laLigneDec.level == 0) {
         // Example: 0 @I1@ INDI, then 1 BIRT, then 2 DATE leave ligneStatus as INDI, BIRT, DATE,
         // then -1 onward, so the DATE line sees BIRT as its parent. A later 1 DEAT clears slots 1
         // to 8 before it stores DEAT in slot 1.
         newLevel[0] = true;
         resetStatus (0);
         ligneStatus[0] = laLigneDec.tag;
         curFamille = null;
       }
       // A line at level 9 or deeper changes no slot.
       if ((laLigneDec.level > 0)&&(laLigneDec.level < ligneStatus.length)) {
         resetStatus (laLigneDec.level);
         ligneStatus[laLigneDec.level] = laLigneDec.tag;
         newLevel[laLigneDec.level] = true;
       }
       // Closing runs before the dispatch below, so a line that ends an item is handled with that
       // item already closed. Example: a note opened by 1 NOTE has curNoteLevel 1. A following 2
       // CONT keeps it open, while the next level-1 or level-0 line trims it and closes it.
       if (curNote != null) {
         if (laLigneDec.level <= curNoteLevel) {
           if (curNote.contenu != null)
             curNote.contenu = curNote.contenu.trim();
           curNote = null;
         }
       }
       if (curSource != null) {
         if (laLigneDec.level <= curSourceLevel) {
           if (curSource.contenu != null)
             curSource.contenu = curSource.contenu.trim();
           if (curSource.texte != null)
             curSource.texte = curSource.texte.trim();
           curSource = null;
         }
       }
       if (curSourceCit != null) {
         if (laLigneDec.level <= curSourceCitLevel) {
           if (curSourceCit.contenu != null)
             curSourceCit.contenu = curSourceCit.contenu.trim();
           curSourceCit = null;
         }
       }
       // Closing an event also drops the current address and the age target set by HUSB or WIFE.
       if (curEvent != null) {
         if (laLigneDec.level <= curEventLevel) {
           if (curEvent.contenu != null)
             curEvent.contenu = curEvent.contenu.trim();
           curEvent = null;
           curEventHusbAge = false;
           curEventWifeAge = false;
           curAddr         = null;
         }
       }
       if (curAsso != null) {
         if (laLigneDec.level <= curAssoLevel) {
           curAsso = null;
         }
       }       if (curObjet != null) {
         if (laLigneDec.level <= curObjetLevel) {
           curObjet = null;
         }
       }
// =======================  controle tag suivant ===============

       if ((laLigneDec == null)||(laLigneDec.level == -1)||(laLigneDec.tag == BAD)) {
         // The status update above has already stored BAD for such a line, so its children
         // match no parent test either.
         Log.println(Mess.iformat(74, numRec,ligne));
         continue;
       }

       // Handing over at the start of every level-0 record, TRLR included, gives each individual
       // its FAMC ids, their PEDI values and its FAMS ids, in file order. curIndividu is set here,
       // because ids are only buffered while ligneStatus[0] is INDI, and a failed createIndi
       // clears that slot.
       if (newLevel[0] == true) {
         if (iChil > 0) {
           iChil = 0;
         }
         if (iFamC > 0) {
           curIndividu.loadFamC(tFamC ,iFamC);
           curIndividu.loadFamCPedi(tFamCPedi ,iFamC);
           iFamC = 0;
         }
         if (iFamS > 0) {
           curIndividu.loadFamS(tFamS ,iFamS);
           iFamS = 0;
         }
       }

       // A level-0 TRLR ends loading, once the pending ids are handed over.
       if ((laLigneDec.tag == TRLR)&&(newLevel[0] == true)) {
         fermeture();
         return 0;
       }

// ======================= INDI ===============

       if ((laLigneDec.tag == INDI)&&(newLevel[0] == true)) {
         // A failed creation clears every slot, so the record's subordinate lines match none of
         // the INDI tests. curAddr is cleared so that address detail lines cannot reach the
         // previous individual's address.
         curIndividu = createIndi (laBase, laLigneDec, ligne);
         if (curIndividu == null) resetStatus (0);
         curAddr = null;
         continue;
       }
// ======================= FAM ===============

       if ((laLigneDec.tag == FAM)&&(newLevel[0] == true)) {
         // Unlike INDI, a FAM id already in famHash is refused. The record's lines then match no
         // FAM test, because the status was cleared.
         curFamille = createFam (laBase, laLigneDec, ligne);
         if (curFamille == null) resetStatus (0);
         continue;
       }

// ======================= NOTE ===============

       if ((laLigneDec.tag == NOTE)&&(newLevel[0] == true)) {
         // The returned note becomes the open note, so its level-1 CONC and CONT lines are
         // appended to it.
         curNote = createNote (laBase, laLigneDec, ligne);
         if (curNote == null) resetStatus (0);
         continue;
       }

// ======================= SOUR ===============

       if ((laLigneDec.tag == SOUR)&&(newLevel[0] == true)) {
         // The local curSource is set only here and is opened with level 0, so any level-0 line
         // closes it. It is therefore non-null only inside a level-0 SOUR record. Tests that use
         // curSource apply to source records, and tests that use curSourceCit apply to citations.
         curSource = createSour (laBase, laLigneDec, ligne);
         if (curSource == null) resetStatus (0);
         continue;
       }

// ======================= OBJE ===============

       if ((laLigneDec.tag == OBJE)&&(laLigneDec.level == 0)) {
         // If the id was already registered by an earlier OBJE pointer line, the same object is
         // returned, so this record fills in the object that the pointer created. Otherwise a new
         // object is registered under the id.
         Objet lObjet = null;
         String objeRef = laLigneDec.getId();
         if (objeRef != null) lObjet = (Objet) laBase.objeHash.get (objeRef);
         if (lObjet == null) {
           curObjet = new Objet ();
           if (curObjet != null)
             laBase.objeHash.put (objeRef, curObjet);
         } else {
           curObjet = lObjet;
         }
         curObjetLevel = 0;
         continue;
       }

// ======================= REPO (rfn) ===============

       if ((laLigneDec.tag == REPO)&&(laLigneDec.level == 0)) {
         // curRepo is static and the status update never closes it, so it stays set after the
         // record ends. The branches that use it also test that ligneStatus[0] is REPO.
         curRepo = createRepo (laBase, laLigneDec, ligne);
         if (curRepo == null) resetStatus (0);
         continue;
       }

// ======================= autres 1 ... ===============

       if (laLigneDec.level == 0) {
         // Any other level-0 tag still sets ligneStatus[0], so its subordinate lines match none of
         // the record-specific tests below.
         Log.println("tag interdit au niveau 0 : " + ligne);
         continue;
       }

       if (laLigneDec!=null) {

// =============================== SOUR/_LOC/ABBR ==================
         if ( (laLigneDec.tag==ABBR) &&
              (laLigneDec.level >= 1) &&
              ligneStatus[laLigneDec.level-1]==SOUR  &&
              (curSource!=null)
            ) {
           // ABBR must be a direct child of a SOUR line while a source record is open.
           curSource.chargeAbbr (laLigneDec.contenu);
           continue;
         }
// =============================== ADDR (5) ===============
         if (laLigneDec.tag==ADDR) {
           // An ADDR that is a direct child of the open event takes precedence. Otherwise the kind
           // of record decides. Each branch makes the new address current for the ADR1 to CTRY,
           // PHON, EMAIL, FAX, WWW and CONT lines that follow.
           if ((laLigneDec.level -1 == curEventLevel)&&
               (curEvent!=null)) {
             curAddr = new Adresse (laLigneDec.contenu);
             curEvent.loadAddr (curAddr);
             continue;
           }
           else if ((ligneStatus[0]==INDI)&&
                    (curIndividu!=null)) {
             curAddr = new Adresse (laLigneDec.contenu);
             curIndividu.loadAddr (curAddr);
             continue;
           }
           else if ((ligneStatus[0]==REPO)&&
                    (curRepo!=null)) {
             curAddr = new Adresse (laLigneDec.contenu);
             curRepo.loadAddr (curAddr);
             continue;
           }
           else if (ligneStatus[0]==HEAD) {
           continue;
           }
         }
         // Address detail lines go to the current address at any depth. That address stays current
         // until its event closes, a new INDI record starts, or another address replaces it.
         if ((laLigneDec.tag==ADR1)&&(curAddr!=null)) {
           curAddr.loadAdr1 (laLigneDec.contenu);
           continue;
         }
         if ((laLigneDec.tag==ADR2)&&(curAddr!=null)) {
           curAddr.loadAdr2 (laLigneDec.contenu);
           continue;
         }
         if ((laLigneDec.tag==ADR3)&&(curAddr!=null)) {
           curAddr.loadAdr3 (laLigneDec.contenu);
           continue;
         }
         if ((laLigneDec.tag==CITY)&&(curAddr!=null)) {
           curAddr.loadCity (laLigneDec.contenu);
           continue;
         }
         if ((laLigneDec.tag==STAE)&&(curAddr!=null)) {
           curAddr.loadStae (laLigneDec.contenu);
           continue;
         }
         if ((laLigneDec.tag==POST)&&(curAddr!=null)) {
           curAddr.loadPost (laLigneDec.contenu);
           continue;
         }
         if ((laLigneDec.tag==CTRY)&&(curAddr!=null)) {
           curAddr.loadCtry (laLigneDec.contenu);
           continue;
         }

         // PHON, EMAIL, FAX and WWW follow one pattern. With no current address, an empty one is
         // made on the direct-parent event, or one built from this same value is made on the
         // individual. The value is then stored in its field. With an address open, only the field
         // is set.
         if (laLigneDec.tag==PHON) {
           if ((curAddr==null)&&
               (laLigneDec.level -1 == curEventLevel)&&
               (curEvent!=null)) {
             curAddr = new Adresse ();
             curEvent.loadAddr (curAddr);
             curAddr.loadPhon (laLigneDec.contenu);
             continue;
           }
           else if ((curAddr==null)&&
                    (ligneStatus[0]==INDI)&&
                    (curIndividu!=null)) {
             curAddr = new Adresse (laLigneDec.contenu);
             curIndividu.loadAddr (curAddr);
             curAddr.loadPhon (laLigneDec.contenu);
             continue;
           }
           else if (curAddr!=null) {
             curAddr.loadPhon (laLigneDec.contenu);
             continue;
           }
         }
         if (laLigneDec.tag==EMAIL) {
           if ((curAddr==null)&&
               (laLigneDec.level -1 == curEventLevel)&&
               (curEvent!=null)) {
             curAddr = new Adresse ();
             curEvent.loadAddr (curAddr);
             curAddr.loadEmail ( laLigneDec.contenu);
             continue;
           }
           else if ((curAddr==null)&&
                    (ligneStatus[0]==INDI)&&
                    (curIndividu!=null)) {
             curAddr = new Adresse (laLigneDec.contenu);
             curIndividu.loadAddr (curAddr);
             curAddr.loadEmail ( laLigneDec.contenu);
             continue;
           }
           else if (curAddr!=null) {
             curAddr.loadEmail ( laLigneDec.contenu);
             continue;
           }
         }
         if (laLigneDec.tag==FAX) {
           if ((curAddr==null)&&
               (laLigneDec.level -1 == curEventLevel)&&
               (curEvent!=null)) {
             curAddr = new Adresse ();
             curEvent.loadAddr (curAddr);
             curAddr.loadFax  ( laLigneDec.contenu);
             continue;
           }
           else if ((curAddr==null)&&
                    (ligneStatus[0]==INDI)&&
                    (curIndividu!=null)) {
             curAddr = new Adresse (laLigneDec.contenu);
             curIndividu.loadAddr (curAddr);
             curAddr.loadFax  ( laLigneDec.contenu);
             continue;
           }
           else if (curAddr!=null) {
             curAddr.loadFax (laLigneDec.contenu);
             continue;
           }
         }
         if (laLigneDec.tag==WWW) {
           if ((curAddr==null)&&
               (laLigneDec.level -1 == curEventLevel)&&
               (curEvent!=null)) {
             curAddr = new Adresse ();
             curEvent.loadAddr (curAddr);
             curAddr.loadWww  ( laLigneDec.contenu);
             continue;
           }
           else if ((curAddr==null)&&
                    (ligneStatus[0]==INDI)&&
                    (curIndividu!=null)) {
             curAddr = new Adresse (laLigneDec.contenu);
             curIndividu.loadAddr (curAddr);
             curAddr.loadWww  ( laLigneDec.contenu);
             continue;
           }
           else if (curAddr!=null) {
             curAddr.loadWww ( laLigneDec.contenu);
             continue;
           }
         }

// =============================== ADOP (67) ===============

         if (laLigneDec.tag==ADOP) {
           if (laLigneDec.level  >= 1 ) {
             // A direct child of an individual opens an event of type ADOP. An ADOP nested under a FAMC
             // that itself sits under an ADOP line passes its value to the adoption already loaded on
             // the individual.
             if (ligneStatus[laLigneDec.level-1]==INDI) {
               curEvent = curIndividu.createEvent (laLigneDec.contenu, ADOP);
               // Recording the event's level lets DATE, PLAC, AGE and the other children find the
               // event, and lets the next line at this level close it. The other event-opening
               // branches below follow the same pattern.
               curEventLevel = laLigneDec.level;
               continue;
             }
             else if ( (ligneStatus[0]==INDI)&&
                       (laLigneDec.level  >= 2) &&
                       (ligneStatus[laLigneDec.level-1]==FAMC) &&
                       (ligneStatus[laLigneDec.level-2]==ADOP) &&
                       curIndividu != null  &&
                       curIndividu.getAdop() != null ) {
               curIndividu.getAdop().loadAdopByWich (laLigneDec.contenu);
               continue;
             }
           }
         }

// =============================== AGE (6) ===============

         if (laLigneDec.tag==AGE) {
           // Example: 1 MARR, 2 HUSB, 3 AGE 30 gives curEventLevel 1 and an AGE at level 3. Since
           // 3 - 2 = 1, this branch is taken, and with curEventHusbAge set by the HUSB line, 30 is
           // loaded as the husband's age.
           if ( laLigneDec.level -1 == curEventLevel &&
                curEvent != null ) {
             curEvent.loadAge( laLigneDec.contenu);
             continue;
           }
           else if ( laLigneDec.level -2 == curEventLevel &&
                     curEvent != null ) {
             if (curEventHusbAge) curEvent.loadHusbAge( laLigneDec.contenu);
             if (curEventWifeAge) curEvent.loadWifeAge( laLigneDec.contenu);
             continue;
           }
         }

// =============================== ASSO (9) ===============

         if (laLigneDec.tag==ASSO) {
           int typeAsso = 0;
           // An ASSO that is a direct child of the open event attaches to that event, but only
           // when it carries a pointer. Without one the line is consumed and nothing is created.
           // At level 1, ASSO attaches to the record's individual or family instead.
           if ((laLigneDec.level -1 == curEventLevel)&&
               (curEvent!=null)) {
             curAssoLevel = laLigneDec.level;
             if (laLigneDec.getId() != null) {
               curAsso = curEvent.newAsso (laLigneDec.getId(), curEvent,
                          curFamille, curIndividu);
               if (ligneStatus[0]==INDI) typeAsso = 2 ; else typeAsso= 1;
             }
             continue;
           }
           else if ( (ligneStatus[0]==INDI)&&
                     (laLigneDec.level==1) ) {
             if (curIndividu!=null) {
               curAsso = curIndividu.newAsso (laLigneDec.getId(),
                          null,
                          null ,
                          curIndividu);
               curAssoLevel = laLigneDec.level;
               if (laLigneDec.getId() != null) typeAsso = 2 ;
             }
             continue;
           }
           else if ( (ligneStatus[0]==FAM)&&
                     (laLigneDec.level==1) ) {
             if (curFamille!=null) {
               curAsso = curFamille.newAsso (laLigneDec.getId(),
                          null,
                          curFamille,
                          curIndividu);
               curAssoLevel = laLigneDec.level;
               if (laLigneDec.getId() != null) typeAsso = 1 ;
             }
             continue;
           }
         }

// =========================================== auth (60) ==================
         if ( (laLigneDec.tag==AUTH) &&
              (laLigneDec.level >= 1) &&
              ligneStatus[laLigneDec.level-1]==SOUR  &&
              (curSource!=null)
            ) {
           curSource.chargeAuth (laLigneDec.contenu);
           continue;
         }

// =======================  INDI  ente et baptm =============

         if ((laLigneDec.tag == BAPM) || (laLigneDec.tag == CHR)) {
           // BAPM and CHR are both stored as event type BAPM.
           if ((ligneStatus[0]==INDI)&&
               (curIndividu!=null)) {
             curEvent = curIndividu.createEvent (laLigneDec.contenu, BAPM) ;
             curEventLevel = laLigneDec.level;
             continue;
           }
         }

// =======================  INDI  crem =============

         if (laLigneDec.tag == BIRT) {
           // BIRT and BURI open an event anywhere in an INDI record, without checking the level,
           // so a nested BIRT also becomes an individual event.
           if ((ligneStatus[0]==INDI)) {
             curEvent = curIndividu.createEvent (laLigneDec.contenu, BIRT) ;
             curEventLevel = laLigneDec.level;
             continue;
           }
         }

// =======================  INDI  enem =============

         if (laLigneDec.tag == BURI) {
           if ((ligneStatus[0]==INDI)) {
             curEvent = curIndividu.createEvent (laLigneDec.contenu, BURI) ;
             curEventLevel = laLigneDec.level;
             continue;
           }
         }

// =======================  INDI  caus =============

         if (laLigneDec.tag == CAUS) {
           // CAUS goes to whatever event is open, at any depth below it.
           if ((curEvent!=null)) {
             curEvent.loadCaus (laLigneDec.contenu);
             continue;
           }
         }

// =======================  INDI / FAM (80) =============
         if (laLigneDec.tag==CENS) {
           if (ligneStatus[0]==INDI) {
             // ligneStatus[0]==2  ==> INDI
             curEvent = curIndividu.createEvent (laLigneDec.contenu, CENS);
             curEventLevel = laLigneDec.level;
             continue;
           }
           else if (ligneStatus[0]==FAM) {
             // ligneStatus[0]==3  ==> FAM
             String id = laLigneDec.getId();
             // In a family the event comes from loadComponent, which is given the line's pointer
             // id and the tag.
             curEvent = curFamille.loadComponent (id, laLigneDec.tag);
             curEventLevel = laLigneDec.level;
             continue;
           }
         }

// =======================  INDI bapl slgc (42) =============

         if ( (laLigneDec.tag == CHAN) ||
              ((laLigneDec.tag == CHAR)&&(ligneStatus[0]==HEAD))) {
          // CHAN lines are ignored everywhere, along with their DATE and TIME children. CHAR
          // is ignored in the header because analyse has already read it.
          continue;
         }

// =======================  INDI  OCCU (17) =============

         if (laLigneDec.tag == CONF) {
           if ((ligneStatus[0]==INDI)) {
             curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag);
             curEventLevel = laLigneDec.level;
             continue;
           }
         }
// =======================  CONC =============
         if ( (laLigneDec.tag == CONC) &&
              (laLigneDec.level > 0)
            ) {
           String espace="";
           // espaceConc decides whether CONC pieces are joined with a space. The last two branches
           // append without one. Example: with espaceConc on, 1 NOTE abc followed by 2 CONC def
           // passes " def" to the note's charge.
           if (laBase.lesParametres.espaceConc) espace=" ";
           // The target is chosen from the parent tag, or the parent and grandparent: note, DSCR
           // event, then source text, title or publication under a source, then citation text,
           // then the source or citation itself.
           if ((curNote != null)&&
               (ligneStatus[laLigneDec.level-1]==NOTE)) {
             curNote.charge (espace + laLigneDec.contenu);
             continue;
           }
           else if ( (ligneStatus[laLigneDec.level-1]==DSCR)&&
                     (curEvent != null)  ){
             curEvent.addContenu (espace + laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level > 1) &&
                     (curSource!=null)&&
                     (ligneStatus[laLigneDec.level-1]==TEXT )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSource.chargeTexte (espace + laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level > 1) &&
                     (curSource!=null)&&
                     (ligneStatus[laLigneDec.level-1]==TITL )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSource.chargeTitre (espace + laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level > 1) &&
                     (curSource!=null)&&
                     (ligneStatus[laLigneDec.level-1]==PUBL )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSource.chargePubl (espace + laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level > 1) &&
                     (curSourceCit!=null)&&
                     (ligneStatus[laLigneDec.level-1]==TEXT )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSourceCit.chargeTexte (espace + laLigneDec.contenu);
             continue;
           }
           else if ( (curSource!=null) &&
                     (ligneStatus[laLigneDec.level-1]==SOUR)
                   ) {
             curSource.charge (espace + laLigneDec.contenu);
             continue;
           }
           else if ( (curSourceCit!=null) &&
                     (ligneStatus[laLigneDec.level-1]==SOUR)
                   ) {
             curSourceCit.charge (espace + laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level >= 3) &&
                     (curSourceCit!=null) &&
                     (ligneStatus[laLigneDec.level-1]==TEXT )&&
                     (ligneStatus[laLigneDec.level-2]==DATA )&&
                     (ligneStatus[laLigneDec.level-3]==SOUR )
                   ) {
             curSourceCit.chargeTexte (laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level >= 3) &&
                     (curSourceCit!=null) &&
                     (ligneStatus[laLigneDec.level-1]==PAGE )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSourceCit.chargePage (laLigneDec.contenu);
             continue;
           }
         }

// =======================  CONT =============

         if ( (laLigneDec.tag == CONT) &&
              (laLigneDec.level > 0)
            ) {
           // CONT marks a new line. Note, event and source texts get a newline before the value,
           // while an address continuation gets the bare value through loadCont.
           if ((curNote != null)&&
               (ligneStatus[laLigneDec.level-1]==NOTE)) {
             curNote.charge ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (ligneStatus[laLigneDec.level-1]==ADDR) &&
                     (curAddr != null)
                   ) {
             curAddr.loadCont (laLigneDec.contenu);
             continue;
           }
           else if ( (ligneStatus[laLigneDec.level-1]==DSCR)&&
                     (curEvent != null)  ){
             curEvent.addContenu ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level > 1) &&
                     (curSource!=null)&&
                     (ligneStatus[laLigneDec.level-1]==TEXT )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSource.chargeTexte ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level > 1) &&
                     (curSource!=null)&&
                     (ligneStatus[laLigneDec.level-1]==TITL )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSource.chargeTitre ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level > 1) &&
                     (curSource!=null)&&
                     (ligneStatus[laLigneDec.level-1]==PUBL )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSource.chargePubl ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level > 1) &&
                     (curSourceCit!=null)&&
                     (ligneStatus[laLigneDec.level-1]==TEXT )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSourceCit.chargeTexte ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (curSource!=null) &&
                     (ligneStatus[laLigneDec.level-1]==SOUR)
                   ) {
             curSource.charge ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (curSourceCit!=null) &&
                     (ligneStatus[laLigneDec.level-1]==SOUR)
                   ) {
             curSourceCit.charge ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level >= 3) &&
                     (curSourceCit!=null) &&
                     (ligneStatus[laLigneDec.level-1]==TEXT )&&
                     (ligneStatus[laLigneDec.level-2]==DATA )&&
                     (ligneStatus[laLigneDec.level-3]==SOUR )
                   ) {
             curSourceCit.chargeTexte ('\n'+laLigneDec.contenu);
             continue;
           }
           else if ( (laLigneDec.level >= 3) &&
                     (curSourceCit!=null) &&
                     (ligneStatus[laLigneDec.level-1]==PAGE )&&
                     (ligneStatus[laLigneDec.level-2]==SOUR )
                   ) {
             curSourceCit.chargePage ('\n'+laLigneDec.contenu);
             continue;
           }
         }

// =======================  AFN =============
         if ((laLigneDec.tag == CORP)&&
             (ligneStatus[0]==HEAD)) {
           continue;
         }

// ======================= _COMM  =============
         if ((laLigneDec.tag==CREM) &&
             ((ligneStatus[0]==INDI)) ) {
           curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag) ;
           curEventLevel = laLigneDec.level;
           continue;
         }

// ==================  DATA (56) sous SOUR =============

         if ( (laLigneDec.tag == DATA) &&
              (laLigneDec.level  > 0) &&
              (ligneStatus[laLigneDec.level-1] == SOUR)
            ) {
           // DATA loads nothing itself. It only occupies a slot in ligneStatus, so that its TEXT,
           // EVEN, NOTE and OBJE children can recognise it.
           continue;
         }

// ==================  TAGS 19 = date, 43 = time ==================
         if (laLigneDec.tag == DATE) {
           // A date under CHAN or under a source is dropped. A date under a media object goes to
           // the object. Any other date goes to the open event at whatever depth.
           if  ( (laLigneDec.level > 0) &&
                 (ligneStatus[laLigneDec.level-1] == CHAN)
               ) {
             continue;
           }
           else if  ( (laLigneDec.level > 0) &&
                      (ligneStatus[laLigneDec.level-1] == OBJE)
                    ) {
             if (curObjet!=null) curObjet.loadDate (laLigneDec.contenu);
             continue;
           }
           else if  ( (laLigneDec.level > 0) &&
                      (ligneStatus[laLigneDec.level-1] == SOUR)
                    ) {
             continue;
           }
           if (curEvent!=null) {
             curEvent.loadDate (laLigneDec.contenu) ;
             continue;
           }
         }
         // _DATE is taken only under OBJE. Anywhere else it falls through to the later tests.
         if (laLigneDec.tag == _DATE) {
           if  ( (laLigneDec.level > 0) &&
                 (ligneStatus[laLigneDec.level-1] == OBJE)
               ) {
             if (curObjet!=null) curObjet.loadDate (laLigneDec.contenu);
             continue;
           }
         }

// ======================= QUATIÈMES =============
         if ((laLigneDec.tag==DEAT)&&
             (ligneStatus[0]==INDI)  ) {
           curEvent = curIndividu.createEvent (laLigneDec.contenu, DEAT);
           curEventLevel = laLigneDec.level;
           continue;
         }

// ======================= tag 46 dans l'en-tete  =============
         if (laLigneDec.tag==DEST) {
           if ((ligneStatus[0]==HEAD)) {
             continue;
           }
         }

// ======================= _AKA  =============
         if ((laLigneDec.tag==DSCR)&&
             (ligneStatus[0]==INDI)) {
           // DSCR opens an event. CONC and CONT lines whose parent is DSCR add text to it.
           curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag);
           curEventLevel = laLigneDec.level;
           continue;
         }

// ======================= _UID  =============
         if ((laLigneDec.tag==EDUC)&&
             (ligneStatus[0]==INDI)) {
           curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag);
           curEventLevel = laLigneDec.level;
           continue;
         }

// ======================= _EXT  =============
         if ((laLigneDec.tag==EMIG)&&
             (ligneStatus[laLigneDec.level-1]==INDI)) {
           curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag);
           curEventLevel = laLigneDec.level;
           continue;
         }

// ======================= EVEN (Source, Source Citation et evenement) =============
         if (laLigneDec.tag==EVEN) {
           // Directly under SOUR, EVEN sets the citation's event text, and with no citation open
           // the line is logged. In an INDI or FAM record any other EVEN opens an event, so the
           // DATA test below is reached only outside those records, as in a SOUR record.
           if ( laLigneDec.level > 0) {
             if (ligneStatus[laLigneDec.level-1]==SOUR) {
               if (curSourceCit == null)  Log.println(Mess.iformat(75, numRec));
               else  curSourceCit.event = laLigneDec.contenu ;
               continue ;
             }
             else if (ligneStatus[0]==INDI){
               curEvent = curIndividu.createEvent (laLigneDec.contenu, EVEN);
               curEventLevel = laLigneDec.level;
               continue;
             }
             else if (ligneStatus[0]==FAM){
               // In a family, the line's text rather than a pointer is passed to loadComponent.
               curEvent = curFamille.loadComponent (laLigneDec.contenu, laLigneDec.tag);
               curEventLevel = laLigneDec.level;
               continue;
             }
           }
           if (  (laLigneDec.level > 1) &&
                     (ligneStatus[laLigneDec.level-2]==SOUR) &&
                     (ligneStatus[laLigneDec.level-1]==DATA)
                   ) {
             if (curSource == null)  Log.println(Mess.iformat(75, numRec));
             else {
               // The new event belongs only to the source's list. Setting curEventLevel makes its
               // DATE and PLAC children land on it.
               curEvent = new Event (laLigneDec.contenu, laLigneDec.tag);
               curEventLevel = laLigneDec.level ;
               Event e = curSource.event;
               // Appends at the tail of the chain. With an empty list the loop never runs, e stays
               // null and the new event becomes the head. With A then B, the loop stops at B and
               // links the new event after it.
               while (e != null) {
                 if ( e.nextEvent ==null) {
                   e.nextEvent = curEvent;
                   break;
                 }
                 e = e.nextEvent;
               }
               if (e==null) {
                 curSource.event = curEvent;
               }
             }
             continue ;
           }
         }
// =========================== FAMC (24) =============
         if (laLigneDec.tag==FAMC) {
           // FAMC needs a pointer. The id is buffered rather than loaded at once, and it is handed
           // over at the next level-0 line.
           String id = laLigneDec.getId();
           if (id == null) {
             Log.println(Mess.iformat(76, numRec,ligne));
             continue;
           }
           if (ligneStatus[0]==INDI) {
             // maxFamC comes from analyse, which counts FAMC lines per INDI record. Without a
             // prior analyse it is 0, and every FAMC stops here.
             if (iFamC >= maxFamC) {
               Log.println(Mess.iformat(77, iFamC));
               continue;
             }
             tFamC[iFamC] = id;
             // The pedigree slot starts empty and is filled by a following PEDI child. Example:
             // two FAMC lines followed by 2 PEDI adopted leave iFamC at 2, so the value goes to
             // slot 1, the second family.
             tFamCPedi[iFamC] = null;
             iFamC++;
             // Under parent BIRT or ADOP the family id is also stored on the event that parent
             // opened.
             if ((ligneStatus[laLigneDec.level-1]==BIRT)||
                 (ligneStatus[laLigneDec.level-1]==ADOP))
             {
               if (curEvent!=null) curEvent.loadFamc (id);
             }
             continue;
           }
         }
// =============================   FAMS (25) ===================
         if (laLigneDec.tag==FAMS) {
           String id = laLigneDec.getId();
           if (id == null) {
             Log.println(Mess.iformat(76, numRec,ligne));
             continue;
           }
           if ((ligneStatus[0]==INDI)) {
             // Same bound as FAMC, taken from maxFamS.
             if (iFamS >= maxFamS) {
               Log.println(Mess.iformat(78, iFamS));
               continue;
             }
             tFamS[iFamS] = id;
             iFamS++;
             continue;
           }
         }
// ======================= FILE =============
         if ( (laLigneDec.tag == FILE) &&
              (laLigneDec.level >= 1) &&
              ligneStatus[laLigneDec.level-1]==OBJE  &&
              curObjet!=null
            ) {
           curObjet.loadFile (laLigneDec.contenu);
           continue;
         }
// ======================= FORM  =============
         if ( (laLigneDec.tag == FORM) &&
              (laLigneDec.level >= 1) &&
              ligneStatus[laLigneDec.level-1]==OBJE  &&
              curObjet!=null
            ) {
           curObjet.loadFormat (laLigneDec.contenu);
           continue;
         }
// =======================  GIVN =============
         if (laLigneDec.tag==GIVN) {
           // GIVN under _SHAR gives the associated person's given name on the event. Anywhere else
           // in an INDI record it sets the individual's given names.
           if (( curEvent!=null)&&
               (ligneStatus[laLigneDec.level-1]==_SHAR) ) {
             curEvent.loadGivn (laLigneDec.contenu);
             continue;
           }
           else if ((ligneStatus[0]==INDI)) {
             curIndividu.loadPrenoms(laLigneDec.contenu);
             continue;
           }
         }
// ======================= _MDCL  =============
         if ((laLigneDec.tag==GRAD)&&
             (ligneStatus[laLigneDec.level-1]==INDI)) {
           curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag);
           curEventLevel = laLigneDec.level;
           continue;
         }
// =======================  HUSB, WIFE, CHIL =============
         if (laLigneDec.tag == HUSB || laLigneDec.tag == WIFE || laLigneDec.tag == CHIL) {
           // HUSB and WIFE under an open event only choose the AGE target. Because closing runs
           // first, 1 HUSB @I1@ after 1 MARR sees no open event and is taken as a family member
           // below.
           if (laLigneDec.tag==HUSB && curEvent != null) {
             curEventHusbAge = true;
             curEventWifeAge = false;
             continue;
           } else if (laLigneDec.tag==WIFE && curEvent != null) {
             curEventWifeAge = true;
             curEventHusbAge = false;
             continue;
           } else {
           // CHIL, and HUSB or WIFE with no event open, need a pointer. In a FAM record they are
           // loaded into the family through loadComponent.
           String id = laLigneDec.getId();
           if (id == null) {
             Log.println(Mess.iformat(76, numRec,ligne));
             continue;
           }
             if (ligneStatus[0]==FAM) {
             // ligneStatus[0]==3  ==> FAM
               curFamille.loadComponent (id, laLigneDec.tag);
               continue;
             }
          }
         }
// =======================  INDI  CHAN =============
         if ((laLigneDec.tag==IMMI)&&
             (ligneStatus[laLigneDec.level-1]==INDI)) {
           curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag );
           curEventLevel = laLigneDec.level;
           continue;
         }

// =======================  MARR, DIV  =============
         if (laLigneDec.tag==MARR || laLigneDec.tag==DIV
           || laLigneDec.tag == MARB || laLigneDec.tag == MARC
           || laLigneDec.tag == MARL || laLigneDec.tag == MARS
           || laLigneDec.tag == ORDI || laLigneDec.tag == ENGA
           || laLigneDec.tag == ANUL
           || laLigneDec.tag == DIVF || laLigneDec.tag == PACS
         ) {
           if ((ligneStatus[0]==FAM)) {
             // ligneStatus[0]==3  ==> FAM
             String id = laLigneDec.getId();
             // The pointer is used when present. With no pointer, or an empty one, the line's text
             // is passed to loadComponent in its place.
             if (id == null || id.length() == 0 )
                               id = laLigneDec.contenu ;
             curEvent = curFamille.loadComponent (id, laLigneDec.tag);
             curEventLevel = laLigneDec.level;
             continue;
           }
         }
// ======================= NAME (30)=============
         if (laLigneDec.tag==NAME) {
           if (ligneStatus[0]==INDI) {
             // ligneStatus[0]==2  ==> INDI
             curIndividu.loadName (laLigneDec.contenu);
             continue;
           }
           else if (ligneStatus[0]==HEAD) {
             continue;
           }

           else if (ligneStatus[0]==REPO) {
             // ligneStatus[0]==99  ==> repo
             curRepo.loadName (laLigneDec.contenu);
             continue;
           }
         }
// =======================  NICK (65)=============
         if (laLigneDec.tag==NICK) {
           if (ligneStatus[0]==INDI) {
             curIndividu.loadNick(laLigneDec.contenu);
             continue;
           }
         }
// =======================  NOTE  =============
         if (laLigneDec.tag==NOTE && laLigneDec.level>=1) {
           // Set before the pointer test, so an inline note opened below keeps its CONC and CONT
           // children, and the next line at this level closes it.
           curNoteLevel = laLigneDec.level;
           String id = laLigneDec.getId();
           // A NOTE whose text is exactly one fixed marker, surrounding spaces aside, is treated
           // as empty.
           if (laLigneDec.contenu.trim().compareTo("#G\u00e9n\u00e9rale#")==0) {
             laLigneDec.contenu="";
           }

           if (id == null) {
           // An inline NOTE nested deeper than an already open note is appended to that note as a
           // new line, and is attached nowhere else.
           if (curNote != null) {
               curNote.charge ('\n'+laLigneDec.contenu);
               continue;
             } else {
             // Otherwise the inline note becomes a note of its own with a made-up id, @n1 for the
             // first and @n2 for the next, so it can be attached by id like a pointer note. An id
             // already in noteHash is logged and the line is dropped.
             String idNote = "@n"+ Integer.toString (++numNoteFictive) ;

             if ( laBase.noteHash == null ) {
               Log.println(Mess.iformat(79, numRec));
               continue;
             } else if ( laBase.noteHash.get ( idNote ) != null ){
               Log.println(Mess.iformat(80, numRec, id));
               continue;
             } else {
               curNote = laBase.createNote(idNote);
               if (curNote == null || laBase.noteHash == null) {
                 continue;
               } else {
                 laBase.noteHash.put( idNote , curNote );
                 curNote.charge (laLigneDec.contenu);
                 id = idNote;
               }
             }
            }
          }

           // The owner is chosen by the parent tag, in this order: individual, name of an
           // individual, family, object, citation before source under SOUR, source data,
           // association or _SHAR, and finally any open event.
           if ((ligneStatus[laLigneDec.level-1]==INDI)&&(curIndividu!=null)) {
             curIndividu.loadNote(id);
             continue;
           }
           else if ( (laLigneDec.level >= 2) &&
                     (ligneStatus[laLigneDec.level-1]==NAME)&&
                     (ligneStatus[laLigneDec.level-2]==INDI)&&
                     (curIndividu!=null)) {
             curIndividu.loadNote(id);
             continue;
           }
           else if ((ligneStatus[laLigneDec.level-1]==FAM)&&(curFamille!=null)) {
             curFamille.loadNote(id);
             continue;
           }
           else if ((ligneStatus[laLigneDec.level-1]==OBJE)&&(curObjet!=null)) {
             curObjet.loadNote(id);
             continue;
           }
           else if ( (ligneStatus[laLigneDec.level-1]==SOUR ) &&
                     (curSourceCit != null) ) {
             curSourceCit.loadNote (id);
             continue;
           }
           else if ( (ligneStatus[laLigneDec.level-1]==SOUR ) &&
                     (curSource != null) ) {
             curSource.loadNote (id);
             continue;
           }
           else if ( (laLigneDec.level >= 2) &&
                     (ligneStatus[laLigneDec.level-2]==SOUR )&&
                     (ligneStatus[laLigneDec.level-1]==DATA )&&
                     (curSource!=null)) {
             curSource.loadNote(id);
             continue;
           }
           else if ((ligneStatus[laLigneDec.level-1]==ASSO)&&(curAsso!=null)) {
             curAsso.loadNote(id);
             continue;
           }
           else if ((ligneStatus[laLigneDec.level-1]==_SHAR)&&(curAsso!=null)) {
             curAsso.loadNote(id);
             continue;
           }
           else  {
             if (curEvent != null) {
               curEvent.loadNote(id);
               continue;
             }
           }
         }
// =======================  NPFX =============
         if ((laLigneDec.tag==NPFX)&&(ligneStatus[0]==INDI)) {
           curIndividu.loadPrefixe (laLigneDec.contenu);
           continue;
         }
// =======================  NSFX =============
         if ((laLigneDec.tag==NSFX)&&(ligneStatus[0]==INDI)) {
           curIndividu.loadSuffixe (laLigneDec.contenu);
           continue;
         }

// =======================  OBJE=============
          Objet lObjet = null;
         // A pointer found in objeHash is shared. A new object made for an unknown pointer is
         // registered under it, so a later level-0 OBJE record with that id fills the same object.
         // Without a pointer nothing is registered.
         if ( (laLigneDec.tag == OBJE) &&
              (laLigneDec.level >= 1)
            ) {
           String objeRef = laLigneDec.getId();
           if (objeRef != null) lObjet = (Objet) laBase.objeHash.get (objeRef);

           if ((ligneStatus[laLigneDec.level-1]==INDI)) {
             curObjet = curIndividu.newObjet (lObjet);
             curObjetLevel = laLigneDec.level;
             if ( (lObjet != null) || (objeRef == null)) ;
             else laBase.objeHash.put (objeRef, curObjet);
             continue;
           }
           else if ((ligneStatus[laLigneDec.level-1]==FAM)) {
             curObjet = curFamille.newObjet (lObjet);
             curObjetLevel = laLigneDec.level;
             if ( (lObjet != null) || (objeRef == null)) ;
             else laBase.objeHash.put (objeRef, curObjet);
             continue;
            }
           else if (  (ligneStatus[laLigneDec.level-1]==SOUR)||
                      ((ligneStatus[laLigneDec.level-1]==DATA)&&
                      (laLigneDec.level > 1) &&
                      (ligneStatus[laLigneDec.level-2]==SOUR))
                    ) {
             // Under SOUR, or under DATA below SOUR, the object goes to the open citation, or else
             // to the open source.
             if (curSourceCit != null) {
               curObjet = curSourceCit.newObjet (lObjet);
               curObjetLevel = laLigneDec.level;
               if ( (lObjet != null) || (objeRef == null)) ;
               else laBase.objeHash.put (objeRef, curObjet);
               continue;
             }
             else if (curSource != null) {
               curObjet = curSource.newObjet (lObjet);
               curObjetLevel = laLigneDec.level;
               if ( (lObjet != null) || (objeRef == null)) ;
               else laBase.objeHash.put (objeRef, curObjet);
               continue;
             }
           }
           // Any other OBJE joins the open event.
           if (curEvent != null ) {
             curObjet = curEvent.newObjet (lObjet);
             curObjetLevel = laLigneDec.level;
             if ( (lObjet != null) || (objeRef == null)) ;
             else laBase.objeHash.put (objeRef, curObjet);
             continue;
           }
         }
// ======================= ORDI EVEN  =============
         if ((laLigneDec.tag==OCCU)&&(ligneStatus[0]==INDI)) {
           curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag );
           curEventLevel = laLigneDec.level;
           continue;
         }
// ========================= PAGE citation ==========================
         if ( laLigneDec.tag == PAGE &&
              ligneStatus[laLigneDec.level-1]==SOUR &&
              curSourceCit != null
            ) {
           curSourceCit.chargePage ( laLigneDec.contenu);
           continue;
         }
// =======================  PEDI =============
         if ((laLigneDec.tag == PEDI) &&
             (laLigneDec.level >= 2) &&
             (ligneStatus[0]==INDI)&& ((ligneStatus[laLigneDec.level-1]==FAMC))) {
           // PEDI sets the pedigree of the most recently buffered FAMC. With none buffered it is
           // dropped.
           if (iFamC > 0) {
             tFamCPedi [ iFamC-1 ] = laLigneDec.contenu;
           }
           continue;
         }

// ======================= PLAC =============
         if (laLigneDec.tag==PLAC) {
           // PLAC goes to the open event at any depth.
           if (curEvent!=null) {
             curEvent.loadPlac (laLigneDec.contenu);
             continue;
           }
         }

// =======================  OBJE _PRIM =============
         if ( (laLigneDec.tag == _PRIM) &&
              (laLigneDec.level >= 1) &&
              ligneStatus[laLigneDec.level-1]==OBJE  &&
              curObjet!=null
            ) {
           curObjet.setPrim (laLigneDec.contenu);
           continue;
         }

// =======================  SOUR PUBL =============
         if ( (laLigneDec.tag == PUBL) &&
              (laLigneDec.level >= 1) &&
              ligneStatus[laLigneDec.level-1]==SOUR  &&
              curSource!=null
            ) {
           curSource.chargePubl (laLigneDec.contenu);
           continue;
         }

// =======================  SOUR Citation (page) QUAY  =============
         if ((laLigneDec.tag==QUAY) &&
             (ligneStatus[laLigneDec.level-1]==SOUR) &&
             (curSourceCit!=null)) {
           curSourceCit.chargeQuay (laLigneDec.contenu);
           continue;
         }

// =======================  REFN =============

         if ( (laLigneDec.tag == REFN) && (laLigneDec.level  > 0)
             ) {
           // REFN goes to the individual or family when it is a direct child of the record line.
           // Otherwise it goes to the open note or source.
           if (ligneStatus[laLigneDec.level-1]==INDI) {
             curIndividu.loadRefn (laLigneDec.contenu);
             continue;
           }
           else if (ligneStatus[laLigneDec.level-1]==FAM) {
             curFamille.loadRefn (laLigneDec.contenu);
             continue;
           }
           else if ( (curNote != null) &&
                     (ligneStatus[laLigneDec.level-1]==NOTE)
                   ) {
             curNote.chargeRefn (laLigneDec.contenu);
             continue;
           }
           else if ( (curSource != null) &&
                     (ligneStatus[laLigneDec.level-1]==SOUR)
                   ) {
             curSource.chargeRefn (laLigneDec.contenu);
             continue;
           }
         }

// =======================  RELA ? =============
         if ( (laLigneDec.tag == RELA) && (laLigneDec.level  > 1)
                  ) {
           // RELA under ASSO or _SHAR goes to the open event first, then to the record's
           // individual or family.
           if ( curEvent!=null &&
               (ligneStatus[laLigneDec.level-1]==ASSO ||ligneStatus[laLigneDec.level-1]==_SHAR)) {
             curEvent.loadRela (laLigneDec.contenu);
             continue;
           }
           else if ((ligneStatus[0]==INDI)&&
                    (ligneStatus[laLigneDec.level-1]==ASSO ||ligneStatus[laLigneDec.level-1]==_SHAR)) {
             curIndividu.loadRela (laLigneDec.contenu);
             continue;
           }
           else if ((ligneStatus[0]==FAM)&&
                    (ligneStatus[laLigneDec.level-1]==ASSO ||ligneStatus[laLigneDec.level-1]==_SHAR)) {
             curFamille.loadRela (laLigneDec.contenu);
             continue;
           }
         }

// =======================  RELI ? =============
         if (laLigneDec.tag == RELI) {
           // RELI directly under INDI opens an event of its own. Elsewhere it becomes an attribute
           // of the open event.
           if ((ligneStatus[laLigneDec.level-1]==INDI)) {
             curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag );
             curEventLevel = laLigneDec.level;
             continue;
           }
           else if (curEvent!=null) {
             curEvent.loadReli (laLigneDec.contenu);
             continue;
           }
         }

// =======================  SOUR REPO(rfn) =============
         if ( (laLigneDec.tag == REPO) &&
              (ligneStatus[laLigneDec.level-1]==SOUR ) &&
              (curSource != null)
            ) {
           String id = laLigneDec.getId();
           if (id == null) {
             Log.println(Mess.iformat(76, numRec,ligne));
             continue;
           }
           curSource.loadRepo (id);
           continue;
         }

// =======================  SOURCE ? =============
         if ( (laLigneDec.tag == RESI)) {
           // RESI opens an individual event. In a family it becomes a component built from the
           // pointer id.
           if ((ligneStatus[laLigneDec.level-1]==INDI)) {
             curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag);
             curEventLevel = laLigneDec.level;
             continue;
           }
           else if ((ligneStatus[laLigneDec.level-1]==FAM)) {
             // ligneStatus[0]==3  ==> FAM
             String id = laLigneDec.getId();
             curEvent = curFamille.loadComponent (id, laLigneDec.tag);
             curEventLevel = laLigneDec.level;
             continue;
            }
         }

// =======================  _:RFN  =============

         if ( (laLigneDec.tag == RFN) && (laLigneDec.level  > 0)
                  ) {
           if (ligneStatus[laLigneDec.level-1]==INDI) {
             curIndividu.loadRfn (laLigneDec.contenu);
             continue;
           }
           else if (ligneStatus[laLigneDec.level-1]==FAM) {
             curFamille.loadRfn (laLigneDec.contenu);
             continue;
           }
         }

// =======================  ROLE =============
         if ( (laLigneDec.tag == ROLE) && (laLigneDec.level  > 1)
                  ) {
           // Under a _SHAR association, ROLE follows the RELA routing. Under an EVEN that sits
           // under a citation, it sets the citation's role.
           if (ligneStatus[laLigneDec.level-1]==_SHAR) {
             if (( curEvent!=null)&&
                 (ligneStatus[laLigneDec.level-1]==ASSO ||ligneStatus[laLigneDec.level-1]==_SHAR) ) {
               curEvent.loadRela (laLigneDec.contenu);
               continue;
             }
             else if ((ligneStatus[0]==INDI)&&
                      (ligneStatus[laLigneDec.level-1]==ASSO ||ligneStatus[laLigneDec.level-1]==_SHAR)) {
               curIndividu.loadRela (laLigneDec.contenu);
               continue;
             }
             else if ((ligneStatus[0]==FAM)&&
                      (ligneStatus[laLigneDec.level-1]==ASSO ||ligneStatus[laLigneDec.level-1]==_SHAR)) {
               curFamille.loadRela (laLigneDec.contenu);
               continue;
             }
           }
           if ( (ligneStatus[laLigneDec.level-1]==EVEN  )&&
                (ligneStatus[laLigneDec.level-2]==SOUR  )
              ) {
             if (curSourceCit == null)  Log.println(Mess.iformat(75, numRec));
             else  curSourceCit.role = laLigneDec.contenu;
             continue;
           }
         }

// ======================= SEX =============
         if ((laLigneDec.tag == SEX) && (ligneStatus[0]==INDI)) {
           curIndividu.loadSex (laLigneDec.contenu);
           continue;
         }
// ======================= ASSO inverse (84) =============
         int typeAsso = 0;
         // _SHAR mirrors ASSO with two differences. Under an event it creates an association even
         // without a pointer, using the text _SHAR in place of the id. At level 1 it also passes
         // the open event and family along.
         if (laLigneDec.tag==_SHAR) {
           if ((laLigneDec.level -1 == curEventLevel)&&
               (curEvent!=null)) {
             if (laLigneDec.getId() != null) {
               curAsso = curEvent.newAsso (laLigneDec.getId(), curEvent,
                          curFamille, curIndividu);
               if (ligneStatus[0]==INDI) typeAsso = 2 ; else typeAsso= 1;
             } else {
               curAsso = curEvent.newAsso ("_SHAR", curEvent,
                          curFamille, curIndividu);
             }
             curAssoLevel = laLigneDec.level;
             continue;
           }
           else if ( (ligneStatus[0]==INDI)&&
                     (laLigneDec.level==1) ) {
                       if (curIndividu!=null) {
             curAsso = curIndividu.newAsso (laLigneDec.getId(),
                          curEvent,
                          curFamille,
                          curIndividu );
             curAssoLevel = laLigneDec.level;
             typeAsso = 2 ;
            }
            continue;
           }
           else if ( (ligneStatus[0]==FAM)&&
                     (laLigneDec.level==1) ) {
             if (curFamille!=null) {
               curAsso = curFamille.newAsso (laLigneDec.getId(),
                          curEvent,
                          curFamille,
                          curIndividu );
             curAssoLevel = laLigneDec.level;
             typeAsso = 1 ;
            }
            continue;
           }
         }

// ========================= Source citation  (37) ========================
         if (laLigneDec.tag==SOUR) {
           // Every SOUR below level 0 starts a new current citation, even when no owner takes it,
           // so its PAGE, QUAY, TEXT and NOTE children still reach it. The id may be null, and any
           // text that is not a pointer becomes the citation's content.
           if (laLigneDec.level  >= 1) {
             curSourceCitLevel = laLigneDec.level;
             String id = laLigneDec.getId(); // peut etre null (source fictive)
             curSourceCit = new SourceCit (id);
             if ((laLigneDec.getNonId()!=null)&&
                 (laLigneDec.getNonId().length()>0)) {
               curSourceCit.charge (laLigneDec.getNonId());
             }
             // Owners are tried in this order: individual, name of an individual, family,
             // association, then any open event.
             if ((ligneStatus[laLigneDec.level-1]==INDI)&&(curIndividu!=null)) {
               curIndividu.loadSourceCit (curSourceCit);
               continue;
             }
             else if ( (laLigneDec.level > 1) &&
                 (ligneStatus[laLigneDec.level-1]==NAME)&&
                 (ligneStatus[laLigneDec.level-2]==INDI)&&
                 (curIndividu!=null)) {
               curIndividu.loadNameSource (curSourceCit);
               continue;
             }
             else if ((ligneStatus[laLigneDec.level-1]==FAM)&&(curFamille!=null)) {
               curFamille.loadSourceCit (curSourceCit);
               continue;
             }
             else if ( (ligneStatus[laLigneDec.level-1]==ASSO)&&( curAsso!=null)) {
               curAsso.loadSourceCit (curSourceCit);
               continue;
             }
             else  {
               if (curEvent != null) {
                 curEvent.loadSourceCit(curSourceCit);
                 continue;
               }
             }
           }
         }

// =======================  TR travel =============
         if (laLigneDec.tag == SUBM) {
           if (  (ligneStatus[0]==HEAD)  ) {
             continue;
           }
         }

// =========================== _TRAV/SURN  ========================
         if (laLigneDec.tag==SURN) {
           // SURN under an association gives the event a surname. Otherwise, in an individual
           // record, it sets the individual's surname.
           if ( curEvent!=null && (ligneStatus[laLigneDec.level-1]==_SHAR) ) {
             curEvent.loadSurn( laLigneDec.contenu);
             continue;
           }
           else if (ligneStatus[0]==INDI) {curIndividu.loadNom(laLigneDec.contenu); continue;}
         }

// =========================== SOUR/TEXT (55)  ========================
         if ( laLigneDec.tag == TEXT && laLigneDec.level >= 1
            ) {
           // TEXT directly under SOUR goes to the open citation first, then to the open source.
           // Under DATA below SOUR, only a citation takes it.
           if ( ligneStatus[laLigneDec.level-1]==SOUR) {
             if (curSourceCit != null) {
               curSourceCit.chargeTexte (laLigneDec.contenu);
               continue;
             }
             else if (curSource != null) {
               curSource.chargeTexte (laLigneDec.contenu);
               continue;
             }
           }
           else if ( (ligneStatus[laLigneDec.level-1]==DATA ) &&
                     (laLigneDec.level >= 2) &&
                      ligneStatus[laLigneDec.level-2]==SOUR  &&
                      (curSourceCit != null )
                   ) {
             curSourceCit.chargeTexte (laLigneDec.contenu);
             continue;
           }
         }

// =============================== TITL (49) - _ACT ==================
         if ( (laLigneDec.tag==TITL) &&
              (laLigneDec.level > 0)
            ) {
           // TITL becomes a title for an object or a source, an event for an individual, and,
           // under ASSO, a relation routed like RELA.
           if ( ligneStatus[laLigneDec.level-1]==OBJE  &&
                 curObjet!=null
              ) {
             curObjet.loadTitle (laLigneDec.contenu);
             continue;
           }
           else if ((ligneStatus[laLigneDec.level-1]==INDI)) {
             curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag );
             curEventLevel = laLigneDec.level;
             continue;
           }
           else if ( ligneStatus[laLigneDec.level-1]==SOUR  &&
                 curSource!=null
              ) {
             curSource.chargeTitre (laLigneDec.contenu);
             continue;
           }
           else if ( ligneStatus[laLigneDec.level-1]==ASSO) {
             if (( curEvent!=null)&&
                 (ligneStatus[laLigneDec.level-1]==ASSO ) ) {
               curEvent.loadRela (laLigneDec.contenu);
               continue;
             }
             else if ((ligneStatus[0]==INDI)&&
                      (ligneStatus[laLigneDec.level-1]==ASSO )) {
               curIndividu.loadRela (laLigneDec.contenu);
               continue;
             }
             else if ((ligneStatus[0]==FAM)&&
                      (ligneStatus[laLigneDec.level-1]==ASSO )) {
               curFamille.loadRela (laLigneDec.contenu);
               continue;
             }
           }
         }

// =======================  TIME =============
         if (laLigneDec.tag == TIME) {
           // The test looks only at level 1, so a TIME anywhere below a level-1 CHAN line is
           // ignored.
           if  (ligneStatus[1]==CHAN)  {
             continue;
           }
           else if (curEvent!=null) {
             curEvent.loadTime (laLigneDec.contenu);
             continue;
           }
         }

// =======================  TYPE (53) =============
         if ( (laLigneDec.tag == TYPE) && (laLigneDec.level  > 0)
             ) {
           // TYPE as a direct child of the open event or association sets that item's type. Under
           // NAME of an individual it sets the name type, and under REFN of a note or source it
           // sets the reference type.
           if ( (laLigneDec.level -1 == curEventLevel) &&
                curEvent!=null) {
             curEvent.loadType (laLigneDec.contenu);
             continue;
           }
           if ( (laLigneDec.level -1 == curAssoLevel)&&
                curAsso!=null) {
             curAsso.loadType (laLigneDec.contenu);
             continue;
           }
           else if ((ligneStatus[laLigneDec.level-1]==NAME)&&
                    (ligneStatus[laLigneDec.level-2]==INDI)&&(curIndividu!=null)) {
             curIndividu.loadNameType (laLigneDec.contenu);
             continue;
           }
           else if (  (laLigneDec.level > 1) &&
                      (ligneStatus[laLigneDec.level-1]==REFN)&&
                      (ligneStatus[laLigneDec.level-2]==NOTE)&&
                      (curNote!=null)) {
             curNote.chargeType (laLigneDec.contenu);
             continue;
           }
           else if (  (laLigneDec.level > 1) &&
                      (ligneStatus[laLigneDec.level-1]==REFN)&&
                      (ligneStatus[laLigneDec.level-2]==SOUR )&&
                      (curSource!=null)) {
             curSource.chargeType (laLigneDec.contenu);
             continue;
           }
         }

// =============================== WEBL (44) ==================
         if ( (laLigneDec.tag==VERS) &&
              (ligneStatus[0]==HEAD)
            ) {
           continue;
         }
// =============================== _WITN (76) ==================
         if ( (laLigneDec.tag==WILL) &&
              (ligneStatus[0]==INDI)
            ) {
           curEvent = curIndividu.createEvent (laLigneDec.contenu, laLigneDec.tag);
           curEventLevel = laLigneDec.level;
           continue;
         }

// =======================  autres ? =============
         for (int idx = 1; idx < Mess.nbrTagFI ; idx++) {
           Tagnom = Mess.msTag[idx];
           Tagtxt = Mess.msTagtxt[idx];
           Tagfi  = Mess.msTagFI[idx];
           // Characters 2 to 5 of the raw line are compared, so "1 _XYZ text" yields "_XYZ". A
           // match needs a one-digit level, one space and a four-character tag. A raw line shorter
           // than six characters matches nothing.
           if ((ligne.length() >= 6)&&(Tagnom.equals (ligne.substring(2, 6)))){
             laLigneDec.contenu = Tagtxt + " " + laLigneDec.contenu;
             // Setting NONSTD marks the line as consumed by the table, which stops the unknown-tag
             // message after the loop. It also stops any later comparison that tests the tag.
             laLigneDec.tag = NONSTD; // flag: for a tag FI
             String id = laLigneDec.getId();
             // A continue in this block moves on to the next table entry, not to the next line.
             // The loop also does not stop at a match.
             if (id == null) {
               if (curNote != null) {
                 curNote.charge ('\n'+laLigneDec.contenu);
                 continue;
               } else {  // note fictive
                 String idNote = "@n"+ Integer.toString (++numNoteFictive) ;

                 if ( laBase.noteHash == null ) {
                   Log.println(Mess.iformat(79, numRec));
                   continue;
                 } else if ( laBase.noteHash.get ( idNote ) != null ){
                   Log.println(Mess.iformat(80, numRec, id));
                   continue;
                 } else {
                   curNote = laBase.createNote(idNote);
                   if (curNote == null || laBase.noteHash == null) {
                     continue;
                   } else {
                     laBase.noteHash.put( idNote , curNote );
                     curNote.charge (laLigneDec.contenu);
                     id = idNote;
                   }
                 }
               }
             }
             // A Tagfi of 1 sends the note to the current individual, and any other value sends it
             // to the current family. A null owner receives nothing.
             if (Tagfi==1) { // note for an individu
               if (curIndividu != null) curIndividu.loadNote(id);
             } else {
               if (curFamille != null) curFamille.loadNote (id);
             }
           }
         }
         // A line that reaches this point without matching any table entry is logged as not
         // handled.
         if (laLigneDec.tag != NONSTD) Log.println(Mess.iformat(81, numRec,ligne));
       }
     } while (true);
}

/**
 * creation d'une fiche individu
 */

private Individu createIndi (Base laBase, LigneDec laLigneDec, String ligne) {

  // Returns the individual named by the pointer of a level-0 INDI line, creating it and
  // registering it in indiHash when the id is new. Returns null after logging when the line has no
  // pointer or is not at level 0. A known id returns the existing individual, so repeated records
  // merge into one.
  if (laLigneDec.tag == INDI) {
    if (newLevel[0] == true)
    {
      String id = laLigneDec.getId();
      if (id == null) {
        Log.println (Mess.iformat(76, numRec,ligne));
        return null;
      }
      curIndividu = null;
      if (laBase.indiHash != null)
        curIndividu = (Individu) laBase.indiHash.get(id);
      if (curIndividu != null) return curIndividu;
      curIndividu = laBase.createIndividu (id, 2);
      if (curIndividu == null) return null;
      if (laBase.indiHash != null)
      {
        // With no indiHash, the new individual is not kept and null is returned.
        laBase.indiHash.put(id, curIndividu);
        return curIndividu;
      }
      else return null;
    }
    else
    {
      Log.println(Mess.iformat(82, numRec,ligne));
      return null;
    }
  } else return null;
}

/**
 *    creation d'une famille
 */
private Famille createFam(Base laBase, LigneDec laLigneDec, String ligne)
{
  // Same steps as createIndi, except that an id already in famHash is logged and refused instead
  // of reused.
  if (laLigneDec.tag == FAM) {
    if (newLevel[0] == true)
    { String id = laLigneDec.getId();
      if (id == null) {
        Log.println(Mess.iformat(76, numRec,ligne));
        return null;
      }
      if ((laBase.famHash != null)&&
          (laBase.famHash.get(id) != null))
      {
        Log.println(Mess.iformat(84, numRec,id));
        return null;
      }
      curFamille = laBase.createFamille(id);
      if(curFamille == null) return null;
      if(laBase.famHash != null)
      {
        laBase.famHash.put(id, curFamille);
        return curFamille;
      }
      else return null;
    }
    else
    {
      Log.println(Mess.iformat(82, numRec,ligne));
      return null;
    }
  } else return null;
}

/**
 *  creation d'une note
 */
private Note createNote(Base laBase, LigneDec laLigneDec, String ligne) {
  // Creates and registers the note named by a level-0 NOTE pointer. A missing pointer, a missing
  // noteHash or a duplicate id is logged and gives null. Text after the pointer becomes the note's
  // first content, and curNoteLevel 0 lets the note's level-1 CONC and CONT lines join it.
  if (laLigneDec.tag == NOTE) {
    if (newLevel[0] == true)
    {
      String id = laLigneDec.getId();
      if (id == null)
       {
       Log.println(Mess.iformat(76, numRec,ligne));
       return null;
      }
      if(laBase.noteHash == null)
      {
         Log.println(Mess.iformat(85, numRec));
         return null;
      }
      if( laBase.noteHash.get(id) != null)
      {
         Log.println(Mess.iformat(86, numRec,id));
         return null;
      }
      curNote = laBase.createNote(id);
      if(curNote == null) return null;
      if(laBase.noteHash != null) laBase.noteHash.put(id,curNote);
      else return null;
    }
    else
    {
      Log.println(Mess.iformat(82, numRec,ligne));
      return null;
    }
    curNoteLevel = 0;
    if ((laLigneDec.contenu2!=null)&&(laLigneDec.contenu2.length()>0))
      curNote.charge (laLigneDec.contenu2);
    return curNote;
  } else return null;
}

/**
 *   creation d'une source
 */
private Source createSour (Base laBase, LigneDec laLigneDec, String ligne) {
  // Same steps as createNote, for a source record kept in sourHash, with curSourceLevel set to 0.
  if (laLigneDec.tag == SOUR) {
    if (newLevel[0] == true)
    {
      String id = laLigneDec.getId();
      if (id == null) {
        Log.println(Mess.iformat(76, numRec,ligne));
        return null;
      }
      if(laBase.sourHash == null)
      {
         Log.println(Mess.iformat(87, numRec));
         return null;
      }
      if( laBase.sourHash.get(id) != null)
      {
         Log.println(Mess.iformat(88, numRec,id));
         return null;
      }
      curSource = laBase.createSource(id);
      if((curSource != null) && (laBase.sourHash != null)) {
        laBase.sourHash.put (id, curSource);
      } else return null;
    }
    else
    {
      Log.println(Mess.iformat(82, numRec,ligne));
      return null;
    }
    if ((laLigneDec.contenu2!=null)&&(laLigneDec.contenu2.length()>0))
      curSource.charge (laLigneDec.contenu2);
    curSourceLevel = 0;
    return curSource;
  } else return null;
}

/**
 * Finds or creates the witness individual named by id and gives it a reverse link to the
 * association. typeAsso 9 needs an event, 2 needs an individual and 1 needs a family. A missing
 * one is logged and gives null, as does a null id.
 */
private AssoInverse creerAssoInverse (
            Base laBase,
            int typeAsso,
            String ligne,
            String id,
            Asso       asso,
            Event      event,
            Individu itself,
            Famille      fam)
{
/* creer et placer l'association inverse */
  String husb = null;
  String wife = null;
  if (id == null)
  {
    return null;
  }
  // A witness not seen yet is created on the spot. It is registered only when indiHash exists and
  // the static current individual is set.
  Individu temoin = (Individu) laBase.indiHash.get(id);
  if (temoin == null) {
    temoin = laBase.createIndividu(id);
    if ((curIndividu != null)&&(laBase.indiHash != null)) {
      laBase.indiHash.put( id, temoin);
    }
  }
  if ( (typeAsso==9) && (event==null) ) {
    Log.println(Mess.iformat(217, numRec,ligne));
    return null;
  }
  if ( (typeAsso==2) && (itself==null) ) {
    Log.println(Mess.iformat(218, numRec,ligne));
    return null;
  }
  if (typeAsso==1){
    if (fam==null) {
      Log.println(Mess.iformat(219, numRec,ligne));
      return null;
    }
    husb = fam.husb;
    wife = fam.wife;
  }
  AssoInverse assoInverse = temoin.newAssoInverse (
            typeAsso,
            asso,
            event,
            itself,
            fam
  );
  return assoInverse;
}



/**
 *   creation d'un repository  (rfn)
 */
private Repository createRepo(Base laBase, LigneDec laLigneDec, String ligne) {
  // Same steps as createSour, for a repository record kept in repoHash, with the record's text
  // loaded through charge.
  if (laLigneDec.tag == REPO) {
    if (newLevel[0] == true)
    {
      String id = laLigneDec.getId();
      if (id == null) {
        Log.println(Mess.iformat(76, numRec,ligne));
        return null;
      }
      if(laBase.repoHash == null)
      {
         Log.println(Mess.iformat(87, numRec));
         return null;
      }
      if( laBase.repoHash.get(id) != null)
      {
         Log.println(Mess.iformat(88, numRec,id));
         return null;
      }
      curRepo = laBase.createRepo(id);
      if((curRepo != null) && (laBase.repoHash != null)) {
        laBase.repoHash.put (id, curRepo);
      } else return null;
    }
    else
    {
      Log.println(Mess.iformat(82, numRec,ligne));
      return null;
    }
    if ((laLigneDec.contenu2!=null)&&(laLigneDec.contenu2.length()>0))
      curRepo.charge (laLigneDec.contenu2);
    curRepoLevel = 0;
    return curRepo;
  } else return null;
}

/**
 * Chooses the conversion from orgChar at call time. ASCII, and any value other than ANSEL or
 * IBMPC, leave the line unchanged.
 */
private String toText (String in) {
  if (orgChar==ASCII) return in;
  if (orgChar==ANSEL) return anselToText(in);
  if (orgChar==IBMPC) return ibmpcToText(in);
  return in;
}


/**
 * Maps each input char, or each two-char pair, to one output char. Seven chars act as prefixes.
 * Followed by a listed char, a prefix gives one combined char. Followed by an unlisted char, only
 * that follower is kept. As the last char of the line, a prefix is dropped. Thirteen other chars
 * are replaced one for one, and everything else is copied.
 */
private String anselToText(String in) {

   StringBuffer st = new StringBuffer(in.length()*2);
   for (int i=0; i<in.length(); i++) {
      char c=in.charAt(i);
      switch (c) {
         case '\u00e1' : {
            // Reading the follower here means the loop's own i++ then steps past it.
            i++;
            // i equals the length when the prefix ends the line. The break then leaves the outer
            // switch with nothing appended, and the loop ends.
            if (i==in.length()) break; // fin de la chaine
            c=in.charAt(i);
           switch (c) {
            case 'e': {st.append('\u00e8'); break;}
            case 'u': {st.append('\u00f9'); break;}
            case 'a': {st.append('\u00e0'); break;}
            case 'i': {st.append('\u00ec'); break;}
            case 'o': {st.append('\u00f2'); break;}
            case 'E': {st.append('\u00c8'); break;}
            case 'U': {st.append('\u00d9'); break;}
            case 'A': {st.append('\u00c0'); break;}
            case 'I': {st.append('\u00cc'); break;}
            case 'O': {st.append('\u00d2'); break;}
            default : {st.append(c); break;}
           }
           break;
         }
         case '\u00e2' : {
            i++;
            if (i==in.length()) break;
            c=in.charAt(i);
           switch (c) {
            case 'e': {st.append('\u00e9'); break;}
            case 'u': {st.append('\u00fa'); break;}
            case 'a': {st.append('\u00e1'); break;}
            case 'i': {st.append('\u00ed'); break;}
            case 'o': {st.append('\u00f3'); break;}
            case 'y': {st.append('\u00fd'); break;}
            case 'E': {st.append('\u00c9'); break;}
            case 'U': {st.append('\u00da'); break;}
            case 'A': {st.append('\u00c1'); break;}
            case 'I': {st.append('\u00cd'); break;}
            case 'O': {st.append('\u00d3'); break;}
            case 'Y': {st.append('\u00dd'); break;}
            default : {st.append(c); break;}
           }
           break;
         }
         case '\u00e3' : {
            i++;
            if (i==in.length()) break;
            c=in.charAt(i);
           switch (c) {
            case 'e': {st.append('\u00ea'); break;}
            case 'u': {st.append('\u00fb'); break;}
            case 'a': {st.append('\u00e2'); break;}
            case 'i': {st.append('\u00ee'); break;}
            case 'o': {st.append('\u00f4'); break;}
            case 'E': {st.append('\u00ca'); break;}
            case 'U': {st.append('\u00db'); break;}
            case 'A': {st.append('\u00c2'); break;}
            case 'I': {st.append('\u00ce'); break;}
            case 'O': {st.append('\u00d4'); break;}
            default : {st.append(c); break;}
           }
           break;
         }
         case '\u00e4' : {
            i++;
            if (i==in.length()) break;
            c=in.charAt(i);
           switch (c) {
            case 'n': {st.append('\u00f1'); break;}
            case 'o': {st.append('\u00f5'); break;}
            case 'a': {st.append('\u00e3'); break;}
            case 'N': {st.append('\u00d1'); break;}
            case 'O': {st.append('\u00d5'); break;}
            case 'A': {st.append('\u00c3'); break;}
            default : {st.append(c); break;}
           }
           break;
         }
         case '\u00e8' : {
            i++;
            if (i==in.length()) break;
            c=in.charAt(i);
           switch (c) {
            case 'e': {st.append('\u00eb'); break;}
            case 'u': {st.append('\u00fc'); break;}
            case 'a': {st.append('\u00e4'); break;}
            case 'i': {st.append('\u00ef'); break;}
            case 'o': {st.append('\u00f6'); break;}
            case 'y': {st.append('\u00ff'); break;}
            case 'Y': {st.append('\u009f'); break;}
            case 'E': {st.append('\u00cb'); break;}
            case 'U': {st.append('\u00dc'); break;}
            case 'A': {st.append('\u00c4'); break;}
            case 'I': {st.append('\u00cf'); break;}
            case 'O': {st.append('\u00d6'); break;}
            default : {st.append(c); break;}
           }
           break;
         }
         case '\u00ea' : {
            i++;
            if (i==in.length()) break;
            c=in.charAt(i);
           switch (c) {
            case 'a': {st.append('\u00e5'); break;}
            case 'A': {st.append('\u00c5'); break;}
            default : {st.append(c); break;}
           }
           break;
         }
         case '\u00f0' : {
            i++;
            if (i==in.length()) break;
            c=in.charAt(i);
           switch (c) {
            case 'c': {st.append('\u00e7');  break;}
            case 'C': {st.append('\u00c7'); break;}
            default : {st.append(c); break;}
           }
           break;
         }
         case '\u00b2' : {st.append('\u00f8'); break;}
         case '\u00a6' : {st.append('\u008c'); break;}
         case '\u00b6' : {st.append('\u009c'); break;}
         case '\u00b3' : {st.append('\u00f0'); break;}
         case '\u00ba' : {st.append('\u00f0'); break;}
         case '\u00cf' : {st.append('\u00df'); break;}
         case '\u00b4' : {st.append('\u00fe'); break;}
         case '\u00a3' : {st.append('\u00d0'); break;}
         case '\u00a2' : {st.append('\u00d8'); break;}
         case '\u00a5' : {st.append('\u00c6'); break;}
         case '\u00a4' : {st.append('\u00de'); break;}
         case '\u00b5' : {st.append('\u00e6'); break;}
         case '\u00c0' : {st.append('\u00b0'); break;}
         default       : {st.append(c); break;}
      }
   }
   return st.toString();

}

/**
 *  Conversion CP 850 (IBM PC) en Windows-1252 (ANSI)
 */
private String ibmpcToText(String in) {

  // Replaces each listed char by exactly one other and copies the rest, so the result is as long
  // as the input. Whether read as bytes or through the ISO-8859-1 reader, each char holds the
  // value of one file byte, so the cases are byte values.
  StringBuffer st = new StringBuffer(in.length()*2);
  for (int i=0; i<in.length(); i++) {
    char c=in.charAt(i);
   switch (c) {
     case '\u00b5' : {st.append('\u00c1'); break;} // Á
     case '\u00b6' : {st.append('\u00c2'); break;} // Â

     case '\u00d2' : {st.append('\u00ca'); break;}
     case '\u00d3' : {st.append('\u00cb'); break;}
     case '\u00d4' : {st.append('\u00c8'); break;}// È
     case '\u00d6' : {st.append('\u00cd'); break;}
     case '\u00d7' : {st.append('\u00ce'); break;}
     case '\u00d8' : {st.append('\u00cf'); break;}// Ï

     case '\u00d1' : {st.append('\u00d0'); break;}
     case '\u00de' : {st.append('\u00cc'); break;}// Ì

     case '\u00e9' : {st.append('\u00da'); break;}// Ú
     case '\u00ea' : {st.append('\u00db'); break;}
     case '\u00eb' : {st.append('\u00d9'); break;}

     case '\u00e8' : {st.append('\u00de'); break;}// Þ
     case '\u00ec' : {st.append('\u00fd'); break;}// ý
     case '\u00ed' : {st.append('\u00dd'); break;}// Ý

     case '\u00e0' : {st.append('\u00d3'); break;}// Ó
     case '\u00e1' : {st.append('\u00df'); break;}// ß
     case '\u00e2' : {st.append('\u00d4'); break;}
     case '\u00e3' : {st.append('\u00d2'); break;}
     case '\u00e5' : {st.append('\u00d5'); break;}// Õ

     case '\u00e4' : {st.append('\u00f5'); break;}// õ
     case '\u00e6' : {st.append('\u00b5'); break;}// µ
     case '\u00e7' : {st.append('\u00fe'); break;}// þ

     case '\u00b7' : {st.append('\u00c0'); break;}// À

     case '\u00f1' : {st.append('\u00b1'); break;}// ±
     case '\u00f3' : {st.append('\u00be'); break;}
     case '\u00f4' : {st.append('\u00b6'); break;}
     case '\u00f5' : {st.append('\u00a7'); break;}
     case '\u00f6' : {st.append('\u00f7'); break;}// ÷
     case '\u00f7' : {st.append('\u00b8'); break;}
     case '\u00fd' : {st.append('\u00b2'); break;}
     case '\u00fc' : {st.append('\u00b3'); break;}

     case '\u00b8' : {st.append('\u00a9'); break;}// ©
     case '\u00be' : {st.append('\u00a5'); break;}// ¥
     case '\u00cf' : {st.append('\u00a4'); break;}// ¤
     case '\u00a0' : {st.append('\u00e1'); break;}// á
     case '\u00a1' : {st.append('\u00ed'); break;}// í
     case '\u00a2' : {st.append('\u00f3'); break;}// ó
     case '\u00a3' : {st.append('\u00fa'); break;}// ú
     case '\u00a4' : {st.append('\u00f1'); break;}// ñ
     case '\u00a5' : {st.append('\u00d1'); break;}// Ñ
     case '\u00a6' : {st.append('\u00aa'); break;}// ª
     case '\u00a7' : {st.append('\u00ba'); break;}// º
     case '\u00a8' : {st.append('\u00bf'); break;}// ¿
     case '\u00a9' : {st.append('\u00ae'); break;}// ®

     case '\u00ac' : {st.append('\u00bc'); break;}// ¼
     case '\u00ab' : {st.append('\u00bd'); break;}// ½
     case '\u00ad' : {st.append('\u00a1'); break;}// ¡
     case '\u00ae' : {st.append('\u00ab'); break;}// «
     case '\u00af' : {st.append('\u00bb'); break;}// »
     case '\u00fa' : {st.append('\u00b7'); break;}// ·
     case '\u00d0' : {st.append('\u00f0'); break;}// ð
     case '\u00f9' : {st.append('\u00a8'); break;}// ¨
     case '\u00f8' : {st.append('\u00b0'); break;}// °

     case '\u0082' : {st.append('\u00e9'); break;}// é
     case '\u0088' : {st.append('\u00ea'); break;}
     case '\u0089' : {st.append('\u00eb'); break;}
     case '\u008a' : {st.append('\u00e8'); break;}// è

     case '\u008c' : {st.append('\u00ee'); break;}// î
     case '\u008b' : {st.append('\u00ef'); break;}// ï
     case '\u008d' : {st.append('\u00ec'); break;}// ì

     case '\u009c' : {st.append('\u00a3'); break;}// £

     case '\u0093' : {st.append('\u00f4'); break;}// ô
     case '\u0094' : {st.append('\u00f6'); break;}
     case '\u0095' : {st.append('\u00f2'); break;}
     case '\u009e' : {st.append('\u00d7'); break;}// ×

     case '\u0081' : {st.append('\u00fc'); break;}// ü
     case '\u0096' : {st.append('\u00fb'); break;}
     case '\u0097' : {st.append('\u00f9'); break;}
     case '\u0098' : {st.append('\u00ff'); break;}// ÿ

     case '\u0086' : {st.append('\u00e5'); break;}// å
     case '\u0084' : {st.append('\u00e4'); break;}
     case '\u008e' : {st.append('\u00c4'); break;}// Ä
     case '\u008f' : {st.append('\u00c5'); break;}// Å

     case '\u0091' : {st.append('\u00e6'); break;}// æ
     case '\u0092' : {st.append('\u00c6'); break;}// Æ
     case '\u0087' : {st.append('\u00e7'); break;}// ç
     case '\u0090' : {st.append('\u00c9'); break;}// É
     case '\u0099' : {st.append('\u00d6'); break;}// Ö
     case '\u009a' : {st.append('\u00dc'); break;}// Ü
     case '\u0085' : {st.append('\u00e0'); break;}// à

     case '\u00c6' : {st.append('\u00e3'); break;}// ã
     case '\u00c7' : {st.append('\u00c3'); break;}// Ã

     case '\u0083' : {st.append('\u00e2'); break;}// â

     case '\u0080' : {st.append('\u00c7'); break;}// Ç
     case '\u009b' : {st.append('\u00f8'); break;}// ø
     case '\u009d' : {st.append('\u00d8'); break;}// Ø

     case '\u00bd' : {st.append('\u00a2'); break;}// ¢

     case '\u00fb' : {st.append('\u00b9'); break;}// ¹

     default       : {st.append(c); break;}
   }
  }
  return st.toString();
}

/**
 * Sets the slots from debut up to 8 to -1. resetStatus(0) wipes the whole stack, which makes the
 * later lines of a failed record match no parent test.
 */
private void resetStatus(int debut) {
  if (debut > ligneStatus.length) return;
  for (int i = debut; i < ligneStatus.length; i++) {
    ligneStatus[i]= -1;
  }
}

} // class Gedcom
