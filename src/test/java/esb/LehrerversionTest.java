/*
 * Starting main with "lehrer" yields the teacher version, whose title and Datei menu add protocol
 * printing and the Schild import to the student version's items.
 */
package esb;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The teacher version, started with the argument "lehrer". */
public class LehrerversionTest {

	@Test
	public void lehrerversionHatProtokollUndImport() throws Exception {
		AbiRechnerGUI.main(new String[] { "lehrer" });
		AbiRechnerGUI fenster = Hilfe.warte(AbiRechnerGUI.class);
		assertEquals("ESB-Abiturrechner 2018/19 (auslaufend) V. 1.8", fenster.getTitle());
		assertEquals(Arrays.asList("Öffnen", "Speichern unter", "Screenshot drucken", "Protokoll drucken",
				"Leistungsdaten aus Schild importieren"), Hilfe.menüpunkte(fenster));
	}
}
