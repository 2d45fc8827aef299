/*
 * Prints through the window and through the protocol frame into an in-memory image, and checks
 * page counts, margins and what each page selects. The helper drucke sets up a 612 x 792 point
 * page with 72 point margins and calls print on the event thread. Every pixel outside the margins
 * must stay white, and the inner area must be painted exactly when the page exists. The tests then
 * check that each page shows its own student and that the protocol's checkbox follows the student
 * being printed.
 */
package esb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The screenshot print and the protocol print, on a letter page with 1-inch margins. */
public class DruckTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	/**
	 * Holds the image of the page printed last; each call of drucke replaces it.
	 */
	private BufferedImage seite;

	/** Prints one page into a white image; asserts it stays inside the imageable area and fills it. */
	private int drucke(Printable druck, int seitennummer) throws Exception {
		PageFormat format = new PageFormat();
		Paper papier = new Paper();
		papier.setSize(612, 792);
		// With 72 point margins the imageable area spans x from 72 to 540 and y from 72 to 720,
		// the bounds checked below.
		papier.setImageableArea(72, 72, 468, 648);
		format.setPaper(papier);
		seite = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = seite.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 612, 792);
		// A one-element array, because the lambda can only capture effectively final locals.
		int[] ergebnis = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				ergebnis[0] = druck.print(g, format, seitennummer);
			} catch (Exception e) {
				// Wrapped so that invokeAndWait reports the failure to the test instead of losing
				// it.
				throw new RuntimeException(e);
			}
		});
		boolean innenBemalt = false;
		for (int x = 0; x < 612; x++) {
			for (int y = 0; y < 792; y++) {
				boolean weiß = seite.getRGB(x, y) == Color.WHITE.getRGB();
				if (x < 72 || x >= 540 || y < 72 || y >= 720)
					assertTrue("bemalt bei " + x + "," + y, weiß);
				else
					innenBemalt |= !weiß;
			}
		}
		// A page reported as NO_SUCH_PAGE must leave the area white, and an existing page must
		// draw something.
		assertEquals(ergebnis[0] == Printable.PAGE_EXISTS, innenBemalt);
		return ergebnis[0];
	}

	@Test
	public void screenshotEineSeiteJeSchüler() throws Exception {
		File datei = ordner.newFile("zwei.abi");
		new DatenSerialisierer(datei.getPath()).write(Arrays.asList(Hilfe.schüler("Erster, Ede"), Hilfe.schüler("Zweite, Zoe")));
		AbiRechnerGUI fenster = Hilfe.fenster();
		Hilfe.dateiWählen(fenster, "Öffnen", datei);

		assertEquals(Printable.PAGE_EXISTS, drucke(fenster, 0));
		// Printing page 1 selects the second student in the window, which the name label shows
		// afterwards.
		assertEquals(Printable.PAGE_EXISTS, drucke(fenster, 1));
		assertEquals("Name: Zweite, Zoe", Hilfe.label(fenster, "Name:"));
		// Two students give pages 0 and 1 only.
		assertEquals(Printable.NO_SUCH_PAGE, drucke(fenster, 2));
	}

	@Test
	public void protokollKreuztUnter200Punkte() throws Exception {
		Schufcler schwach = Hilfe.schüler("Schwach, Sam");
		for (String fach : Fach.getAlleFächer())
			Hilfe.setze(schwach, fach, "4", "4", "4", "4");
		assertTrue(schwach.getGesamtergebnis() < 200);
		List<Schufcler> alleSchüler = Arrays.asList(schwach, Hilfe.schüler("Stark, Stella"));
		AnlageD33bJFrame[] protokoll = new AnlageD33bJFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			protokoll[0] = new AnlageD33bJFrame(alleSchüler);
			protokoll[0].setVisible(true);
		});
		JCheckBox unter200 = null;
		for (JCheckBox box : Hilfe.finde(protokoll[0].getContentPane(), JCheckBox.class)) {
			if (box.getText().equals("Nichterreichen von mindestens 200 Punkten im Block I."))
				unter200 = box;
		}

		assertEquals(Printable.PAGE_EXISTS, drucke(protokoll[0], 0));
		// Printing the weak student's page ticks the under-200 box, and printing the strong
		// student's page unticks it.
		assertTrue(unter200.isSelected());
		assertEquals(Printable.PAGE_EXISTS, drucke(protokoll[0], 1));
		assertFalse(unter200.isSelected());
		assertEquals(Printable.NO_SUCH_PAGE, drucke(protokoll[0], 2));
	}
}
