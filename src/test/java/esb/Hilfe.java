package esb;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Test helper: finds the parts of a frame as the program builds them, types into tables and
 * answers the program's file dialogs.
 */
class Hilfe {

	static AbiRechnerGUI fenster() throws Exception {
		// The array carries the frame out of the lambda; the frame is built and shown on the event
		// thread.
		AbiRechnerGUI[] fenster = new AbiRechnerGUI[1];
		SwingUtilities.invokeAndWait(() -> {
			fenster[0] = new AbiRechnerGUI();
			fenster[0].setVisible(true);
		});
		return fenster[0];
	}

	/** Waits up to ten seconds for a visible window of the given type. */
	static <T extends Window> T warte(Class<T> typ) throws Exception {
		// 200 tries with 50 ms between them allow up to 10 seconds.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (typ.isInstance(w) && w.isShowing()) {
					// Passing the event queue once makes the frame's fields visible to this thread.
					SwingUtilities.invokeAndWait(() -> { });
					return typ.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("kein Fenster " + typ.getSimpleName());
	}

	static <T extends Component> List<T> finde(Container container, Class<T> typ) {
		List<T> gefunden = new ArrayList<T>();
		// Descends into matching components too, since a JTable is itself a container.
		for (Component c : container.getComponents()) {
			if (typ.isInstance(c))
				gefunden.add(typ.cast(c));
			if (c instanceof Container)
				gefunden.addAll(finde((Container) c, typ));
		}
		return gefunden;
	}

	static JTable tabelle(JFrame fenster, Class<?> modell) {
		for (JTable t : finde(fenster.getContentPane(), JTable.class)) {
			// The model class must match exactly: UebrigeKurseTableModel extends
			// LkKurseTableModel, and isInstance would return the wrong table.
			if (t.getModel().getClass() == modell)
				return t;
		}
		throw new AssertionError("keine Tabelle " + modell.getSimpleName());
	}

	static String label(JFrame fenster, String anfang) {
		for (JLabel l : finde(fenster.getContentPane(), JLabel.class)) {
			// The first label with this prefix wins, so callers pass prefixes that name one label,
			// such as "Status: Z" against "Status: N".
			if (l.getText().startsWith(anfang))
				return l.getText();
		}
		throw new AssertionError("kein Label " + anfang);
	}

	/** The button "Gründe" with the given mnemonic: 'G' admission, 'R' exam. */
	static JButton gründe(JFrame fenster, char mnemonic) {
		for (JButton b : finde(fenster.getContentPane(), JButton.class)) {
			// Both buttons read "Gründe"; only the mnemonic tells them apart.
			if (b.getText().equals("Gründe") && b.getMnemonic() == mnemonic)
				return b;
		}
		throw new AssertionError("kein Button Gründe");
	}

	static List<String> menüpunkte(JFrame fenster) {
		List<String> texte = new ArrayList<String>();
		JMenu datei = fenster.getJMenuBar().getMenu(0);
		for (int i = 0; i < datei.getItemCount(); i++) {
			// getItem returns null for a separator; separators are skipped.
			if (datei.getItem(i) != null)
				texte.add(datei.getItem(i).getText());
		}
		return texte;
	}

	static JMenuItem menüpunkt(JFrame fenster, String text) {
		for (int m = 0; m < fenster.getJMenuBar().getMenuCount(); m++) {
			JMenu menü = fenster.getJMenuBar().getMenu(m);
			for (int i = 0; i < menü.getItemCount(); i++) {
				if (menü.getItem(i) != null && menü.getItem(i).getText().equals(text))
					return menü.getItem(i);
			}
		}
		throw new AssertionError("kein Menüpunkt " + text);
	}

	/**
	 * Clicks the menu item and answers the FileDialog it opens with the given file; Java's GTK
	 * file dialog keeps the file set here when it is disposed.
	 */
	static void dateiWählen(JFrame fenster, String menüpunkt, File datei) throws Exception {
		JMenuItem item = menüpunkt(fenster, menüpunkt);
		// invokeLater, because the click opens a modal FileDialog and would block here.
		SwingUtilities.invokeLater(item::doClick);
		FileDialog dialog = warte(FileDialog.class);
		// The directory is given with a trailing separator so the file name is appended to it
		// directly.
		dialog.setDirectory(datei.getParent() + File.separator);
		dialog.setFile(datei.getName());
		dialog.dispose();
		// An empty task queued after the click returns only once the program has handled the
		// chosen file.
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** Every course of the three course tables gets 8, 9, 10, 11, SP gets 3, 3, 3, 3. */
	static void fülleKurse(AbiRechnerGUI fenster) {
		Class<?>[] modelle = { LkKurseTableModel.class, A3u4KurseTableModel.class, UebrigeKurseTableModel.class };
		for (Class<?> modell : modelle) {
			JTable tabelle = tabelle(fenster, modell);
			for (int row = 0; row < tabelle.getRowCount(); row++) {
				for (int col = 1; col <= 4; col++)
					tabelle.getModel().setValueAt(tabelle.getValueAt(row, 0).equals("SP") ? "3" : "" + (7 + col), row, col);
			}
		}
	}

	/** Sets the points of one subject in the student's own Fach, empty text for an empty course. */
	static void setze(Schufcler schüler, String fach, String... punkte) {
		// punkte needs at least four entries, one per course.
		for (int i = 0; i < 4; i++)
			schüler.getFach(fach).setKursPunkte(i, punkte[i]);
	}

	/** A student as in fülleKurse: every subject 8, 9, 10, 11, SP 3, 3, 3, 3. */
	static Schufcler schüler(String name) {
		Schufcler schüler = new Schufcler();
		schüler.setName(name);
		for (String fach : Fach.getAlleFächer()) {
			if (fach.equals("SP"))
				setze(schüler, fach, "3", "3", "3", "3");
			else
				setze(schüler, fach, "8", "9", "10", "11");
		}
		return schüler;
	}

	/** Selects the cell, gives the table the focus and types the text as key events. */
	static void tippe(JTable tabelle, int row, int col, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			tabelle.changeSelection(row, col, false, false);
			tabelle.requestFocusInWindow();
		});
		// Waits up to 100 × 50 ms = 5 s for focus, since key events only start editing in a
		// focused table.
		for (int i = 0; i < 100 && !tabelle.isFocusOwner(); i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> {
			for (char c : text.toCharArray()) {
				int code = KeyEvent.getExtendedKeyCodeForChar(c);
				long t = System.currentTimeMillis();
				tabelle.dispatchEvent(new KeyEvent(tabelle, KeyEvent.KEY_PRESSED, t, 0, code, c));
				// Enter works on its key press alone; no typed event is sent for it.
				if (c != '\n')
					tabelle.dispatchEvent(new KeyEvent(tabelle, KeyEvent.KEY_TYPED, t, 0, KeyEvent.VK_UNDEFINED, c));
				tabelle.dispatchEvent(new KeyEvent(tabelle, KeyEvent.KEY_RELEASED, t, 0, code, c));
			}
		});
	}
}
