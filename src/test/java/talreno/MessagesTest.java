/*
 * Generates the default test site and checks the French wording of its pages: converted dates, a
 * date range, an approximate age, a thermidor date with its Gregorian equivalent, the generation
 * date on the index, and a sort that ignores the particle.
 */
package talreno;

import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class MessagesTest {

	@Test
	public void lesPagesSontEnFrancaisAvecLesDatesConverties() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		Outils.generer(p);
		String pag = Outils.page(p, "pag0");
		assertTrue(pag.contains("Naissance : 12 janvier 1900<i> &agrave; Lyon"));
		assertTrue(pag.contains("D&eacute;c&egrave;s : vers 1970"));
		// mort vers 1970, sans mois : l'age ne compte que les annees
		assertTrue(pag.contains("&acirc;ge :  ±70  ans\">D&eacute;c&egrave;s : vers 1970"));
		assertTrue(pag.contains("Naissance : entre 1900 et 1905"));
		assertTrue(pag.contains("12 thermidor 2 (30/7/1794)"));
		assertTrue(pag.contains("Enfant de Martin et de la Tour"));
		Calendar c = Calendar.getInstance();
		assertTrue(Outils.page(p, "index").contains("G&eacute;n&eacute;alogie"));
		// Calendar.MONTH counts from 0, so 1 is added to index Mess.mmS; the expected date is
		// today's, since the pages were just written.
		assertTrue(Outils.page(p, "index").contains("Pages g&eacute;n&eacute;r&eacute;es le " + c.get(Calendar.DAY_OF_MONTH) + " "
				+ Mess.mmS[c.get(Calendar.MONTH) + 1] + " " + c.get(Calendar.YEAR)));
	}

	@Test
	public void laParticuleNeComptePasPourLeTri() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		Outils.generer(p);
		assertTrue(Outils.page(p, "ix54n0").contains("de la Tour, Marie"));
		// The de la Tour entry is expected under heading T, not D.
		assertTrue(Outils.page(p, "surn0").contains("<H2>T</H2><a href=\"ix54n0.html#2\">de la Tour</a>"));
	}
}
