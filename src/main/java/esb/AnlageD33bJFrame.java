/*
 * Builds a fixed-size Swing print preview of an admission form that shows one student at a time,
 * and prints one form per student in the list it is given. The constructor stores the list and
 * selects its first entry. It then lays out labels, a table, result fields and check boxes in a
 * GridBagLayout, and ends by calling update(), which copies the selected Schufcler's values into
 * those widgets. printPage() passes the frame as the Printable to the system print dialog. For
 * each page index, print() switches the selection to that student, calls update() again and paints
 * the scaled components, so each page index matches one list entry.
 */
package esb;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Calendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The on-screen widgets and each printed page both show whichever entry selectedSchüler pointed to
 * when update() last ran. Printing moves this selection and does not move it back.
 */
public class AnlageD33bJFrame extends JFrame implements Printable {
	private static final long	serialVersionUID	= 0L;
	private JTable				table;
	/**
	 * Shows getGesamtergebnis(), the same value that decides the under-200 check box.
	 */
	private JTextField			punkteTextField;
	private JCheckBox			zugelassenCheckbox;
	private JCheckBox			nichtZugelassenCheckbox;
	private JCheckBox			unter200PunkteCheckbox;
	private JCheckBox			kursMit0PunktenEingebrachtCheckbox;
	private JCheckBox			maximaleAnzahlDefiziteÜberschrittenCheckbox;
	private JLabel				abiturprüfungMitDatumLabel;
	private JLabel				nameLabel;
	/**
	 * Holds the list passed to the constructor. print() indexes it by page number, so the list
	 * order is the page order.
	 */
	private List<Schufcler>		alleSchüler;
	/**
	 * The student whose data update() shows. It stays null until initialize() receives a non-empty
	 * list.
	 */
	private Schufcler			selectedSchüler;
	/**
	 * Shows the combination of getGesamtPunkteGk() and getGesamtPunkteLk() that update() builds,
	 * kept apart from the result in punkteTextField.
	 */
	private JTextField			textFieldGesamtsumme;
	private JLabel				lblGesamtsumme;
	private JLabel				lblAnzahlDerEingebrachten;
	private JTextField			textFieldAnzahlEingebracht;
	private JCheckBox			bBLOderBÜLKurs0PunkteCheckBox;

	/**
	 * Returns the current selection. While printing, this is the student of the page most recently
	 * rendered.
	 */
	public Schufcler getSelectedSchüler() {
		return selectedSchüler;
	}
	

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list change which students
	 * print() can reach. An empty list leaves selectedSchüler as it was.
	 */
	public void initialize(List<Schufcler> schülerliste) {
		alleSchüler = schülerliste;
		if(alleSchüler.size() > 0) {
			selectedSchüler = alleSchüler.get(0);
		}
	}

	
	/**
	 * Refreshes every data-bearing widget from selectedSchüler. It writes into fields the
	 * constructor creates, so it may only run after the layout is built. Each check box is set
	 * both ways, so reusing the frame for another student leaves no tick from the previous one.
	 */
	public void update() {
		// The heading year comes from the system clock at call time, not from the student data.
		abiturprüfungMitDatumLabel.setText("Abiturprüfung " + Calendar.getInstance().get(Calendar.YEAR));
		nameLabel.setText("Name des Prüflings: " + selectedSchüler.getName());
		punkteTextField.setText(String.valueOf(selectedSchüler.getGesamtergebnis()));
		// An empty error string means admitted. The two admission boxes are always set to opposite
		// states.
		if(selectedSchüler.getZulassungsFehler().equals("")) {
			zugelassenCheckbox.setSelected(true);
			nichtZugelassenCheckbox.setSelected(false);
		}
		else {
			zugelassenCheckbox.setSelected(false);
			nichtZugelassenCheckbox.setSelected(true);
		}
		
		if(selectedSchüler.maxDefiziteÜberschritten()) {
			maximaleAnzahlDefiziteÜberschrittenCheckbox.setSelected(true);
		}
		else maximaleAnzahlDefiziteÜberschrittenCheckbox.setSelected(false);
		
		// The threshold is strict: exactly 200 leaves the box clear, while 199 ticks it.
		if(selectedSchüler.getGesamtergebnis() < 200) {
			unter200PunkteCheckbox.setSelected(true);
		}
		else unter200PunkteCheckbox.setSelected(false);
		
		// Ticked when the count is 1 or more; a count of 0 clears it.
		if(selectedSchüler.eingebrachteKurseMit0Punkten() > 0) {
			kursMit0PunktenEingebrachtCheckbox.setSelected(true);
		}
		else kursMit0PunktenEingebrachtCheckbox.setSelected(false);
		
		if(selectedSchüler.kursAusBBLoderBÜLMit0PunktenAbgeschlossen()) {
			bBLOderBÜLKurs0PunkteCheckBox.setSelected(true);
		}
		else bBLOderBÜLKurs0PunkteCheckBox.setSelected(false);
		
		textFieldGesamtsumme.setText(String.valueOf(selectedSchüler.getGesamtPunkteGk() + selectedSchüler.getGesamtPunkteLk()));
		
		textFieldAnzahlEingebracht.setText(String.valueOf(selectedSchüler.getAnzahlEingebracht()));
	}

	/**
	 * Order matters here. initialize() must run first and update() last, because update() reads
	 * selectedSchüler and writes into the widgets created in between. Minimum and maximum size are
	 * both 640x940, and print() scales from the frame's actual width and height.
	 */
	public AnlageD33bJFrame(List<Schufcler> schülerliste) {
		initialize(schülerliste);
		setTitle("Druckvorschau");
		getContentPane().setBackground(Color.WHITE);
		setMinimumSize(new Dimension(640, 940));
		setMaximumSize(new Dimension(640, 940));
		setBackground(Color.WHITE);

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Eight column entries cover the seven used columns, 0 to 6. Column 0 is a 60-pixel left
		// margin and column 6 a 20-pixel right margin. Only column 5 has weight, so it alone
		// absorbs extra width; the trailing Double.MIN_VALUE entry is the usual GridBagLayout
		// filler.
		gridBagLayout.columnWidths = new int[] { 60, 105, 0, 0, 120, 0, 20, 0 };
		// Row 0 is a 15-pixel top margin. Row 17 is a 40-pixel gap that leaves writing space above
		// the signature lines in row 18.
		gridBagLayout.rowHeights = new int[] { 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE };
		// Only row 4, which holds the table, has weight, so the table takes any extra height.
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		// Placeholder text that update() replaces with the heading plus the current year.
		abiturprüfungMitDatumLabel = new JLabel("Abiturprüfung");
		abiturprüfungMitDatumLabel.setMinimumSize(new Dimension(400, 14));
		abiturprüfungMitDatumLabel.setPreferredSize(new Dimension(600, 14));
		abiturprüfungMitDatumLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		abiturprüfungMitDatumLabel.setBackground(Color.WHITE);
		GridBagConstraints gbc_abiturprüfungMitDatumLabel = new GridBagConstraints();
		gbc_abiturprüfungMitDatumLabel.gridwidth = 5;
		gbc_abiturprüfungMitDatumLabel.insets = new Insets(0, 0, 5, 5);
		gbc_abiturprüfungMitDatumLabel.anchor = GridBagConstraints.WEST;
		gbc_abiturprüfungMitDatumLabel.gridx = 1;
		gbc_abiturprüfungMitDatumLabel.gridy = 1;
		getContentPane().add(abiturprüfungMitDatumLabel, gbc_abiturprüfungMitDatumLabel);

		JLabel lblErgebnisDer = new JLabel("Ergebnis der 1. Konferenz des Zentralen Abiturausschusses");
		lblErgebnisDer.setMinimumSize(new Dimension(400, 14));
		lblErgebnisDer.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblErgebnisDer.setBackground(Color.WHITE);
		GridBagConstraints gbc_lblErgebnisDer = new GridBagConstraints();
		gbc_lblErgebnisDer.gridwidth = 5;
		gbc_lblErgebnisDer.anchor = GridBagConstraints.WEST;
		gbc_lblErgebnisDer.insets = new Insets(0, 0, 5, 5);
		gbc_lblErgebnisDer.gridx = 1;
		gbc_lblErgebnisDer.gridy = 2;
		getContentPane().add(lblErgebnisDer, gbc_lblErgebnisDer);

		// Placeholder that update() extends with the student's name.
		nameLabel = new JLabel("Name des Prüflings:");
		nameLabel.setMinimumSize(new Dimension(400, 14));
		nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		nameLabel.setBackground(Color.WHITE);
		GridBagConstraints gbc_nameLabel = new GridBagConstraints();
		gbc_nameLabel.gridwidth = 5;
		gbc_nameLabel.insets = new Insets(0, 0, 5, 5);
		gbc_nameLabel.anchor = GridBagConstraints.WEST;
		gbc_nameLabel.gridx = 1;
		gbc_nameLabel.gridy = 3;
		getContentPane().add(nameLabel, gbc_nameLabel);

		// Both scroll bars are switched off and the borders removed, so the table prints as part
		// of the form. Rows beyond the visible area cannot be scrolled to.
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportBorder(null);
		scrollPane.setOpaque(false);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(null);
		scrollPane.setBackground(Color.WHITE);
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridwidth = 5;
		gbc_scrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 1;
		gbc_scrollPane.gridy = 4;
		getContentPane().add(scrollPane, gbc_scrollPane);

		table = new JTable();
		// Lets the table's white background fill the whole viewport, instead of showing the
		// viewport's own background below the last row.
		table.setFillsViewportHeight(true);
		// The model is handed this frame rather than a list of data.
		AnlageD33bTableModel dataModel = new AnlageD33bTableModel(this);
		table.setModel(dataModel);
		table.setBackground(Color.WHITE);
		scrollPane.setViewportView(table);

		// Nine columns get preferred widths: indices 0 to 1 get 50 px, 2 to 5 get 65 px and 6 to 8
		// get 60 px, 540 px in total. getColumn throws if the model reports fewer than nine
		// columns.
		TableColumnModel tcm = table.getColumnModel();
		for (int i = 0; i < 2; i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(50);
		}
		for (int i = 2; i < 6; i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(65);
		}
		for (int i = 6; i < 9; i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(60);
		}

		lblGesamtsumme = new JLabel("Gesamtsumme:");
		GridBagConstraints gbc_lblGesamtsumme = new GridBagConstraints();
		gbc_lblGesamtsumme.anchor = GridBagConstraints.EAST;
		gbc_lblGesamtsumme.insets = new Insets(0, 0, 5, 5);
		gbc_lblGesamtsumme.gridx = 2;
		gbc_lblGesamtsumme.gridy = 5;
		getContentPane().add(lblGesamtsumme, gbc_lblGesamtsumme);

		textFieldGesamtsumme = new JTextField();
		textFieldGesamtsumme.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldGesamtsumme.setFont(new Font("Tahoma", Font.BOLD, 11));
		textFieldGesamtsumme.setBorder(new LineBorder(Color.BLACK, 2));
		GridBagConstraints gbc_textFieldGesamtsumme = new GridBagConstraints();
		gbc_textFieldGesamtsumme.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldGesamtsumme.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldGesamtsumme.gridx = 4;
		gbc_textFieldGesamtsumme.gridy = 5;
		getContentPane().add(textFieldGesamtsumme, gbc_textFieldGesamtsumme);
		textFieldGesamtsumme.setColumns(10);

		lblAnzahlDerEingebrachten = new JLabel("Anzahl der eingebrachten Kurse:");
		GridBagConstraints gbc_lblAnzahlDerEingebrachten = new GridBagConstraints();
		gbc_lblAnzahlDerEingebrachten.gridwidth = 2;
		gbc_lblAnzahlDerEingebrachten.anchor = GridBagConstraints.EAST;
		gbc_lblAnzahlDerEingebrachten.insets = new Insets(0, 0, 5, 5);
		gbc_lblAnzahlDerEingebrachten.gridx = 1;
		gbc_lblAnzahlDerEingebrachten.gridy = 6;
		getContentPane().add(lblAnzahlDerEingebrachten, gbc_lblAnzahlDerEingebrachten);

		textFieldAnzahlEingebracht = new JTextField();
		textFieldAnzahlEingebracht.setHorizontalAlignment(SwingConstants.CENTER);
		textFieldAnzahlEingebracht.setFont(new Font("Tahoma", Font.BOLD, 11));
		textFieldAnzahlEingebracht.setBorder(new LineBorder(Color.BLACK, 2));
		textFieldAnzahlEingebracht.setColumns(10);
		GridBagConstraints gbc_textFieldAnzahlEingebracht = new GridBagConstraints();
		gbc_textFieldAnzahlEingebracht.insets = new Insets(0, 0, 5, 5);
		gbc_textFieldAnzahlEingebracht.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldAnzahlEingebracht.gridx = 4;
		gbc_textFieldAnzahlEingebracht.gridy = 6;
		getContentPane().add(textFieldAnzahlEingebracht, gbc_textFieldAnzahlEingebracht);

		JLabel lblDiePunktzahlenIn = new JLabel(
				"Die Punktzahlen in Klammern wurden nicht in die Zulassungeberechnung einbezogen.");
		GridBagConstraints gbc_lblDiePunktzahlenIn = new GridBagConstraints();
		gbc_lblDiePunktzahlenIn.anchor = GridBagConstraints.WEST;
		gbc_lblDiePunktzahlenIn.gridwidth = 5;
		gbc_lblDiePunktzahlenIn.insets = new Insets(0, 0, 5, 5);
		gbc_lblDiePunktzahlenIn.gridx = 1;
		gbc_lblDiePunktzahlenIn.gridy = 7;
		getContentPane().add(lblDiePunktzahlenIn, gbc_lblDiePunktzahlenIn);

		JLabel lblBerechnungDerPunktsumme = new JLabel(
				"<html>Berechnung der Punktsumme im Block I gemäß § 15 in Verbindung mit § 25 Absatz 3 APO-BK Anlage D:</html>");
		lblBerechnungDerPunktsumme.setMinimumSize(new Dimension(250, 35));
		GridBagConstraints gbc_lblBerechnungDerPunktsumme = new GridBagConstraints();
		gbc_lblBerechnungDerPunktsumme.anchor = GridBagConstraints.WEST;
		gbc_lblBerechnungDerPunktsumme.gridwidth = 2;
		gbc_lblBerechnungDerPunktsumme.insets = new Insets(0, 0, 5, 5);
		gbc_lblBerechnungDerPunktsumme.gridx = 1;
		gbc_lblBerechnungDerPunktsumme.gridy = 8;
		getContentPane().add(lblBerechnungDerPunktsumme, gbc_lblBerechnungDerPunktsumme);

		// Not editable by the user; its text changes only through update().
		punkteTextField = new JTextField();
		punkteTextField.setHorizontalAlignment(SwingConstants.CENTER);
		punkteTextField.setFont(new Font("Tahoma", Font.BOLD, 16));
		punkteTextField.setDisabledTextColor(Color.BLACK);
		punkteTextField.setEditable(false);
		punkteTextField.setBackground(Color.WHITE);
		punkteTextField.setBorder(new LineBorder(Color.BLACK, 2));
		GridBagConstraints gbc_punkteTextField = new GridBagConstraints();
		gbc_punkteTextField.insets = new Insets(0, 0, 5, 5);
		gbc_punkteTextField.fill = GridBagConstraints.BOTH;
		gbc_punkteTextField.gridx = 4;
		gbc_punkteTextField.gridy = 8;
		getContentPane().add(punkteTextField, gbc_punkteTextField);
		punkteTextField.setColumns(10);

		JLabel lblDiePrüfungDerZulassung = new JLabel(
				"<html>Die Prüfung der Zulassung erfolgt unter Berücksichtigung aller erbrachter Leistungen in der Qualifikationsphase mit der Maßgabe der Erreichung einer höchstmöglichen Punktzahl (für den Block I) gemäß §15 Absatz 2 APO-BK Anlage D. Falls der Prüfling beantragen möchte, dass Änderungen bezüglich der Einbringung für die Berechnung der Punktsumme im Block I vorgenommen werden, so ist dies innerhalb von drei Werktagen nach der ersten Konferenz schriftlich gegenüber der Schule zu erklären.</html>");
		lblDiePrüfungDerZulassung.setMinimumSize(new Dimension(550, 75));
		GridBagConstraints gbc_lblDiePrüfungDerZulassung = new GridBagConstraints();
		gbc_lblDiePrüfungDerZulassung.gridwidth = 5;
		gbc_lblDiePrüfungDerZulassung.anchor = GridBagConstraints.WEST;
		gbc_lblDiePrüfungDerZulassung.insets = new Insets(0, 0, 5, 5);
		gbc_lblDiePrüfungDerZulassung.gridx = 1;
		gbc_lblDiePrüfungDerZulassung.gridy = 9;
		getContentPane().add(lblDiePrüfungDerZulassung, gbc_lblDiePrüfungDerZulassung);

		// update() sets this box and the next one to opposite states, based on whether
		// getZulassungsFehler() is empty.
		zugelassenCheckbox = new JCheckBox(
				"<html>Die Schülerin bzw. der Schüler ist zur Abiturprüfung&nbsp;<b>zugelassen.</b></html>");
		zugelassenCheckbox.setMinimumSize(new Dimension(400,23));
		zugelassenCheckbox.setBackground(Color.WHITE);
		zugelassenCheckbox.setOpaque(false);
		GridBagConstraints gbc_zugelassenCheckbox = new GridBagConstraints();
		gbc_zugelassenCheckbox.gridwidth = 5;
		gbc_zugelassenCheckbox.anchor = GridBagConstraints.WEST;
		gbc_zugelassenCheckbox.insets = new Insets(0, 0, 5, 5);
		gbc_zugelassenCheckbox.gridx = 1;
		gbc_zugelassenCheckbox.gridy = 10;
		getContentPane().add(zugelassenCheckbox, gbc_zugelassenCheckbox);

		nichtZugelassenCheckbox = new JCheckBox(
				"<html>Die Schülerin bzw. der Schüler ist zur Abiturprüfung&nbsp;<b><u>nicht</u> zugelassen.</b></html>");
		nichtZugelassenCheckbox.setMinimumSize(new Dimension(400,23));
		nichtZugelassenCheckbox.setOpaque(false);
		nichtZugelassenCheckbox.setBackground(Color.WHITE);
		GridBagConstraints gbc_nichtZugelassenCheckbox = new GridBagConstraints();
		gbc_nichtZugelassenCheckbox.gridwidth = 5;
		gbc_nichtZugelassenCheckbox.anchor = GridBagConstraints.WEST;
		gbc_nichtZugelassenCheckbox.insets = new Insets(0, 0, 5, 5);
		gbc_nichtZugelassenCheckbox.gridx = 1;
		gbc_nichtZugelassenCheckbox.gridy = 11;
		getContentPane().add(nichtZugelassenCheckbox, gbc_nichtZugelassenCheckbox);

		JLabel lblNurBeiNichtzulassung = new JLabel(
				"<html>Nur bei Nichtzulassung: Es liegen folgende Verstöße gegen die Zulassungsbedingung(en) nach §15 APO-BK Anlage D vor:</html>");
		lblNurBeiNichtzulassung.setPreferredSize(new Dimension(580, 44));
		lblNurBeiNichtzulassung.setMinimumSize(new Dimension(600, 34));
		GridBagConstraints gbc_lblNurBeiNichtzulassung = new GridBagConstraints();
		gbc_lblNurBeiNichtzulassung.gridwidth = 5;
		gbc_lblNurBeiNichtzulassung.anchor = GridBagConstraints.WEST;
		gbc_lblNurBeiNichtzulassung.insets = new Insets(0, 0, 5, 5);
		gbc_lblNurBeiNichtzulassung.gridx = 1;
		gbc_lblNurBeiNichtzulassung.gridy = 12;
		getContentPane().add(lblNurBeiNichtzulassung, gbc_lblNurBeiNichtzulassung);
		
		// Ticked by update() when kursAusBBLoderBÜLMit0PunktenAbgeschlossen() returns true. The
		// HTML wrapper lets the long text break onto a second line within the 600x38 minimum size.
		bBLOderBÜLKurs0PunkteCheckBox = new JCheckBox("<html>Bewertung eines zu belegenden Kurses des berufsbezogenen oder\r\nberufsübergreifenden Lernbereiches mit null Punkten.</html>");
		bBLOderBÜLKurs0PunkteCheckBox.setMinimumSize(new Dimension(600, 38));
		bBLOderBÜLKurs0PunkteCheckBox.setOpaque(false);
		bBLOderBÜLKurs0PunkteCheckBox.setBackground(Color.WHITE);
		GridBagConstraints gbc_bBLOderBÜLKurs0PunkteCheckBox = new GridBagConstraints();
		gbc_bBLOderBÜLKurs0PunkteCheckBox.anchor = GridBagConstraints.WEST;
		gbc_bBLOderBÜLKurs0PunkteCheckBox.gridwidth = 5;
		gbc_bBLOderBÜLKurs0PunkteCheckBox.insets = new Insets(0, 0, 5, 5);
		gbc_bBLOderBÜLKurs0PunkteCheckBox.gridx = 1;
		gbc_bBLOderBÜLKurs0PunkteCheckBox.gridy = 13;
		getContentPane().add(bBLOderBÜLKurs0PunkteCheckBox, gbc_bBLOderBÜLKurs0PunkteCheckBox);

		// Ticked by update() when getGesamtergebnis() is below 200.
		unter200PunkteCheckbox = new JCheckBox("Nichterreichen von mindestens 200 Punkten im Block I.");
		unter200PunkteCheckbox.setOpaque(false);
		unter200PunkteCheckbox.setBackground(Color.WHITE);
		GridBagConstraints gbc_unter200PunkteCheckbox = new GridBagConstraints();
		gbc_unter200PunkteCheckbox.gridwidth = 5;
		gbc_unter200PunkteCheckbox.anchor = GridBagConstraints.WEST;
		gbc_unter200PunkteCheckbox.insets = new Insets(0, 0, 5, 5);
		gbc_unter200PunkteCheckbox.gridx = 1;
		gbc_unter200PunkteCheckbox.gridy = 14;
		getContentPane().add(unter200PunkteCheckbox, gbc_unter200PunkteCheckbox);

		// Ticked by update() when eingebrachteKurseMit0Punkten() is greater than zero.
		kursMit0PunktenEingebrachtCheckbox = new JCheckBox(
				"Bewertung eines einzubringenden Kurses mit null Punkten.");
		kursMit0PunktenEingebrachtCheckbox.setBackground(Color.WHITE);
		kursMit0PunktenEingebrachtCheckbox.setOpaque(false);
		GridBagConstraints gbc_kursMit0PunktenEingebrachtCheckbox = new GridBagConstraints();
		gbc_kursMit0PunktenEingebrachtCheckbox.gridwidth = 5;
		gbc_kursMit0PunktenEingebrachtCheckbox.insets = new Insets(0, 0, 5, 5);
		gbc_kursMit0PunktenEingebrachtCheckbox.anchor = GridBagConstraints.WEST;
		gbc_kursMit0PunktenEingebrachtCheckbox.gridx = 1;
		gbc_kursMit0PunktenEingebrachtCheckbox.gridy = 15;
		getContentPane().add(kursMit0PunktenEingebrachtCheckbox, gbc_kursMit0PunktenEingebrachtCheckbox);

		// Ticked by update() when maxDefiziteÜberschritten() returns true.
		maximaleAnzahlDefiziteÜberschrittenCheckbox = new JCheckBox("<html>Überschreitung der maximal zulässigen Anzahl einzubringender Kurse mit weniger als fünf Punkten.</html>");
		maximaleAnzahlDefiziteÜberschrittenCheckbox.setMinimumSize(new Dimension(600, 23));
		maximaleAnzahlDefiziteÜberschrittenCheckbox.setOpaque(false);
		maximaleAnzahlDefiziteÜberschrittenCheckbox.setBackground(Color.WHITE);
		GridBagConstraints gbc_maximaleAnzahlDefiziteÜberschrittenCheckbox = new GridBagConstraints();
		gbc_maximaleAnzahlDefiziteÜberschrittenCheckbox.gridwidth = 5;
		gbc_maximaleAnzahlDefiziteÜberschrittenCheckbox.anchor = GridBagConstraints.WEST;
		gbc_maximaleAnzahlDefiziteÜberschrittenCheckbox.insets = new Insets(0, 0, 5, 5);
		gbc_maximaleAnzahlDefiziteÜberschrittenCheckbox.gridx = 1;
		gbc_maximaleAnzahlDefiziteÜberschrittenCheckbox.gridy = 16;
		getContentPane().add(maximaleAnzahlDefiziteÜberschrittenCheckbox, gbc_maximaleAnzahlDefiziteÜberschrittenCheckbox);
		
		// The HTML rule draws a 300-pixel signature line above the caption; the right-hand label
		// below uses the same pattern.
		JLabel lblOrtDatum = new JLabel("<html><hr WIDTH=\"300\"/>Ort, Datum</html>");
		lblOrtDatum.setMinimumSize(new Dimension(200, 28));
		GridBagConstraints gbc_lblOrtDatum = new GridBagConstraints();
		gbc_lblOrtDatum.gridwidth = 2;
		gbc_lblOrtDatum.anchor = GridBagConstraints.WEST;
		gbc_lblOrtDatum.insets = new Insets(0, 0, 0, 5);
		gbc_lblOrtDatum.gridx = 1;
		gbc_lblOrtDatum.gridy = 18;
		getContentPane().add(lblOrtDatum, gbc_lblOrtDatum);
		
		JLabel lblderdieVorsitzendeDes = new JLabel("<html><hr WIDTH=\"300\"/>Der/die Vorsitzende des allgemeinen Prüfungsausschusses</html>");
		lblderdieVorsitzendeDes.setMinimumSize(new Dimension(400, 28));
		GridBagConstraints gbc_lblderdieVorsitzendeDes = new GridBagConstraints();
		gbc_lblderdieVorsitzendeDes.gridwidth = 2;
		gbc_lblderdieVorsitzendeDes.insets = new Insets(0, 0, 0, 5);
		gbc_lblderdieVorsitzendeDes.gridx = 4;
		gbc_lblderdieVorsitzendeDes.gridy = 18;
		getContentPane().add(lblderdieVorsitzendeDes, gbc_lblderdieVorsitzendeDes);

		// Fills the form with the first student as soon as the frame is built.
		update();
	}

	/**
	 * Hands the frame to the platform printer job, which calls print() back once per page. The
	 * frame is disposed after the dialog closes, whether the user printed or cancelled, and also
	 * after a PrinterException, whose stack trace goes to standard error.
	 */
	public void printPage() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		// printDialog() returns false when the user cancels, and then no print() call happens.
		if (job.printDialog()) {
			try {
				job.print();
			}
			catch (PrinterException ex) {
				/* The job did not successfully complete */
				ex.printStackTrace();
			}
		}
		this.dispose();
	}

	/**
	 * Called by the printer job with increasing page indices, possibly more than once for the same
	 * index. Because the page content depends only on the index, repeated calls produce the same
	 * page. With three students, for example, indices 0, 1 and 2 render them in list order, and
	 * index 3 returns NO_SUCH_PAGE, which ends the job.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Any index at or beyond the list size ends the job; with an empty list, the first call
		// already returns NO_SUCH_PAGE.
		if (pageIndex > alleSchüler.size()- 1)
			return (Printable.NO_SUCH_PAGE);

		// Moves the selection to this page's student and refreshes the widgets before painting.
		// The selection stays on the last rendered student afterwards.
		selectedSchüler = alleSchüler.get(pageIndex);
		update();
		Graphics2D g2d = (Graphics2D) graphics;

		// The frame is drawn from the corner of the imageable area and scaled to fit that area
		// while keeping its aspect ratio. For example, the 468x648 area of a letter page with
		// 1-inch margins and the 640x940 frame give a horizontal factor of about 0.731 and a
		// vertical factor of about 0.689. The smaller factor is used, so the whole form fits on
		// the page.
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		double scaleVertical = pageFormat.getImageableHeight() / this.getHeight();
		double scaleHorizontal = pageFormat.getImageableWidth() / this.getWidth();

		if (scaleHorizontal < scaleVertical) {
			g2d.scale(scaleHorizontal, scaleHorizontal);
		}
		else {
			g2d.scale(scaleVertical, scaleVertical);
		}
		// Paints the frame's child components into the translated and scaled graphics, so the
		// layout sizes above carry over to the page in proportion.
		this.printComponents(g2d);
		g2d.dispose();
		return (Printable.PAGE_EXISTS);
	}
}
