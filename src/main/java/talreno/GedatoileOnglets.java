package talreno;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Fenetre principale : le choix du fichier GEDCOM et la generation du site, puis les onglets des
 * parametres. Les libelles viennent de local.fi.
 */
class GedatoileOnglets extends JTabbedPane {
	JFrame frame;
	Parametres lesParametres;
	JLabel labelGedcom;
	JButton boutonGedcom;
	JButton boutonGenerer;
	JProgressBar progression;
	JLabel labelEtat;
	Thread travail; // la generation en cours
	volatile LesPages lesPages; // pour suivre l'avancement

	public GedatoileOnglets(JFrame f, Parametres p) {
		frame = f;
		lesParametres = p;
		// LesPages lit ces parametres sans tester null
		if (p.lieuxDActes == null) p.lieuxDActes = new String[0];
		if (p.dirImages == null) p.dirImages = "images";
		if (p.URLimages == null) p.URLimages = "";

		JPanel fichier = new JPanel(new GridLayout(0, 1));
		fichier.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel ligne = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ligne.add(new JLabel(Mess.iformat(1)));
		labelGedcom = new JLabel(p.getGedcom() == null ? Mess.iformat(4) : p.getGedcom());
		ligne.add(labelGedcom);
		fichier.add(ligne);
		ligne = new JPanel(new FlowLayout(FlowLayout.LEFT));
		boutonGedcom = new JButton(Mess.iformat(2));
		boutonGedcom.addActionListener(e -> choisirGedcom());
		ligne.add(boutonGedcom);
		boutonGenerer = new JButton(Mess.iformat(3));
		boutonGenerer.addActionListener(e -> lancerGeneration());
		ligne.add(boutonGenerer);
		fichier.add(ligne);
		progression = new JProgressBar();
		progression.setStringPainted(true);
		fichier.add(progression);
		labelEtat = new JLabel(" ");
		fichier.add(labelEtat);
		JPanel haut = new JPanel(new BorderLayout());
		haut.add(fichier, BorderLayout.NORTH);
		addTab(Mess.iformat(10), haut);

		// Les parametres : chaque controle montre la valeur de p et y range ce que l'on saisit.
		JPanel pan = onglet(12);
		texte(pan, 18, p.Sosa_1, v -> p.Sosa_1 = v.trim());
		caseACocher(pan, 19, p.booSosaAvecImplexe, v -> p.booSosaAvecImplexe = v);
		caseACocher(pan, 20, p.booAlliesAsc, v -> p.booAlliesAsc = v);
		caseACocher(pan, 21, p.booAlliesDes, v -> p.booAlliesDes = v);

		pan = onglet(13);
		int[] niveaux = {25, 26, 27, 28}; // TypeAffichage 1 a 4
		nombre(pan, 22, p.anneePivot, v -> p.anneePivot = v);
		choix(pan, 23, niveaux, p.affichageSosa - 1, v -> p.affichageSosa = v + 1);
		choix(pan, 24, niveaux, p.affichageNonSosa - 1, v -> p.affichageNonSosa = v + 1);
		caseACocher(pan, 29, p.booDcd, v -> p.booDcd = v);
		caseACocher(pan, 30, p.booConjointVivant, v -> p.booConjointVivant = v);

		pan = onglet(14);
		JTextArea lieux = new JTextArea(String.join("\n", p.lieuxDActes), 5, 20);
		// un lieu par ligne, sans ligne vide : makePagesActes et makePagePrincipale numerotent
		// les lieux de la meme facon
		lieux.getDocument().addDocumentListener(new Ecoute(() -> p.lieuxDActes = Arrays.stream(lieux.getText().split("\n"))
				.map(String::trim).filter(l -> l.length() > 0).toArray(String[]::new)));
		ajouter(pan, 31, new JScrollPane(lieux));
		choix(pan, 32, new int[] {33, 34, 35, 36}, p.decoupeActes, v -> p.decoupeActes = v);
		caseACocher(pan, 37, p.lieuxExacts, v -> p.lieuxExacts = v);

		pan = onglet(15);
		texte(pan, 38, p.semaLP, v -> p.semaLP = v);
		nombre(pan, 39, p.noteNbLig, v -> p.noteNbLig = v);
		nombre(pan, 40, p.noteNbCar, v -> p.noteNbCar = v);
		nombre(pan, 41, p.sourceCitNbLig, v -> p.sourceCitNbLig = v);
		nombre(pan, 42, p.sourceCitNbCar, v -> p.sourceCitNbCar = v);
		texte(pan, 43, p.dirImages, v -> p.dirImages = v);
		texte(pan, 44, p.URLimages, v -> p.URLimages = v);
		caseACocher(pan, 45, p.booObjetPrim, v -> p.booObjetPrim = v);
		texte(pan, 46, p.homePageImage, v -> p.homePageImage = v.length() == 0 ? null : v);
		texte(pan, 47, p.backGroundImage, v -> p.backGroundImage = v.length() == 0 ? null : v);

		pan = onglet(16);
		caseACocher(pan, 48, p.booSexe, v -> p.booSexe = v);
		caseACocher(pan, 49, p.booCouleurIndividu, v -> p.booCouleurIndividu = v);
		caseACocher(pan, 50, p.booPda, v -> p.booPda = v);
		caseACocher(pan, 51, p.booBlockquote, v -> p.booBlockquote = v);
		caseACocher(pan, 52, p.booAO, v -> p.booAO = v);
		caseACocher(pan, 53, p.booSourceQuay, v -> p.booSourceQuay = v);
		caseACocher(pan, 54, p.booTopText, v -> p.booTopText = v);
		caseACocher(pan, 55, p.booBottomText, v -> p.booBottomText = v);
		caseACocher(pan, 56, p.booTopTextHP, v -> p.booTopTextHP = v);
		caseACocher(pan, 57, p.booBottomTextHP, v -> p.booBottomTextHP = v);

		pan = onglet(17);
		texte(pan, 58, p.userName, v -> p.userName = v);
		texte(pan, 59, p.userAddress1, v -> p.userAddress1 = v);
		texte(pan, 59, p.userAddress2, v -> p.userAddress2 = v);
		texte(pan, 59, p.userAddress3, v -> p.userAddress3 = v);
		texte(pan, 59, p.userAddress4, v -> p.userAddress4 = v);
		texte(pan, 59, p.userAddress5, v -> p.userAddress5 = v);
		texte(pan, 60, p.userPhone, v -> p.userPhone = v);
		texte(pan, 61, p.userEMail, v -> p.userEMail = v);
		texte(pan, 62, p.userPages, v -> p.userPages = v);
	}

	/**
	 * Ajoute un onglet de parametres, titre le message n de local.fi ; rend la grille des controles.
	 */
	private JPanel onglet(int titre) {
		JPanel grille = new JPanel(new GridLayout(0, 2, 10, 4));
		grille.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel haut = new JPanel(new BorderLayout());
		haut.add(grille, BorderLayout.NORTH);
		addTab(Mess.iformat(titre), new JScrollPane(haut));
		return grille;
	}

	private void ajouter(JPanel grille, int libelle, JComponent controle) {
		grille.add(new JLabel(Mess.iformat(libelle)));
		grille.add(controle);
	}

	private void texte(JPanel grille, int libelle, String valeur, Consumer<String> parametre) {
		JTextField champ = new JTextField(valeur == null ? "" : valeur);
		champ.getDocument().addDocumentListener(new Ecoute(() -> parametre.accept(champ.getText())));
		ajouter(grille, libelle, champ);
	}

	/**
	 * Un champ de nombre : une saisie qui n'est pas un nombre reste en rouge et n'atteint pas Parametres.
	 */
	private void nombre(JPanel grille, int libelle, int valeur, IntConsumer parametre) {
		JTextField champ = new JTextField(Integer.toString(valeur));
		champ.getDocument().addDocumentListener(new Ecoute(() -> {
			try {
				parametre.accept(Integer.parseInt(champ.getText().trim()));
				champ.setForeground(Color.BLACK);
			} catch (NumberFormatException e) {
				champ.setForeground(Color.RED);
			}
		}));
		ajouter(grille, libelle, champ);
	}

	private void caseACocher(JPanel grille, int libelle, boolean valeur, Consumer<Boolean> parametre) {
		JCheckBox c = new JCheckBox(Mess.iformat(libelle), valeur);
		c.addItemListener(e -> parametre.accept(c.isSelected()));
		grille.add(c);
		grille.add(new JLabel());
	}

	/**
	 * Une liste des messages de local.fi ; rang est l'indice choisi. Hors de la liste, le premier
	 * est choisi et range dans Parametres, pour que la fenetre montre ce qui sera utilise.
	 */
	private void choix(JPanel grille, int libelle, int[] messages, int rang, IntConsumer parametre) {
		JComboBox<String> liste = new JComboBox<String>();
		for (int m : messages) liste.addItem(Mess.iformat(m));
		if (rang < 0 || rang >= messages.length) {
			rang = 0;
			parametre.accept(0);
		}
		liste.setSelectedIndex(rang);
		liste.addActionListener(e -> parametre.accept(liste.getSelectedIndex()));
		ajouter(grille, libelle, liste);
	}

	/**
	 * Lance une action a chaque modification d'un texte.
	 */
	private static class Ecoute implements DocumentListener {
		Runnable action;

		Ecoute(Runnable a) {
			action = a;
		}

		public void insertUpdate(DocumentEvent e) {
			action.run();
		}

		public void removeUpdate(DocumentEvent e) {
			action.run();
		}

		public void changedUpdate(DocumentEvent e) {
			action.run();
		}
	}

	/**
	 * Le dossier du site suit le nom du fichier choisi (Parametres.setGedcomNom).
	 */
	void choisirGedcom() {
		JFileChooser choix = new JFileChooser(lesParametres.getGedcom() == null ? "." : new File(lesParametres.getGedcom()).getParent());
		if (choix.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION) return;
		File f = choix.getSelectedFile();
		lesParametres.setGedcom(f.getPath());
		lesParametres.dirHtml = null;
		lesParametres.setGedcomNom(f.getName());
		labelGedcom.setText(f.getPath());
	}

	/**
	 * Lance generer() dans un autre fil ; un Timer suit l'avancement de LesPages.
	 */
	void lancerGeneration() {
		if (lesParametres.getGedcom() == null) {
			labelEtat.setText(Mess.iformat(4));
			return;
		}
		boutonGedcom.setEnabled(false);
		boutonGenerer.setEnabled(false);
		progression.setValue(0);
		Timer suivi = new Timer(200, e -> suivre());
		suivi.start();
		travail = new Thread(() -> {
			String etat = Mess.iformat(9);
			try {
				etat = generer();
			} finally {
				String fin = etat;
				SwingUtilities.invokeLater(() -> {
					suivi.stop();
					suivre();
					labelEtat.setText(fin);
					boutonGedcom.setEnabled(true);
					boutonGenerer.setEnabled(true);
				});
			}
		});
		travail.start();
	}

	/**
	 * Montre l'avancement de LesPages.
	 */
	private void suivre() {
		LesPages lp = lesPages;
		if (lp != null && lp.getLengthOfTask() > 0) {
			progression.setMaximum(lp.getLengthOfTask());
			progression.setValue(lp.getCurrent());
		}
	}

	/**
	 * Charge le fichier GEDCOM et ecrit le site. Rend le texte a afficher a la fin.
	 */
	String generer() {
		Parametres p = lesParametres;
		lesPages = null;
		etat(Mess.iformat(5, p.getGedcom()));
		// les initiales utilisees sont gardees dans param.gat : on repart de zero
		p.initInitiales();
		Gedcom g = new Gedcom(p.getGedcom());
		Base b = null;
		if (g.analyse() == 0) {
			b = new Base(g, p);
			if (g.charge(b) != 0) b = null;
		}
		if (b == null) {
			Log.println(Mess.iformat(6, p.getGedcom()));
			return Mess.iformat(6, p.getGedcom());
		}
		b.compute();
		b.computeSosa(p.Sosa_1);
		Contemporain c = new Contemporain(b.getListeIndividu(), p.anneePivot, p.booDcd, p.affichageSosa,
				p.affichageNonSosa, p.booConjointVivant, false);
		c.processIndividusNonVivant();
		c.processAffichage();
		b.determinerpages();
		etat(Mess.iformat(7));
		LesPages lp = new LesPages(b, p);
		lesPages = lp;
		lp.makeListSosas();
		lp.makeIndex();
		lp.makeSurnames();
		lp.makeLieuxPatronymes();
		lp.makePatronymesLieux();
		lp.makePagesDeDonnees();
		lp.makePagesActes();
		lp.makeSource();
		lp.makeRepo();
		lp.fermerTousFichiers();
		lp.makePagePrincipale();
		String index = new File(p.dirHtml, p.indexNom + p.leSuffixeDesHtml).getAbsolutePath();
		// une page qui n'a pu etre ecrite est notee dans le journal par Html
		if (!new File(index).exists()) return Mess.iformat(9);
		Log.println(Mess.iformat(8, index));
		return Mess.iformat(8, index);
	}

	private void etat(String s) {
		SwingUtilities.invokeLater(() -> labelEtat.setText(s));
	}
}
