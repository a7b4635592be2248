/*
 * Chooses each of the 34 languages in turn and checks that str then holds exactly the matching
 * text file. The first pick comes from the start-up list, which returns to the menu, and the rest
 * come through Options, which returns to fase 70.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.junit.Test;

public class IdiomaTest extends Partida {
	/**
	 * The order is the game's: language n is ARCHIVOS[n - 1].
	 */
	static final String[] ARCHIVOS = {"espanol", "euskera", "catalan", "gallego", "english", "french", "german",
			"italian", "portuguese", "russian", "czech", "polish", "hungarian", "romanian", "greek", "chinese",
			"japanese", "korean", "arab", "swedish", "finnish", "norwegian", "dutch", "danish", "icelandic",
			"indonesian", "esperanto", "swahili", "turkish", "hindi", "hebrew", "slovak", "croatian", "estonian"};

	static String[] lineas(String archivo) throws Exception {
		BufferedReader r = new BufferedReader(
				new InputStreamReader(IdiomaTest.class.getResourceAsStream("/" + archivo + ".txt"), "UTF-8"));
		return r.lines().toArray(String[]::new);
	}

	/** Fase 81 filled str with the whole file: its 80 lines and nothing more. */
	void cargado(int idioma) throws Exception {
		String[] l = lineas(ARCHIVOS[idioma - 1]);
		assertEquals(ARCHIVOS[idioma - 1], 80, l.length);
		assertEquals(idioma, s.idioma);
		assertArrayEquals(ARCHIVOS[idioma - 1], Arrays.copyOf(l, 82), s.str);
	}

	@Test
	public void elegirEnLaListaYCambiarEnOpciones() throws Exception {
		arrancar();
		pulsar(FUEGO);
		pulsar(FUEGO);
		assertEquals(80, s.fase);
		// Four steps up from English, where the cursor starts, reach the first entry.
		pulsar(ARRIBA, 4);
		// A fresh array, so text left from an earlier load cannot match.
		s.str = new String[82];
		pulsar(FUEGO);
		assertEquals(59, s.fase);
		cargado(1);
		menu(3);
		pulsar(ABAJO, 2);
		for (int idioma = 2; idioma <= 34; idioma++) {
			pulsar(FUEGO);
			assertEquals(80, s.fase);
			// One step down from the current language selects the next.
			pulsar(ABAJO);
			s.str = new String[82];
			pulsar(FUEGO);
			assertEquals(70, s.fase);
			cargado(idioma);
		}
	}
}
