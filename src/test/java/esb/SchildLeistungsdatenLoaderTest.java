package esb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 15 through the class that "Leistungsdaten aus Schild importieren" calls. */
public class SchildLeistungsdatenLoaderTest {

	@Rule
	public TemporaryFolder ordner = new TemporaryFolder();

	private List<Schufcler> importiere(String bom, String inhalt) throws Exception {
		File datei = ordner.newFile("SchuelerLeistungsdaten.dat");
		Files.write(datei.toPath(), (bom + inhalt).getBytes(StandardCharsets.UTF_8));
		return new SchildLeistungsdatenLoader(datei.getPath()).importiereDaten();
	}

	@Test
	public void kopfzeileNachByteOrderMark() throws Exception {
		List<Schufcler> schüler = importiere("\uFEFF",
				"Nachname|Vorname|Fach|Kursart|Jahr|Abschnitt|Note\nMeier|Anna|D|GK|2019|1|2\n");
		assertEquals(1, schüler.size());
		assertEquals("Meier, Anna", schüler.get(0).getName());
		assertEquals("11", schüler.get(0).getFach("D").getKursPunkte(0));
	}
}
