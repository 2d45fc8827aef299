/*
 * Checks Schufcler's admission rules without a window, each time changing a student built by
 * Hilfe.schüler. They cover LK deficits, a 0 in a required course, how the allowed number of
 * deficits grows with the counted courses, and English or Spanish as the foreign language.
 */
package esb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The admission rules behind the course tables and the Sek. I checkbox, on the scenario of Hilfe.schüler. */
public class SchufclerTest {

	@Test
	public void mehrAlsDreiLkDefizite() {
		Schufcler schüler = Hilfe.schüler("A");
		// All four Mathematics courses lie below 5, making 4 LK deficits against the limit of 3.
		Hilfe.setze(schüler, "M", "2", "3", "4", "4");
		assertEquals("Insgesamt 4 Defizite im LK-Bereich (max. 3 zulässig)\n", schüler.getZulassungsFehler());
	}

	@Test
	public void nullPunkteInEinemZuBelegendenKurs() {
		Schufcler schüler = Hilfe.schüler("A");
		Hilfe.setze(schüler, "SP", "0", "3", "3", "3");
		assertEquals("Bewertung eines zu belegenden Kurses des berufsübergreifenden oder berufsbezogenen Lernbereichs mit 0 Punkten\n",
				schüler.getZulassungsFehler());
	}

	@Test
	public void erlaubteDefiziteWachsenMitDenKursen() {
		Schufcler schüler = Hilfe.schüler("A");
		for (String fach : Fach.getAlleFächer())
			Hilfe.setze(schüler, fach, "10", "10", "10", "10");
		// With 10 everywhere 48 courses count and 9 deficits are allowed; with two courses of 4
		// per subject 36 count and 12 deficits meet a limit of 7.
		assertEquals(48, schüler.getAnzahlEingebracht());
		assertEquals(9, schüler.getMaxAnzahlDefiziteGesamt());

		for (String fach : Fach.getAlleFächer())
			Hilfe.setze(schüler, fach, "10", "10", "4", "4");
		assertEquals(36, schüler.getAnzahlEingebracht());
		assertTrue(schüler.getZulassungsFehler().contains("Insgesamt 12 Defizite gesamt (max. 7 zulässig)\n"));

		schüler = new Schufcler();
		for (String fach : new String[] { "M", "TI", "E", "GMG", "D", "PH" })
			Hilfe.setze(schüler, fach, "8", "9", "10", "11");
		// Six subjects of four courses give 24 courses and an allowed 6 deficits.
		assertEquals(24, schüler.getAnzahlEingebracht());
		assertEquals(6, schüler.getMaxAnzahlDefiziteGesamt());
	}

	@Test
	public void gesamtergebnisNachgerechnetWieBeiDerAuswahl() {
		Schufcler schüler = Hilfe.schüler("A");
		int gesamtergebnis = schüler.getGesamtergebnis();
		// Recomputing changes nothing, so the result read straight after building the student is
		// already up to date.
		schüler.berechneGesamtergebnis();
		assertEquals(gesamtergebnis, schüler.getGesamtergebnis());
	}

	@Test
	public void englischOderSpanischAlsFremdsprache() {
		Schufcler schüler = Hilfe.schüler("A");
		// With German as the third exam subject and English left empty, Spanish supplies all 4
		// foreign-language courses, and its first course becomes required.
		schüler.setA3(schüler.getFach("D"));
		Hilfe.setze(schüler, "E", "", "", "", "");
		assertEquals("", schüler.getZulassungsFehler());
		assertEquals(4, schüler.getFach("SPA").getAnzahlEingebrachteKurse());
		assertTrue(schüler.getFach("SPA").istKursPflicht(0));

		// Even with English filled at 1 point, no English course is counted; Spanish stays
		// required, down to its fourth course.
		Hilfe.setze(schüler, "E", "1", "1", "1", "1");
		assertEquals("", schüler.getZulassungsFehler());
		assertEquals(0, schüler.getFach("E").getAnzahlEingebrachteKurse());
		assertTrue(schüler.getFach("SPA").istKursPflicht(3));
	}
}
