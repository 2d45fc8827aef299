package esb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class Schufcler extends Observable implements Observer, Comparable<Schufcler>, Serializable {
	public static final long serialVersionUID = 0;
	private String name;
	private boolean sprachenSekIErfüllt;
	private Fach lk1, lk2, a3, a4;
	private List<Fach> übrigeFächer;
	private Prufcfung[] prüfungen;
	/**
	 * gesamtergebnis is -1 only until the first selection run overwrites it. Because these fields
	 * are transient, they come back at Java defaults after deserialization, and field initializers
	 * do not run then.
	 */
	private transient int gesamtergebnis = -1, anzahlEingebracht;
	private transient String zulassungsFehler;
	/**
	 * Stays null until the first addLernabschnitt call, so getLernabschnitte may return null.
	 */
	private transient List<String> lernabschnitte;
		
	public List<String> getLernabschnitte() {
		return lernabschnitte;
	}
	
	/**
	 * Keeps the list free of duplicates and sorted in natural String order after every insertion.
	 */
	public void addLernabschnitt(String lernabschnitt) {
		if (lernabschnitte == null)
			lernabschnitte = new ArrayList<String>();
		if (!lernabschnitte.contains(lernabschnitt)) {
			lernabschnitte.add(lernabschnitt);
			Collections.sort(lernabschnitte);
		}
	}
	
	public int getGesamtergebnis() {
		return gesamtergebnis;
	}
	
	public double getAbiturnote() {
		int punkte = getGesamtergebnis() + getGesamtPunkteAbiturbereich();
		return Math.floor(Math.max(10.0, (1020 - punkte) / 18.0)) / 10.0;
	}
	
	/**
	 * Uses the same formula as getAbiturnote and scans upward for the smallest total that gives a
	 * better grade. It returns -1 if the grade is already 1.0 or nothing up to 900 improves it.
	 * Example: from 600 (grade 2.3), 606 still gives 414/18 = 23.0, but 607 gives 22.94, floored
	 * to 2.2, so it returns 607.
	 */
	public int getPunkteFürNotensprung() {
		int punkte = getGesamtergebnis() + getGesamtPunkteAbiturbereich();
		double note = Math.floor(Math.max(10.0, (1020 - punkte) / 18.0)) / 10.0;
		if (note <= 1.0)
			return -1;
		for (int i = punkte + 1; i <= 900; i++) {
			double notensprung = Math.floor(Math.max(10.0, (1020 - i) / 18.0)) / 10.0;
			if (notensprung < note)
				return i;
		}
		return -1;
	}
	
	public String getZulassungsFehler() {
		return zulassungsFehler;
	}

	/**
	 * Ignores both arguments, so a change in any observed Fach or Prufcfung, or a setter call,
	 * leads to the same full recomputation before observers are told.
	 */
	public void update(Observable any, Object some) {
		wähleEinzubringendeKurse();
		setChanged();
		notifyObservers();
	}
	
	public void update() {
		update(null, null);
	}

	/**
	 * Returns null for any index outside 0..3 instead of throwing.
	 */
	public Prufcfung getPrüfung(int i) {
		if (i < 0 || i >= 4)
			return null;
		return prüfungen[i];
	}
	
	/**
	 * Index 0 and 1 are the two LK subjects and 2 and 3 are a3 and a4. It returns null if the slot
	 * is empty or the index is out of range.
	 */
	public Fach getPrüfungsfach(int nummer) {
		switch (nummer) {
			case 0:
				return getLk1();
			case 1:
				return getLk2();
			case 2:
				return getA3();
			case 3:
				return getA4();
			default:
				return null;
		}
	}

	public String getPrüfungsfachBezeichnung(int nummer) {
		Fach fach = getPrüfungsfach(nummer);
		if (fach == null)
			return "";
		return fach.getBezeichnung();
	}
	
	/**
	 * Returns the subject's getMaximaleSumme divided by four, or 0.0 when the slot is empty.
	 */
	public double getPrüfungsfachDurchschnittspunkteQF(int nummer) {
		Fach fach = getPrüfungsfach(nummer);
		if (fach == null)
			return 0.0;
		return fach.getMaximaleSumme() / 4.0;
	}
	
	/**
	 * Passes the current lernabschnitte, which is null if none were ever added.
	 */
	public void kurseNachLernabschnittSortieren() {
		List<Fach> alleFächer = alleFächer();
		for (int i = 0; i < alleFächer.size(); i++) {
			Fach fach = alleFächer.get(i);
			fach.kurseNachLernabschnittSortieren(getLernabschnitte());
		}
	}

	/**
	 * Orders students by natural String order of their names.
	 */
	public int compareTo(Schufcler another) {
		return name.compareTo(another.name);
	}

	public boolean isSprachenSekIErfüllt() {
		return sprachenSekIErfüllt;
	}

	/**
	 * Reruns the selection because this flag decides whether two SPA courses are required and
	 * whether SPA courses take part in the zero-point check for BBL/BÜL courses.
	 */
	public void setSprachenSekIErfüllt(boolean sprachenSekIErfüllt) {
		this.sprachenSekIErfüllt = sprachenSekIErfüllt;
		update();
	}
	
	/**
	 * Field initializers run before this body, so the setters called inside erzeugeStundentafel
	 * already trigger selection runs.
	 */
	public Schufcler() {
		name = "Mustermann, Max";
		sprachenSekIErfüllt = false;
		lernabschnitte = null;
		erzeugeStundentafel();
	}

	/**
	 * Observable is not Serializable, so its observer list is rebuilt empty by its no-arg
	 * constructor when an object is deserialized. Without this call, changes in a Fach or
	 * Prufcfung no longer reach this student. It also restores each exam's index and its
	 * back-reference, and it needs all four prüfungen entries to be present.
	 */
	public void rebuildObserverStructure() {
		List<Fach> alleFächer = alleFächer();
		int i;
		for (i = 0; i < alleFächer.size(); i++) {
			Fach fach = alleFächer.get(i);
			fach.addObserver(this);
		}
		for (i = 0; i < 4; i++) {
			prüfungen[i].setNummer(i);
			prüfungen[i].addObserver(this);
			prüfungen[i].setSchüler(this);
		}
		
	}

	/**
	 * Runs the selection once with E and once with SPA to compare them, then runs it again with
	 * the winner. The final call matters because the Fach and Kurs flags, and the fields, keep
	 * whatever the last run left. Rules are applied in order: admitted beats not admitted, then
	 * having four counted courses of that language, then the higher result, then fewer deficits. A
	 * full tie picks E.
	 */
	public void wähleEinzubringendeKurse() {
		boolean zugelassenE = wähleEinzubringendeKurse("E");
		int gesamtergebnisE = gesamtergebnis;
		int anzahlDefiziteE = getEingebrachteDefizite();
		boolean fehlendePflichtkurseE = !englisch4Gewählt();
		boolean zugelassenSPA = wähleEinzubringendeKurse("SPA");
		int gesamtergebnisSPA = gesamtergebnis;
		int anzahlDefiziteSPA = getEingebrachteDefizite();
		boolean fehlendePflichtkurseSPA = !spanisch4Gewählt();
		// Example: if both runs are admitted, both have four language courses, and E scores 620
		// against 610 for SPA, the E branch is taken.
		if (zugelassenE && !zugelassenSPA)
			wähleEinzubringendeKurse("E");
		else if (zugelassenSPA && !zugelassenE)
			wähleEinzubringendeKurse("SPA");
		else if (fehlendePflichtkurseE && !fehlendePflichtkurseSPA)
			wähleEinzubringendeKurse("SPA");
		else if (!fehlendePflichtkurseE && fehlendePflichtkurseSPA)
			wähleEinzubringendeKurse("E");
		else if (gesamtergebnisE > gesamtergebnisSPA)
			wähleEinzubringendeKurse("E");
		else if (gesamtergebnisE < gesamtergebnisSPA)
			wähleEinzubringendeKurse("SPA");
		else if (anzahlDefiziteE > anzahlDefiziteSPA)
			wähleEinzubringendeKurse("SPA");
		else
			wähleEinzubringendeKurse("E");
	}

	/**
	 * The allowed number of deficits is 20% of the counted courses, rounded down, but never below
	 * 6. For example, 32 courses give 6.4, floored to 6 and kept at 6, while 41 courses give 8.
	 */
	public int getMaxAnzahlDefiziteGesamt() {
		if (anzahlEingebracht == 0)
			return 6;
		return Math.max(6, (int)Math.floor(anzahlEingebracht * 0.2f));
	} 

	private List<Kurs> getEinbringbareKurse() {
		List<Kurs> kurse = new ArrayList<Kurs>();
		List<Fach> alleFächer = alleFächer();
		for (int i = 0; i < alleFächer.size(); i++) {
			Fach fach = alleFächer.get(i);
			kurse.addAll(fach.getEinbringbareKurse());
		}
		return kurse;
	}

	private List<Kurs> getEingebrachteKurse() {
		List<Kurs> kurse = new ArrayList<Kurs>();
		List<Fach> alleFächer = alleFächer();
		for (int i = 0; i < alleFächer.size(); i++) {
			Fach fach = alleFächer.get(i);
			kurse.addAll(fach.getEingebrachteKurse());
		}
		return kurse;
	}

	private List<Kurs> getBelegteBBLoderBÜLKurse() {
		List<Kurs> kurse = new ArrayList<Kurs>();
		List<Fach> alleFächer = alleFächer();
		for (int i = 0; i < alleFächer.size(); i++) {
			Fach fach = alleFächer.get(i);
			if (!fach.getBezeichnung().equals("SPA") || !isSprachenSekIErfüllt())
				kurse.addAll(fach.getBelegteKurse());
		}
		return kurse;
	}
	
	private boolean deutsch4Gewählt() {
		return fachGewählt(4, "D");
	}

	private boolean englisch4OderSpanisch4Gewählt() {
		if (fachGewählt(4, "E") || fachGewählt(4, "SPA"))
				return true;
		return false;
	}
	
	private boolean englisch4Gewählt() {
		return fachGewählt(4, "E");
	}
	
	private boolean spanisch4Gewählt() {
		return fachGewählt(4, "SPA");
	}
	
	private int wähle2Spanisch() {
		return wähle2("SPA", true);
	}
	
	private int wähle2GMG() {
		return wähle2("GMG", true);
	}
	
	/**
	 * Returns false both when no subject has this name and when it has fewer than minAnzahl
	 * counted courses.
	 */
	private boolean fachGewählt(int minAnzahl, String bezeichnung) {
		Fach fach = getFach(bezeichnung);
		if (fach == null || fach.getAnzahlEingebrachteKurse() < minAnzahl)
			return false;
		return true;
	}
	
	private boolean spanisch2Gewählt() {
		return fachGewählt(2, "SPA");
	}
	
	private boolean gMG2Gewählt() {
		return fachGewählt(2, "GMG"); 
	}
	
	/**
	 * Adds up the counts returned by wähle4(true) on each occupied exam slot. The caller compares
	 * the sum with 16.
	 */
	private int wähleAlleAbifächer() {
		int count = 0;
		if (lk1 != null)
			count += lk1.wähle4(true);
		if (lk2 != null)
			count += lk2.wähle4(true);
		if (a3 != null)
			count += a3.wähle4(true);
		if (a4 != null)
			count += a4.wähle4(true);
		return count;
	}
	
	private int wähle4Deutsch() {
		return wähle4("D", true);
	}
	
	private int wähle4Physik() {
		return wähle4("PH", true);
	}

	/**
	 * Searches the sorted list from alleFächer, returns the first subject whose name matches
	 * exactly, and returns null if none does.
	 */
	public Fach getFach(String fachbezeichnung) {
		List<Fach> alleFächer = alleFächer();
		for (int i = 0; i < alleFächer.size(); i++) {
			Fach fach = alleFächer.get(i);
			if (fach.getBezeichnung().equals(fachbezeichnung))
				return fach;
		}
		return null;
	}
	
	private int wähle4(String fachbezeichnung, boolean pflicht) {
		int count = 0;
		Fach fach = getFach(fachbezeichnung);
		if (fach != null)
			count += fach.wähle4(pflicht);
		return count;
	}
	
	private int wähle2(String fachbezeichnung, boolean pflicht) {
		int count = 0;
		Fach fach = getFach(fachbezeichnung);
		if (fach != null)
			count += fach.wähle2(pflicht);
		return count;
	}
	
	/**
	 * Example: 300 points over 20 counted courses, of which 8 are LK courses, gives 40*300/28 =
	 * 428.57, rounded to 429.
	 */
	public void berechneGesamtergebnis() {
		int punkte = 0, kurse = 0;
		if (lk1 != null) {
			punkte += lk1.getGesamt();
			kurse += lk1.getAnzahlEingebrachteKurse();
		}
		if (lk2 != null) {
			punkte += lk2.getGesamt();
			kurse += lk2.getAnzahlEingebrachteKurse();
		}
		if (a3 != null) {
			punkte += a3.getGesamt();
			kurse += a3.getAnzahlEingebrachteKurse();
		}
		if (a4 != null) {
			punkte += a4.getGesamt();
			kurse += a4.getAnzahlEingebrachteKurse();
		}
		for (int i = 0; i < übrigeFächer.size(); i++) {
			Fach fach = übrigeFächer.get(i);
			punkte += fach.getGesamt();
			kurse += fach.getAnzahlEingebrachteKurse();
		}
		// LK courses count twice in the divisor, as in the selection; with no course counted the
		// result is 0.
		gesamtergebnis = Math.round(40.0f * punkte / (kurse + getAnzahlEingebrachteLkKurse()));
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Notifies observers without rerunning the selection, since the name plays no part in it.
	 */
	public void setName(String name) {
		this.name = name;
		setChanged();
		notifyObservers();
	}

	public Fach getLk1() {
		return lk1;
	}

	public Fach getLk2() {
		return lk2;
	}

	public Fach getA3() {
		return a3;
	}

	/**
	 * Returns the old a3 to übrigeFächer and takes the new one out of it, so each subject sits in
	 * exactly one place. The early return skips a recomputation when nothing changes.
	 */
	public void setA3(Fach a3) {
		if (this.a3 == a3)
			return;
		Fach oldA3 = this.a3;
		if (oldA3 != null)
			übrigeFächer.add(oldA3);
		this.a3 = a3;
		if (this.a3 != null)
			übrigeFächer.remove(this.a3);
		Collections.sort(übrigeFächer);
		update();
	}

	public Fach getA4() {
		return a4;
	}

	public void setA4(Fach a4) {
		if (this.a4 == a4)
			return;
		Fach oldA4 = this.a4;
		if (oldA4 != null)
			übrigeFächer.add(oldA4);
		this.a4 = a4;
		if (this.a4 != null)
			übrigeFächer.remove(this.a4);
		Collections.sort(übrigeFächer);
		update();
	}

	/**
	 * Besides moving subjects between the slot and übrigeFächer, sets the weighting factor to 2 on
	 * the new LK and back to 1 on the old one.
	 */
	public void setLk1(Fach lk1) {
		if (this.lk1 == lk1)
			return;
		Fach oldlk = this.lk1;
		if (oldlk != null) {
			oldlk.setFaktor(1);
			übrigeFächer.add(oldlk);
		}
		this.lk1 = lk1;
		if (this.lk1 != null) {
			übrigeFächer.remove(this.lk1);
			this.lk1.setFaktor(2);
		}
		Collections.sort(übrigeFächer);
		update();
	}

	public void setLk2(Fach lk2) {
		if (this.lk2 == lk2)
			return;
		Fach oldlk = this.lk2;
		if (oldlk != null) {
			oldlk.setFaktor(1);
			übrigeFächer.add(oldlk);
		}
		this.lk2 = lk2;
		if (this.lk2 != null) {
			übrigeFächer.remove(this.lk2);
			this.lk2.setFaktor(2);
		}
		Collections.sort(übrigeFächer);
		update();
	}

	/**
	 * Reads all four prüfungen entries, so it only works once erzeugeStundentafel has created
	 * them.
	 */
	public int getGesamtPunkteAbiturbereich() {
		int summe = 0;
		for (int i = 0; i < 4; i++)
			summe += prüfungen[i].getGesamtPunktePrüfung();
		return summe;
	}
	
	public int getGesamtPunkteLk() {
		int summe = 0;
		if (lk1 != null)
			summe += lk1.getGesamt();
		if (lk2 != null)
			summe += lk2.getGesamt();
		return summe;
	}
	
	public int getEingebrachteDefiziteLk() {
		int summe = 0;
		if (lk1 != null)
			summe += lk1.getAnzahlEingebrachteDefizite();
		if (lk2 != null)
			summe += lk2.getAnzahlEingebrachteDefizite();
		return summe;
	}
	
	public int getAnzahlEingebrachteLkKurse() {
		int summe = 0;
		if (lk1 != null)
			summe += lk1.getAnzahlEingebrachteKurse();
		if (lk2 != null)
			summe += lk2.getAnzahlEingebrachteKurse();
		return summe;
	}
	
	public int getEingebrachteDefizite() {
		int count = 0;
		List<Kurs> eingebrachteKurse = getEingebrachteKurse();
		for (int i = 0; i < eingebrachteKurse.size(); i++) {
			Kurs kurs = eingebrachteKurse.get(i);
			if (kurs.istDefizit())
				count++;
		}
		return count;
	}
	
	public boolean maxDefiziteLkÜberschritten() {
		if (getEingebrachteDefiziteLk() > 3)
			return true;
		return false;
	}

	public boolean maxDefiziteGesamtÜberschritten() {
		int anzDefGesamt = getEingebrachteDefizite();
		int maxAnzDefGesamt = getMaxAnzahlDefiziteGesamt();
		if (anzDefGesamt > maxAnzDefGesamt)
			return true;
		return false;
	}

	public boolean maxDefiziteÜberschritten() {
		if (maxDefiziteLkÜberschritten() || maxDefiziteGesamtÜberschritten())
			return true;
		return false;
	}
	
	public int eingebrachteKurseMit0Punkten() {
		int anzahl = 0;
		List<Kurs> kurse = getEingebrachteKurse();
		for (int i = 0; i < kurse.size(); i++) {
			Kurs kurs = kurse.get(i);
			if (kurs.getPunkte() == 0)
				anzahl++;
		}
		return anzahl;
	}

	public List<Fach> getÜbrigeFächer() {
		return übrigeFächer;
	}

	/**
	 * Totals the non-LK subjects: a3, a4 and übrigeFächer.
	 */
	public int getGesamtPunkteGk() {
		int summe = 0;
		if (a3 != null)
			summe += a3.getGesamt();
		if (a4 != null)
			summe += a4.getGesamt();
		for (int i = 0; i < übrigeFächer.size(); i++) {
			Fach fach = übrigeFächer.get(i);
			summe += fach.getGesamt();
		}
		return summe;
	}

	/**
	 * Creates one Fach per name from Fach.getAlleFächer. The first subject that qualifies for each
	 * exam slot takes that slot, and every other subject goes to übrigeFächer. The observer is
	 * registered before the slot setter runs, and each setter triggers a selection run. That run
	 * does not touch prüfungen, which is only created at the end.
	 */
	private void erzeugeStundentafel() {
		String[] fächer = Fach.getAlleFächer();
		lk1 = null; lk2 = null; a3 = null; a4 = null;
		übrigeFächer = new ArrayList<Fach>();
		for (int i = 0; i < fächer.length; i++) {
			Fach fach = new Fach(fächer[i]);
			fach.addObserver(this);
			if (fach.istLk1Fach() && lk1 == null)
				setLk1(fach);
			else if (fach.istLk2Fach() && lk2 == null)
				setLk2(fach);
			else if (fach.istA3Fach() && a3 == null)
				setA3(fach);
			else if (fach.istA4Fach() && a4 == null)
				setA4(fach);
			else
				übrigeFächer.add(fach);
		}
		Collections.sort(übrigeFächer);
		prüfungen = new Prufcfung[4];
		for (int i = 0; i < 4; i++) {
			Prufcfung prüfung = new Prufcfung(i, this);
			prüfung.addObserver(this);
			prüfungen[i] = prüfung;
		}
	}

	/**
	 * Clears every subject's selection and the counter so that runs for different languages do not
	 * build on each other.
	 */
	private void resetEinbringung() {
		List<Fach> alleFächer = alleFächer();
		for (int i = 0; i < alleFächer.size(); i++) {
			Fach fach = alleFächer.get(i);
			fach.resetEinbringung();
		}
		anzahlEingebracht = 0;
	}

	/**
	 * Builds a new sorted list on each call, so changing the returned list does not change the
	 * slots or übrigeFächer.
	 */
	public List<Fach> alleFächer() {
		List<Fach> alleFächer = new ArrayList<Fach>();
		if (lk1 != null)
			alleFächer.add(lk1);
		if (lk2 != null)
			alleFächer.add(lk2);
		if (a3 != null)
			alleFächer.add(a3);
		if (a4 != null)
			alleFächer.add(a4);
		alleFächer.addAll(übrigeFächer);
		Collections.sort(alleFächer);
		return alleFächer;		
	}
	
	/**
	 * Only asks each subject to fill up its courses. Any recomputation follows from notifications
	 * sent by the subjects.
	 */
	public void hochrechnung() {
		List<Fach> alleFächer = alleFächer();
		for (int i = 0; i < alleFächer.size(); i++) {
			Fach fach = alleFächer.get(i);
			fach.fülleKurseAuf();
		}
	}
	
	public int getAnzahlEingebracht() {
		return anzahlEingebracht;
	}
	
	/**
	 * Collects exam-phase messages, one per line. An empty string means none was found.
	 */
	public String getPrüfungsFehler() {
		String fehler = "";
		if (!getZulassungsFehler().equals(""))
			fehler += "Keine Zulassung zur Abiturprüfung\n";
		if (getGesamtPunkteAbiturbereich() < 100)
			fehler += "Mindestpunktzahl von 100 Punkten im Block II nicht erreicht.\n";
		int count = anzahlNochFehlendeMündlicheErgänzungsprüfungen();
		if (count > 0)
			fehler += "Es fehlen noch " + count + " Ergebnis(se) mündlicher Ergänzungspflichtprüfungen\n";
		if (keinLK5Prüfungspunkte())
			fehler += "Es wurde in keiner LK-Prüfung mindestens 5 Punkte in einfacher Wertung erreicht\n";
		// More than two exams below 5 means fewer than two reached 5. For example, three exams at
		// 4 points trigger the message.
		count = fachUnter5Prüfungspunkte();
		if (count > 2)
			fehler += "Es wurden in weniger als 2 Prüfungsfächern mindestens 5 Punkte in einfacher Wertung erreicht\n";
		return fehler;
	}

	private int fachUnter5Prüfungspunkte() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			Prufcfung prüfung = prüfungen[i];
			if (prüfung != null && prüfung.getGesamtPunktePrüfungInEinfacherWertung() < 5)
				count++;
		}
		return count;
	}

	/**
	 * True only when both LK exams, at indices 0 and 1, are below 5 points in single weighting.
	 */
	private boolean keinLK5Prüfungspunkte() {
		int count = 0;
		for (int i = 0; i < 2; i++) {
			Prufcfung prüfung = prüfungen[i];
			if (prüfung != null && prüfung.getGesamtPunktePrüfungInEinfacherWertung() < 5)
				count++;
		}
		if (count == 2)
			return true;
		return false;
	}

	/**
	 * Counts exams that need an oral supplementary exam that has not been scheduled yet.
	 */
	private int anzahlNochFehlendeMündlicheErgänzungsprüfungen() {
		int count = 0;
		for (int i = 0; i < 4; i++) {
			Prufcfung prüfung = prüfungen[i];
			if (prüfung != null && prüfung.mündlicheErgänzungsprüfungErforderlich()) {
				if (!prüfung.isMdlErgänzungsprüfungAngesetzt())
					count++;
			}
		}
		return count;
	}

	/**
	 * Performs one full selection for the given language. Required courses come first, the rest
	 * are filled up to 32, then optional extras are added, and finally the admission rules are
	 * checked. Messages build up in zulassungsFehler, and the method returns true only when none
	 * were added.
	 */
	private boolean wähleEinzubringendeKurse(String fremdsprache) {
		resetEinbringung();
		zulassungsFehler = "";
		// alle Abiturkurse einbringen
		int count = wähleAlleAbifächer(); 
		if (count < 16)
			zulassungsFehler += "Nur " + count + " Abiturkurs(e) eingebracht\n";
		// 4 Deutsch wählen                         
		if (!deutsch4Gewählt()) {
			count = wähle4Deutsch();
			if (count < 4)
				zulassungsFehler += "Nur " + count + " Deutschkurs(e) eingebracht\n";
		}
		// 4 Kurse der übergebenen Fremdsprache wählen
		if (!englisch4OderSpanisch4Gewählt()) {
			// Only here does the language parameter matter, and only when neither E nor SPA
			// already has four counted courses.
			count = wähle4(fremdsprache, true);
			if (count < 4)
				zulassungsFehler += "Es wurden keine 4 Englisch- bzw. Spanischkurse eingebracht\n";
		}
		// 4 Kurse aus Naturwissenschaft wählen
		count = wähle4Physik();
		if (count < 4)
			zulassungsFehler += "Nur " + count + " Kurs(e) der aus Jahrgangsstufe 11 fortgeführten Naturwissenschaft (PH) eingebracht\n";
		// 2 GMG wählen
		if (!gMG2Gewählt()) {
			count = wähle2GMG();
			if (count < 2)
				zulassungsFehler += "Nur " + count + " GMG-Kurs(e) eingebracht\n";
		}
		// Sprachen SEK I: 2 Spanisch wählen
		if (!isSprachenSekIErfüllt() && !spanisch2Gewählt()) {
			count = wähle2Spanisch();
			if (count < 2)
				zulassungsFehler += "Nur " + count + " Spanischkurs(e) eingebracht\n";
		}
		// Zu wählende Kurse abschließend einbringen                           
		List<Kurs> eingebrachteKurse = getEingebrachteKurse();
		List<Kurs> einbringbareKurse = getEinbringbareKurse();
		// Reverses the natural order of Kurs so that the loops below always take from the front of
		// the list.
		Collections.sort(einbringbareKurse);
		Collections.reverse(einbringbareKurse);
		anzahlEingebracht = eingebrachteKurse.size();
		// Fills up to 32 only if enough selectable courses remain. Otherwise nothing is added at
		// this stage, and the shortfall is reported at the end. These courses are flagged with
		// false, while the required selections above pass true.
		if (einbringbareKurse.size() >= 32 - anzahlEingebracht) {
			while (anzahlEingebracht < 32) {
				Kurs kurs = einbringbareKurse.get(0);
				eingebrachteKurse.add(kurs);
				einbringbareKurse.remove(kurs);
				kurs.setEingebracht(false);
				anzahlEingebracht++;
			}
		}
		// weitere Kurse einbringen, solange sich das Gesamtergebnis nicht verschlechtert
		int punkte = getGesamtPunkteGk() + getGesamtPunkteLk();
		if (anzahlEingebracht > 0) 
			gesamtergebnis = Math.round(40.0f * punkte / (anzahlEingebracht + getAnzahlEingebrachteLkKurse()));
		else
			gesamtergebnis = 0;
		int gesamtergebnisNeu = gesamtergebnis;
		// Tries the next course and keeps it only if the rounded result does not drop, stopping at
		// the first course that would lower it. Example: 300 points over 32+8 gives 300. A course
		// with 8 points gives 40*308/41 = 300.5, rounded to 300, so it is kept. A course with 5
		// points gives 297.6, rounded to 298, which ends the loop.
		while (einbringbareKurse.size() > 0 && gesamtergebnisNeu >= gesamtergebnis) {
			Kurs kurs = einbringbareKurse.get(0);
			gesamtergebnisNeu = Math.round(40.0f * (punkte + kurs.getPunkte()) / (anzahlEingebracht + getAnzahlEingebrachteLkKurse() + 1));
			if (gesamtergebnisNeu >= gesamtergebnis) {
				eingebrachteKurse.add(kurs);
				einbringbareKurse.remove(kurs);
				kurs.setEingebracht(false);
				anzahlEingebracht++;
				punkte = getGesamtPunkteGk() + getGesamtPunkteLk();
				gesamtergebnis = Math.round(40.0f * punkte / (anzahlEingebracht + getAnzahlEingebrachteLkKurse()));
			}
		}
		// solange zu viele Defizite eingebracht sind, weitere Kurse ohne Defizit einbringen
		int anzDefGesamt = getEingebrachteDefizite();
		int maxAnzDefGesamt = getMaxAnzahlDefiziteGesamt();
		while (einbringbareKurse.size() > 0 && anzDefGesamt > maxAnzDefGesamt) {
			Kurs kurs = einbringbareKurse.get(0);
			if (kurs.istDefizit())
				break;
			eingebrachteKurse.add(kurs);
			einbringbareKurse.remove(kurs);
			kurs.setEingebracht(false);
			anzahlEingebracht++;
			punkte = getGesamtPunkteGk() + getGesamtPunkteLk();
			gesamtergebnis = Math.round(40.0f * punkte / (anzahlEingebracht + getAnzahlEingebrachteLkKurse()));
			anzDefGesamt = getEingebrachteDefizite();
			maxAnzDefGesamt = getMaxAnzahlDefiziteGesamt();
		}
		if (anzahlEingebracht < 32)
			zulassungsFehler += "Nur " + anzahlEingebracht + " von 32 Kursen eingebracht\n";	
		if (gesamtergebnis < 200)
			zulassungsFehler += "Mindestpunktzahl von 200 Punkten im Block I nicht erreicht.\n";
		if (maxDefiziteLkÜberschritten()) 
			zulassungsFehler += "Insgesamt " + getEingebrachteDefiziteLk() + " Defizite im LK-Bereich (max. 3 zulässig)\n";
		if (anzDefGesamt > maxAnzDefGesamt)
			zulassungsFehler += "Insgesamt " + anzDefGesamt + " Defizite gesamt (max. " + maxAnzDefGesamt + " zulässig)\n";
		int anzKurseMit0Pkt = eingebrachteKurseMit0Punkten();
		if (anzKurseMit0Pkt > 0)
			zulassungsFehler += anzKurseMit0Pkt + " Kurs(e) mit 0 Punkten eingebracht\n";
		if (kursAusBBLoderBÜLMit0PunktenAbgeschlossen())
			zulassungsFehler += "Bewertung eines zu belegenden Kurses des berufsübergreifenden oder berufsbezogenen Lernbereichs mit 0 Punkten\n";
		// An empty message string means admission with this language.
		return zulassungsFehler.equals("");
	}

	/**
	 * True if at least one course from getBelegteBBLoderBÜLKurse has 0 points, whether or not that
	 * course is counted.
	 */
	boolean kursAusBBLoderBÜLMit0PunktenAbgeschlossen() {
		int anzahl = 0;
		List<Kurs> kurse = getBelegteBBLoderBÜLKurse();
		for (int i = 0; i < kurse.size(); i++) {
			Kurs kurs = kurse.get(i);
			if (kurs.getPunkte() == 0)
				anzahl++;
		}
		if (anzahl > 0)
			return true;
		return false;
	}
}
