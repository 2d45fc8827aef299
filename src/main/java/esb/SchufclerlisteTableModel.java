/*
 * Presents a shared list of Schufcler as a two-column Swing table, with the name in the first
 * column and the isSprachenSekIErfüllt flag in the second. The list is kept by reference, so later
 * changes to it appear on the next query, and edits are written straight into the listed objects.
 */
package esb;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class SchufclerlisteTableModel extends AbstractTableModel {

	public static final long serialVersionUID = 0;

	private List<Schufcler> alleSchüler;

	SchufclerlisteTableModel(List<Schufcler> liste) {
		alleSchüler = liste;
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public int getRowCount() {
		return alleSchüler.size();
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (col == 0) {
			return alleSchüler.get(row).getName();
		} else if (col == 1) {
			// Wrapped as a Boolean to match getColumnClass, so JTable's default Boolean renderer
			// shows the value as a checkbox.
			return new Boolean(alleSchüler.get(row).isSprachenSekIErfüllt());
		} else {
			return "";
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Class getColumnClass(int c) {
		// Fixed per column, so an empty list has column classes too.
		return c == 1 ? Boolean.class : String.class;
	}

	@Override
	public String getColumnName(int col) {
		switch(col) {
		case 0: return "Name";
		case 1: return "Spr. Sek. I";
		default: return "";
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Both columns of every existing row are editable.
		if (column < 2 && row < alleSchüler.size()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setValueAt(Object object, int row, int col) {
		Schufcler current = alleSchüler.get(row);
		// A failed conversion, such as a non-Boolean value in column 1 or a null value in column
		// 0, is printed and leaves the Schufcler unchanged.
		try {
			switch (col) {
			case 0: current.setName(object.toString()); break;
			case 1: current.setSprachenSekIErfüllt((Boolean)object); break;
			}
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}
	} 

}
