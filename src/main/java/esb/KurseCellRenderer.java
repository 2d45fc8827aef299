/*
 * Colors a course cell from the table model's flags. Counted cells get a blue background, darker
 * when required and lighter otherwise, with white text. Uncounted cells are white with black text.
 * Deficit courses get red text in either case.
 */
package esb;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class KurseCellRenderer extends DefaultTableCellRenderer {
	public static final long serialVersionUID = 0;

	private LkKurseTableModel aModel;
	private Color fgColor;
	private Color defizitColor;
	private Color pflichtColor;
	private Color zusatzColor;

	public KurseCellRenderer(LkKurseTableModel aModel) {
		super();
		this.aModel = aModel;
		defizitColor = new Color(255, 100, 100);
		pflichtColor = new Color(50, 50, 255);
		zusatzColor = new Color(150, 150, 255);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The super call sets the cell text and default colors, which are then overridden. Both
		// background and foreground are set on every path because the one renderer component is
		// reused for all cells.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		if (aModel.istEingebracht(row, column)) {
			if (aModel.istPflicht(row, column))
				setBackground(pflichtColor);
			else
				setBackground(zusatzColor);
			if (aModel.istDefizit(row, column))
				fgColor = defizitColor;
			else
				fgColor = Color.WHITE;
			setForeground(fgColor);
		} else {
			setBackground(Color.WHITE);
			if (aModel.istDefizit(row, column))
				fgColor = defizitColor;
			else
				fgColor = Color.BLACK;
			setForeground(fgColor);
		}
		return this;
	}

}
