/*
 * Holds one course's points plus its counting state: whether it is counted and whether it counts
 * as required. Only the points are serialized; the half-year and both flags are transient and come
 * back as null and false.
 */
package esb;

import java.io.Serializable;

public class Kurs implements Comparable<Kurs>, Serializable {
	public static final long serialVersionUID = 0;
	private int punkte = 0;
	private transient boolean istPflichtkurs;
	private transient boolean istEingebracht;
	private transient String halbjahr;
	
	public String getHalbjahr() {
		return halbjahr;
	}

	public void setHalbjahr(String halbjahr) {
		this.halbjahr = halbjahr;
	}

	/**
	 * Ascending by points, which wähle2 relies on to find the two best courses.
	 */
	public int compareTo(Kurs another) {
		return  punkte - another.punkte;
	}

	public boolean istPflichtkurs() {
		return istPflichtkurs;
	}

	public boolean istEingebracht() {
		return istEingebracht;
	}

	/**
	 * Always marks as counted; the argument only decides the required flag.
	 */
	public void setEingebracht(boolean pflicht) {
		istEingebracht = true;
		istPflichtkurs = pflicht;
	}

	public Kurs() {
		resetEinbringung();
	}

	public void resetEinbringung() {
		istPflichtkurs = false;
		istEingebracht = false;
	}
	
	public int getPunkte() {
		return punkte;
	}

	public void setPunkte(int punkte) {
		this.punkte = punkte;
	}

	/**
	 * E.g. 4 points is a deficit, 5 is not.
	 */
	public boolean istDefizit() {
		if (punkte < 5)
			return true;
		return false;
	}
	
	
}
