/*
 * Keeps one subject's courses in four fixed slots and derives sums, averages, counts and course
 * selections from them. Courses gathered with addKurs wait in an unsorted list until
 * kurseNachLernabschnittSortieren places them into the slots, and every other method reads only
 * the slots. The wähle methods mark courses as counted and resetEinbringung clears those marks.
 * setKursPunkte and fülleKurseAuf notify observers after changing slots. Static name lists
 * classify a subject by its exact name for the ist...Fach checks and for the table editors.
 */
package esb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

public class Fach extends Observable implements Comparable<Fach>,
		Serializable {
	public static final long serialVersionUID = 0;
	private String bezeichnung;
	/**
	 * Slot array of length four, indexed 0 to 3; a null entry is an empty slot, which every reader
	 * skips.
	 */
	private Kurs kurse[];
	/**
	 * Transient, so deserialization leaves it null; only the constructor creates the list that
	 * addKurs fills.
	 */
	private transient List<Kurs> unsortierteKurse;
	/**
	 * Weight applied by getGesamt; the constructor sets it to 1.
	 */
	private int faktor;

	public int getFaktor() {
		return faktor;
	}

	public void setFaktor(int faktor) {
		this.faktor = faktor;
	}

	public int compareTo(Fach another) {
		return bezeichnung.compareTo(another.bezeichnung);
	}

	/**
	 * Each call builds a fresh array from the initializer, so callers may change the result
	 * without affecting later calls; the other list methods work the same way.
	 */
	public static String[] getAlleFächer() {
		String liste[] = { "M", "TI", "INF", "ET", "PH", "WL", "E", "SPA", "D",
				"GMG", "REL", "SP" };
		return liste;
	}

	public static String[] getAlleLk1Fächer() {
		String liste[] = { "M" };
		return liste;
	}

	public static String[] getAlleLk2Fächer() {
		String liste[] = { "TI" };
		return liste;
	}

	public static String[] getAlleA3Fächer() {
		String liste[] = { "D", "E" };
		return liste;
	}

	public static String[] getAlleA4Fächer() {
		String liste[] = { "GMG", "REL" };
		return liste;
	}

	public Fach(String bez) {
		bezeichnung = bez;
		faktor = 1;
		kurse = new Kurs[4];
		unsortierteKurse = new ArrayList<Kurs>();
	}

	public void addKurs(Kurs aKurs) {
		unsortierteKurse.add(aKurs);
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	/**
	 * True only when the name appears exactly (case-sensitive equals via indexOf) in the matching
	 * static list; the three checks below work the same way.
	 */
	boolean istLk1Fach() {
		List<String> liste = Arrays.asList(Fach.getAlleLk1Fächer());

		if (liste.indexOf(bezeichnung) >= 0) {
			return true;
		}
		return false;
	}

	boolean istLk2Fach() {
		List<String> liste = Arrays.asList(Fach.getAlleLk2Fächer());
		if (liste.indexOf(bezeichnung) >= 0) {
			return true;
		}
		return false;
	}

	boolean istA3Fach() {
		List<String> liste = Arrays.asList(Fach.getAlleA3Fächer());
		if (liste.indexOf(bezeichnung) >= 0) {
			return true;
		}
		return false;
	}

	boolean istA4Fach() {
		List<String> liste = Arrays.asList(Fach.getAlleA4Fächer());
		if (liste.indexOf(bezeichnung) >= 0) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {

		return bezeichnung;
	}

	/**
	 * An index outside 0 to 3 and an empty slot both yield an empty string, which the table model
	 * passes on as a blank cell.
	 */
	public String getKursPunkte(int i) {
		if (i < 0 || i > 3)
			return "";
		Kurs kurs = kurse[i];
		if (kurs == null)
			return "";
		return new Integer(kurs.getPunkte()).toString();
	}

	public boolean istKursEingebracht(int i) {
		if (i < 0 || i > 3)
			return false;
		Kurs kurs = kurse[i];
		if (kurs == null)
			return false;
		return kurs.istEingebracht();
	}

	public boolean istKursPflicht(int i) {
		if (i < 0 || i > 3)
			return false;
		Kurs kurs = kurse[i];
		if (kurs == null)
			return false;
		return kurs.istPflichtkurs();
	}

	public boolean istKursDefizit(int i) {
		if (i < 0 || i > 3)
			return false;
		Kurs kurs = kurse[i];
		if (kurs == null)
			return false;
		return kurs.istDefizit();
	}

	/**
	 * Adds only counted courses, whereas getMaximaleSumme adds every filled slot; e.g. points 10,
	 * 12 and 8 with only the first two counted give 22 here and 30 there.
	 */
	public int getSumme() {
		int summe = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && kurs.istEingebracht())
				summe += kurs.getPunkte();
		}

		return summe;
	}

	public int getMaximaleSumme() {
		int summe = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null)
				summe += kurs.getPunkte();
		}

		return summe;
	}

	/**
	 * Marks every filled, not yet counted slot; with pflicht false, courses with 0 points are left
	 * out. The flag is stored as the course's required status. E.g. points 0, 7, empty, 3 with
	 * pflicht false mark the 7 and the 3 and return 2.
	 */
	public int wähle4(boolean pflicht) {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs == null)
				continue;
			if (!kurs.istEingebracht()) {
				if (pflicht || (kurs.getPunkte() > 0)) {
					kurs.setEingebracht(pflicht);
					count++;
				}
			}
		}

		return count;
	}

	/**
	 * Marks at most the two highest-scoring candidates: Kurs.compareTo sorts by ascending points,
	 * so the last two entries are taken. E.g. candidates with 4, 9 and 12 points mark 12 and 9 and
	 * return 2; a single candidate returns 1.
	 */
	public int wähle2(boolean pflicht) {
		int count = 0;
		List<Kurs> verfügbareKurse = new ArrayList<Kurs>();
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs == null)
				continue;
			if (!kurs.istEingebracht()) {
				if (pflicht || (kurs.getPunkte() > 0)) {
					verfügbareKurse.add(kurs);
				}
			}
		}

		Collections.sort(verfügbareKurse);

		if (verfügbareKurse.size() > 0) {
			Kurs kurs = verfügbareKurse.get(verfügbareKurse.size() - 1);
			kurs.setEingebracht(pflicht);
			count++;
		}
		if (verfügbareKurse.size() > 1) {
			Kurs kurs = verfügbareKurse.get(verfügbareKurse.size() - 2);
			kurs.setEingebracht(pflicht);
			count++;
		}

		return count;
	}

	public int getAnzahlEingebrachteKurse() {
		int anzahl = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && kurs.istEingebracht()) {
				anzahl++;
			}
		}

		return anzahl;
	}

	public int getAnzahlEingebrachteDefizite() {
		int summe = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && kurs.istEingebracht() && kurs.istDefizit()) {
				summe++;
			}
		}

		return summe;
	}

	public int getMaximaleAnzahlDefizite() {
		int summe = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && kurs.istDefizit()) {
				summe++;
			}
		}

		return summe;
	}

	public int getMaximaleAnzahlKurseMit0Punkten() {
		int summe = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && kurs.getPunkte() == 0) {
				summe++;
			}
		}

		return summe;
	}

	/**
	 * E.g. a counted sum of 40 with factor 2 gives 80.
	 */
	public int getGesamt() {
		return getSumme() * faktor;
	}

	/**
	 * An empty string clears the slot. Otherwise new Integer parses the text and throws
	 * NumberFormatException for non-numeric input. Values outside 0 to 15 return without any
	 * change or notification. A course is created on the first entry into an empty slot.
	 */
	public void setKursPunkte(int i, String pktString) {
		if (i < 0 || i > 3)
			return;

		Kurs kurs = kurse[i];

		if (pktString.equals("")) {
			kurse[i] = null;
		} else {
			int pkte = new Integer(pktString);
			if (pkte < 0 || pkte > 15)
				return;
			if (kurs == null) {
				kurs = new Kurs();
				kurse[i] = kurs;
			}
			kurs.setPunkte(pkte);
		}
		setChanged();
		notifyObservers();
	}

	public void resetEinbringung() {
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null)
				kurs.resetEinbringung();
		}

	}

	/**
	 * Sorts the pending courses by half-year string and places only the first four. With a list,
	 * each course goes to the slot given by its half-year's position in the list; a course whose
	 * half-year is absent or beyond position 3 is dropped. Without a list, the sorted position is
	 * the slot. Observers are not notified.
	 */
	public void kurseNachLernabschnittSortieren(List<String> lernabschnitte) {
		Collections.sort(unsortierteKurse, new Comparator<Kurs>() {
			public int compare(Kurs one, Kurs another) {
				return one.getHalbjahr().compareTo(another.getHalbjahr());
			}
		});

		for (int i = 0; i < Math.min(4, unsortierteKurse.size()); i++) {
			Kurs kurs = unsortierteKurse.get(i);
			if (lernabschnitte != null) {
				int index = lernabschnitte.indexOf(kurs.getHalbjahr());
				if (index >= 0 && index < 4)
					kurse[index] = kurs;
			} else {
				kurse[i] = kurs;

			}
		}
	}

	/**
	 * Rounded mean of the filled slots, or -1 when all are empty; e.g. 10 and 11 give 10.5,
	 * rounded to 11.
	 */
	private int getDurchschnittspunkte() {
		int summe = 0;
		int anzahl = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null) {
				summe += kurs.getPunkte();
				anzahl++;
			}
		}
		if (anzahl > 0)
			return Math.round((float) summe / anzahl);
		else
			return -1;
	}

	/**
	 * Mean rounded to two decimals, or 0 when no slot is filled; e.g. 10, 11 and 11 give 3200/3 =
	 * 1066.67, rounded to 1067, so 10.67.
	 */
	public float getDurchschnittAlle() {
		int summe = 0;
		int anzahl = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null) {
				summe += kurs.getPunkte();
				anzahl++;
			}
		}
		if (anzahl > 0)
			return Math.round(summe * 100f / anzahl) / 100f;
		else
			return 0;
	}

	public float getDurchschnittEingebrachte() {
		int summe = 0;
		int anzahl = 0;
		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && kurs.istEingebracht()) {
				summe += kurs.getPunkte();
				anzahl++;
			}
		}
		if (anzahl > 0)
			return Math.round(summe * 100f / anzahl) / 100f;
		else
			return 0;
	}

	public List<Kurs> getEingebrachteKurse() {
		List<Kurs> eingebrachteKurse = new ArrayList<Kurs>();

		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && kurs.istEingebracht()) {
				eingebrachteKurse.add(kurs);
			}
		}

		return eingebrachteKurse;
	}

	public List<Kurs> getEinbringbareKurse() {
		List<Kurs> einbringbareKurse = new ArrayList<Kurs>();

		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && !kurs.istEingebracht() && kurs.getPunkte() > 0) {
				einbringbareKurse.add(kurs);
			}
		}

		return einbringbareKurse;
	}

	public List<Kurs> getBelegteKurse() {
		List<Kurs> belegteKurse = new ArrayList<Kurs>();

		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs != null && kurs.getPunkte() >= 0) {
				belegteKurse.add(kurs);
			}
		}

		return belegteKurse;
	}

	/**
	 * Fills every empty slot with the rounded mean of the filled ones; e.g. with 10 and 11 in the
	 * filled slots, the empty ones get 11. With all slots empty it returns without notifying.
	 */
	public void fülleKurseAuf() {
		int schnitt = getDurchschnittspunkte();
		if (schnitt < 0)
			return;

		for (int i = 0; i < 4; i++) {
			Kurs kurs = kurse[i];
			if (kurs == null) {
				kurs = new Kurs();
				kurse[i] = kurs;
				kurs.setPunkte(schnitt);
			}
		}
		setChanged();
		notifyObservers();
	}

}
