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
