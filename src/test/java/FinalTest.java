/*
 * Races the last stage to third overall and then types a name for the high-score table. The tests
 * check where the name lands, how many points it holds and how the phone keys cycle letters.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FinalTest extends Partida {

	/** Races the last stage (the nine before it skipped) and ends third overall: name entry opens. */
	void terceroAlFinal() {
		carreraNueva();
		// Stage 10 is treated as the tour's last, so fase 5 follows the shop.
		s.etapa = 10;
		llegar();
		generalEnPuesto(3);
		pulsar(FUEGO, 2);
		assertEquals(5, s.fase);
		assertEquals(1, s.clasificacion_general[3]);
		pulsar(FUEGO);
		assertEquals(101, s.fase);
		assertEquals(1, s.escribiendo);
	}

	@Test
	public void finDeVueltaYNombreEnLaTabla() {
		terceroAlFinal();
		// A single press of a key gives its first letter: '2' gives a and '3' gives d.
		pulsar('2');
		pulsar('3');
		assertEquals("ad", texto());
		pulsar(SOFT1);
		assertEquals(0, s.escribiendo);
		// The new name takes place 3 with 3 points, the rows below move down one and el8 drops
		// out.
		String[] nombres = {"el1", "el2", "ad", "el3", "el4", "el5", "el6", "el7"};
		int[] puntos = {2, 3, 3, 4, 5, 6, 7, 8};
		for (int i = 1; i <= 8; i++) {
			assertEquals(nombres[i - 1], s.palabras[i]);
			assertEquals(puntos[i - 1], s.puntos[i]);
		}
	}

	@Test
	public void multitoqueTopeYBorrado() {
		terceroAlFinal();
		pulsar('2', 3);
		assertEquals("c", texto());
		// Nine presses in all reach Á, and a tenth wraps back to a.
		pulsar('2', 6);
		assertEquals("Á", texto());
		pulsar('2');
		assertEquals("a", texto());
		for (int i = 0; i < 15; i++)
			pulsar(i % 2 == 0 ? '3' : '4');
		assertEquals("adgdgdgdgdgdgdg", texto());
		pulsar('5');
		assertEquals(15, texto().length());
		// SOFT2 deletes the last letter, which makes room for one more.
		pulsar(SOFT2);
		assertEquals("adgdgdgdgdgdgd", texto());
		pulsar('5');
		assertEquals("adgdgdgdgdgdgdj", texto());
	}
}
