package talreno;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class LesPages extends Object implements TypeAffichage, TypeAsso, TagDesc {
    /**
     * These static fields carry the open obj file and the previous object's owner across calls, so
     * output depends on call order.
     */
    static Base laBase;
    static Parametres lesParametres;
    static Html fichierObj = null;
    static boolean objFileOpen = false;
    static int numFichierObj = 0;
    static int nbObjDansPage = 0;
    static int nbPhotosDansPage = 0;
    static Individu prevObjInd1 = null;
    static Individu prevObjInd2 = null;
    static String prevObjTitre = null;
    static Source prevObjSource = null;

    public void makeRepo() {
	if (!lesParametres.booRepo) return;
	if (laBase.nbRepo == 0) return;
	int numFichier = -1;
	Html fichierRepo = null;
	boolean booFichierOuvert = false;
	for (int i=0; i<laBase.repo.length ; i++) {
	    Repository leRepo = laBase.repo[i]; 
	    if (leRepo == null) continue;
	    int numeroFichier = 0;
	    int positionFichier = 0;
	    if (lesParametres.repoNbElt > 0) {
		// With repoNbElt 50, repository 123 goes to repo2, anchor 23. A new file is opened
		// whenever this number differs from the previous repository's.
		numeroFichier = leRepo.num / lesParametres.repoNbElt;
		positionFichier = leRepo.num % lesParametres.repoNbElt;
	    } else {
		// repoNbElt 0 means there is no limit, so every repository goes in repo0, anchored by its
		// own number.
		numeroFichier = 0;
		positionFichier = leRepo.num;
	    }
	    if (numeroFichier != numFichier) {
		if (booFichierOuvert) {
		    booFichierOuvert = false;
		    fichierRepo.close();
		    fichierRepo = null;
		}
		numFichier = numeroFichier;
		String nomFichier = "repo" + 
		    Integer.toString(numFichier) +
		    lesParametres.leSuffixeDesHtml;
		String titre = Mess.hformat(129);
		fichierRepo = new Html(nomFichier, titre,lesParametres);
		if (fichierRepo != null) booFichierOuvert = true;
	    }
	    fichierRepo.htmlbreak();
	    fichierRepo.write("<a name=\"" + Integer.toString(positionFichier) + "\"></a>");
	    String libRepo = Mess.hformat(130,leRepo.num);
	    fichierRepo.writeText(libRepo+"\n");
	    Adresse addr = leRepo.getAddr();
	    if (addr != null) addr.toPages(fichierRepo);
	    if (leRepo.listeNotes != null) {
		if (laBase.noteHash != null) {
		    for (int j = 0; j < leRepo.listeNotes.length; j++) {
			String s = leRepo.listeNotes[j];
			// Null or empty note keys and notes without text are skipped.
			if (s == null) continue;
			if (s.length() > 0) {
			    Note note = (Note)laBase.noteHash.get(s);
			    if (note != null) {
				if (note.aDuTexte()) {
				    String n = makeNote(note,libRepo,null,null,null);
				    fichierRepo.writeText(n);
				    fichierRepo.write("<BR>");
				}
			    }
			}
		    }
		}
	    }
	    fichierRepo.write("<BR><a href=\"javascript:history.back();\">");
	    fichierRepo.writeText(Mess.hformat(40));
	    fichierRepo.write("</a>");
	    fichierRepo.write("<BR>");
	}
	if (booFichierOuvert) fichierRepo.close();
    }
    /**
     * Ecrit un objet multimedia dans le fichier d'objets
     * @param o l'objet
     * @param codestart le titre de l'objet
     * @return le lien vers l'objet dans le fichier d'objets
     */
    private String makeMultimedia(Objet o, String codestart, Individu ind1, Individu ind2, Event event, Source source) {
	// A null object writes nothing and yields an empty link.
	if (o == null) return "";
	// The counter is bumped before a possible rollover resets it. The very first object of obj0
	// therefore gets anchor 1, while the first object after a rollover gets anchor 0. The returned
	// link uses the same value, so links stay consistent.
	nbObjDansPage++;
	//
	// Si besoin, on ferme le fichier d'objets
	//
	if (objFileOpen) {
	    //
	    // lesParametres.objNbElt vaut 0 si on n'a pas de maximum
	    //
	    if (lesParametres.objNbElt > 0) {
		// Only images count toward the per-file limit. A new obj file starts only once the limit
		// is reached and the owner (ind1, ind2 or source) differs from the previous object's, so
		// one owner's objects are never split across files.
		if (nbPhotosDansPage >= lesParametres.objNbElt) {
		    //
		    //on ne change pas de fichier si meme individu
		    //
		    if ((prevObjInd1 != ind1) || (prevObjInd2 != ind2)||(prevObjSource != source)) {
			fichierObj.close();
			objFileOpen = false;
			nbObjDansPage = 0;
			nbPhotosDansPage = 0;
			numFichierObj++;
		    }
		}
	    }
	}
	//
	// Si besoin, on ouvre le fichier d'objets
	//
	if (!objFileOpen) {
	    String nomFichier = "obj" + Integer.toString(numFichierObj) + lesParametres.leSuffixeDesHtml;
	    fichierObj = new Html(nomFichier, Mess.hformat(68),lesParametres);
	    objFileOpen = true;
	}
	fichierObj.write("<a name=\"" + Integer.toString(nbObjDansPage) + "\"></a>");
	// Identities are compared by reference. A header is written only when the owner pair changes,
	// so consecutive objects of the same person or couple share one header.
	if ((prevObjInd1 != ind1) || (prevObjInd2 != ind2)) {
	    if ((ind1 != null) && (ind2==null)) {
		fichierObj.htmlbreak();
		// adresse de individu
		int  datPage = ind1.getdatPage();
		// datPage is split into a page file and an anchor. For example, with 20 families per file,
		// datPage 45 links to pag2, anchor 5.
		int noFichier = datPage / lesParametres.leNbFamilleParData;
		int  position = datPage % lesParametres.leNbFamilleParData;
		fichierObj.write("<a href=\"pag" + noFichier +
				 lesParametres.leSuffixeDesHtml + '#' + position + '"' +
				 onmouseoverbegin2(ind1) +'>');
		fichierObj.writeText(nomToString(ind1));
		fichierObj.write("</a>");
		fichierObj.writeText(parente(ind1));
		if (datesToString(ind1) != null) { 
		    fichierObj.writeText(" (" + datesToString(ind1) + ")");
		}
		fichierObj.write("<BR>");
	    }
	    if ((ind1 != null) && (ind2!=null)) {
		fichierObj.htmlbreak();
		// adresse de individu
		int  datPage = ind1.getdatPage();
		int noFichier = datPage / lesParametres.leNbFamilleParData;
		int  position = datPage % lesParametres.leNbFamilleParData;
		fichierObj.write("<a href=\"pag" + noFichier + 
				 lesParametres.leSuffixeDesHtml + '#' +
				 position + '"' +
				 onmouseoverbegin2(ind1) + 
				 '>');
		fichierObj.writeText(nomToString(ind1));
		fichierObj.write("</a>");
		fichierObj.writeText(parente(ind1));
		fichierObj.write(" <b>&times;</b> ");
		// adresse de individu
		datPage = ind2.getdatPage();
		noFichier = datPage / lesParametres.leNbFamilleParData;
		position = datPage % lesParametres.leNbFamilleParData;
		fichierObj.write("<a href=\"pag" + noFichier + 
				 lesParametres.leSuffixeDesHtml + '#' +
				 position + '"' +
				 onmouseoverbegin2(ind2) + 
				 '>');
		fichierObj.writeText(nomToString(ind2));
		fichierObj.write("</a>");
		fichierObj.writeText(parente(ind2));
		if (event != null) {
		    if (event.getDate() != null) {
			fichierObj.writeText(" (" + event.getDateConvertie(true) + ")");
		    }
		}
		fichierObj.write("<BR>");
	    }
	}
	// This is a reference comparison. For objects with no owner, a break separates groups whose
	// title object changes.
	if (prevObjTitre != codestart) {
	    if ((ind1 == null) && (ind2 == null)) {
		fichierObj.htmlbreak();
	    }
	}
	// The owner and title are recorded only after the header and rollover decisions, which compare
	// against the previous call.
	prevObjInd1 = ind1;
	prevObjInd2 = ind2;
	prevObjTitre = codestart;
	prevObjSource = source;
	fichierObj.write("<BR>");
	if (codestart != null) {
	    if (codestart.length() > 0) {
		fichierObj.writeText(codestart);
		fichierObj.write("<BR>");
	    }
	}
	if (o.getTitle() != null) {
	    if (o.getTitle().length() > 0) {
		fichierObj.writeText(o.getTitle() + "<BR>");
	    }
	}
	//
	// si l'objet est une image, on l'affiche
	//
	if (estUneImage(o) || ((codestart!=null) && (codestart.compareToIgnoreCase("IMAGE") == 0))) {
	    nbPhotosDansPage++;
	    File f = new File(o.getFile());
	    String nom = f.getName();
	    int ldir = lesParametres.dirImages.length();
	    int lurl = lesParametres.URLimages.length();
	    // URLimages takes precedence over dirImages for the link. The file is still copied under
	    // dirHtml/dirImages either way.
	    if (lurl != 0) {
		nom = lesParametres.URLimages + nom;
	    } else if (ldir != 0) {
		nom = lesParametres.dirImages + "/" + nom;
	    }
	    fichierObj.write("<IMG SRC=\"" + nom + "\"><BR>");
	    copieFichier(o.getFile(),lesParametres.dirHtml + System.getProperty("file.separator") + lesParametres.dirImages);
	}
	if (estUnSon(o)) {
	    File f = new File(o.getFile());
	    String nom = f.getName();
	    fichierObj.write("<a href=\"" + nom + "\">" + "son" + "<BR>");
	    copieFichier(o.getFile(),lesParametres.dirHtml);
	}
	if (o.getNote() != null) {
	    if (o.getNote().length() > 0) {
		if (laBase.noteHash != null) {
		    String s = o.getNote();
		    Note note = null;
		    if (s != null) {
			note = (Note)laBase.noteHash.get(s);
		    }
		    if (note != null) {
			if ((note.contenu != null) && (note.contenu.length() != 0)) {
			    fichierObj.writeText(note.toTexte());
			} 
		    }
		}
	    }
	}
	String dateObjet = o.getDateConvertie(true);
	if (dateObjet != null ) {
	    fichierObj.writeText("(" + dateObjet + ")<BR>");
	}
	fichierObj.writeText("<a href=\"javascript:history.back();\">" + Mess.hformat(40) + "</a>");
	fichierObj.write("<BR>\n");
	String aRetourner=" <a href=\"obj" + 
	    Integer.toString(numFichierObj) + 
	    lesParametres.leSuffixeDesHtml + 
	    '#' + 
	    Integer.toString(nbObjDansPage) +
	    "\">" + Mess.hformat(69) + "</a><BR>";
	// The file number and anchor are stored on the object so other pages can link to it later.
	o.numFic = numFichierObj;
	o.nbDansPage = nbObjDansPage;
	return aRetourner;
    }
    private boolean estUneImage(Objet o) {
	String format = o.getFormat();
	if (format == null) {
	    String file = o.getFile();
	    if (file != null) {
		if (file.length() > 4) {
		    int longueur = file.length();
		    if (longueur > 5) {
			// Checks run from the longest extension to the shortest, and a later match overwrites
			// an earlier one. So the dot nearest the end wins: "a.jpeg" (length 6) gives "jpeg",
			// and "x.tif.au" gives "au".
			if (file.charAt(longueur - 5)         == '.') {format = file.substring(longueur - 4);}
		    }
		    if (longueur > 4) {
			if (file.charAt(longueur - 4)         == '.') {format = file.substring(longueur - 3);}
		    }
		    if (longueur > 3) {
			if (file.charAt(longueur - 3)         == '.') {format = file.substring(longueur - 2);}
		    }
		}
	    }
	}
	if (format != null) {
	    if (format.compareToIgnoreCase("jpg") == 0) {return true;}
	    if (format.compareToIgnoreCase("bmp") == 0) {return true;}
	    if (format.compareToIgnoreCase("gif") == 0) {return true;}
	    if (format.compareToIgnoreCase("jpeg") == 0) {return true;}
	    if (format.compareToIgnoreCase("tiff") == 0) {return true;}
	    if (format.compareToIgnoreCase("tif") == 0) {return true;}
	}
	return false;
    }
    private boolean estUnSon(Objet o) {
	String format = o.getFormat();
	if (format == null) {
	    String file = o.getFile();
	    if (file != null) {
		if (file.length() > 4) {
		    int longueur = file.length();
		    if (longueur > 5) {
			if (file.charAt(longueur - 5)         == '.') {format = file.substring(longueur - 4);}
		    }
		    if (longueur > 4) {
			if (file.charAt(longueur - 4)         == '.') {format = file.substring(longueur - 3);}
		    }
		    if (longueur > 3) {
			if (file.charAt(longueur - 3)         == '.') {format = file.substring(longueur - 2);}
		    }
		}
	    }
	}
	if (format != null) {
	    if (format.compareToIgnoreCase("wav") == 0) {return true;}
	    if (format.compareToIgnoreCase("au") == 0) {return true;}
	    if (format.compareToIgnoreCase("mid") == 0) {return true;}
	    if (format.compareToIgnoreCase("aif") == 0) {return true;}
	}
	return false;
    }
    /**
     * Copies byte by byte into dir under the same file name. It returns silently if fic is null or
     * missing, and never overwrites an existing destination. Open and read errors are logged and
     * end the copy; a failed byte write is logged and the loop continues.
     */
    private void copieFichier(String fic,String dir) {
	if (fic == null) return;
	File fOrigine = new File(fic);
	if (!fOrigine.exists()) return;
	File fDestination = new File(dir,fOrigine.getName());
	if (fDestination.exists()) return;
	FileOutputStream out = null;
	BufferedOutputStream fichierSortie = null;
	try {
	    out = new FileOutputStream(fDestination);
	    if (out != null) {
		fichierSortie = new BufferedOutputStream(out);
	    }
	} catch(IOException e) {
	    Log.println(Mess.iformat(107,fic));
	    return;
	}
	FileInputStream in = null;
	BufferedInputStream fichierEntree = null;
	try {
	    in = new FileInputStream(fOrigine);
	    if (in != null) {
		fichierEntree = new BufferedInputStream(in);
	    }
	} catch(IOException e) {
	    Log.println(Mess.iformat(107,fic));
	    return;
	}
	while(true) {
	    int lu = 0;
	    try {
		lu = fichierEntree.read();
	    }
	    catch(IOException e) {
		Log.println(Mess.iformat(108,fic));
		return;
	    }
	    if (lu == -1) {
		try {
		    fichierEntree.close();
		} catch(IOException e) {
		    Log.println(Mess.iformat(110,fic));
		}
		try {
		    fichierSortie.close();
		} catch(IOException e) {
		    Log.println(Mess.iformat(110,fic));
		}
		return;
	    }
	    try {
		fichierSortie.write(lu);
	    }
	    catch(IOException e2) {
		Log.println(Mess.iformat(109,fic));
	    }
	}
    }
}
