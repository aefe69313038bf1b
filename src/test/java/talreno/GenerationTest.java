package talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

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

	@Test
	public void unFichierIllisibleNeGenereRien() throws Exception {
		Parametres p = Outils.parametres("absent.ged");
		GedatoileOnglets fenetre = Outils.generer(p);
		assertEquals(Mess.iformat(6, "absent.ged"), fenetre.labelEtat.getText());
		assertEquals(0, new File(p.dirHtml).list().length);
	}
}
