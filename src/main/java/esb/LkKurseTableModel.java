/*
 * Table model with two rows, the selected Schufcler's getLk1 and getLk2 subjects, and eight
 * columns: name, four course slots, sum, factor and total. Values are read from the Fach objects
 * on every call instead of being stored. Edits to columns 1 to 4 go to Fach.setKursPunkte. Column
 * c maps to course slot c - 1. Without a GUI or selection, cells are blank and all flags are
 * false.
 */
package esb;

import javax.swing.table.DefaultTableModel;

public class LkKurseTableModel extends DefaultTableModel {
	public static final long serialVersionUID = 0;
	private AbiRechnerGUI aGUI;

	public LkKurseTableModel(AbiRechnerGUI aGUI) {
		super();
		this.aGUI = aGUI;
	}

	public void setaGUI(AbiRechnerGUI aGUI) {
		this.aGUI = aGUI;
	}

	/**
	 * Null when no GUI is attached, which makes every cell method fall back to blanks or false.
	 */
	protected Schufcler getSchüler() {
		if (aGUI != null) {
			return aGUI.getSelectedSchüler();
		} else
			return null;
	}

	public int getColumnCount() {
		return 8;
	}

	public int getRowCount() {
		return 2;
	}

	/**
	 * Columns 1 to 4 map to slots 0 to 3, and any other column is never counted; the renderer
	 * calls this and the two methods below for every cell.
	 */
	public boolean istEingebracht(int row, int col) {
		Fach fach = getFachAt(row);
		if (fach == null)
			return false;
		switch (col) {
		case 1:
			return fach.istKursEingebracht(0);
		case 2:
			return fach.istKursEingebracht(1);
		case 3:
			return fach.istKursEingebracht(2);
		case 4:
			return fach.istKursEingebracht(3);
		default:
			return false;
		}
	}

	public boolean istPflicht(int row, int col) {
		Fach fach = getFachAt(row);
		if (fach == null)
			return false;
		switch (col) {
		case 1:
			return fach.istKursPflicht(0);
		case 2:
			return fach.istKursPflicht(1);
		case 3:
			return fach.istKursPflicht(2);
		case 4:
			return fach.istKursPflicht(3);
		default:
			return false;
		}
	}

	public boolean istDefizit(int row, int col) {
		Fach fach = getFachAt(row);
		if (fach == null)
			return false;
		switch (col) {
		case 1:
			return fach.istKursDefizit(0);
		case 2:
			return fach.istKursDefizit(1);
		case 3:
			return fach.istKursDefizit(2);
		case 4:
			return fach.istKursDefizit(3);
		default:
			return false;
		}
	}

	/**
	 * Row 0 is getLk1, and any other row is getLk2.
	 */
	protected Fach getFachAt(int row) {
		Fach fach = null;
		Schufcler aSchüler = getSchüler();
		if (aSchüler != null) {
			if (row == 0)
				fach = aSchüler.getLk1();
			else
				fach = aSchüler.getLk2();
		}
		return fach;
	}

	/**
	 * The sum holds counted points only; e.g. counted 10 and 12 with factor 2 show "22", "x2" and
	 * "44".
	 */
	public Object getValueAt(int row, int col) {
		Fach fach = getFachAt(row);
		if (fach == null)
			return "";
		switch (col) {
		case 0:
			return fach.getBezeichnung();
		case 1:
			return fach.getKursPunkte(0);
		case 2:
			return fach.getKursPunkte(1);
		case 3:
			return fach.getKursPunkte(2);
		case 4:
			return fach.getKursPunkte(3);
		case 5:
			return fach.getSumme() + "";
		case 6:
			return "x" + fach.getFaktor();
		case 7:
			return fach.getGesamt() + "";

		default:
			return "";
		}
	}

	/**
	 * Derived from the value shown in row 0 of the column.
	 */
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public String getColumnName(int col) {
		switch (col) {
		case 0:
			return "Fach";
		case 1:
			return "12.1";
		case 2:
			return "12.2";
		case 3:
			return "13.1";
		case 4:
			return "13.2";
		case 5:
			return "Summe";
		case 6:
			return "Faktor";
		case 7:
			return "Gesamt";

		default:
			return "";
		}
	}

	/**
	 * Only the four course columns are editable; the name, sum, factor and total are computed.
	 */
	public boolean isCellEditable(int row, int column) {
		if (column > 0 && column < 5)
			return true;
		else
			return false;
	}

	public void setValueAt(Object object, int row, int col) {
		Fach fach = getFachAt(row);
		if (fach == null)
			return;

		// Non-numeric text makes Fach's Integer parse throw, and a null value throws here; both
		// are caught and printed, so the slot stays unchanged. Out-of-range numbers are ignored
		// silently inside Fach.
		try {
			switch (col) {
			case 1:
				fach.setKursPunkte(0, object.toString());
				break;
			case 2:
				fach.setKursPunkte(1, object.toString());
				break;
			case 3:
				fach.setKursPunkte(2, object.toString());
				break;
			case 4:
				fach.setKursPunkte(3, object.toString());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}
	}

}
