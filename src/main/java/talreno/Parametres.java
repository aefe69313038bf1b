package talreno;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Calendar;
import java.util.StringTokenizer;

/**
* Etat des parametres actuels.
*/
class Parametres implements Serializable {
    /**
    * Version des parametres
    */
    String version;

    /**
    * position ecran (x,y ,Dimension(w,h)
    */
    java.awt.Rectangle position;

    /**
    * Le fichier Gedcom
    */
    String leFichierGedcom;

    /**
    * le nom du Gedcom
    */
    private String leGedcomNom;

    /**
    * Espace a la place de CONC a la construction du texte
    */
    boolean espaceConc = false;
    boolean deleteEmptyEvent = true;
    /**
    * Le suffixe a ecrire apres le nom des fichiers html
    */
    String leSuffixeDesHtml;
    /**
    * Repertoire contenant les Html
    */
    String dirHtml = null;
    /**
    * repertoire contenant les images pour html
    */
    String dirImages = null;
    /**
    * prefixe des URLs des images
    */
    String URLimages = null;
    /**
    * nom de la page index
    */
    String indexNom;
    /**
    * Le titre de la page principale
    */
    String titrePagePrincipale;
    /**
    * nom du genealogiste
    */
    String userName;
    String userAddress1;
    String userAddress2;
    String userAddress3;
    String userAddress4;
    String userAddress5;
    String userPhone;
    String userEMail;
    String userPages;
    /**
    * Nombre de familles par page, d'individus par page index, de lieux par page.
    */
    int leNbFamilleParData;
    int leNbIndividuParIndex;
    int leNbLieuxParPage;
    /**
    * Les couleurs de la page web de resultat
    */
    String couleurFond;
    String couleurTexte;
    String couleurLien;
    String couleurLienSuivi;
    String couleurMale;
    String couleurFemelle;
    String couleurSansSexe;
    String couleurParent;
    String couleurEnfants;
    String couleurMariage;
    String couleurTableLieu1;
    String couleurTableLieu2;
    /**
    * image de la page d'accueil
    */
    String homePageImage = null;
    /**
    * image de fond
    */
    String backGroundImage = null;
    /**
    * separateur des noms
    */
    String leSeparateurDesNoms;
    /**
    * comment afficher les noms a la page index
    */
    boolean booNamePrioritaire = true;
    /**
    * affichage des dates sur la page index
    */
    boolean booDatesSurIndex;
    /** affichage du sexe des individus **/
    boolean booSexe;
    /** texte en haut et bas des pages HTML **/
    boolean booTopText;
    boolean booBottomText;
    boolean booTopTextHP;
    boolean booBottomTextHP;
    /**
     * couleurs personnalisees des pages HTML **/
    boolean booCustomColor;
 /**
     * utilisation de blockquote **/
    boolean booBlockquote = false;
   boolean booPda =false;
    int numPlaceGeneration = 3;
    String semaLP = "";
    boolean booRefn = true;
    boolean booOccu = true;
    boolean booNick = true;
    boolean booDivorce = true;
    boolean booResi = true;
    boolean booEmiImmi = true;
    boolean booReli  = true;
     boolean booNote = true; boolean booSource = true; boolean booSourceCit ; boolean booAsso =true;boolean booObjet = true; 
    
/**
 * largeur minimum des colonnes d'une page de lieu .
 */
 int lrgtLP;
/**
 * nombre de colonne d'une page de lieu .
 */  
 int nbrcLP;
 
/**
 * Nombre de lignes pour une liste des lieux ou des sources.
 */
     int nbrlLS;   
     
/**
 * Limites d'affichage des notes.
 */
    int noteNbLig;
    int noteNbCar;
    int noteNbElt;
    
    int sourceNbElt;
     
  boolean booSourceQuay = false;
  int sourceCitNbLig;
  int sourceCitNbCar;
    int sourceCitNbElt;

    int objNbElt = 5;

    
    /** prise en compte du champ '_PRIM' des objets **/
    boolean booObjetPrim = false;
    
    boolean booEvenType = true;
    /**
    * comment afficher les numeros sosa
    */
    boolean booSosa;

    boolean   booSosaAvecImplexe;
    boolean booSosaAbo = true;
    /**
    * Ascendants des conjoints parmi les alliés
    */
    boolean booAlliesAsc = false;
    /**
    * Descendants des conjoints parmi les alliés
    */
    boolean booAlliesDes = false;
    String Sosa_1 = "";
    /**
    * Generation pour Sosa max
    */
    int nbSosa ;
    /**
    * Generation pour Cousins max
    */
    int nbCousins;
    /**
    * Nombre de Générations d'Ascendance demandé (alliés)
    */
    int nbAlliesAscendants;
    /**
    * Nombre de Générations de descendances demandé pour les alliés
    */
    int nbAlliesDescendants;
    /**
    * Table des initiales des pages index
    */
    char[] initialeValeur;
    boolean[] initialeUtile;
    String[] lieuxDActes;
    boolean lieuxExacts = false;
    int decoupeActes = 0;
    int actesParPage = 0;
    /**
    * affichage Sosa
    */
    int affichageSosa;
    int affichageNonSosa;
    
    int anneePivot;
    boolean booConjointVivant;
    boolean booDcd;
    boolean booAO = false;

    boolean booCouleurIndividu = false;
    /**
    * Affiche les informations complementaires, ainsi que les liens vers les autres pages, en infobulle
    * ou non
    */
    int infoBulle = 3;
    boolean booRepo = true;
    int repoNbElt = 0;
 
    /**
    * age au deces
    */
    int intAgeDeces = 2;
    /**
    * age des conjoints au mariage
    */
    int intAgeMariage = 2;
    /**
    * Age a la naissance des enfants
    */
    int intAgeANaissanceEnfant = 2;
    /**
    * age a tout autre evenement
    */
    int intAgeEvenement = 2;
    /**
    * Affiche ou non le numero Sosa implexe
    */
    int intAffSosaImplx = 2;
     /**
    * Index Sosa maxi
    */
    int numIndmax;
     /**
    * Generation Sosa maxi
    */
    int numGenmax = 0;
     /**
    * Implexes maximum à rechercher
    */
    int nbrImplx = 3;
     /**
    * nombre maximum de sosa par ligne
    */
    int intLgSosamax = 0;
         /**
    * nombre maximum de familles par page Liste des Individus par lieux
    */
    int nbrLctInd = 0;
    
    /**
     * Default settings. Mess must already be constructed, because the title is read from Mess.mh.
     */
    Parametres() {
        
        leNbFamilleParData = 50;
        leNbIndividuParIndex = 200;
        leNbLieuxParPage = 0;
        // x=50, y=50, width 910, height 700.
        position = new java.awt.Rectangle(50,50,910,700);
        leFichierGedcom = null;
        leGedcomNom=null;
        indexNom="index";
        URLimages = null;
        dirImages = null;
        titrePagePrincipale=Mess.hformat(1);
        leSuffixeDesHtml = ".html";

        // Colours are six hex digits RGB with no leading '#'.
        couleurFond = "ffffff";
        couleurTexte = "000000";
        couleurLien = "0000ff";
        couleurLienSuivi = "ff0000";
        couleurMale = "ccffff";
        couleurFemelle = "ffccff";
        couleurSansSexe  = "c0c0c0";
        couleurParent  = "ffff00";
        couleurEnfants  = "caffe4";
        couleurMariage  = "caffe4";

        
        couleurTableLieu1 = "ffffff";
        couleurTableLieu2 = "ffff00";
        
        
        homePageImage = null;
        backGroundImage  = null;

        leSeparateurDesNoms  = ", ";
        booTopText = false;
        booBottomText = false;
        booTopTextHP = false;
        booBottomTextHP = false;
        leSeparateurDesNoms = ", ";
         booCustomColor= false;
        booBlockquote = false;      
        booDatesSurIndex = true;
        booSexe = false;
        booPda = false;
        noteNbElt = 100; 
        // Both source limits are set to 100 by one chained assignment.
        sourceNbElt= sourceCitNbElt = 100;
        objNbElt = 5;
        booObjetPrim = false;
        lrgtLP = 600;
        nbrcLP = 3;
        nbrlLS = 100;
        nbrImplx = 3;
        booRepo = true;
        // Pivot year is the current year minus 100.
        anneePivot = Calendar.getInstance().get(Calendar.YEAR) - 100;
        initInitiales();

    }
    void afficherTout() {
        Log.println("Liste des param\u00e8tres");
        Log.println("Fichier Gedcom : "+leFichierGedcom);
        Log.println("suffixe des Html : "+leSuffixeDesHtml);
        Log.println("Nb familles/fichier: "+leNbFamilleParData);
    }
    public void setGedcom(String leFichier) {
        // leFichier must not be null.
        leFichierGedcom = new String(leFichier);
    }
    /**
     * nom must not be null. When dirHtml is not yet set it takes the text before the first '.', so
     * "famille.ged" gives "famille". A name that is empty or made only of dots gives "html".
     */
    public void setGedcomNom(String nom) {
        leGedcomNom = nom;
        StringTokenizer st = new StringTokenizer(nom,".");
        if (dirHtml == null) {
            if (st.hasMoreTokens()) dirHtml = st.nextToken();
            else dirHtml = "html";  
        }
    }
    public String getGedcom() {
        return leFichierGedcom;
    }
    public String getGedcomNom() {
        return leGedcomNom;
    }
    
    /**
     * 33 initials: A to Z at 0 to 25, five accented and Scandinavian capitals at 26 to 30, '#' at
     * 31 and '~' in the last slot. None is marked as used at first.
     */
    public void initInitiales() {
        int capacite = 33;
        initialeUtile = new boolean[capacite];
        initialeValeur = new char[capacite];
        for (int i=0;i<capacite;i++) {
            initialeUtile[i] = false;
            if (i<26) initialeValeur[i]=(char)('A'+i);
        }
        // lettres accentuees et scandinaves a la suite
        initialeValeur[26]='\u00c4';
        initialeValeur[27]='\u00c6';
        initialeValeur[28]='\u00d6';
        initialeValeur[29]='\u00d8';
        initialeValeur[30]='\u00c5';
        initialeValeur[31]='#';
        initialeValeur[capacite-1]='~';
    }
    
 /** 
 * test la compatibilite
 * compare la version avec v prive de son dernier caractere
 *
*/
    public boolean isVersionOK(String v) {
        int l = v.length();
        String vMajor = v.substring(0,l-1);
        return version.startsWith(vMajor);
    }
}
