package talreno;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Aides des tests : les tests tournent dans travail/ (voir pom.xml), d'ou les messages sont lus.
 */
class Outils {
	static final String GEDCOM = new File("../src/test/resources/famille.ged").getAbsolutePath();

	static void messages() {
		new Mess("local.fi", "local.fh", "local.fm", "local.fp", "local.fs", "local.fx");
	}

	/**
	 * Des parametres par defaut, le site ecrit dans un dossier temporaire.
	 */
	static Parametres parametres(String gedcom) throws IOException {
		messages();
		Parametres p = new Parametres();
		p.version = Talreno.version;
		p.setGedcom(gedcom);
		p.dirHtml = Files.createTempDirectory("talreno").toString();
		p.setGedcomNom(new File(gedcom).getName());
		return p;
	}

	/**
	 * Genere le site par le bouton "Generer" de la fenetre et attend la fin.
	 */
	static GedatoileOnglets generer(Parametres p) throws Exception {
		GedatoileOnglets fenetre = new GedatoileOnglets(null, p);
		fenetre.boutonGenerer.doClick();
		fenetre.travail.join();
		SwingUtilities.invokeAndWait(() -> { });
		return fenetre;
	}

	/**
	 * Le controle de la fenetre qui porte le libelle n de local.fi : la case a cocher, ou ce qui
	 * suit l'etiquette.
	 */
	static Component controle(Container c, int n) {
		Component[] fils = c.getComponents();
		for (int i = 0; i < fils.length; i++) {
			if (fils[i] instanceof JCheckBox && ((JCheckBox) fils[i]).getText().equals(Mess.iformat(n))) return fils[i];
			if (fils[i] instanceof JLabel && ((JLabel) fils[i]).getText().equals(Mess.iformat(n))) return fils[i + 1];
			if (fils[i] instanceof Container) {
				Component trouve = controle((Container) fils[i], n);
				if (trouve != null) return trouve;
			}
		}
		return null;
	}

	static String page(Parametres p, String nom) throws IOException {
		return new String(Files.readAllBytes(new File(p.dirHtml, nom + ".html").toPath()), StandardCharsets.ISO_8859_1);
	}
}
