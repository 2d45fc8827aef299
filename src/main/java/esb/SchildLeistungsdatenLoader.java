/*
 * Reads a '|'-separated export whose first line names the columns, groups its rows into Schufcler
 * objects keyed by "Nachname, Vorname", and adds a Kurs holding the converted points to the
 * matching Fach of that Schufcler. importiereDaten calls readSourceHeader before createObjects
 * because the row step reads from the reader opened there and relies on countSourceFields. Rows
 * whose Note has no point value, or whose Fach the Schufcler does not know, add no course. After
 * the rows are read, each Schufcler's courses are sorted and updated, and the list itself is
 * sorted before it is returned.
 */
package esb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchildLeistungsdatenLoader {

	/**
	 * Accumulates across calls; selectSchüler searches it so that every row for the same name
	 * lands on one object.
	 */
	private List<Schufcler> schülerliste;

	private String sourceFilename;

	private BufferedReader sfr;

	private ArrayList<String> sourceHeaders;

	/**
	 * Set from the header; tokenizeLine reads exactly this many tokens from each row, and any
	 * extra fields are ignored.
	 */
	int countSourceFields;


	public SchildLeistungsdatenLoader(String filename) {
		sourceFilename = filename;
		schülerliste = new ArrayList<Schufcler>();
	}

	public List<Schufcler> importiereDaten() {
		// If the header cannot be read, no rows are parsed and the list is sorted and returned as
		// it stands.
		if (readSourceHeader()) {
			createObjects();
		}
		Collections.sort(schülerliste);
		return schülerliste;
	}

	/**
	 * Opens the source file, skips a leading byte order mark and reads the first line as
	 * '|'-separated column names. Returns false on any failure, leaving sfr closed and null; on
	 * success the reader stays open for createObjects.
	 */
	public boolean readSourceHeader() {
		boolean check = false;

		try {
			File sourceFile = new File(sourceFilename);
			UnicodeBOMInputStream ubis = new  UnicodeBOMInputStream(new FileInputStream(sourceFile));
			sfr = new BufferedReader(new InputStreamReader(ubis));
			ubis.skipBOM();
			String aLine = sfr.readLine();
			sourceHeaders = tokenizeHeaderLine(aLine, '|');
			countSourceFields = sourceHeaders.size();
			check = true;
		} catch (Exception ex) {
			try {
				if (sfr != null)
					sfr.close();
			} catch (Exception e) {
			}
			sfr = null;
		}
		return check;
	}

	/**
	 * A missing column name gives -1, so the array access that follows throws and createObjects
	 * stops reading.
	 */
	private int getSourceIndex(String fieldName) {
		return sourceHeaders.indexOf(fieldName);
	}

	private void kurseNachLernabschnittSortieren() {
		for (int i = 0; i < schülerliste.size(); i++) {
			Schufcler schüler = schülerliste.get(i);
			// Sorting comes before update, so update sees the courses already in order.
			schüler.kurseNachLernabschnittSortieren();
			schüler.update();
		}
	}

	/*
	 * Reads the remaining lines; the columns are looked up by their header names.
	 */
	private void createObjects() {
		String aLine = null;
		try {
			do {
				// Any exception in a row prints its message and sets aLine to null, which ends the
				// loop, so the rows after it are not read.
				try {
					aLine = sfr.readLine();
					if (aLine != null) {
						String[] sourceData = tokenizeLine(aLine, '|');
						int index = getSourceIndex("Nachname");
						String nachname = sourceData[index];
						index = getSourceIndex("Vorname");
						String vorname = sourceData[index];
						String name = nachname + ", " + vorname;
						// The Schufcler is created here even when the row is later skipped for its
						// Note or Fach.
						Schufcler schüler = selectSchüler(name);
						index = getSourceIndex("Note");
						String note = sourceData[index];
						int punkte = transformNoteInPunkte(note);
						// -1 marks a grade with no point value, and no course is added for it.
						if (punkte > -1) {
							index = getSourceIndex("Fach");
							String fachbezeichnung = sourceData[index];
							Fach fach = schüler.getFach(fachbezeichnung);
							if (fach != null) {
								index = getSourceIndex("Kursart");
								String abifach = sourceData[index];
								// A Kursart other than these four leaves the assignments as they
								// are, but the course is still added below.
								if (abifach.equals("LK1")) {
									schüler.setLk1(fach);
								} else if (abifach.equals("LK2")) {
									schüler.setLk2(fach);
								} else if (abifach.equals("AB3")) {
									schüler.setA3(fach);
								} else if (abifach.equals("AB4")) {
									schüler.setA4(fach);
								}
								index = getSourceIndex("Jahr");
								String jahrString = sourceData[index];
								index = getSourceIndex("Abschnitt");
								String abschnitt = sourceData[index];
								Kurs aKurs = new Kurs();
								// Jahr and Abschnitt are joined without a separator; this string
								// is both the Kurs halbjahr and the recorded lernabschnitt.
								String lernabschnitt =  jahrString + abschnitt;
								aKurs.setHalbjahr(lernabschnitt);
								schüler.addLernabschnitt(lernabschnitt);
								aKurs.setPunkte(punkte);
								fach.addKurs(aKurs);
							}
						}
					}
				} catch (Exception ex) {
					System.out.println(ex.getLocalizedMessage());
					aLine = null;
				}
			} while (aLine != null);
			// Reached whether the loop ended at the end of the file or after a failed row.
			sfr.close();
		} catch (Exception ex) {
			System.out.println(ex.getLocalizedMessage());
			sfr = null;
			aLine = null;
		}
		// Runs even if reading failed, so any Schufcler already collected is still sorted and
		// updated.
		kurseNachLernabschnittSortieren();
	}


	/**
	 * Each grade step of "-", plain or "+" raises the result by one, from "6" at 0 up to "1+" at
	 * 15; for example "3-" gives 7, "3" gives 8 and "3+" gives 9. Any other string returns -1.
	 */
	private int transformNoteInPunkte(String note) {
		int punkte;
		
		if (note.equals("6")) {
			punkte = 0;
		} else if (note.equals("5-")) {
			punkte = 1;
		} else if (note.equals("5")) {
			punkte = 2;
		} else if (note.equals("5+")) {
			punkte = 3;
		} else if (note.equals("4-")) {
			punkte = 4;
		} else if (note.equals("4")) {
			punkte = 5;
		} else if (note.equals("4+")) {
			punkte = 6;
		} else if (note.equals("3-")) {
			punkte = 7;
		} else if (note.equals("3")) {
			punkte = 8;
		} else if (note.equals("3+")) {
			punkte = 9;
		} else if (note.equals("2-")) {
			punkte = 10;
		} else if (note.equals("2")) {
			punkte = 11;
		} else if (note.equals("2+")) {
			punkte = 12;
		} else if (note.equals("1-")) {
			punkte = 13;
		} else if (note.equals("1")) {
			punkte = 14;
		} else if (note.equals("1+")) {
			punkte = 15;
		} else {
			punkte = -1;
		}
		
		return punkte;

	}

	/**
	 * A linear search on the exact name string; if there is no match, a new Schufcler is appended,
	 * so this method never creates two entries with the same name.
	 */
	private Schufcler selectSchüler(String name) {
		for (int i = 0; i < schülerliste.size(); i++) {
			Schufcler schüler = schülerliste.get(i);
			if (schüler.getName().equals(name)) {
				return schüler; 
			}
		}
		Schufcler schüler = new Schufcler();
		schüler.setName(name);
		schülerliste.add(schüler);
		return schüler;
	}

	public ArrayList<String> tokenizeHeaderLine(String aLine, char delimiter) {
		ArrayList<String> headers = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(aLine);
		st.setDelimiter(delimiter);
		while (st.hasNext()) {
			String token = st.next();
			// Empty column names are kept, so each header stays at the position of its data field.
			headers.add(token);
		}
		return headers;
	}

	/**
	 * Assumes the header has been read, because the array size comes from countSourceFields.
	 */
	public String[] tokenizeLine(String aLine, char delimiter) {
		String[] fields = new String[countSourceFields];
		StringTokenizer st = new StringTokenizer(aLine);
		st.setDelimiter(delimiter);
		for (int i = 0; i<countSourceFields; i++) {
			String token = st.next();
			fields[i] = token;
		}
		return fields;
	}
}
