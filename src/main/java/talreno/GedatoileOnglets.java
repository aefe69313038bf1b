package talreno;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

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
		Log.println(Mess.iformat(8, index));
		return Mess.iformat(8, index);
	}

	private void etat(String s) {
		SwingUtilities.invokeLater(() -> labelEtat.setText(s));
	}
}
