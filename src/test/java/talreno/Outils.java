package talreno;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

	static String page(Parametres p, String nom) throws IOException {
		return new String(Files.readAllBytes(new File(p.dirHtml, nom + ".html").toPath()), StandardCharsets.ISO_8859_1);
	}
}
