package talreno;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Luc (I1) a ses parents et grands-parents ; son oncle Henri a epouse Sophie, fille de Paul Blanc
 * et de Marthe Noir ; leur fils Alain, cousin de Luc, est vivant, comme Marc, le pere de Luc.
 */
public class SosaTest {
	static final String GEDCOM = new File("../src/test/resources/sosa.ged").getAbsolutePath();

	@Test
	public void seulsLesAncetresSontNumerotes() throws Exception {
		Parametres p = Outils.parametres(GEDCOM);
		p.Sosa_1 = "I1";
		Outils.generer(p);
		assertTrue(Outils.page(p, "index").contains(Mess.hformat(32, 4)));
		String liste = Outils.page(p, "lsnum0");
		assertTrue(liste.contains("1 : Bernard, Luc"));
		assertTrue(liste.contains("3 : Petit, Claire"));
		assertTrue(liste.contains("5 : Roux, Jeanne"));
		assertFalse(liste.contains("Blanc"));
		assertFalse(liste.contains("Noir"));
	}

	@Test
	public void laListeSePasseDesAncetresMasques() throws Exception {
		Parametres p = Outils.parametres(GEDCOM);
		p.Sosa_1 = "I1";
		p.affichageSosa = 2;
		Outils.generer(p);
		// Luc et ses parents, nes apres l'annee pivot, sont masques
		assertTrue(Outils.page(p, "lsnum0").contains("4 : Bernard, Louis"));
	}

	/**
	 * Luc a pour parents deux cousins : Jean et Marie sont ses ancetres 8 et 12, 9 et 13.
	 */
	@Test
	public void lesImplexesGardentTousLeursNumerosDansLOrdre() throws Exception {
		Parametres p = Outils.parametres(new File("../src/test/resources/implexe.ged").getAbsolutePath());
		p.Sosa_1 = "I1";
		p.booSosaAvecImplexe = true;
		Outils.generer(p);
		String liste = Outils.page(p, "lsnum0");
		assertTrue(liste.contains("8 : Moreau, Jean</a>  <img src=\"male.gif\"> <I> - 8 = 12</I>"));
		assertTrue(liste.contains("13 : Petit, Marie</a>  <img src=\"female.gif\"> <I> - 9 = 13</I>"));
	}

	@Test
	public void lesVivantsNonAncetresOntLeurPropreNiveau() throws Exception {
		Parametres p = Outils.parametres(GEDCOM);
		p.Sosa_1 = "I1";
		p.affichageSosa = 1;
		p.affichageNonSosa = 2;
		Outils.generer(p);
		String index = Outils.page(p, "ix42n0");
		assertTrue(index.contains("Bernard, Marc"));
		assertFalse(index.contains("Bernard, Alain"));
	}

	@Test
	public void lesAscendantsDesConjointsSontAllies() throws Exception {
		Parametres p = Outils.parametres(GEDCOM);
		p.Sosa_1 = "I1";
		p.booAlliesAsc = true;
		Outils.generer(p);
		assertTrue(Outils.page(p, "index").contains(Mess.hformat(91, 3)));
		assertTrue(Outils.page(p, "ix42n0").contains("Blanc, Paul</a> <img src=\"male.gif\"> <img src=\"jaune.gif\">"));
	}
}
