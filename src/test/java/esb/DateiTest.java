/*
 * Saves and reopens student data through the window's Datei menu, checking that no student or
 * entered value is lost on the way. The first test writes two students straight to a file, opens
 * it through the menu, edits one course, saves under a new name through the menu and reads that
 * file back without the window. The second test opens a text file that holds no student. It
 * expects an error dialog and an unchanged student list.
 */
package esb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Datei > Speichern unter and Datei > Öffnen. */
public class DateiTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void speichernUndÖffnenBehaltenAlleSchüler() throws Exception {
		Schufcler erster = Hilfe.schüler("Übel, Ute");
		erster.getPrüfung(1).setPunktePrüfung("9");
		erster.getPrüfung(1).setPunkteMündlicheErgänzungsprüfung("6");
		Schufcler zweiter = Hilfe.schüler("Zweite, Zoe");
		Hilfe.setze(zweiter, "SPA", "", "", "", "");
		zweiter.setSprachenSekIErfüllt(true);
		File alt = ordner.newFile("alt.abi");
		// The file is written before the window exists, so the window learns of both students only
		// through Öffnen.
		new DatenSerialisierer(alt.getPath()).write(Arrays.asList(erster, zweiter));

		AbiRechnerGUI fenster = Hilfe.fenster();
		Hilfe.dateiWählen(fenster, "Öffnen", alt);
		assertEquals("Name: Übel, Ute", Hilfe.label(fenster, "Name:"));
		assertEquals("Punkte Abiturbereich (min. 100) (Block II): 40", Hilfe.label(fenster, "Punkte Abiturbereich"));
		JTable lk = Hilfe.tabelle(fenster, LkKurseTableModel.class);
		lk.getModel().setValueAt("15", 0, 1);
		// Every LK subject starts at 8, 9, 10, 11 = 38, weighted x2 = 76, so two LK subjects give
		// 152; changing the first course from 8 to 15 adds 7, doubled 14, giving 166.
		assertEquals("Gesamtpunkte LK: 166", Hilfe.label(fenster, "Gesamtpunkte LK"));
		// Kept from before saving so it can be matched against the result that the reread student
		// computes.
		String gesamtergebnis = Hilfe.label(fenster, "Gesamtergebnis (40");

		File neu = ordner.newFile("neu.abi");
		Hilfe.dateiWählen(fenster, "Speichern unter", neu);
		List<Schufcler> gelesen = new DatenSerialisierer(neu.getPath()).read();
		assertEquals(2, gelesen.size());
		Schufcler eins = gelesen.get(0), zwei = gelesen.get(1);
		assertEquals("Übel, Ute", eins.getName());
		assertEquals("15", eins.getLk1().getKursPunkte(0));
		assertEquals(34, eins.getAnzahlEingebracht());
		assertTrue(gesamtergebnis.endsWith(": " + eins.getGesamtergebnis()));
		assertEquals("6", eins.getPrüfung(1).getPunkteMündlicheErgänzungsprüfungString());
		assertEquals(40, eins.getPrüfung(1).getGesamtPunktePrüfung());
		assertEquals("Zweite, Zoe", zwei.getName());
		assertEquals("", zwei.getFach("SPA").getKursPunkte(0));
		assertTrue(zwei.isSprachenSekIErfüllt());
		assertEquals("", zwei.getZulassungsFehler());
		assertEquals(zweiter.getGesamtergebnis(), zwei.getGesamtergebnis());
	}

	@Test
	public void textdateiZeigtFehler() throws Exception {
		File text = ordner.newFile("text.txt");
		// A single header line with no data row.
		Files.write(text.toPath(), "Nachname|Vorname\n".getBytes());
		DatenSerialisierer serial = new DatenSerialisierer(text.getPath());
		// The loader on its own yields an empty list for this file, and its getFehler text is what
		// the dialog must show.
		assertEquals(0, serial.read().size());

		AbiRechnerGUI fenster = Hilfe.fenster();
		Hilfe.dateiWählen(fenster, "Öffnen", text);
		JDialog dialog = Hilfe.warte(JDialog.class);
		assertEquals("Fehler", dialog.getTitle());
		assertEquals(serial.getFehler(), Hilfe.finde(dialog.getContentPane(), JOptionPane.class).get(0).getMessage());
		dialog.dispose();
		// The failed open leaves the default student in the list.
		assertEquals("Mustermann, Max", Hilfe.tabelle(fenster, SchufclerlisteTableModel.class).getValueAt(0, 0));
	}
}
