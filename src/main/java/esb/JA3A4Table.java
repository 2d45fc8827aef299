/*
 * Table whose first-column editor becomes a combo box when an editor is requested. Row 0 gets the
 * A3 name list and row 1 gets the A4 list.
 */
package esb;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class JA3A4Table extends JOverwritingTable {

	public static final long serialVersionUID = 0;

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		if (column == 0) {
			TableColumn tableColumn = getColumnModel().getColumn(column);
			if (row == 0) {
				// Auswahlliste der A3-Fächer für die erste Zeile
				JComboBox a3FächerComboBox = new JComboBox(
						Fach.getAlleA3Fächer());
				tableColumn
						.setCellEditor(new DefaultCellEditor(a3FächerComboBox));
			} else if (row == 1) {
				JComboBox a4FächerComboBox = new JComboBox(
						Fach.getAlleA4Fächer());
				tableColumn
						.setCellEditor(new DefaultCellEditor(a4FächerComboBox));
			}
		}
		// The editor is installed on the whole column, so rows other than 0 and 1 get whichever
		// combo box was set last.
		return super.getCellEditor(row, column);
	}
}
