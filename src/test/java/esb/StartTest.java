/*
 * Starting main without arguments gives the student version, with three menu items and the default
 * student. Typing 9 and Enter over a cell holding 12 leaves just 9, and that doubled LK course
 * gives the total of 18.
 */
package esb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Test;

/** Through the frame that main builds: the student version, typing over a cell. */
public class StartTest {

	@Test
	public void schülerversionStartetMitMustermann() throws Exception {
		AbiRechnerGUI.main(new String[0]);
		AbiRechnerGUI fenster = Hilfe.warte(AbiRechnerGUI.class);
		assertTrue(fenster.getTitle().endsWith("V. 1.8 Schüler*innenversion"));
		assertEquals(Arrays.asList("Öffnen", "Speichern unter", "Screenshot drucken"), Hilfe.menüpunkte(fenster));
		assertEquals("Mustermann, Max", Hilfe.tabelle(fenster, SchufclerlisteTableModel.class).getValueAt(0, 0));

		JTable lk = Hilfe.tabelle(fenster, LkKurseTableModel.class);
		lk.setValueAt("12", 0, 1);
		Hilfe.tippe(lk, 0, 1, "9\n");
		assertEquals("9", lk.getValueAt(0, 1));
		assertEquals("Gesamtpunkte LK: 18", Hilfe.label(fenster, "Gesamtpunkte LK"));
	}
}
