/*
 * Builds and runs the main Swing window of a grade calculator that shows one Schufcler at a time:
 * course tables, point totals, deficit counts, admission status and exam status. The frame holds a
 * list of all Schufcler objects and one selected entry, and it observes only that selected entry.
 * Each notification from that entry, and each switch made through changeSelectedSchüler, runs
 * update, which repaints every table and rewrites all result labels from the selected entry.
 * Choosing a row in the student list switches the selection by name, and the file menu can replace
 * the whole list from a saved file or a Schild import. Printing renders the frame once per list
 * entry, selecting each entry before drawing it.
 */
package esb;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The frame is an Observer so that the selected Schufcler can push its changes to update, and a
 * Printable so that a PrinterJob can ask print for one page per list entry.
 */
public class AbiRechnerGUI extends JFrame implements Observer, Printable {

	/**
	 * Fixed serial version identifier; the frame is never serialized by the code here, since
	 * DatenSerialisierer only writes the Schufcler list.
	 */
	public static final long serialVersionUID = 0L;
	/**
	 * Lists the names from alleSchüler; its selection listener is the only place where a row click
	 * turns into a change of selectedSchüler.
	 */
	private JTable schülerlisteTable;
	private JTable lkTable;
	private JTable a3u4Table;
	private JTable übrigeKurseTable;
	private JTable abiturbereichTable;
	/**
	 * Every Schufcler known to the window, in list order. Printing and saving use the whole list,
	 * and loading or importing replaces it with a new list object rather than changing it in
	 * place. Both of those paths accept only a non-empty result, and initialize starts it with one
	 * entry, so it is never empty.
	 */
	private List<Schufcler> alleSchüler;
	/**
	 * The single Schufcler this frame is registered with as observer, and the source of every
	 * label and status shown. Change it only through changeSelectedSchüler, so that the observer
	 * registration moves along with it.
	 */
	private Schufcler selectedSchüler;
	private JCheckBox checkboxSprSekIErfüllt;
	private JLabel labelName;
	private JLabel labelGesamtpunkteLk;
	private JLabel labelAnzahlDefiziteLk;
	private JLabel labelAnzahlDefiziteGesamt;
	private JLabel labelGesamtergebnis;
	private JLabel labelGesamtpunkteGk;
	private JLabel labelAnzahlEingebrachteKurse;
	private JLabel labelStatus;
	private JLabel labelGesamtpunkteAbiturbereich;
	private JLabel labelGesamtpunkteQualifikationsbereich;
	private JLabel labelGesamtergebnisAbitur;
	private JLabel labelAbiturstatus;
	private JLabel labelAbiturnote;
	private JButton buttonGründe;

	/**
	 * Static so that main can set it before the constructor runs; the constructor reads it once to
	 * decide on the teacher menu items, and getVersionString reads it for the title. No code path
	 * resets it to false.
	 */
	private static boolean lehrerversion = false;

	private JScrollPane lkScrollPane;
	private JButton buttonGründePrüfung;

	/**
	 * Page indices map one-to-one onto alleSchüler, e.g. three entries give pages 0, 1 and 2, and
	 * index 3 ends the job. Each call switches the observed Schufcler first, so update refills the
	 * labels before the frame is drawn. A PrinterJob may ask for the same index more than once,
	 * which simply repeats the switch. After the job, the frame keeps showing the entry of the
	 * last page drawn.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

		if (pageIndex > alleSchüler.size() - 1) {
			return Printable.NO_SUCH_PAGE;
		}

		// Going through changeSelectedSchüler, rather than assigning the field directly, moves the
		// observer registration and runs update, so the printed labels belong to this page's
		// entry.
		Schufcler schüler = alleSchüler.get(pageIndex);
		changeSelectedSchüler(selectedSchüler, schüler);
		Graphics2D g2d = (Graphics2D) graphics;

		// The frame is drawn at its on-screen size from the corner of the imageable area and scaled
		// to fit that area. Both ratios are computed and the smaller one is used for both axes,
		// keeping the aspect ratio, e.g. the 451 x 698 area of an A4 page with 1-inch margins and a
		// 1010 x 660 frame give 0.447 horizontally and 1.057 vertically, so 0.447 is applied.
		g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		double scaleVertical = pageFormat.getImageableHeight() / this.getHeight();
		double scaleHorizontal = pageFormat.getImageableWidth() / this.getWidth();
		if (scaleHorizontal < scaleVertical) {
			g2d.scale(scaleHorizontal, scaleHorizontal);
		} else {
			g2d.scale(scaleVertical, scaleVertical);
		}

		// printComponents draws the frame's component tree into the scaled printer graphics
		// instead of painting to the screen.
		printComponents(g2d);
		g2d.dispose();

		return Printable.PAGE_EXISTS;

	}

	/**
	 * Produces "1.8" in the teacher version and "1.8 Schüler*innenversion" otherwise; the
	 * constructor appends the result to the window title, and informationZeigen shows it again
	 * through getTitle.
	 */
	public String getVersionString() {
		String text = "1.8";
		if (!lehrerversion) {
			text += " Schüler*innenversion";
		}
		return text;
	}

	/**
	 * Gives the current selection to callers outside the frame; the table models receive the frame
	 * itself at construction.
	 */
	public Schufcler getSelectedSchüler() {
		return selectedSchüler;
	}

	/**
	 * Creates one empty Schufcler and makes it both the only list entry and the observed
	 * selection. This must run first in the constructor, because the list model, the initial row
	 * selection and the final update call all dereference alleSchüler and selectedSchüler.
	 */
	private void initialize() {
		selectedSchüler = new Schufcler();
		alleSchüler = new ArrayList<Schufcler>();
		alleSchüler.add(selectedSchüler);
		selectedSchüler.addObserver(this);
	}

	/**
	 * The Observable and argument are ignored, so the method serves both as observer callback and
	 * as a plain refresh called with (null, null). It reads everything from selectedSchüler, which
	 * means every label field must already exist; that is why the constructor calls it only at its
	 * very end.
	 */
	@Override
	public void update(Observable o, Object arg) {
		// labelName is never recoloured, so its foreground works as the default colour for
		// resetting the deficit labels after they have turned red.
		Color standard = labelName.getForeground();
		// Only repaints here: the tables redraw from their models and get no new data pushed to
		// them.
		schülerlisteTable.repaint();
		lkTable.repaint();
		a3u4Table.repaint();
		übrigeKurseTable.repaint();
		abiturbereichTable.repaint();
		labelName.setText("Name: " + selectedSchüler.getName());
		checkboxSprSekIErfüllt.setSelected(selectedSchüler.isSprachenSekIErfüllt());
		labelGesamtpunkteLk.setText("Gesamtpunkte LK: " + selectedSchüler.getGesamtPunkteLk());
		labelGesamtpunkteGk.setText("Gesamtpunkte GK: " + selectedSchüler.getGesamtPunkteGk());

		int defLk = selectedSchüler.getEingebrachteDefiziteLk();
		labelAnzahlDefiziteLk.setText("Anzahl Defizite LK (max. 3): " + defLk);
		// The colour is reset in the else branch because the same label object is reused across
		// selections; without the reset, red would remain after switching to an entry within the
		// limit.
		if (selectedSchüler.maxDefiziteLkÜberschritten()) {
			labelAnzahlDefiziteLk.setForeground(Color.RED);
		} else {
			labelAnzahlDefiziteLk.setForeground(standard);
		}

		// The overall deficit limit comes from the Schufcler and goes into the label text, unlike
		// the LK limit, which is written as a fixed 3.
		int maxDefGesamt = selectedSchüler.getMaxAnzahlDefiziteGesamt();
		int defGesamt = selectedSchüler.getEingebrachteDefizite();
		labelAnzahlDefiziteGesamt.setText("Anzahl Defizite gesamt (max. " + maxDefGesamt + "): " + defGesamt);
		if (selectedSchüler.maxDefiziteGesamtÜberschritten()) {
			labelAnzahlDefiziteGesamt.setForeground(Color.RED);
		} else {
			labelAnzahlDefiziteGesamt.setForeground(standard);
		}

		labelAnzahlEingebrachteKurse.setText("Anzahl eingebrachte Kurse (min. 32): " + selectedSchüler.getAnzahlEingebracht());
		labelGesamtergebnis.setText("Gesamtergebnis (40 * Punkte / Kurse, min. 200, max. 600): "
				+ selectedSchüler.getGesamtergebnis());
		// An empty error text means admitted. The "Gründe" button appears only when there is a
		// text to show, so fehlerZeigen is reached only with a non-empty message.
		if (selectedSchüler.getZulassungsFehler().equals("")) {
			labelStatus.setText("Status: Zugelassen");
			labelStatus.setForeground(Color.GREEN);
			buttonGründe.setVisible(false);
		} else {
			labelStatus.setText("Status: Nicht zugelassen");
			labelStatus.setForeground(Color.RED);
			buttonGründe.setVisible(true);
		}

		// The exam area points are read once and used both in their own label and in the sum
		// below.
		int abiPunkte = selectedSchüler.getGesamtPunkteAbiturbereich();
		labelGesamtpunkteAbiturbereich.setText("Punkte Abiturbereich (min. 100) (Block II): " + abiPunkte);
		labelGesamtpunkteQualifikationsbereich.setText("Punkte Qual.-bereich (min. 200) (Block I): "
				+ selectedSchüler.getGesamtergebnis());
		// The overall result is Block II plus Block I, e.g. 120 exam points and a qualification
		// result of 400 show as 520, to be read against the label's range of 300 to 900.
		labelGesamtergebnisAbitur.setText("Gesamtergebnis (min. 300, max. 900): "
				+ (abiPunkte + selectedSchüler.getGesamtergebnis()));
		// Same pattern as the admission status: an empty exam error text means passed, and the
		// second "Gründe" button is shown only when there are reasons.
		if (selectedSchüler.getPrüfungsFehler().equals("")) {
			labelAbiturstatus.setText("Status: Bestanden");
			labelAbiturstatus.setForeground(Color.GREEN);
			buttonGründePrüfung.setVisible(false);
		} else {
			labelAbiturstatus.setText("Status: Nicht bestanden");
			labelAbiturstatus.setForeground(Color.RED);
			buttonGründePrüfung.setVisible(true);
		}
		String notenText = "Note: " + selectedSchüler.getAbiturnote();
		int sprung = selectedSchüler.getPunkteFürNotensprung();
		// A hint is appended only for a positive value, e.g. 7 gives "(Notensprung bei 7
		// Punkten)"; zero or less shows the grade alone.
		if (sprung > 0) {
			notenText += " (Notensprung bei " + sprung + " Punkten)";
		}
		labelAbiturnote.setText(notenText);

	}

	/**
	 * One-way switch; it takes effect only if called before a frame is constructed, because the
	 * menu is built once in the constructor.
	 */
	public static void setLehrerversion() {
		lehrerversion = true;
	}

	/**
	 * Starts the student version, or with the argument "lehrer" the teacher version; the flag is
	 * set before the frame is created, because the constructor reads it.
	 */
	public static void main(String[] args) {
		if (args.length > 0 && args[0].equals("lehrer")) {
			setLehrerversion();
		}
		// The frame is created and shown on the event dispatch thread, where Swing expects
		// components to be built.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new AbiRechnerGUI().setVisible(true);
			}
		});
	}

	/**
	 * The order matters: initialize creates the data, then the menu and every component are built,
	 * and update(null, null) runs last to fill the labels. An update before the labels exist would
	 * fail with a NullPointerException.
	 */
	public AbiRechnerGUI() {
		initialize();
		// The icon is loaded from the classpath; informationZeigen loads the same resource for its
		// dialog.
		setIconImage(Toolkit.getDefaultToolkit().getImage(AbiRechnerGUI.class.getResource("/bilder/esb_small.png")));
		setTitle("ESB-Abiturrechner 2018/19 (auslaufend) V. " + getVersionString());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// These 1010 x 660 pixels are the frame size that print scales down to the printable area
		// of the page.
		setBounds(10, 10, 1010, 660);

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		JMenu menuDatei = new JMenu("Datei");
		menuDatei.setMnemonic('D');
		menuBar.add(menuDatei);

		JMenuItem menuItemÖffnen = new JMenuItem("Öffnen");
		menuItemÖffnen.setMnemonic('Ö');
		menuItemÖffnen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				leistungsdatenLaden();
			}
		});
		menuDatei.add(menuItemÖffnen);

		JMenuItem menuItemSpeichernUnter = new JMenuItem("Speichern unter");
		menuItemSpeichernUnter.setMnemonic('S');
		menuItemSpeichernUnter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				leistungsdatenSpeichern();
			}
		});
		menuDatei.add(menuItemSpeichernUnter);

		JSeparator separator = new JSeparator();
		menuDatei.add(separator);

		JMenuItem menuItemScreenshotDrucken = new JMenuItem("Screenshot drucken");
		menuItemScreenshotDrucken.setMnemonic('d');
		menuItemScreenshotDrucken.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				printPage();
			}
		});
		menuDatei.add(menuItemScreenshotDrucken);

		// The protocol print and the Schild import are created only in the teacher version, so the
		// student version's menu has no way to reach printProtokoll or leistungsdatenImportieren.
		if (lehrerversion) {

			JMenuItem menuItemProtokoll = new JMenuItem("Protokoll drucken");
			menuItemProtokoll.setMnemonic('P');
			menuItemProtokoll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					printProtokoll();
				}
			});
			menuDatei.add(menuItemProtokoll);

			JSeparator separator_1 = new JSeparator();
			menuDatei.add(separator_1);
			JMenuItem menuItemImport = new JMenuItem("Leistungsdaten aus Schild importieren");
			menuItemImport.setMnemonic('I');
			menuItemImport.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					leistungsdatenImportieren();
				}
			});
			menuDatei.add(menuItemImport);
		}

		JMenu mnHilfe = new JMenu("Hilfe");
		mnHilfe.setMnemonic('H');
		menuBar.add(mnHilfe);

		JMenuItem mntmInformation = new JMenuItem("Information");
		mntmInformation.setMnemonic('I');
		mntmInformation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				informationZeigen();
			}
		});
		mnHilfe.add(mntmInformation);

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Nine columns and eighteen rows, with 5-pixel margin columns and rows at both edges; the
		// trailing Double.MIN_VALUE entries of the weight arrays belong to those last margin
		// column and row.
		gridBagLayout.columnWidths = new int[] { 5, 185, 0, 0, 0, 125, 300, 80, 5 };
		gridBagLayout.rowHeights = new int[] { 5, 0, 38, 0, 65, 0, 0, 0, 65, 0, 0, 0, 0, 0, 0, 35, 0, 5 };
		// Extra width goes to columns 1, 2 and 6 in the ratio 1:2:2, i.e. to the student list, the
		// left course area and the exam area.
		gridBagLayout.columnWeights = new double[] { 0.0, 1.0, 2.0, 0.0, 0.0, 0.0, 2.0, 0.0, Double.MIN_VALUE };
		// Only row 10 carries weight, so all extra height goes to the row holding the table of
		// remaining courses. The student list (rows 2 to 16) and the exam table (rows 4 to 10)
		// also span that row, so they grow with it.
		gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		getContentPane().setLayout(gridBagLayout);

		JLabel lblSchülerliste = new JLabel("Schülerliste:");
		lblSchülerliste.setFont(new Font("Tahoma", Font.BOLD, 14));
		GridBagConstraints gbc_lblSchülerliste = new GridBagConstraints();
		gbc_lblSchülerliste.anchor = GridBagConstraints.WEST;
		gbc_lblSchülerliste.insets = new Insets(0, 0, 5, 5);
		gbc_lblSchülerliste.gridx = 1;
		gbc_lblSchülerliste.gridy = 1;
		getContentPane().add(lblSchülerliste, gbc_lblSchülerliste);

		labelName = new JLabel("Name:");
		labelName.setFont(new Font("Tahoma", Font.BOLD, 14));
		GridBagConstraints gbc_labelName = new GridBagConstraints();
		gbc_labelName.anchor = GridBagConstraints.WEST;
		gbc_labelName.insets = new Insets(0, 0, 5, 5);
		gbc_labelName.gridx = 2;
		gbc_labelName.gridy = 1;
		getContentPane().add(labelName, gbc_labelName);

		JButton btnHochrechnung = new JButton("Hochrechnung");
		btnHochrechnung.setMnemonic('R');
		btnHochrechnung.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hochrechnungDurchführen();
			}
		});
		GridBagConstraints gbc_btnHochrechnung = new GridBagConstraints();
		gbc_btnHochrechnung.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnHochrechnung.insets = new Insets(0, 0, 5, 5);
		gbc_btnHochrechnung.gridx = 5;
		gbc_btnHochrechnung.gridy = 1;
		getContentPane().add(btnHochrechnung, gbc_btnHochrechnung);

		JScrollPane schülerlisteScrollPane = new JScrollPane();
		schülerlisteScrollPane.setBorder(null);
		GridBagConstraints gbc_schülerlisteScrollPane = new GridBagConstraints();
		// Spans rows 2 to 16, which places the student list beside every other block.
		gbc_schülerlisteScrollPane.gridheight = 15;
		gbc_schülerlisteScrollPane.insets = new Insets(0, 0, 0, 5);
		gbc_schülerlisteScrollPane.fill = GridBagConstraints.BOTH;
		gbc_schülerlisteScrollPane.gridx = 1;
		gbc_schülerlisteScrollPane.gridy = 2;
		getContentPane().add(schülerlisteScrollPane, gbc_schülerlisteScrollPane);

		schülerlisteTable = new JOverwritingTable();

		schülerlisteTable.setFont(new Font("Tahoma", Font.BOLD, 11));
		schülerlisteTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The listener takes the name from column 0 of the first selected row and looks the
		// Schufcler up by that name. If the found entry is already selected, nothing happens. Any
		// exception is swallowed: for example, when the selection is cleared, getSelectedRows
		// returns an empty array and selectedRow[0] throws, leaving the current selection as it
		// was.
		schülerlisteTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) {
				String name = null;
				try {
					int[] selectedRow = schülerlisteTable.getSelectedRows();
					name = schülerlisteTable.getValueAt(selectedRow[0], 0).toString();
					Schufcler schüler = getSchülerNamed(name);
					if (schüler != selectedSchüler) {
						changeSelectedSchüler(selectedSchüler, schüler);
					}
				} catch (Exception exc) {
				}
			}
		});
		// The model receives the list object that is current at this moment; after a load or
		// import, a new model is set for the new list.
		schülerlisteTable.setModel(new SchufclerlisteTableModel(alleSchüler));
		// This JTable client property stops an active cell edit when the table loses focus, so a
		// value being typed is committed when the user clicks elsewhere.
		schülerlisteTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		TableColumnModel tcm = schülerlisteTable.getColumnModel();
		TableColumn tc = tcm.getColumn(0);
		// Set after setModel, because setting a model rebuilds the table columns and drops earlier
		// widths; the load and import paths repeat this line for the same reason.
		tc.setPreferredWidth(150);
		// Highlights row 0. Its name resolves to the entry that is already selected, so the
		// listener makes no switch here.
		schülerlisteTable.changeSelection(0, 0, false, false);
		schülerlisteScrollPane.setViewportView(schülerlisteTable);

		checkboxSprSekIErfüllt = new JCheckBox("Zweite Fremdsprache in Sek. I durchgängig mind. 4 Jahre belegt");
		checkboxSprSekIErfüllt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Writes the box state into the selected Schufcler; the box is set back from that
				// entry in update, so after a switch it always shows the new entry's value.
				selectedSchüler.setSprachenSekIErfüllt(checkboxSprSekIErfüllt.isSelected());
			}
		});
		GridBagConstraints gbc_checkboxSprSekIErfüllt = new GridBagConstraints();
		gbc_checkboxSprSekIErfüllt.gridwidth = 4;
		gbc_checkboxSprSekIErfüllt.anchor = GridBagConstraints.WEST;
		gbc_checkboxSprSekIErfüllt.insets = new Insets(0, 0, 5, 5);
		gbc_checkboxSprSekIErfüllt.gridx = 2;
		gbc_checkboxSprSekIErfüllt.gridy = 2;
		getContentPane().add(checkboxSprSekIErfüllt, gbc_checkboxSprSekIErfüllt);

		JLabel lblLeistungskurse = new JLabel("Leistungskurse (8 Kurse einbringen):");
		lblLeistungskurse.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_lblLeistungskurse = new GridBagConstraints();
		gbc_lblLeistungskurse.anchor = GridBagConstraints.WEST;
		gbc_lblLeistungskurse.insets = new Insets(0, 0, 5, 5);
		gbc_lblLeistungskurse.gridx = 2;
		gbc_lblLeistungskurse.gridy = 3;
		getContentPane().add(lblLeistungskurse, gbc_lblLeistungskurse);

		lkScrollPane = new JScrollPane();
		lkScrollPane.setBorder(null);
		GridBagConstraints gbc_lkScrollPane = new GridBagConstraints();
		gbc_lkScrollPane.gridwidth = 4;
		gbc_lkScrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_lkScrollPane.fill = GridBagConstraints.BOTH;
		gbc_lkScrollPane.gridx = 2;
		gbc_lkScrollPane.gridy = 4;
		getContentPane().add(lkScrollPane, gbc_lkScrollPane);

		lkTable = new JOverwritingTable();
		lkTable.setFont(new Font("Tahoma", Font.BOLD, 11));
		// Each course table gets a model built with this frame, and a renderer holding that same
		// model instance, so that values and their rendering come from one source.
		LkKurseTableModel lkKurseModel = new LkKurseTableModel(this);
		lkTable.setModel(lkKurseModel);
		// Installed for Object.class, so this renderer handles every column that does not report a
		// more specific class.
		lkTable.setDefaultRenderer(Object.class, new KurseCellRenderer(lkKurseModel));
		lkTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		lkScrollPane.setViewportView(lkTable);

		labelGesamtpunkteLk = new JLabel("Gesamtpunkte LK:");
		labelGesamtpunkteLk.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelGesamtpunkteLk = new GridBagConstraints();
		gbc_labelGesamtpunkteLk.gridwidth = 4;
		gbc_labelGesamtpunkteLk.anchor = GridBagConstraints.WEST;
		gbc_labelGesamtpunkteLk.insets = new Insets(0, 0, 5, 5);
		gbc_labelGesamtpunkteLk.gridx = 2;
		gbc_labelGesamtpunkteLk.gridy = 5;
		getContentPane().add(labelGesamtpunkteLk, gbc_labelGesamtpunkteLk);

		labelAnzahlDefiziteLk = new JLabel("Anzahl Defizite LK:");
		labelAnzahlDefiziteLk.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelAnzahlDefiziteLk = new GridBagConstraints();
		gbc_labelAnzahlDefiziteLk.gridwidth = 4;
		gbc_labelAnzahlDefiziteLk.anchor = GridBagConstraints.WEST;
		gbc_labelAnzahlDefiziteLk.insets = new Insets(0, 0, 5, 5);
		gbc_labelAnzahlDefiziteLk.gridx = 2;
		gbc_labelAnzahlDefiziteLk.gridy = 6;
		getContentPane().add(labelAnzahlDefiziteLk, gbc_labelAnzahlDefiziteLk);

		JLabel lblGrundkurse = new JLabel("Grundkurse A3 und A4 (8 Kurse einbringen):");
		lblGrundkurse.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_lblGrundkurse = new GridBagConstraints();
		gbc_lblGrundkurse.gridwidth = 4;
		gbc_lblGrundkurse.anchor = GridBagConstraints.WEST;
		gbc_lblGrundkurse.insets = new Insets(0, 0, 5, 5);
		gbc_lblGrundkurse.gridx = 2;
		gbc_lblGrundkurse.gridy = 7;
		getContentPane().add(lblGrundkurse, gbc_lblGrundkurse);

		JScrollPane a3u4ScrollPane = new JScrollPane();
		a3u4ScrollPane.setBorder(null);
		GridBagConstraints gbc_a3u4ScrollPane = new GridBagConstraints();
		gbc_a3u4ScrollPane.gridwidth = 4;
		gbc_a3u4ScrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_a3u4ScrollPane.fill = GridBagConstraints.BOTH;
		gbc_a3u4ScrollPane.gridx = 2;
		gbc_a3u4ScrollPane.gridy = 8;
		getContentPane().add(a3u4ScrollPane, gbc_a3u4ScrollPane);

		// The A3/A4 table uses its own table class, unlike the other tables, which use
		// JOverwritingTable.
		a3u4Table = new JA3A4Table();
		a3u4Table.setFont(new Font("Tahoma", Font.BOLD, 11));
		A3u4KurseTableModel a3u4KurseModel = new A3u4KurseTableModel(this);
		a3u4Table.setModel(a3u4KurseModel);
		a3u4Table.setDefaultRenderer(Object.class, new KurseCellRenderer(a3u4KurseModel));
		a3u4Table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		a3u4ScrollPane.setViewportView(a3u4Table);

		JLabel lblÜbrigeGrundkurse = new JLabel("Übrige Grundkurse (min. 16 Kurse einbringen):");
		lblÜbrigeGrundkurse.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_lblÜbrigeGrundkurse = new GridBagConstraints();
		gbc_lblÜbrigeGrundkurse.anchor = GridBagConstraints.WEST;
		gbc_lblÜbrigeGrundkurse.insets = new Insets(0, 0, 5, 5);
		gbc_lblÜbrigeGrundkurse.gridx = 2;
		gbc_lblÜbrigeGrundkurse.gridy = 9;
		getContentPane().add(lblÜbrigeGrundkurse, gbc_lblÜbrigeGrundkurse);

		JScrollPane übrigeKurseScrollPane = new JScrollPane();
		übrigeKurseScrollPane.setBorder(null);
		GridBagConstraints gbc_übrigeKurseScrollPane = new GridBagConstraints();
		gbc_übrigeKurseScrollPane.gridwidth = 4;
		gbc_übrigeKurseScrollPane.insets = new Insets(0, 0, 5, 5);
		gbc_übrigeKurseScrollPane.fill = GridBagConstraints.BOTH;
		gbc_übrigeKurseScrollPane.gridx = 2;
		gbc_übrigeKurseScrollPane.gridy = 10;
		getContentPane().add(übrigeKurseScrollPane, gbc_übrigeKurseScrollPane);

		übrigeKurseTable = new JOverwritingTable();
		übrigeKurseTable.setFont(new Font("Tahoma", Font.BOLD, 11));
		UebrigeKurseTableModel übrigeKurseModel = new UebrigeKurseTableModel(this);
		übrigeKurseTable.setModel(übrigeKurseModel);
		übrigeKurseTable.setDefaultRenderer(Object.class, new KurseCellRenderer(übrigeKurseModel));
		übrigeKurseTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		übrigeKurseScrollPane.setViewportView(übrigeKurseTable);

		labelGesamtpunkteGk = new JLabel("Gesamtpunkte GK:");
		labelGesamtpunkteGk.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelGesamtpunkteGk = new GridBagConstraints();
		gbc_labelGesamtpunkteGk.gridwidth = 4;
		gbc_labelGesamtpunkteGk.anchor = GridBagConstraints.WEST;
		gbc_labelGesamtpunkteGk.insets = new Insets(0, 0, 5, 5);
		gbc_labelGesamtpunkteGk.gridx = 2;
		gbc_labelGesamtpunkteGk.gridy = 11;
		getContentPane().add(labelGesamtpunkteGk, gbc_labelGesamtpunkteGk);

		labelAnzahlDefiziteGesamt = new JLabel("Anzahl Defizite GK:");
		labelAnzahlDefiziteGesamt.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelAnzahlDefiziteGesamt = new GridBagConstraints();
		gbc_labelAnzahlDefiziteGesamt.gridwidth = 4;
		gbc_labelAnzahlDefiziteGesamt.anchor = GridBagConstraints.WEST;
		gbc_labelAnzahlDefiziteGesamt.insets = new Insets(0, 0, 5, 5);
		gbc_labelAnzahlDefiziteGesamt.gridx = 2;
		gbc_labelAnzahlDefiziteGesamt.gridy = 12;
		getContentPane().add(labelAnzahlDefiziteGesamt, gbc_labelAnzahlDefiziteGesamt);

		labelAnzahlEingebrachteKurse = new JLabel("Anzahl eingebrachte Kurse:");
		labelAnzahlEingebrachteKurse.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelAnzahlEingebrachteKurse = new GridBagConstraints();
		gbc_labelAnzahlEingebrachteKurse.gridwidth = 4;
		gbc_labelAnzahlEingebrachteKurse.anchor = GridBagConstraints.WEST;
		gbc_labelAnzahlEingebrachteKurse.insets = new Insets(0, 0, 5, 5);
		gbc_labelAnzahlEingebrachteKurse.gridx = 2;
		gbc_labelAnzahlEingebrachteKurse.gridy = 13;
		getContentPane().add(labelAnzahlEingebrachteKurse, gbc_labelAnzahlEingebrachteKurse);

		labelGesamtergebnis = new JLabel("Gesamtergebnis (mind. 200, max. 600):");
		labelGesamtergebnis.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelGesamtergebnis = new GridBagConstraints();
		gbc_labelGesamtergebnis.gridwidth = 4;
		gbc_labelGesamtergebnis.anchor = GridBagConstraints.WEST;
		gbc_labelGesamtergebnis.insets = new Insets(0, 0, 5, 5);
		gbc_labelGesamtergebnis.gridx = 2;
		gbc_labelGesamtergebnis.gridy = 14;
		getContentPane().add(labelGesamtergebnis, gbc_labelGesamtergebnis);

		labelStatus = new JLabel("Status:");
		labelStatus.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelStatus = new GridBagConstraints();
		gbc_labelStatus.gridwidth = 3;
		gbc_labelStatus.anchor = GridBagConstraints.NORTHWEST;
		gbc_labelStatus.insets = new Insets(0, 0, 5, 5);
		gbc_labelStatus.gridx = 2;
		gbc_labelStatus.gridy = 15;
		getContentPane().add(labelStatus, gbc_labelStatus);

		// Hidden or shown by update according to the admission error text.
		buttonGründe = new JButton("Gründe");
		buttonGründe.setMnemonic('G');
		buttonGründe.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fehlerZeigen();
			}
		});
		GridBagConstraints gbc_buttonGründe = new GridBagConstraints();
		gbc_buttonGründe.anchor = GridBagConstraints.NORTHEAST;
		gbc_buttonGründe.insets = new Insets(0, 0, 5, 5);
		gbc_buttonGründe.gridx = 5;
		gbc_buttonGründe.gridy = 15;
		getContentPane().add(buttonGründe, gbc_buttonGründe);

		buttonGründePrüfung = new JButton("Gründe");
		// Uses 'r' so that it does not share the 'G' mnemonic of the first "Gründe" button.
		buttonGründePrüfung.setMnemonic('r');
		buttonGründePrüfung.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prüfungsFehlerZeigen();
			}
		});
		GridBagConstraints gbc_buttonGründePrüfung = new GridBagConstraints();
		gbc_buttonGründePrüfung.anchor = GridBagConstraints.NORTHEAST;
		gbc_buttonGründePrüfung.insets = new Insets(0, 0, 5, 0);
		gbc_buttonGründePrüfung.gridx = 7;
		gbc_buttonGründePrüfung.gridy = 15;
		getContentPane().add(buttonGründePrüfung, gbc_buttonGründePrüfung);

		JLabel lblAlleAngabenOhne = new JLabel("Alle Angaben ohne Gewähr   ");
		lblAlleAngabenOhne.setForeground(Color.BLUE);
		lblAlleAngabenOhne.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 12));
		GridBagConstraints gbc_lblAlleAngabenOhne = new GridBagConstraints();
		gbc_lblAlleAngabenOhne.gridwidth = 6;
		gbc_lblAlleAngabenOhne.insets = new Insets(0, 0, 0, 5);
		gbc_lblAlleAngabenOhne.gridx = 2;
		gbc_lblAlleAngabenOhne.gridy = 16;
		getContentPane().add(lblAlleAngabenOhne, gbc_lblAlleAngabenOhne);

		JLabel abiBereichLabel = new JLabel("Abiturbereich:");
		abiBereichLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_abiBereichLabel = new GridBagConstraints();
		gbc_abiBereichLabel.gridwidth = 2;
		gbc_abiBereichLabel.anchor = GridBagConstraints.WEST;
		gbc_abiBereichLabel.insets = new Insets(0, 5, 5, 0);
		gbc_abiBereichLabel.gridx = 6;
		gbc_abiBereichLabel.gridy = 3;
		getContentPane().add(abiBereichLabel, gbc_abiBereichLabel);

		JScrollPane abiScrollPane = new JScrollPane();
		abiScrollPane.setBorder(null);
		GridBagConstraints gbc_abiScrollPane = new GridBagConstraints();
		gbc_abiScrollPane.gridwidth = 2;
		gbc_abiScrollPane.gridheight = 7;
		gbc_abiScrollPane.insets = new Insets(0, 5, 5, 0);
		gbc_abiScrollPane.fill = GridBagConstraints.BOTH;
		gbc_abiScrollPane.gridx = 6;
		gbc_abiScrollPane.gridy = 4;
		getContentPane().add(abiScrollPane, gbc_abiScrollPane);

		// The exam table pairs its model with AbiturbereichCellRenderer instead of the
		// KurseCellRenderer used by the three course tables.
		abiturbereichTable = new JOverwritingTable();
		abiturbereichTable.setFont(new Font("Tahoma", Font.BOLD, 11));
		AbiturbereichTableModel abiturbereichModel = new AbiturbereichTableModel(this);
		abiturbereichTable.setModel(abiturbereichModel);
		abiturbereichTable
				.setDefaultRenderer(Object.class, new AbiturbereichCellRenderer(abiturbereichModel));
		abiturbereichTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		abiScrollPane.setViewportView(abiturbereichTable);

		labelGesamtpunkteQualifikationsbereich = new JLabel("Punkte Qual.-bereich (Block I):");
		labelGesamtpunkteQualifikationsbereich.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelGesamtpunkteQualifikationsbereich = new GridBagConstraints();
		gbc_labelGesamtpunkteQualifikationsbereich.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelGesamtpunkteQualifikationsbereich.gridwidth = 2;
		gbc_labelGesamtpunkteQualifikationsbereich.insets = new Insets(0, 5, 5, 0);
		gbc_labelGesamtpunkteQualifikationsbereich.gridx = 6;
		gbc_labelGesamtpunkteQualifikationsbereich.gridy = 11;
		getContentPane().add(labelGesamtpunkteQualifikationsbereich, gbc_labelGesamtpunkteQualifikationsbereich);

		labelGesamtpunkteAbiturbereich = new JLabel("Punkte Abiturbereich (Block II):");
		labelGesamtpunkteAbiturbereich.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelGesamtpunkteAbiturbereich = new GridBagConstraints();
		gbc_labelGesamtpunkteAbiturbereich.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelGesamtpunkteAbiturbereich.gridwidth = 2;
		gbc_labelGesamtpunkteAbiturbereich.insets = new Insets(0, 5, 5, 0);
		gbc_labelGesamtpunkteAbiturbereich.gridx = 6;
		gbc_labelGesamtpunkteAbiturbereich.gridy = 12;
		getContentPane().add(labelGesamtpunkteAbiturbereich, gbc_labelGesamtpunkteAbiturbereich);

		labelGesamtergebnisAbitur = new JLabel("Gesamtergebnis (min. 300, max. 900):");
		labelGesamtergebnisAbitur.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelGesamtergebnisAbitur = new GridBagConstraints();
		gbc_labelGesamtergebnisAbitur.fill = GridBagConstraints.HORIZONTAL;
		gbc_labelGesamtergebnisAbitur.gridwidth = 2;
		gbc_labelGesamtergebnisAbitur.insets = new Insets(0, 5, 5, 0);
		gbc_labelGesamtergebnisAbitur.gridx = 6;
		gbc_labelGesamtergebnisAbitur.gridy = 13;
		getContentPane().add(labelGesamtergebnisAbitur, gbc_labelGesamtergebnisAbitur);

		labelAbiturnote = new JLabel("Note:");
		labelAbiturnote.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelAbiturnote = new GridBagConstraints();
		gbc_labelAbiturnote.gridwidth = 2;
		gbc_labelAbiturnote.anchor = GridBagConstraints.WEST;
		gbc_labelAbiturnote.insets = new Insets(0, 5, 5, 0);
		gbc_labelAbiturnote.gridx = 6;
		gbc_labelAbiturnote.gridy = 14;
		getContentPane().add(labelAbiturnote, gbc_labelAbiturnote);

		labelAbiturstatus = new JLabel("Status:");
		labelAbiturstatus.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagConstraints gbc_labelAbiturstatus = new GridBagConstraints();
		gbc_labelAbiturstatus.anchor = GridBagConstraints.NORTHWEST;
		gbc_labelAbiturstatus.insets = new Insets(0, 5, 5, 5);
		gbc_labelAbiturstatus.gridx = 6;
		gbc_labelAbiturstatus.gridy = 15;
		getContentPane().add(labelAbiturstatus, gbc_labelAbiturstatus);
		
		// Fills every label and button state for the initial empty Schufcler, because nothing else
		// calls update before the user acts.
		update(null, null);
	}

	/**
	 * Moves the observer registration from alt to neu, so only the shown entry can trigger update,
	 * and then refreshes directly, because switching fires no notification by itself. If alt and
	 * neu are the same object, it is removed and re-added, so it stays registered.
	 */
	public void changeSelectedSchüler(Schufcler alt, Schufcler neu) {
		alt.deleteObserver(this);
		neu.addObserver(this);
		selectedSchüler = neu;
		update(null, null);
	}

	/**
	 * Linear search that returns the first entry whose name equals the argument, so with duplicate
	 * names only the first can be reached from the list. With no match it returns the current
	 * selection rather than null, which the row listener treats as "no change".
	 */
	public Schufcler getSchülerNamed(String name) {
		Schufcler schüler = null;
		for (int i = 0; i < alleSchüler.size(); i++) {
			schüler = alleSchüler.get(i);
			if (schüler.getName().equals(name)) {
				return schüler;
			}
		}
		return selectedSchüler;
	}

	/**
	 * The FileDialog is modal, so getFile returns only after the user has chosen; it returns null
	 * on cancel, and then nothing changes. An empty import result also leaves the list untouched,
	 * and no message is shown.
	 */
	private void leistungsdatenImportieren() {
		FileDialog fc = new FileDialog(this, "SchuelerLeistungsdaten.dat auswählen");
		fc.setVisible(true);
		String filename = fc.getFile();
		if (filename != null) {
			SchildLeistungsdatenLoader loader = new SchildLeistungsdatenLoader(fc.getDirectory() + filename);
			List<Schufcler> importSchüler = loader.importiereDaten();
			if (importSchüler.size() > 0) {
				// The new list replaces the old one entirely. A fresh list model is needed because
				// the previous model holds the old list object.
				alleSchüler = importSchüler;
				schülerlisteTable.setModel(new SchufclerlisteTableModel(alleSchüler));
				TableColumnModel tcm = schülerlisteTable.getColumnModel();
				TableColumn tc = tcm.getColumn(0);
				tc.setPreferredWidth(150);
				// The observer moves from the previous selection to the first imported entry, and
				// its row is highlighted, so the list, the labels and the tables show the same
				// Schufcler.
				changeSelectedSchüler(selectedSchüler, alleSchüler.get(0));
				schülerlisteTable.changeSelection(0, 0, false, false);
			}
		}
	}

	/**
	 * The whole list is written, not just the selected entry, so a later load restores every
	 * Schufcler.
	 */
	private void leistungsdatenSpeichern() {
		FileDialog fc = new FileDialog(this, "Dateinamen auswählen");
		fc.setVisible(true);
		String filename = fc.getFile();
		if (filename != null) {
			DatenSerialisierer serial = new DatenSerialisierer(fc.getDirectory() + filename);
			serial.write(alleSchüler);
		}
	}

	/**
	 * The same replace-and-select steps as the import. When the read returns no entries, the list
	 * stays as it is and the serializer's error text is shown instead.
	 */
	private void leistungsdatenLaden() {
		FileDialog fc = new FileDialog(this, "Dateinamen auswählen");
		fc.setVisible(true);
		String filename = fc.getFile();
		if (filename != null) {
			DatenSerialisierer serial = new DatenSerialisierer(fc.getDirectory() + filename);
			List<Schufcler> importSchüler = serial.read();
			if (importSchüler.size() > 0) {
				alleSchüler = importSchüler;
				schülerlisteTable.setModel(new SchufclerlisteTableModel(alleSchüler));
				TableColumnModel tcm = schülerlisteTable.getColumnModel();
				TableColumn tc = tcm.getColumn(0);
				tc.setPreferredWidth(150);
				changeSelectedSchüler(selectedSchüler, alleSchüler.get(0));
				schülerlisteTable.changeSelection(0, 0, false, false);
			} else {
				JOptionPane.showMessageDialog(this, serial.getFehler(), "Fehler",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Only delegates to the Schufcler. The screen changes only through update, that is, when the
	 * Schufcler notifies its observers.
	 */
	private void hochrechnungDurchführen() {
		if (selectedSchüler != null) {
			selectedSchüler.hochrechnung();
		}
	}

	/**
	 * The error text is shown as-is in an error dialog; the button that calls this is visible only
	 * when that text is non-empty.
	 */
	private void fehlerZeigen() {
		JOptionPane.showMessageDialog(this, selectedSchüler.getZulassungsFehler(),
				"Zulassung nicht erreicht", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the exam error text; it is reachable through the second "Gründe" button, which update
	 * shows only when that text is non-empty.
	 */
	private void prüfungsFehlerZeigen() {
		JOptionPane.showMessageDialog(this, selectedSchüler.getPrüfungsFehler(),
				"Prüfung nicht bestanden", JOptionPane.ERROR_MESSAGE);
	}

	private void informationZeigen() {
		// Loads the same classpath icon as the window icon and shows it in the dialog.
		Image image = Toolkit.getDefaultToolkit().getImage(AbiRechnerGUI.class.getResource("/bilder/esb_small.png"));
		ImageIcon icon = new ImageIcon(image);
		JOptionPane
				.showMessageDialog(
						this,
						getTitle()
								+ "\n(auslaufend gültig für Schüler*innen, die bis\n"
								+ "2017/18 die Jahrgangsstufe 11 besucht haben)\n"
								+ "Sonderregelung im Schuljahr 2019/20:\n"
								+ "Keine mündlichen Abweichungsprüfungen erforderlich"
								+ "\n\n© 2013-2020 Dr. A. Muster\n\nDie Berechnungen dieses Programms dienen "
								+ "lediglich der Planung.\n"
								+ "Ihre Richtigkeit und Vollständigkeit kann nicht gewährleistet werden.",
						"Information", JOptionPane.INFORMATION_MESSAGE, icon);
	}

	/**
	 * Builds a separate frame from the whole list, makes it visible, and lets that frame run its
	 * own printing.
	 */
	private void printProtokoll() {
		AnlageD33bJFrame printPanel = new AnlageD33bJFrame(alleSchüler);
		printPanel.setVisible(true);
		printPanel.printPage();
	}

	/**
	 * Hands this frame to the PrinterJob as its Printable, so the job prints one page per
	 * Schufcler through print. Nothing is printed if the user cancels the dialog. A
	 * PrinterException only goes to the error stream, without any message to the user.
	 */
	private void printPage() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		if (job.printDialog()) {
			try {
				job.print();
			} catch (PrinterException ex) {
				ex.printStackTrace();
			}
		}
	}
}
