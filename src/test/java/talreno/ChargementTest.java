/*
 * Loads GEDCOM test files into a Base without writing pages, and checks what loading keeps:
 * counts, family links, note text built from continuation lines, and rarer cases such as alternate
 * names, associations and filiations. Each test gets its Parametres from Outils and loads through
 * charger, which asserts that parsing and loading both return 0.
 */
package talreno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ChargementTest {
	/**
	 * Tests run in travail/, so the path climbs one level to reach the resources; GenerationTest
	 * reuses this constant.
	 */
	static final String DIVERS = new File("../src/test/resources/divers.ged").getAbsolutePath();

	@Test
	public void chargeIndividusFamillesNotesSources() throws Exception {
		Base b = charger(Outils.parametres(Outils.GEDCOM));
		assertEquals(6, b.nbIndividu);
		assertEquals(3, b.nbFamille);
		assertEquals(1, b.noteHash.size());
		assertEquals(1, b.sourHash.size());
		Famille f = (Famille) b.famHash.get("F1");
		assertEquals("I1", f.husb);
		assertEquals("I2", f.wife);
		assertEquals(1, f.numChil);
		assertEquals("I3", f.chil[0]);
		// The expected text joins the two note lines with '\n', the separator toTexte uses.
		assertEquals("Jean fut boulanger\npuis meunier.", ((Note) b.noteHash.get("N1")).toTexte());
	}

	/**
	 * Noms alternatifs, associations, filiations, dates et citations peu courants.
	 */
	@Test
	public void lesCasPeuCourantsSeChargent() throws Exception {
		Base b = charger(Outils.parametres(DIVERS));
		Individu louis = (Individu) b.indiHash.get("I1");
		assertEquals("aka", louis.getAltTypeNames()[1]);
		assertNotNull(louis.getAltSourceNames()[0]);
		assertNotNull(louis.getAltSourceNames()[2]);
		// l'association sans pointeur est laissee de cote
		Asso a = louis.getAsso(null);
		assertEquals("I2", a.getPointeur());
		assertEquals("I3", louis.getAsso(a).getPointeur());
		// Marthe a deux familles sans lien "adopted", Louis en avait un
		assertNull(((Individu) b.indiHash.get("I4")).getFamCPedi(0));
		// Zoe est la derniere avant TRLR
		assertEquals(1, ((Individu) b.indiHash.get("I5")).getFamcLength());
	}

	@Test
	public void lesBalisesDeLocalFsDeviennentDesNotes() throws Exception {
		Parametres p = Outils.parametres(DIVERS);
		File fs = File.createTempFile("local", ".fs");
		Files.write(fs.toPath(), "1#_FA1#Fait#1\n".getBytes());
		try {
			// Reloads the messages with the temporary file in place of local.fs so loading sees
			// it; the finally block deletes the file and reloads the default set for later tests.
			new Mess("local.fi", "local.fh", "local.fm", "local.fp", fs.getPath(), "local.fx");
			Base b = charger(p);
			Individu louis = (Individu) b.indiHash.get("I1");
			assertEquals("Fait Dragons", ((Note) b.noteHash.get(louis.getNote())).toTexte());
		} finally {
			fs.delete();
			Outils.messages();
		}
	}

	/**
	 * Follows the loading steps of GedatoileOnglets.generer but stops after compute, before Sosa
	 * numbering and page work.
	 */
	private static Base charger(Parametres p) {
		Gedcom g = new Gedcom(p.getGedcom());
		assertEquals(0, g.analyse());
		Base b = new Base(g, p);
		assertEquals(0, g.charge(b));
		b.compute();
		return b;
	}
}
