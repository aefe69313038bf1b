package talreno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChargementTest {

	@Test
	public void chargeIndividusFamillesNotesSources() throws Exception {
		Parametres p = Outils.parametres(Outils.GEDCOM);
		Gedcom g = new Gedcom(p.getGedcom());
		assertEquals(0, g.analyse());
		Base b = new Base(g, p);
		assertEquals(0, g.charge(b));
		b.compute();
		assertEquals(6, b.nbIndividu);
		assertEquals(3, b.nbFamille);
		assertEquals(1, b.noteHash.size());
		assertEquals(1, b.sourHash.size());
		Famille f = (Famille) b.famHash.get("F1");
		assertEquals("I1", f.husb);
		assertEquals("I2", f.wife);
		assertEquals(1, f.numChil);
		assertEquals("I3", f.chil[0]);
		assertEquals("Jean fut boulanger\npuis meunier.", ((Note) b.noteHash.get("N1")).toTexte());
	}
}
