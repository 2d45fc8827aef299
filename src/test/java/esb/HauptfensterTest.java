package esb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The main window's tables, buttons and Hilfe > Information through the frame as the program builds it. */
public class HauptfensterTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	@Test
	public void kurspunkteErgebenZulassung() throws Exception {
		AbiRechnerGUI fenster = Hilfe.fenster();
		Hilfe.fülleKurse(fenster);
		assertEquals("Gesamtpunkte LK: 152", Hilfe.label(fenster, "Gesamtpunkte LK"));
		assertEquals("Gesamtpunkte GK: 257", Hilfe.label(fenster, "Gesamtpunkte GK"));
		assertEquals("Anzahl eingebrachte Kurse (min. 32): 34", Hilfe.label(fenster, "Anzahl eingebrachte"));
		assertEquals("Anzahl Defizite gesamt (max. 6): 0", Hilfe.label(fenster, "Anzahl Defizite gesamt"));
		assertEquals("Anzahl Defizite LK (max. 3): 0", Hilfe.label(fenster, "Anzahl Defizite LK"));
		assertEquals("Gesamtergebnis (40 * Punkte / Kurse, min. 200, max. 600): 390", Hilfe.label(fenster, "Gesamtergebnis (40"));
		assertEquals("Status: Zugelassen", Hilfe.label(fenster, "Status: Z"));
		assertFalse(Hilfe.gründe(fenster, 'G').isVisible());

		JTable lk = Hilfe.tabelle(fenster, LkKurseTableModel.class);
		// The row reads subject, four course points, their sum 8 + 9 + 10 + 11 = 38, the weight x2
		// and the weighted 76.
		assertEquals(Arrays.asList("M", "8", "9", "10", "11", "38", "x2", "76"), zeile(lk.getModel(), 0));
		// A non-number and a value above 15 are both rejected, so the first two courses keep 8 and
		// 9.
		lk.getModel().setValueAt("1x", 0, 1);
		lk.getModel().setValueAt("16", 0, 2);
		assertEquals(Arrays.asList("M", "8", "9"), zeile(lk.getModel(), 0).subList(0, 3));
	}

	@Test
	public void drittesPrüfungsfachWählen() throws Exception {
		AbiRechnerGUI fenster = Hilfe.fenster();
		JTable a3a4 = Hilfe.tabelle(fenster, A3u4KurseTableModel.class);
		// Choosing D as the third exam subject swaps it with E: the other-courses table keeps its
		// 8 rows but now lists E first, where D stands in the default window.
		a3a4.getModel().setValueAt("D", 0, 0);
		assertEquals("D", a3a4.getValueAt(0, 0));
		assertEquals("GMG", a3a4.getValueAt(1, 0));
		JTable übrige = Hilfe.tabelle(fenster, UebrigeKurseTableModel.class);
		assertEquals(8, übrige.getRowCount());
		assertEquals("E", übrige.getValueAt(0, 0));
	}

	@Test
	public void zweiteFremdspracheInSekI() throws Exception {
		AbiRechnerGUI fenster = Hilfe.fenster();
		Hilfe.fülleKurse(fenster);
		JTable übrige = Hilfe.tabelle(fenster, UebrigeKurseTableModel.class);
		// Emptying all four Spanish courses, row 6, is what makes the student fail admission.
		for (int col = 1; col <= 4; col++)
			übrige.getModel().setValueAt("", 6, col);
		assertEquals("SPA", übrige.getValueAt(6, 0));
		assertEquals("Status: Nicht zugelassen", Hilfe.label(fenster, "Status: N"));
		assertEquals("Nur 0 Spanischkurs(e) eingebracht\n", fenster.getSelectedSchüler().getZulassungsFehler());
		assertTrue(Hilfe.gründe(fenster, 'G').isVisible());

		Hilfe.finde(fenster.getContentPane(), JCheckBox.class).get(0).doClick();
		assertEquals(Boolean.TRUE, Hilfe.tabelle(fenster, SchufclerlisteTableModel.class).getValueAt(0, 1));
		assertEquals("Status: Zugelassen", Hilfe.label(fenster, "Status: Z"));
		assertFalse(Hilfe.gründe(fenster, 'G').isVisible());
	}

	@Test
	public void abiturbereich() throws Exception {
		AbiRechnerGUI fenster = Hilfe.fenster();
		Hilfe.fülleKurse(fenster);
		TableModel abi = Hilfe.tabelle(fenster, AbiturbereichTableModel.class).getModel();
		String[] punkte = { "4", "9", "9", "9" };
		// Written exam points go into column 2 of the four exam rows; the oral supplement of row 1
		// goes into column 3.
		for (int row = 0; row < 4; row++)
			abi.setValueAt(punkte[row], row, 2);
		abi.setValueAt("6", 1, 3);
		assertEquals(Arrays.asList("TI", "9.5", "9", "6", "x5", "40"), zeile(abi, 1));
		assertEquals("Punkte Abiturbereich (min. 100) (Block II): 150", Hilfe.label(fenster, "Punkte Abiturbereich"));
		assertEquals("Gesamtergebnis (min. 300, max. 900): 540", Hilfe.label(fenster, "Gesamtergebnis (min. 300"));
		assertEquals("Note: 2.6 (Notensprung bei 553 Punkten)", Hilfe.label(fenster, "Note:"));
		assertEquals("Status: Bestanden", Hilfe.label(fenster, "Status: B"));
		assertFalse(Hilfe.gründe(fenster, 'R').isVisible());

		for (int row = 0; row < 4; row++)
			abi.setValueAt("0", row, 2);
		// All written exams at 0 and no oral exam break all three exam rules listed in the
		// expected text.
		abi.setValueAt("", 1, 3);
		assertEquals("Status: Nicht bestanden", Hilfe.label(fenster, "Status: N"));
		assertTrue(Hilfe.gründe(fenster, 'R').isVisible());
		assertEquals("Mindestpunktzahl von 100 Punkten im Block II nicht erreicht.\n"
				+ "Es wurde in keiner LK-Prüfung mindestens 5 Punkte in einfacher Wertung erreicht\n"
				+ "Es wurden in weniger als 2 Prüfungsfächern mindestens 5 Punkte in einfacher Wertung erreicht\n",
				fenster.getSelectedSchüler().getPrüfungsFehler());
	}

	@Test
	public void hochrechnung() throws Exception {
		AbiRechnerGUI fenster = Hilfe.fenster();
		JTable übrige = Hilfe.tabelle(fenster, UebrigeKurseTableModel.class);
		String[] punkte = { "7", "8", "8" };
		for (int col = 1; col <= 3; col++)
			übrige.getModel().setValueAt(punkte[col - 1], 0, col);
		assertEquals("D", übrige.getValueAt(0, 0));
		for (JButton b : Hilfe.finde(fenster.getContentPane(), JButton.class)) {
			if (b.getText().equals("Hochrechnung"))
				b.doClick();
		}
		assertEquals(Arrays.asList("D", "7", "8", "8", "8"), zeile(übrige.getModel(), 0).subList(0, 5));
		assertEquals(Arrays.asList("SPA", "", "", "", ""), zeile(übrige.getModel(), 6).subList(0, 5));
	}

	@Test
	public void schülerlisteWechseltUndBenennt() throws Exception {
		File datei = ordner.newFile("zwei.abi");
		Schufcler zweiter = Hilfe.schüler("Zweite, Zoe");
		Hilfe.setze(zweiter, "M", "2", "3", "4", "4");
		new DatenSerialisierer(datei.getPath()).write(Arrays.asList(Hilfe.schüler("Erster, Ede"), zweiter));
		AbiRechnerGUI fenster = Hilfe.fenster();
		Hilfe.dateiWählen(fenster, "Öffnen", datei);

		JTable liste = Hilfe.tabelle(fenster, SchufclerlisteTableModel.class);
		// Selecting row 1 loads the second student into every table and label.
		liste.changeSelection(1, 0, false, false);
		assertEquals("Name: Zweite, Zoe", Hilfe.label(fenster, "Name:"));
		assertEquals("2", Hilfe.tabelle(fenster, LkKurseTableModel.class).getValueAt(0, 1));
		// All four Mathematics courses, 2, 3, 4 and 4, count as LK deficits.
		assertEquals("Anzahl Defizite LK (max. 3): 4", Hilfe.label(fenster, "Anzahl Defizite LK"));
		liste.getModel().setValueAt("Neu, Nina", 1, 0);
		assertEquals("Name: Neu, Nina", Hilfe.label(fenster, "Name:"));
		assertEquals("Neu, Nina", liste.getValueAt(1, 0));
		// The list model reports column 1 as Boolean even when it is empty, so JTable draws that
		// column as a checkbox.
		assertEquals(Boolean.class, new JTable(new SchufclerlisteTableModel(new ArrayList<Schufcler>())).getColumnClass(1));
	}

	@Test
	public void informationZeigtTitelUndBild() throws Exception {
		AbiRechnerGUI fenster = Hilfe.fenster();
		// Queued with invokeLater because the dialog is modal and doClick would block until it
		// closed; warte then polls for it.
		SwingUtilities.invokeLater(Hilfe.menüpunkt(fenster, "Information")::doClick);
		JDialog dialog = Hilfe.warte(JDialog.class);
		JOptionPane meldung = Hilfe.finde(dialog.getContentPane(), JOptionPane.class).get(0);
		assertEquals("Information", dialog.getTitle());
		assertTrue(meldung.getMessage().toString().startsWith(fenster.getTitle() + "\n"));
		assertEquals(32, meldung.getIcon().getIconWidth());
		dialog.dispose();
	}

	/**
	 * Reads one model row across every column, in model order.
	 */
	private static java.util.List<Object> zeile(TableModel modell, int row) {
		java.util.List<Object> werte = new java.util.ArrayList<Object>();
		for (int col = 0; col < modell.getColumnCount(); col++)
			werte.add(modell.getValueAt(row, col));
		return werte;
	}
}
