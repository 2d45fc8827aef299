package esb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** "Leistungsdaten aus Schild importieren" in the teacher version, and its loader. */
public class SchildLeistungsdatenLoaderTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	private List<Schufcler> importiere(String bom, String inhalt) throws Exception {
		File datei = ordner.newFile("SchuelerLeistungsdaten.dat");
		Files.write(datei.toPath(), (bom + inhalt).getBytes(StandardCharsets.UTF_8));
		return new SchildLeistungsdatenLoader(datei.getPath()).importiereDaten();
	}

	@Test
	public void kopfzeileNachByteOrderMark() throws Exception {
		List<Schufcler> schüler = importiere("\uFEFF",
				"Nachname|Vorname|Fach|Kursart|Jahr|Abschnitt|Note\nMeier|Anna|D|GK|2019|1|2\n");
		assertEquals(1, schüler.size());
		assertEquals("Meier, Anna", schüler.get(0).getName());
		assertEquals("11", schüler.get(0).getFach("D").getKursPunkte(0));
	}

	@Test
	public void importInDerLehrerversion() throws Exception {
		File datei = ordner.newFile("noten.dat");
		Files.write(datei.toPath(), ("Nachname|Vorname|Fach|Kursart|Jahr|Abschnitt|Note\n"
				+ "Özdemir|Jürgen|D|AB3|2020|1|2+\n"
				+ "Özdemir|Jürgen|D|AB3|2019|2|3\n"
				+ "Özdemir|Jürgen|D|AB3|2019|1|x\n"
				+ "Özdemir|Jürgen|M|LK1|2019|1|1+\n"
				+ "Özdemir|Jürgen|BI|GK|2019|1|2\n"
				+ "Özdemir|Jürgen|M|LK1|2019|2|6\n"
				+ "Adler|Berta|REL|AB4|2020|1|4-\n"
				+ "Adler|Berta|E|GK|2019|2|1\n"
				+ "Adler|Berta|E|GK|2019|1|5-\n").getBytes(StandardCharsets.UTF_8));
		// Must come before the window is built; otherwise the import menu item does not exist.
		AbiRechnerGUI.setLehrerversion();
		AbiRechnerGUI fenster = Hilfe.fenster();
		Hilfe.dateiWählen(fenster, "Leistungsdaten aus Schild importieren", datei);

		JTable liste = Hilfe.tabelle(fenster, SchufclerlisteTableModel.class);
		assertEquals(2, liste.getRowCount());
		// Adler comes first and is selected, though her lines follow Özdemir's in the file.
		assertEquals("Name: Adler, Berta", Hilfe.label(fenster, "Name:"));
		JTable a3a4 = Hilfe.tabelle(fenster, A3u4KurseTableModel.class);
		assertEquals("E", a3a4.getValueAt(0, 0));
		assertEquals("1", a3a4.getValueAt(0, 1));
		// English 2019 term 1 graded 5- gives 1 point in the first course, and 2019 term 2 graded
		// 1 gives 14 in the second.
		assertEquals("14", a3a4.getValueAt(0, 2));
		assertEquals("REL", a3a4.getValueAt(1, 0));
		assertEquals("4", a3a4.getValueAt(1, 3));

		liste.changeSelection(1, 0, false, false);
		assertEquals("Name: Özdemir, Jürgen", Hilfe.label(fenster, "Name:"));
		assertEquals("D", a3a4.getValueAt(0, 0));
		// The grade "x" leaves the course empty, while 3 gives 8 and 2020's 2+ gives 12 in the
		// third course.
		assertEquals("", a3a4.getValueAt(0, 1));
		assertEquals("8", a3a4.getValueAt(0, 2));
		assertEquals("12", a3a4.getValueAt(0, 3));
		JTable lk = Hilfe.tabelle(fenster, LkKurseTableModel.class);
		assertEquals("15", lk.getValueAt(0, 1));
		// In Mathematics 1+ gives 15 and 6 gives 0.
		assertEquals("0", lk.getValueAt(0, 2));
	}
}
