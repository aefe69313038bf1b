package talreno;

/**
 * Builds the HTML pages. laBase and lesParametres are static, so every instance reads the same
 * base and settings.
 */
class LesPages implements TypeAffichage,
								 TypeAsso, 
								 TagDesc
{

	  static Base laBase;
	  static Parametres lesParametres;
	
	  /**
	   * Holds the age-display setting between events. It is only set by BIRT, BAPM, DEAT, BURI and
	   * the looped events that assign it. ADOP, CONF, CREM, TITL, DSCR, EDUC, RELI, WILL, CENS and
	   * the unknown events pass whatever value the previous block, or the previous call, left.
	   * Reordering the blocks therefore changes how their ages display.
	   */
	  int idxAffAge;
	  String txtBulle;
	  
	//---------------------------------------------------------------------------------------------
	// Crée une page personnelle
	//---------------------------------------------------------------------------------------------
	private void detailIndividu(Html fic, Individu ind) {

		// Becomes true once anything is written for the person. At the end it decides between
		// flushing the text and writing a single non-breaking space.
		boolean detailIndividu = false;
		
		if (lesParametres.booSexe) { 
			fic.fillText(sexeToString(ind) + "<BR>");
		}
		if (ind.getSourceName() != null) {
			fic.fillText(makeSourceCitName(ind.getSourceName(), Mess.hformat(145),ind,null,null));
		}
		
		// Alternative names (from AltName)
		String[] altNames = ind.getAltNames();
		String[] altTypeNames = ind.getAltTypeNames();
		SourceCit[] altSourceNames = ind.getAltSourceNames();
		if (altNames != null ) {
			boolean premierAltName = true;
			for(int i = 0; i < altNames.length; i++) {
				String sAltName = computeAltNames(altNames[i]);
				if (sAltName != null) {
					if (premierAltName) {
						if(ind.getSexe() == 'F') 
							fic.fillText(Mess.hformat(83) + "<BR>");
						else 
							fic.fillText(Mess.hformat(82) + "<BR>");
						premierAltName = false;
					}
					fic.fillText(sAltName + "<BR>");
					if(altTypeNames != null && altTypeNames.length > i && altTypeNames[i] != null) {
						fic.fillText("(" + altTypeNames[i]+ ")");
					}
					if(altSourceNames !=null && altSourceNames.length > i && altSourceNames[i] != null) {
						if (altSourceNames[i].aDuTexte()) {
							fic.fillText(makeSourceCitName(altSourceNames[i], Mess.hformat(145),ind,null,null));
						}
					}
				}
			}
		}
		
		// BIRT
		Event event;
		if ((event = ind.getBirt()) != null) {
			idxAffAge = lesParametres.intAgeANaissanceEnfant;
			String chaine = eventToString(event, Mess.hformat(46),ind,null,idxAffAge);
			// A rendering that is exactly "Y<BR>" is not written and does not count as detail. The
			// same test is applied to DEAT, but not to BAPM or BURI.
			if (chaine.compareTo("Y<BR>") != 0) {
				fic.fillText(txtAffichageAges(chaine, txtBulle, 46, idxAffAge));
				detailIndividu = true;
			}
		}
		
		// BAPM
		if ((event = ind.getBapm()) != null) {
			idxAffAge = lesParametres.intAgeANaissanceEnfant;
			String chaine = eventToString(event, Mess.hformat(47),ind,null,idxAffAge);
			fic.fillText(txtAffichageAges(chaine, txtBulle, 47, idxAffAge));
			detailIndividu = true;
		}
		
		// ADOP
		if ((event = ind.getAdop()) != null) {
			fic.fillText(Mess.hformat(48));
			fic.fillText(eventToString(event, Mess.hformat(48),ind,null,idxAffAge));
			detailIndividu = true;
		}
		
		// CONF
		if ((event = ind.getConf()) != null) {
			fic.fillText(Mess.hformat(49));
			fic.fillText(eventToString(event, Mess.hformat(49),ind,null,idxAffAge));
			detailIndividu = true;
		}
		
		// DEAT
		if ((event = ind.getDeat()) != null) {
			idxAffAge = lesParametres.intAgeDeces;
			String chaine = eventToString(event, Mess.hformat(50),ind,null,idxAffAge);
			if (chaine.compareTo("Y<BR>") != 0) {
				fic.fillText(txtAffichageAges(chaine, txtBulle, 50, idxAffAge));
				detailIndividu = true;
			}
		}
		
		// BURI
		if ((event = ind.getBuri()) != null) {
			idxAffAge = lesParametres.intAgeDeces;
			String chaine = eventToString(event, Mess.hformat(51),ind,null,idxAffAge);
			fic.fillText(txtAffichageAges(chaine, txtBulle, 51, idxAffAge));
			detailIndividu = true;
		}
		
		// CREM
		if ((event = ind.getCrem()) != null) {
			fic.fillText(Mess.hformat(52));
			fic.fillText(eventToString(event, Mess.hformat(52),ind,null,idxAffAge));
			detailIndividu = true;
		}
	    
		// parents autres que les parents principaux
		int nbFamC = ind.getFamcLength();
		// Only runs when the person has more than one parent family. The family returned by
		// trouverParents is skipped, and every other one gets a heading, its pedigree kind, and
		// links to the father and mother.
		if (nbFamC > 1) {
			for (int i = 0; i < nbFamC; i++) {
				Famille f = ind.getFamilleC(i);
				if (f != ind.trouverParents()) {
					Individu pere = f.trouverPere();
					Individu mere = f.trouverMere();
					fic.fillText(Mess.hformat(53));
					String pedi = ind.getFamCPedi(i);
					// Pedigree kinds are compared case-sensitively. Any other value is printed as
					// it stands, and a null value prints no kind at all.
					if (pedi != null) {
						if (pedi.compareTo("adopted") == 0) {
							fic.fillText(Mess.hformat(54));
						} else if (pedi.compareTo("foster") == 0) {
							fic.fillText(Mess.hformat(55));
						} else if (pedi.compareTo("sealing") == 0) {
							fic.fillText(Mess.hformat(56));
						} else if (pedi.compareTo("disproved") == 0) {
							fic.fillText(Mess.hformat(57));
						} else if (pedi.compareTo("challenged") == 0) {
							fic.fillText(Mess.hformat(58));
						} else {
							// on affiche le tag de type (inconnu) 
							fic.fillText(pedi);
						}
					}
					fic.fill("<BR>");
					if (pere != null) {
						fic.fillText(Mess.hformat(59));
						// The page number is split into a file number and an anchor, so
						// leNbFamilleParData must not be zero. For example, with 50 per file, page
						// 123 links to "pag2" plus the suffix, at "#23".
						int noFichier  = pere.getdatPage() / lesParametres.leNbFamilleParData;
						int position  = pere.getdatPage() % lesParametres.leNbFamilleParData;
						fic.fill("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
						fic.fillText(nomToString(pere));
						fic.fill("</a>");
						fic.fill("<BR>"); 
					}
					if (mere != null) {
						fic.fillText(Mess.hformat(60));
						int noFichier  = mere.getdatPage() / lesParametres.leNbFamilleParData;
						int position  = mere.getdatPage() % lesParametres.leNbFamilleParData;
						fic.fill("<a href=\"pag" + noFichier + lesParametres.leSuffixeDesHtml + '#' + position + '"' + '>');
						fic.fillText(nomToString(mere));
						fic.fill("</a>");
						fic.fill("<BR>"); 
					}
				}
			}	
		}

		// TITLES
		if ((event = ind.getTitl()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(77));
				fic.fillText(eventToString(event, Mess.hformat(77),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// DSCR
		if (lesParametres.booOccu && (event = ind.getDscr()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(115));
				fic.fillText(eventToString(event, Mess.hformat(115),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
			
		// EDUCATION
		if (lesParametres.booOccu && (event = ind.getEduc()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(117));
				fic.fillText(eventToString(event, Mess.hformat(117),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
						
		// GRADUATION
		if ((event = ind.getGrad()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(114),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 114, idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// OCCUPATION
		if (lesParametres.booOccu && (event = ind.getOccu()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(61),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 61, idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// RESIDENCE
		if (lesParametres.booResi && ind.getAddr() != null) {
			fic.fillText(Mess.hformat(79));
			if(ind.getAddr() != null) ind.getAddr().toPages(fic);
			detailIndividu = true;
		}
		
		// RESIDENCE
		if (lesParametres.booResi && (event = ind.getResi()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(79),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 79, idxAffAge));
				Adresse addr = event.getAddr();
				if(addr != null) addr.toPages(fic);
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		//IMMIGRATION
		if (lesParametres.booEmiImmi && (event = ind.getImmi()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(74),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 74, idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		//EMIGRATION
		if (lesParametres.booEmiImmi && (event = ind.getEmig()) != null) {
			while (event != null) {
				idxAffAge = lesParametres.intAgeEvenement;
				String chaine = eventToString(event, Mess.hformat(75),ind,null,idxAffAge);
				fic.fillText(txtAffichageAges(chaine, txtBulle, 75, idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		//RELIGION
		if (lesParametres.booReli && (event = ind.getReli()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(78));
				fic.fillText(eventToString(event, Mess.hformat(78),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// WILL
		if ((event = ind.getWill()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(103));
				fic.fillText(eventToString(event, Mess.hformat(103),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// CENSUS
		if ((event = ind.getCens()) != null) {
			while (event != null) {
				fic.fillText(Mess.hformat(108));
				fic.fillText(eventToString(event, Mess.hformat(108),ind,null,idxAffAge));
				event = event.nextEvent;
				detailIndividu = true;
			}
		}
		
		// REFN
		if (lesParametres.booRefn && ind.getRefn() != null) {
			fic.fillText(Mess.hformat(23));
			fic.fillText(ind.getRefn() + "\n");
			detailIndividu = true;
		}
				
		// NOTES
		if (lesParametres.booNote && laBase.noteHash != null) {
			String s = ind.getNote();
			Note note = null;
			if (s != null) {
				note = (Note)laBase.noteHash.get(s);
			}
			while (note != null) {
				if (note != null && note.contenu != null && note.contenu.length() != 0) {
					String n = makeNote(note,null,ind,null,null);
					fic.fillText(n);
					if (n.charAt(n.length() -1 ) != '\n') {
						fic.fill("<BR>");
					}
					detailIndividu = true;	
				}
				s = ind.getNote();
				if (s == null) break;
				note = (Note)laBase.noteHash.get(s);
			}
		}
		
		//ASSO
		Asso asso = ind.getAsso(null);
		boolean booPremAsso = true;
		if (lesParametres.booAsso) {
			while (asso != null) {
				fic.fillText(makeAsso(asso));
				asso = ind.getAsso(asso);
			}
		}
		
		// OBJET : seul le premier rendu non vide est écrit
		Objet objet = ind.getObjet();
		boolean premiereFois = true;
		if (lesParametres.booObjet) {	
			while(objet != null) {
				// When booObjetPrim is set, only primary objects are rendered. Otherwise every
				// object is tried, but only the first non-empty result is kept.
				if(objet.getPrim() == true || lesParametres.booObjetPrim == false) {
					String s = makeMultimedia(objet, null,ind,null,null,null);
					if(premiereFois && s != null && s.length() > 0) {
						fic.fillText(s);
						premiereFois = false;
						detailIndividu = true;
					}
				}
				objet = objet.getNextObjet();
			}
		}
		
		// Write unknown tag EVENT
		if ((event = ind.getEven()) != null) {
			while(event != null) {
				String eToS = eventToString(event, event.type,ind,null,idxAffAge).trim();
				// An unknown event is written when its rendering is non-empty or booEvenType is
				// set. Its type, if any, is shown in italics as a label.
				if(eToS.length() > 0 || lesParametres.booEvenType) {
					if(event.type != null && event.type.length() > 0) {
						fic.fill("<i>");
						fic.fillText(event.type + ":");
						fic.fill("</i> ");
					}
					fic.fillText(eToS);
					detailIndividu = true;
				}
				event = event.nextEvent;
			}
		}
		// INDI SOUR
		SourceCit sourceCit = ind.getSourceCit();
		if(lesParametres.booSource) {
			while(sourceCit != null) {
				if (sourceCit.aDuTexte()){
					fic.fillText(makeSourceCit(sourceCit, "",ind,null,null));
				}
				sourceCit = sourceCit.nextSourceCit;
				detailIndividu = true;
			}
		}
		if(lesParametres.booAsso) {
			AssoInverse assoInverse = ind.getAssoInverse();
			if (assoInverse != null) {
				fic.fillText(Mess.hformat(116) + "<BR>");
				makeAssoInverse(fic, ind, assoInverse);
			}
		}
		// sans aucun détail, on écrit un espace insécable
		if (detailIndividu ) {
			fic.flush();
		} else {
			fic.write("&nbsp;");
		}
		
	}// detailIndividu

	/**
	 * Splits a name of the form "given /surname/ suffix" on slashes. Characters after a third
	 * slash are dropped. For example, "Jean /Dupont/ Jr" gives "Dupont, Jean", and the suffix is
	 * not included in the result. Because the surname falls back to a space, the result is never
	 * null or empty. A null name gives " ".
	 */
	private String computeAltNames(String altName) {
		String aRetourner = "";
		StringBuffer sbPrenoms = new StringBuffer(120);
		StringBuffer sbNom = new StringBuffer(120);
		StringBuffer sbSuffixe = new StringBuffer(120);
		// les trois élément à renseigner
		String prenoms = null;
		String nom = null;
		String suffixe = null;
		
		boolean booPrenoms = true;
		boolean booNom = false;
		boolean booSuffixe = false;
	    // The null test in the loop guard lets a null name fall through to the single-space
	    // surname.
	    for(int i = 0; altName != null && i < altName.length(); i++) {
	        char leChar = altName.charAt(i);
	        // traitement spécial si le caractère est un slash...
	        if(leChar == '/') {
	            if(booNom) {
	                booNom = false;
	                booSuffixe = true;
	            }
	            if(booPrenoms) {
	                booPrenoms = false;
	                booNom = true;
	            }
	        } else {
	            // ...sinon gestion du caractère dans l'une des listes
	            if(booPrenoms) sbPrenoms.append(leChar);
	            if(booNom) sbNom.append(leChar);
	            if(booSuffixe) sbSuffixe.append(leChar);
	        }
	    }
	    // création des trois objets String
	    if(sbPrenoms.length() > 0 && prenoms == null) {
			String tempoSt = sbPrenoms.toString(); 
			prenoms = tempoSt.trim();
		}
	    	    
		if(sbNom.length() > 0 && nom == null) {
			String tempoSt = sbNom.toString(); 
			nom = tempoSt.trim();
		}
		
	    // suffixe géré par une condition très particulière : il faut qu'il ne le préfixe pas déjà
	    if(sbSuffixe.length() > 0 && sbPrenoms.length() != 0 && suffixe == null) {
			String tempoSt = sbSuffixe.toString(); 
			suffixe = tempoSt.trim();
		}
		// et dans ce cas, le nom et le suffixe sont, si pas de prénom, inversés
	    if(sbSuffixe.length() > 0 && sbPrenoms.length() == 0 && (suffixe == null || laBase.lesParametres.booNamePrioritaire)) {
			String tempoSt = sbSuffixe.toString(); 
			prenoms = tempoSt.trim();
			suffixe = null;
		}
	    
	    // Modfications finales
	    // par défaut, on met un espace au nom
	    if(nom == null || nom.length() == 0) {
	    	// An empty surname becomes a single space. So "Jean" with no slashes yields " , Jean".
	    	nom = new String(" ");
	    }
	    if(nom != null) {
	    	aRetourner = aRetourner.concat(nom);
	    }
	    if(prenoms != null) {
			if(aRetourner.length() > 0) aRetourner = aRetourner.concat(", ");
			aRetourner = aRetourner.concat(prenoms);
	    }
		return aRetourner;

	}
	
	//---------------------------------------------------------------------------------------------
	// Fichier des Sources
	//---------------------------------------------------------------------------------------------
	
	public void makeSource() {
		
		if(lesParametres.booSource == false)
			return;
		
		// With no sources, no file is created.
		if (laBase.nbSource == 0) return;

		
		int numFichier = -1;
		Html fichierSource = null;
		boolean booFichierOuvert = false;
		// Null entries are skipped without opening a file. A new file is opened only when the file
		// number changes from the previous source, so each file is created once only if the array
		// is in ascending num order.
		for (int i = 0; i < laBase.source.length; i++) {
			
			Source laSource = laBase.source[i];
			if (laSource != null) {
																
				int numeroFichier = 0;
				int positionFichier  = 0;
				if (lesParametres.sourceNbElt > 0) {
					// For example, with 20 per file, source 45 goes to sour2 at anchor "#5".
					numeroFichier  = laSource.num / lesParametres.sourceNbElt;
					positionFichier  = laSource.num % lesParametres.sourceNbElt;
				} else {
					numeroFichier  = 0;
					positionFichier  = laSource.num;
				}
				if (numeroFichier != numFichier) {
					if (booFichierOuvert) {
						booFichierOuvert = false;
						fichierSource.close();
						fichierSource = null;
					}
					numFichier = numeroFichier;
					String nomFichier = "sour" + Integer.toString(numFichier) + lesParametres.leSuffixeDesHtml;
					String titre = Mess.hformat(62);
					fichierSource = new Html(nomFichier, titre, lesParametres);
					if (fichierSource != null)
						booFichierOuvert = true;
				}
		
				
				// Separates each source from the one before it in the same file.
				fichierSource.htmlbreak();
				
				// cible horizontale
				fichierSource.write("<a name=\"" + Integer.toString(positionFichier) + "\"></a>");

				String libSource = Mess.hformat(63, laSource.num);
				fichierSource.writeText(libSource + "\n");
				// TITL (titre)
				if (laSource.titl != null && laSource.titl.length() > 0) {
					fichierSource.writeText("<h3>" + laSource.titl + "</h3>");
				}
				// AUTH (auteur)
				if (laSource.auth != null && laSource.auth.length() > 0) {
					fichierSource.writeText(Mess.hformat(64) + laSource.auth + "\n");
				}
				// ABBR (abreviation)
				if (laSource.abbr != null && laSource.abbr.length() > 0) {
					fichierSource.writeText(Mess.hformat(65) + laSource.abbr + "\n");
				}
				// REFN
				if (laSource.refn != null && laSource.refn.length() > 0) {
					fichierSource.writeText(Mess.hformat(66) + laSource.refn + "\n");
				}

				// TEXT
				if (laSource.texte != null && laSource.texte.length() > 0) {
					fichierSource.writeText(laSource.texte + "\n");
				}
				
				// CONTENU
				if (laSource.contenu != null && laSource.contenu.length() > 0) {
					fichierSource.writeText(laSource.contenu + "\n");
				}
				
				//EVENEMENTS
				Event e = laSource.event;
				while(e != null){
					// Passes the idxAffAge left by the last individual page rendered, because this
					// method never sets it.
					fichierSource.writeText(eventToString(e, null, null, null, idxAffAge));
					e = e.nextEvent;
				}
				
				// NOTE (dans source)
				
				if(laSource.listeNotes != null && laBase.noteHash != null) {
					for(int j = 0; j < laSource.listeNotes.length; j++) {
						String s =laSource.listeNotes[j];
						if(s != null && s.length() > 0) {
							Note note = (Note)laBase.noteHash.get(s);
							// seules les notes ayant du texte sont retenues
							if(note != null && note.aDuTexte()) {
								String n = makeNote(note,libSource,null,null,null);
								fichierSource.writeText(n);
								fichierSource.write("<BR>");
							}
						}
					}
				}
							
				// OBJET
				Objet objet = laSource.getObjet();
				boolean premiereFois = true;
				if (lesParametres.booObjet) {
					while(objet != null){
						
						// Uses the same primary-object filter as the individual page. Only the
						// first non-empty rendering is written.
						if(objet != null && (objet.getPrim() == true || lesParametres.booObjetPrim == false ) ) {
							
							String s = makeMultimedia(objet, libSource, null,null,null, laSource);
							// ne garder que la première image
							if(premiereFois && s != null && s.length() > 0) {
								fichierSource.writeText(s);
								premiereFois = false;
							}
							objet = objet.getNextObjet();
						}else{
							objet = objet.getNextObjet();
						}
						
					}
				}
				// PUBL (berceau)
				if (laSource.publ != null && laSource.publ.length() > 0) {
					fichierSource.writeText("<BR>" + Mess.hformat(67) + laSource.publ + "\n");
				}
				
				// REPO
				if(laSource.repo != null && laBase.repoHash != null) {
					Repository leRepo = (Repository)laBase.repoHash.get(laSource.repo);
					if(leRepo != null) {
													
						int numeroFichierRepo = 0;
						// Uses the same split for repositories. With repoNbElt at zero or less,
						// the link goes to repo0 and the anchor is the repository number.
						int positionFichierRepo  = leRepo.num;
						if (laBase.lesParametres.repoNbElt > 0) {
							numeroFichierRepo  = leRepo.num / laBase.lesParametres.repoNbElt;
							positionFichierRepo  = leRepo.num % laBase.lesParametres.repoNbElt;
						} 
						// The link text uses the repository's own number, not the anchor position
						// inside the file.
						String st = "<a href=\"" + "repo" + Integer.toString(numeroFichierRepo) + laBase.lesParametres.leSuffixeDesHtml + '#' + positionFichierRepo + '"' + '>' + Mess.hformat(130,Integer.toString(leRepo.num)) + "</a><BR>";
						fichierSource.write(st);
					}
				}
				// retour en bas de la page
				fichierSource.writeText("<a href=\"javascript:history.back();\">" + Mess.hformat(40) + "</a>");
				fichierSource.write("<BR>");
			}
		}// FOR
		// Closes the last file still open. The flag stays false when every entry was null, so
		// nothing is closed in that case.
		if (booFichierOuvert) {
			fichierSource.close();
		}
						
	}// makeSource

	
	
	
}
