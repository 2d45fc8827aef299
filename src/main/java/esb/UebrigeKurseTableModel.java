/*
 * Reuses the LkKurseTableModel table but takes its rows from the current Schufcler's
 * getÜbrigeFächer list. With no current Schufcler, it has zero rows and getFachAt returns null.
 */
package esb;

import java.util.List;

public class UebrigeKurseTableModel extends LkKurseTableModel {

	public static final long serialVersionUID = 0L;

	public UebrigeKurseTableModel(AbiRechnerGUI aGUI) {
		super(aGUI);
	}

	@Override
	protected Fach getFachAt(int row) {
		Fach fach = null;
		Schufcler aSchüler = getSchüler();
		if (aSchüler != null) {
			List<Fach> fächer = aSchüler.getÜbrigeFächer();
			fach = fächer.get(row);
		}
		return fach;
	}

	@Override
	public int getRowCount() {
		if (getSchüler() == null) {
			return 0;
		} else {
			return getSchüler().getÜbrigeFächer().size();
		}
	}

}
