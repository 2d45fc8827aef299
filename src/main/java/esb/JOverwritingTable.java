package esb;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/**
 * A table whose cells are overwritten when the user starts typing in them: a cell showing 12,
 * typed 9 and Enter, holds 9. Editing started by double-click keeps the old text.
 */
public class JOverwritingTable extends JTable {

	/**
	 * Fixed serial version for a Swing component; instances are not meant to be kept across
	 * builds.
	 */
	public static final long serialVersionUID = 0L;

	@Override
	public boolean editCellAt(int row, int column, EventObject e) {
		// Only after super has started editing does getEditorComponent return the editor that is
		// cleared below.
		boolean editing = super.editCellAt(row, column, e);
		Component editor = getEditorComponent();
		// The key that started the edit is passed on to the editor afterwards, so clearing the
		// text here leaves just the typed characters.
		if (editing && e instanceof KeyEvent && editor instanceof JTextComponent) {
			((JTextComponent) editor).setText("");
		}
		return editing;
	}
}
