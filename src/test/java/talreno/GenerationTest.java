package talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class GenerationTest {

	@Test
	public void genereLeSiteDepuisLaFenetre() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		GedatoileOnglets fenetre = Outils.generer(p);
		assertEquals(Mess.iformat(8, new File(p.dirHtml, "index.html").getAbsolutePath()), fenetre.labelEtat.getText());
		assertTrue(Outils.page(p, "index").contains("6 individus, 3 familles, 3 patronymes"));
		assertTrue(Outils.page(p, "ix4dn0").contains("<a href=\"pag0.html#1\" title=\" Identifiant : I1"));
		assertTrue(Outils.page(p, "surn0").contains(">Martin</a>&nbsp;(4)"));
		String pag = Outils.page(p, "pag0");
		// Jean : ses parents, son epouse et leur enfant
		assertTrue(pag.contains("|-----<a href=\"pag0.html#0\" title=\" Identifiant : I4\">Martin, Pierre</a>"));
		assertTrue(pag.contains("Union :<B> Martin - de la Tour</B>"));
		assertTrue(pag.contains("title=\" Identifiant : I3\">Martin, Paul</a>"));
	}

	/**
	 * Louis en personne de reference : un enfant absent du fichier, une union qui n'a qu'une
	 * source, des associations vues des deux cotes, des vivants masques.
	 */
	@Test
	public void lesCasPeuCourantsSontEcrits() throws Exception {
		Parametres p = Outils.parametres(ChargementTest.DIVERS);
		p.Sosa_1 = "I1";
		p.affichageNonSosa = 2;
		GedatoileOnglets fenetre = Outils.generer(p);
		assertEquals(Mess.iformat(8, new File(p.dirHtml, "index.html").getAbsolutePath()), fenetre.labelEtat.getText());
		String pag = Outils.page(p, "pag0");
		assertTrue(pag.contains("acte 7<BR><a href=\"sour0.html#1\">Source 1</a><BR></font><BR></td>"));
		assertTrue(pag.contains("Lef&egrave;vre, Louis</a> (voisin) - T&eacute;moin au mariage"));
		assertFalse(Outils.page(p, "ix4cn0").contains("Lefort"));
	}

	/**
	 * Une personne par page d'index : Adele, vivante et montree en partie, ouvre le patronyme, et
	 * le lien des lieux va a Louis, sur la page suivante.
	 */
	@Test
	public void lesLiensDesPatronymesSuiventLesPagesDIndex() throws Exception {
		Parametres p = Outils.parametres(ChargementTest.DIVERS);
		p.Sosa_1 = "I1";
		p.leNbIndividuParIndex = 1;
		p.affichageNonSosa = 3;
		Outils.generer(p);
		assertTrue(Outils.page(p, "pl0").contains("<a href=\"ix4cn1.html#1\">Lef&egrave;vre"));
	}

	@Test
	public void sansDossierPourLeSiteRienNestDitEcrit() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		File fichier = new File(p.dirHtml, "fichier");
		fichier.createNewFile();
		p.dirHtml = new File(fichier, "site").getPath();
		// le dossier de repli, html, ne peut pas etre cree non plus
		Path repli = Files.createSymbolicLink(Paths.get("html"), new File(fichier, "html").toPath());
		try {
			GedatoileOnglets fenetre = Outils.generer(p);
			assertEquals(Mess.iformat(9), fenetre.labelEtat.getText());
		} finally {
			Files.delete(repli);
		}
	}

	@Test
	public void unFichierIllisibleNeGenereRien() throws Exception {
		Parametres p = Outils.parametres("absent.ged");
		GedatoileOnglets fenetre = Outils.generer(p);
		assertEquals(Mess.iformat(6, "absent.ged"), fenetre.labelEtat.getText());
		assertEquals(0, new File(p.dirHtml).list().length);
	}
}
