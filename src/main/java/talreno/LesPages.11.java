package talreno;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

// Classe de generation des differentes pages correspondant
// aux structures d'arbres specifies

class LesPages implements TypeAffichage, TypeAsso, TagDesc
{
    static Base laBase;
    static Parametres lesParametres;

    String posInitNom[];

    // Liens vers chaque generation de la liste par numero
    String posNumGen[];

    String str0max;
    Vector listeSosas;

        /* Fonction pour lister les Sosas,
           par nom (lsnom) puis par numero (lsnum).
        */

    /* nbIterations pour faire une boucle en 3 iterations, car il faut modifier des liens des generations
       de la liste Num, apres le traitement de la page eux mêmes.
    */
    
    public void makeListSosas()
    {
        // With fewer than two sosas no list page is produced and neither posInitNom nor posNumGen
        // is allocated.
        if (lesParametres.nbSosa < 2) return;

        posInitNom = new String[lesParametres.initialeValeur.length];
        // Three passes write the same lsnom and lsnum files. NbrGenMax lives in the loop header,
        // so the highest generation found in one pass is passed to makeSosaNumIndex in the next.
        for ( int NbrGenMax = 0, nbIterations = 3 ; nbIterations > 0; )
        {
            // posNumGen is reset on the first two passes only. On the third pass makeSosaNumIndex
            // is given the generation links filled during the second pass, which point at the
            // pages those generations fall on.
            if (nbIterations != 1)
                posNumGen = new String[ lesParametres.numGenmax+1 ];
            nbIterations--;
            int datPage = 0;
            int noFichier = 0;
            int position = 0;

            int numPageSosas = 0, nbrPageSosas = 0 , NbrSosasPage = 0, NbrSosasNum = 0;
            int DatNai = 0, DatDec = 0;
            int numGen = 1, idxInit = 0, idxAffNumGen = 0,  segStart = 0, SosaNumGen = 1;
            long nbrSosaAff = 0, nbrSosaReel = 0, nbrSosaTot = 0;
            String nbrSosaTheo = "0";
            int SosaMtpl = 0;
            String SosaMultiple = "", SosaMultipleEgal = "";
            String SosaText = "" , SosaTextliste = "", SosaGenNbr = "", DatNaiDec = "";

            char initialeCourante = '.';

            boolean existePageSuivante = false, existePagePrecedente = false;

            Html fichierListSosas = null;
            List<String> LstImplxGen = new ArrayList<String>() ;    // Liste des numsosas implexes par num de generation

            // Remplir str0max des 0
            String zeroStr = "0";
            String oneStr = "1";
            str0max = zeroStr;
            // str0max holds intLgSosamax zeros and is used for left-padding. With a length of 5,
            // "37" becomes "0000037" and its last 5 chars give "00037", so equal-length strings
            // sort in numeric order.
            for (int i=1; i < lesParametres.intLgSosamax; i++) str0max = str0max.concat(zeroStr);

            String titre = Mess.hformat(120);
            String nomFichier = "lsnom"+zeroStr+lesParametres.leSuffixeDesHtml;

            // The first page is always named lsnom0. Later pages are lsnom1, lsnom2 and so on.
            fichierListSosas = new Html( nomFichier, titre , lesParametres );

            // generation du Sosa index html file content
            makeSosaNomIndex( lesParametres, fichierListSosas );

            linkToBase( fichierListSosas );

            fichierListSosas.write("</CENTER>");


            // Lignes de la liste par numero, triees plus loin
            listeSosas = new Vector( lesParametres.nbSosa + 1 );

            // With nbrlLS at 0 there is no paging and every line goes on one page. With nbSosa 250
            // and nbrlLS 100 this gives 3 pages.
            if (lesParametres.nbrlLS > 0) nbrPageSosas = (lesParametres.nbSosa / lesParametres.nbrlLS) + 1;
            else nbrPageSosas = 0;
            // The link to the next page is written at the top of the first page only when the
            // lines overflow one page.
            if ((lesParametres.nbSosa+1) > lesParametres.nbrlLS && nbrPageSosas != 0) 
            {
                existePageSuivante = true; LstSosPgPrSv(fichierListSosas, "lsnom" ,1 ,3);
            }

            lesParametres.nbrLctInd++;
            Iterator it = laBase.listeIndividu.iterator();
            while( it.hasNext() )
            {
                Individu individu = (Individu)it.next();
                if (individu == null) continue;
                // Individuals with affichage 2 get no line in either list.
                if (individu.getAffichage() != 2)
                {
                    String SosaNum = individu.getSosa();
                    numGen = individu.numGen;
                    if (numGen == 0) continue;      // Ignorer les individus sans numero de generation

                    // The current page is full. It is closed with its previous and next links, and
                    // a new page is opened that repeats those links at its top.
                    if ( ( NbrSosasPage +1 ) > lesParametres.nbrlLS && nbrPageSosas != 0 )
                    {
                        NbrSosasPage = 0; // Debut des numsosas pour chaque page
                        if (existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnom" ,
                            numPageSosas-1, 2);
                        if (existePageSuivante) LstSosPgPrSv(fichierListSosas, "lsnom" ,
                            numPageSosas+1, 3);
                        linkToBase( fichierListSosas );    // fermeture de document
                        fichierListSosas.close(); fichierListSosas = null; numPageSosas++;
                        // No next link is written from the last page.
                        if (numPageSosas+2 > nbrPageSosas) existePageSuivante = false;
                        nomFichier = "lsnom"+ Integer.toString(numPageSosas) + lesParametres.leSuffixeDesHtml;
                        fichierListSosas = new Html( nomFichier, titre , lesParametres );
                        makeSosaNomIndex( lesParametres, fichierListSosas );
                        linkToBase( fichierListSosas );
                        existePagePrecedente = true;
                        if ((numPageSosas * lesParametres.nbrlLS) > lesParametres.nbSosa || nbrPageSosas == 0)
                            existePageSuivante = false;
                        if (existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnom" ,
                            numPageSosas-1, 2);
                        if (existePageSuivante) LstSosPgPrSv(fichierListSosas, "lsnom" ,
                            numPageSosas+1, 3);
                    }

                    // A year of 0 means unknown. Birth falls back to baptism and death falls back
                    // to burial.
                    DatNai = getAnnee(individu.getBirt()); if (DatNai == 0) DatNai = getAnnee(individu.getBapm());
                    DatDec = getAnnee(individu.getDeat()); if (DatDec == 0) DatDec = getAnnee(individu.getBuri());

                    DatNaiDec = "";
                    if (DatNai != 0 && DatDec != 0) DatNaiDec = "(<font size=-1>&deg;"+DatNai+" - &#134;"+DatDec+"</font>)";
                    else if (DatNai != 0) DatNaiDec = "(<font size=-1>&deg;"+DatNai+" -</font>)";
                    else if (DatDec != 0) DatNaiDec = "(<font size=-1>- &#134;"+DatDec+"</font>)";
                    if (individu.getSexe() == 'M') DatNaiDec = " <img src=\"male.gif\"> "+DatNaiDec;
                    else DatNaiDec = " <img src=\"female.gif\"> "+DatNaiDec;

                    // Numsosas sur la page
                    datPage = individu.getdatPage();
                    char initialLue = individu.getInitiale();
                    // With leNbFamilleParData 50, datPage 137 links to pag2 at anchor 37.
                    noFichier = datPage / lesParametres.leNbFamilleParData;
                    position = datPage % lesParametres.leNbFamilleParData;

                    // Gestion des numsosas multiple sur une fiche individu
                    SosaMultiple = individu.stringSosa;
                    // A comma in stringSosa means this person holds several sosa numbers. A null
                    // stringSosa is handled like a single number.
                    if (SosaMultiple == null) SosaMtpl = -1; else SosaMtpl = SosaMultiple.indexOf(",");

                    SosaNumGen = individu.numGen;

                    NbrSosasPage++;

                    // Dans le cas d unsosa monosa et multisosas à afficher pour des fiches
                    SosaText = "<a href=\"pag"+Integer.toString(noFichier)+
                       lesParametres.leSuffixeDesHtml+'#'+Integer.toString(position)+'"'+'>'+
                       nomToString(individu)+" : G"+ Integer.toString(individu.numGen)+"-";
                    // The name list shows only the first number of a multiple list, followed by
                    // the whole list.
                    if (SosaMtpl < 0) {
                        SosaText += SosaNum + "</a> "+DatNaiDec+"<BR>";
                    } else {
                        SosaText += SosaMultiple.substring(0, SosaMtpl) +"</a> " + DatNaiDec + "  " +
                            AffSosaMtpl(individu.stringSosa) + "<BR>";
                    }
        
                    //    Titre 'article' d'une lettre de l'alphabet

                    if (initialLue != initialeCourante) 
                    {
                        //    Remplir un index de la liste des initiales s'il y a un nvx nom
                        for (int idx=0; idx < laBase.lesParametres.initialeValeur.length; idx++)
                        {
                            // If the initial is not in initialeValeur, idxInit keeps its previous
                            // value.
                            if (laBase.lesParametres.initialeValeur[idx] == initialLue) { idxInit = idx; 
                                break; } 
                        }

                        // An anchor and a letter heading are written each time the initial differs
                        // from the previous individual's.
                        fichierListSosas.write("<a name=\"");  fichierListSosas.write(Integer.toString(idxInit));
                        fichierListSosas.write("\"></a>");
                        if (initialLue == '~')
                            fichierListSosas.writeText("<B>"+Mess.hformat(7)+"</B><BR>");
                        else fichierListSosas.writeText("<B>"+initialLue+"</B><BR>");

                        // Records which lsnom page the letter heading was written on, so the index
                        // can link to it.
                        posInitNom[idxInit]= "<a href=\""+nomFichier +'#'+Integer.toString(idxInit)+'"';
                        initialeCourante = initialLue;
                    }

                    fichierListSosas.writeText( AffSosaMtpl( SosaText) );

                    if (SosaMtpl < 0)      // Si le sosas n'est pas implexe
                    {
                        nbrSosaTot += 1;        //Compter tous les sosas cette personne
                        // Sort key: 4 chars of 1000+generation, then the padded number, then "|".
                        // With generation 6 and number 37 this gives "100600037|". The generation
                        // must stay below 9000 to keep 4 chars.
                        SosaTextliste = str0max+SosaNum;
                        SosaTextliste = SosaTextliste.substring(SosaTextliste.length()-lesParametres.intLgSosamax);
                        SosaTextliste = Integer.toString(1000+SosaNumGen)+SosaTextliste + "|";
                        SosaTextliste += "<a href=" +'"'+"pag"+Integer.toString(noFichier)+
                            lesParametres.leSuffixeDesHtml+'#'+Integer.toString(position)+'"'+'>';
                        SosaTextliste += SosaNum+" : "+nomToString(individu)+"</a> "+
                            DatNaiDec+"<BR>";

                        // Single-number lines end with "<BR>" and have no "<I> - " marker; the
                        // second phase tells the two kinds apart by that marker.
                        listeSosas.add(SosaTextliste); 
                        NbrSosasNum++;
                        continue;
                    }

                    // Dans le cas d'un sosas implexe
                    nbrSosaTot += 1;        //Compter tous les sosas à cette personne
                    // Each comma closes one number of the list, and each number becomes its own
                    // line in the number list.
                    for (int i=0; i <= SosaMultiple.length()-1; i++)
                    {
                        if (SosaMultiple.charAt(i) == ',')      // Traite la virgule et le sosas d'implex précedent
                        {
                            nbrSosaTot += 1;
                            SosaNum = SosaMultiple.substring(segStart, i);
                            SosaTextliste = str0max+SosaNum;
                            int idx = SosaTextliste.length();
                            SosaTextliste = SosaTextliste.substring(idx-lesParametres.intLgSosamax);

                            // Calculer le nombre de generation avec le numero Sosa implexe : SosaNumGen
                            for (int j = 1; j < 100 ; j++)
                            {
                                // The generation of an implex number is the first j whose padded
                                // puissance2(j, 0) compares above the padded number. If no j below
                                // 100 matches, SosaNumGen keeps its previous value.
                                String SosaNumlong = str0max + puissance2(j, 0);
                                SosaNumlong = SosaNumlong.substring(SosaNumlong.length()-lesParametres.intLgSosamax);
                                if (SosaNumlong.compareTo(SosaTextliste) > 0) {SosaNumGen=j; break;}
                            }

                            // Elaboration de SosaTextliste pour la liste num,
                            // Les 4 premiers chars => Nbr de Gen, les chars suivant => Numsosa implexe
                            SosaTextliste = Integer.toString(1000+SosaNumGen)+SosaTextliste ;
                            // Implex lines carry the full list after the "<I> - " marker and have
                            // no "<BR>"; it is added when they are written.
                            SosaTextliste +=
                                "|<a href="+'"'+"pag"+Integer.toString(noFichier)+
                                lesParametres.leSuffixeDesHtml+'#'+
                                Integer.toString(position)+'"'+'>'+SosaNum+" : "+
                                nomToString(individu)+"</a> "+
                                DatNaiDec+"<I> - "+individu.stringSosa ;

                            listeSosas.add(SosaTextliste);
                            segStart = i+1;  // Vers le next num sosas si implexe

                            NbrSosasNum++;      // Increment nombre de numsosas
                        }
                    }

                    // Organisé Liste Sosas : Pour le dernier SosaNum avec implex
                    SosaNum = SosaMultiple.substring(segStart);
                    // The number after the last comma has no comma of its own, so it is handled
                    // here.
                    SosaTextliste = str0max+SosaNum;
                    int idx = SosaTextliste.length();
                    SosaTextliste = SosaTextliste.substring(idx-lesParametres.intLgSosamax);

                    for (int j = 1; j < 100 ; j++)
                    {
                        String SosaNumlong = str0max + puissance2(j, 0);
                        SosaNumlong = SosaNumlong.substring(SosaNumlong.length()-lesParametres.intLgSosamax);
                        if (SosaNumlong.compareTo(SosaTextliste) > 0) {SosaNumGen=j; break;}
                    }

                    // Elaboration de SosaTextliste pour la liste num
                    // Les 4 premiers chars => Nbr de Gen, les chars suivant => Numsosa implexe
                    SosaTextliste = Integer.toString(1000+SosaNumGen)+SosaTextliste ;
                    SosaTextliste +=  "|<a href="+'"'+"pag"+Integer.toString(noFichier)
                        +lesParametres.leSuffixeDesHtml+'#'+
                        Integer.toString(position)+'"'+'>'+SosaNum+" : "+
                        nomToString(individu)+"</a> "+
                        DatNaiDec + "<I> - "+individu.stringSosa ;

                    listeSosas.add(SosaTextliste);

                    // segStart is shared across individuals and has to go back to 0 before the
                    // next list.
                    segStart=0;
                    NbrSosasNum++;      // Increment nombre de numsosas
                }
            }

            // The last name page only gets a link back to the previous page.
            if ( (lesParametres.nbSosa+1) > lesParametres.nbrlLS && existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnom" ,
                numPageSosas-1, 2);

            linkToBase( fichierListSosas );    // fermeture du fichier
            fichierListSosas.close(); fichierListSosas = null; 
            
            numPageSosas = 0; existePagePrecedente = false;

            /* Etablissement du fichier des numéroteurs Sosas triés
             et formation de la liste numérotée */
            numGen = 0;
            long PctSosaA = 0, PctSosaR = 0; 
            String NumSosaMin = "", NumSosaMax = "";
            
            titre = Mess.hformat(121);
            nomFichier = "lsnum"+zeroStr+lesParametres.leSuffixeDesHtml;
            fichierListSosas = new Html(nomFichier, titre , lesParametres);  // Ouverture page
            // The number index is written only on the second and third passes, once NbrGenMax is
            // known.
            if (nbIterations < 2) makeSosaNumIndex( fichierListSosas , NbrGenMax );

            linkToBase( fichierListSosas ); 
            fichierListSosas.write("</CENTER>");

            //////////////// Trier les sosas par numero ascendant
            Collections.sort(listeSosas);

            // Inscrire les numsosas

            NbrSosasPage = 0;
            // listeSosas is now sorted by generation and then by number. The page count uses the
            // number of lines, which is larger than nbSosa when there are implexes.
            if (lesParametres.nbrlLS > 0) nbrPageSosas = (NbrSosasNum / lesParametres.nbrlLS) + 1;
            else nbrPageSosas = 0;
            if ((NbrSosasNum+1) > lesParametres.nbrlLS && nbrPageSosas != 0) 
            {
                existePageSuivante = true; LstSosPgPrSv(fichierListSosas, "lsnum" ,1 ,3);
            }
    
            for ( int i = 0 ; i <= NbrSosasNum-1 ;i++)
            {
                if ( ( NbrSosasPage +1 ) > lesParametres.nbrlLS && nbrPageSosas != 0 )
                {
                    NbrSosasPage = 0; // Debut des numsosas pour chaque page
                    if (existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnum" ,
                    numPageSosas-1, 2);
                    if (existePageSuivante) LstSosPgPrSv(fichierListSosas, "lsnum" ,
                    numPageSosas+1, 3);
                    linkToBase( fichierListSosas );    // fermeture de document
                    fichierListSosas.close(); fichierListSosas = null; numPageSosas++;
                    if (numPageSosas+2 > nbrPageSosas) existePageSuivante = false;
                    nomFichier = "lsnum"+Integer.toString(numPageSosas)+lesParametres.leSuffixeDesHtml;
                    fichierListSosas = new Html( nomFichier, titre , lesParametres );
                    if (nbIterations < 2) makeSosaNumIndex( fichierListSosas , NbrGenMax);
                    linkToBase( fichierListSosas );
                    existePagePrecedente = true;
                    // This end-of-list test differs from the name list's test (numPageSosas-1
                    // here, numPageSosas there).
                    if ( (numPageSosas-1) * lesParametres.nbrlLS > NbrSosasNum || nbrPageSosas == 0) 
                        existePageSuivante = false;
                    if (existePagePrecedente) LstSosPgPrSv( fichierListSosas, "lsnum" ,
                        numPageSosas-1, 2);
                    if (existePageSuivante) LstSosPgPrSv(fichierListSosas, "lsnum" ,
                        numPageSosas+1, 3);
                }

                SosaText = String.valueOf(listeSosas.get(i));
                // Chars 1 to 3 of the key are the generation without the leading "1", so "1006"
                // gives 6.
                SosaNumGen = Integer.parseInt(SosaText.substring(1,4)); 

                // Because the list is sorted, a higher generation starts a new section. The
                // percentages of the section just finished are written first.
                if (SosaNumGen > numGen)   // Inscrire la ligne de Num de Gen
                {
                    LstImplxGen.clear();
                    idxAffNumGen = 0;  
                    if (SosaNumGen == 1) { SosaGenNbr = " (1)"; nbrSosaTheo ="1"; }
                    else {
                        // Calculer Pct Sosas affichés et theorique
                        PctSosaA = 0; PctSosaR = 0;
                        // The percentages are computed only below generation 60 and stay 0 above
                        // it. nbrSosaTheo is parsed as a long, so it must fit in one. The result
                        // is a truncated integer: 3 shown out of 4 gives 75.
                        if (SosaNumGen < 60) 
                        {
                            PctSosaA = 100 * nbrSosaAff / Long.parseLong(nbrSosaTheo);
                            PctSosaR = 100 * nbrSosaReel / Long.parseLong(nbrSosaTheo);
                        }
                        // Inscrire pourcentage Sosas reel/theo par num de generation
                        if (nbrSosaAff > 0) CalculPctSosa(fichierListSosas, nbrSosaAff, nbrSosaReel,
                                nbrSosaTheo, PctSosaA, PctSosaR);

                        // NumSosaMin and NumSosaMax bound this generation's numbers. They are used
                        // below to decide which implex numbers are counted.
                        nbrSosaTheo = puissance2(SosaNumGen-1, 0);
                        nbrSosaAff = 0; nbrSosaReel = 0; NumSosaMin = nbrSosaTheo;
                        NumSosaMax = puissance2(SosaNumGen, 1); SosaGenNbr = " ("+NumSosaMin+"-"+NumSosaMax+")";
                    }    

                    if (nbIterations < 2) {
                        // Only set on the last two passes, with the lsnum page that the generation
                        // heading lands on.
                        posNumGen[SosaNumGen] = "<a href=\"" + nomFichier + 
                            '#' + Integer.toString(SosaNumGen) + '"';
                    }
                    numGen = SosaNumGen;
                }

                // The text shown starts after the "|" that ends the sort key.
                int idxTxtAff = SosaText.indexOf("|")+1;
                // A negative value means a single-number line.
                int idxImplx = SosaText.indexOf("<I> - ");      //Rechercher veritablement Implex index

                /* Dans le cas des sosas sans implexe */
                if (idxImplx < 0)                       // Cas des sosas sans implexe
                {
                    // The generation heading is written only before the first line shown for that
                    // generation.
                    if (idxAffNumGen == 0) 
                    {   
                        AffNumGen(fichierListSosas, numGen, SosaGenNbr); idxAffNumGen = 1;
                    } 

                    fichierListSosas.writeText(SosaText.substring(idxTxtAff)); 

                /* stocker le numero max generation de la liste des sosas */
                    if (Integer.valueOf(SosaText.substring(1,4)) > NbrGenMax) 
                        NbrGenMax = Integer.valueOf(SosaText.substring(1,4));
                
                    // nbrSosaAff counts lines shown, and nbrSosaReel counts sosa numbers that are
                    // actually present.
                    nbrSosaAff += 1; nbrSosaReel += 1; NbrSosasPage++;     // Compteurs

                    continue;
                }

                /*  Dans le cas des sosas avec implexes */
                String TxtSosaNum = "";
                
                // Avec affichage de tous les implexes
                if (lesParametres.intAffSosaImplx == 2)     
                {
                    if (idxAffNumGen == 0) 
                    {   
                        AffNumGen(fichierListSosas, numGen, SosaGenNbr); idxAffNumGen = 1;
                    } 

                    // The 6 skips past "<I> - ", so the list is formatted on its own.
                    TxtSosaNum = SosaText.substring(idxTxtAff, idxImplx+6) +
                        AffSosaMtpl(SosaText.substring(idxImplx+6)) + "</I><BR>" ;
                    fichierListSosas.writeText(TxtSosaNum);

                    if (Integer.valueOf(SosaText.substring(1,4)) > NbrGenMax) 
                        NbrGenMax = Integer.valueOf(SosaText.substring(1,4));
                    
                    nbrSosaAff += 1; nbrSosaReel += 1; NbrSosasPage++;     // Compteurs

                    continue;
                }
            
                // The padded number sits right after the 4-char generation prefix.
                String SosaNum = SosaText.substring(4,lesParametres.intLgSosamax+4) ;

                //Avec affichage du numero sosas de senateur
                if (lesParametres.intAffSosaImplx == 0)     
                {    //Rechercher premier indice de sosas implexes
                    // Mode 0 shows the line only when its number equals the first number of the
                    // list, so each person appears once.
                    int IdxSosaMtpl = SosaText.substring(idxImplx).indexOf(",");
                    String SosaNumlong = str0max + SosaText.
                        substring(idxImplx+6, idxImplx+IdxSosaMtpl);
                    SosaNumlong = SosaNumlong.substring(SosaNumlong.length()-lesParametres.intLgSosamax);

                    if (SosaNum.equals(SosaNumlong)) 
                    {
                        if (idxAffNumGen == 0) 
                        {   
                            AffNumGen(fichierListSosas, numGen, SosaGenNbr); idxAffNumGen = 1;
                        } 

                        if (Integer.valueOf(SosaText.substring(1,4)) > NbrGenMax) 
                            NbrGenMax = Integer.valueOf(SosaText.substring(1,4));
                    
                        nbrSosaAff += 1; nbrSosaReel += 1; NbrSosasPage++;     // Compteurs

                        /*    Compter tous les sosas à cette personne   */
                        IdxSosaMtpl = idxImplx;
                        // Every further comma adds one real sosa. The loop stops when no comma is
                        // left, with a cap of 1000 rounds.
                        for (int idxS0=0; idxS0<1000 ; idxS0++)
                        {
                            IdxSosaMtpl = SosaText.indexOf(",", IdxSosaMtpl+2);
                        
                            if (IdxSosaMtpl <= 0) break;
                            IdxSosaMtpl = IdxSosaMtpl + 2; nbrSosaReel += 1;
                        }
                        
                        TxtSosaNum = SosaText.substring(idxTxtAff, idxImplx+6) +
                        AffSosaMtpl(SosaText.substring(idxImplx+6)) + "</I><BR>";
                        fichierListSosas.writeText(TxtSosaNum);  
                        
                    }
                } //Fin du cas avec le sosa de senateur, 
                else            // Dans le cas d'affichage des implexes specifiques

                {
                    String Txt = ""; int idxNumSosa = 0, idxListSosa=0, idxPosImplx = 0;
                    // iS1 and iS2 mark out the numbers of the list one after the other.
                    int iS1 = idxImplx+6, iS2 = SosaText.indexOf(",", iS1+2);

                    if (idxAffNumGen == 0) 
                    {   
                        AffNumGen(fichierListSosas, numGen, SosaGenNbr);   
                        idxAffNumGen = 1; LstImplxGen.clear(); // Vider la liste par gen.
                    }

                    if (Integer.valueOf(SosaText.substring(1,4)) > NbrGenMax) 
                            NbrGenMax = Integer.valueOf(SosaText.substring(1,4));

                    // Verifier si le num sosa dejà dans LstImplxGen
                    idxListSosa = 0;
                    // A number already recorded for this generation is not shown again.
                    // LstImplxGen is emptied at each new generation.
                    ListIterator<String> it1 = LstImplxGen.listIterator();
                    while (it1.hasNext())   
                    {  
                        String SosaNumlong = it1.next();
                        if (SosaNum.equals(SosaNumlong)) { idxListSosa = 1; }
                    }

                    // Inscrire le sosa s'il n'est pas trouvé dans LstImplxGen
                    if (idxListSosa == 0)
                    {
                        TxtSosaNum = SosaText.substring(idxTxtAff, idxImplx+6) +
                            AffSosaMtpl(SosaText.substring(idxImplx+6)) + "</I><BR>" ;
                        fichierListSosas.writeText(TxtSosaNum); nbrSosaAff += 1; NbrSosasPage++;     
                        //Compteur
                        idxPosImplx=0;
                        while (idxPosImplx==0)
                        {
                            if (iS2 > 0 ) Txt = SosaText.substring(iS1, iS2);
                            else { idxPosImplx = 1; Txt=SosaText.substring(iS1, SosaText.length()); }

                            // Only numbers for which intCprNumSosa returns 0 against this
                            // generation's bounds are recorded and counted as real.
                            idxNumSosa = intCprNumSosa( Txt, NumSosaMin, NumSosaMax );

                            if (idxNumSosa == 0) 
                            { Txt=str0max+Txt; 
                              Txt=Txt.substring( Txt.length() - lesParametres.intLgSosamax); 
                              LstImplxGen.add(Txt);
                              nbrSosaReel += 1;
                            }

                            // When no comma remains, idxPosImplx has already ended the loop after
                            // the last number.
                            iS1 = iS2 + 1;
                            iS2 = SosaText.indexOf(",", iS1 + 2);
                        }
                    }
                }   //Fin du cas avec index de chaque implexes
            }
            // Affichage le % sosas réel du dernier numero Gen.
            if (SosaNumGen < 60) 
            {
                PctSosaA = 100 * nbrSosaAff / Long.parseLong(nbrSosaTheo);
                PctSosaR = 100 * nbrSosaReel / Long.parseLong(nbrSosaTheo);
            }
            // Inscrire le % sosas
            if (nbrSosaAff > 0) CalculPctSosa( fichierListSosas, nbrSosaAff, nbrSosaReel, 
                                    nbrSosaTheo, PctSosaA, PctSosaR);

            // SosaText still holds the last sorted line, so this is the highest generation listed.
            SosaNumGen = Integer.parseInt(SosaText.substring(1,4)); 
            SosaText = (Mess.hformat(104)+" "+Mess.hformat(131)+" "+
                   Long.toString(nbrSosaTot));
            // In mode 0 the summary also names that last generation.
            if  (lesParametres.intAffSosaImplx == 0) SosaText = SosaText + " "+Mess.hformat(119) +
                    Integer.toString(SosaNumGen);
            fichierListSosas.writeText(SosaText+"<BR>");

            // On the last number page only the link back is written, and only when there was more
            // than one page.
            if ((lesParametres.nbSosa+1) > lesParametres.nbrlLS && numPageSosas > 0) 
                LstSosPgPrSv( fichierListSosas, "lsnum", numPageSosas-1 ,2);

            linkToBase( fichierListSosas );    // fermeture de document
            fichierListSosas.close(); fichierListSosas = null;
        }
    }
}
