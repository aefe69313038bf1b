/*
 * Each test turns on a site feature through Parametres fields that the window edits, generates as
 * the Generer button would through Outils.generer, then searches the written HTML for expected
 * fragments. The last test drives the window's controls directly and checks that typed values
 * reach Parametres and survive serialization.
 */
package talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Les travaux du site que seuls les parametres de la fenetre mettent en route.
 */
public class ParametresTest {

	@Test
	public void lesActesParLieuDecoupesParSiecle() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		// Places are numbered by their position in this array: Lyon gives the la0 pages and Paris
		// the la1 pages.
		p.lieuxDActes = new String[] {"Lyon", "Paris"};
		// Index 1 among the four cutting choices the window offers; with it, Lyon's 1880 death is
		// expected on its second page, la0a1.
		p.decoupeActes = 1;
		Outils.generer(p);
		String index = Outils.page(p, "index");
		assertTrue(index.contains("<a href=\"la0a0.html\">Lyon</a><BR><a href=\"la1a0.html\">Paris</a>"));
		assertTrue(Outils.page(p, "la0a1").contains("5 juin 1880</td><td width=\"15%\">d&eacute;c&egrave;s"));
		assertTrue(Outils.page(p, "la1a0").contains("4 avril 1801</td><td width=\"15%\">naissance"));
	}

	@Test
	public void lesLieuxSontDecoupesSelonSemaLP() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		p.semaLP = "1, 2";
		Outils.generer(p);
		String ta = Outils.page(p, "ta0");
		assertTrue(ta.contains("<H3><a href=\"lp0.html#2\">Lyon</a></H3>"));
		assertTrue(ta.contains("<DD><a href=\"lp0.html#2\">Rh&ocirc;ne</a>"));
		// en tableau sur deux niveaux, chaque lieu ferme ce qu'il ouvre
		p = Outils.parametres(Outils.GEDCOM);
		p.semaLP = "1, 2";
		p.numPlaceGeneration = 2;
		Outils.generer(p);
		ta = Outils.page(p, "ta0");
		// With limit -1, split keeps trailing empty strings, so each count is occurrences plus one
		// even when a tag ends the page; equal counts mean every opening blockquote is closed.
		assertEquals(ta.split("<blockquote>", -1).length, ta.split("</blockquote>", -1).length);
	}

	@Test
	public void notesEtCitationsSurDesPagesAPart() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		// These small limits are expected to move the note and the citation onto note0 and scit0,
		// leaving only links in pag0.
		p.noteNbLig = 1;
		p.sourceCitNbCar = 5;
		Outils.generer(p);
		String pag = Outils.page(p, "pag0");
		assertTrue(pag.contains("<a href=\"note0.html#1\">Note</a>"));
		assertTrue(pag.contains("<a href=\"scit0.html#1\">Source</a>"));
		// The note's '\n' is expected as <BR> on its page.
		assertTrue(Outils.page(p, "note0").contains("Jean fut boulanger<BR>puis meunier."));
		assertTrue(Outils.page(p, "scit0").contains("folio 12"));
	}

	@Test
	public void lesDocumentsEtLeursImages() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		Outils.generer(p);
		assertTrue(Outils.page(p, "pag0").contains("<a href=\"obj0.html#1\">Document</a>"));
		// The images folder comes from the dirImages default that the window sets when the field
		// is null.
		assertTrue(Outils.page(p, "obj0").contains("Portrait de Jean<BR><IMG SRC=\"images/portrait.gif\">"));
		assertTrue(new File(p.dirHtml, "images/portrait.gif").exists());
	}

	@Test
	public void lesOptionsDesPagesEtLeContact() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		p.booSexe = true;
		p.booTopText = true;
		p.userName = "Jeanne Martin";
		p.userEMail = "jm@example.org";
		// The path is relative, so the file lands in the working directory where generation is
		// expected to read it; the finally block removes it even if generation fails.
		File haut = new File("Top.txt");
		Files.write(haut.toPath(), "<p>HAUT DE PAGE</p>".getBytes());
		try {
			Outils.generer(p);
		} finally {
			haut.delete();
		}
		String pag = Outils.page(p, "pag0");
		assertTrue(pag.contains("<p>HAUT DE PAGE</p>"));
		assertTrue(pag.contains("Sexe : masculin"));
		String index = Outils.page(p, "index");
		assertTrue(index.contains("Jeanne Martin<BR>"));
		assertTrue(index.contains("<a href=\"mailto:jm@example.org\">"));
	}

	@Test
	public void lesSaisiesSontGardeesEtUnNombreInvalideEstRefuse() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		GedatoileOnglets fenetre = new GedatoileOnglets(null, p);
		((JTextField) Outils.controle(fenetre, 18)).setText("I3");
		((JCheckBox) Outils.controle(fenetre, 48)).setSelected(true);
		JTextField pivot = (JTextField) Outils.controle(fenetre, 22);
		pivot.setText("1950");
		// 19x0 does not parse, so the listener leaves anneePivot at 1950 and only turns the field
		// red.
		pivot.setText("19x0");
		assertEquals("I3", p.Sosa_1);
		assertEquals(1950, p.anneePivot);
		// enregistre et relu comme param.gat par Talreno
		ByteArrayOutputStream octets = new ByteArrayOutputStream();
		// writeObject fails unless Parametres and the fields it writes are serializable.
		new ObjectOutputStream(octets).writeObject(p);
		Parametres relu = (Parametres) new ObjectInputStream(new ByteArrayInputStream(octets.toByteArray())).readObject();
		// A new window built from the reloaded copy must show the same values in its controls.
		fenetre = new GedatoileOnglets(null, relu);
		assertEquals("I3", ((JTextField) Outils.controle(fenetre, 18)).getText());
		assertTrue(((JCheckBox) Outils.controle(fenetre, 48)).isSelected());
		assertEquals("1950", ((JTextField) Outils.controle(fenetre, 22)).getText());
	}
}
