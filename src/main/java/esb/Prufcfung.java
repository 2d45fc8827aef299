/*
 * Holds one exam's points, optionally with a supplementary oral exam, and derives weighted totals
 * from them. The number orders exams and is passed to the attached Schufcler to look up the name
 * and average. The String setters check the range 0 to 15 and notify observers; the int setters do
 * neither. The number and Schufcler link are transient, so after deserialization they are 0 and
 * null, and the name and average come back empty.
 */
package esb;

import java.io.Serializable;
import java.util.Observable;

public class Prufcfung extends Observable implements Comparable<Prufcfung>,
		Serializable {
	public static final long serialVersionUID = 0;
	private int punktePrüfung;
	private int punkteMündlicheErgänzungsprüfung;
	private boolean mdlErgänzungsprüfungAngesetzt;
	private transient int nummer;
	private transient Schufcler schüler;
	public void setNummer(int nummer) {
		this.nummer = nummer;
	}

	/**
	 * Ascending by number.
	 */
	public int compareTo(Prufcfung another) {
		return nummer - another.nummer;
	}

	public Prufcfung(int nr, Schufcler schüler) {
		nummer = nr;
		mdlErgänzungsprüfungAngesetzt = false;
		setSchüler(schüler);
	}

	public int getPunktePrüfung() {
		return punktePrüfung;
	}

	public boolean mündlicheErgänzungsprüfungErforderlich() {
		return false;
	}

	/**
	 * With an oral exam, the written points count twice; e.g. 10 written and 11 oral give (20 +
	 * 11) * 5 / 3.0 = 51.67, rounded to 52. Without one, e.g. 9 points give 45.
	 */
	public int getGesamtPunktePrüfung() {
		if (mdlErgänzungsprüfungAngesetzt) {
			double summe = (2 * punktePrüfung + punkteMündlicheErgänzungsprüfung)
					* 5 / 3.0;

			return (int) Math.round(summe);
		} else
			return 5 * punktePrüfung;
	}

	/**
	 * The same weighting without the factor 5; e.g. 10 and 11 give 31 / 3 = 10.33.
	 */
	public double getGesamtPunktePrüfungInEinfacherWertung() {
		if (mdlErgänzungsprüfungAngesetzt) {
			double summe = (2 * punktePrüfung + punkteMündlicheErgänzungsprüfung)
					/ 3.0;
			return summe;
		} else
			return punktePrüfung;
	}

	public String getGesamtPunktePrüfungString() {
		return new Integer(getGesamtPunktePrüfung()).toString();
	}
	
	public String getPunktePrüfungString() {
		return new Integer(punktePrüfung).toString();
	}

	public void setPunktePrüfung(int punktePrüfung) {
		this.punktePrüfung = punktePrüfung;
	}

	/**
	 * new Integer throws NumberFormatException for non-numeric or null text. Values outside 0 to
	 * 15 return without change or notification.
	 */
	public void setPunktePrüfung(String pktString) {
		int pkte = new Integer(pktString);
		if (pkte < 0 || pkte > 15)
			return;
		setPunktePrüfung(pkte);
		setChanged();
		notifyObservers();
	}

	public int getPunkteMündlicheErgänzungsprüfung() {
		return punkteMündlicheErgänzungsprüfung;
	}

	public boolean isMdlErgänzungsprüfungAngesetzt() {
		return mdlErgänzungsprüfungAngesetzt;
	}

	public String getPunkteMündlicheErgänzungsprüfungString() {
		if (mdlErgänzungsprüfungAngesetzt)
			return new Integer(punkteMündlicheErgänzungsprüfung).toString();
		return "";
	}

	public void setPunkteMündlicheErgänzungsprüfung(
			int punkteMündlicheErgänzungsprüfung) {
		this.punkteMündlicheErgänzungsprüfung = punkteMündlicheErgänzungsprüfung;
	}

	/**
	 * Null or empty text cancels the oral exam and resets its points to 0. A valid number
	 * schedules it. Out-of-range numbers change nothing and notify no one.
	 */
	public void setPunkteMündlicheErgänzungsprüfung(String pktString) {
		if (pktString == null || pktString.equals("")) {
			mdlErgänzungsprüfungAngesetzt = false;
			setPunkteMündlicheErgänzungsprüfung(0);
			setChanged();
			notifyObservers();
			return;
		}

		int pkte = new Integer(pktString);
		if (pkte < 0 || pkte > 15)
			return;
		mdlErgänzungsprüfungAngesetzt = true;
		setPunkteMündlicheErgänzungsprüfung(pkte);
		setChanged();
		notifyObservers();
	}

	public int getNummer() {
		return nummer;
	}
	
	public double getDurchschnittspunkteQF() {
		if (schüler != null) {
			return schüler.getPrüfungsfachDurchschnittspunkteQF(nummer);
		}
		else return 0;
	}

	/**
	 * Rounds to two decimals; e.g. 10.456 becomes 1045.6, then 1046, then 10.46.
	 */
	public String getDurchschnittspunkteQFString() {
		if (schüler != null) {
			return new Double(Math.round(getDurchschnittspunkteQF()*100)/100.0).toString();
		}
		else return "";
	}

	public String getBezeichnung() {
		if (schüler != null) {
			return schüler.getPrüfungsfachBezeichnung(nummer);
		}
		else return "";
	}
	
	public void setSchüler(Schufcler schüler) {
		this.schüler = schüler;
	}

	/**
	 * Floors instead of rounding, so results can differ from getGesamtPunktePrüfung; e.g. 10 and
	 * 11 give (100 + 55) / 3.0 = 51.67, so 51 here and 52 there.
	 */
	public int getPrüfungsergebnis() {
		int ergebnis;

		if (mdlErgänzungsprüfungAngesetzt)
			ergebnis = (int) Math
					.floor((10 * punktePrüfung + 5 * punkteMündlicheErgänzungsprüfung) / 3.0);
		else
			ergebnis = 5 * punktePrüfung;
		return ergebnis;
	}
}
