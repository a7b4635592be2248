/*
 * Drives the main menu and each screen it opens, checking the cursor, the scroll limits, the sound
 * switch and the way each screen returns to fase 59.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest extends Partida {

	@Test
	public void izquierdaYDerechaDanLaVueltaYFuegoAbre() {
		arrancar();
		alMenu();
		cuadros(1);
		assertEquals(1, s.posicion_indicador_menu);
		pulsar(IZQUIERDA);
		// Left from the first entry wraps to the seventh, and right wraps back.
		assertEquals(7, s.posicion_indicador_menu);
		pulsar(DERECHA);
		assertEquals(1, s.posicion_indicador_menu);
		// Three steps right reach entry 4, which opens fase 90.
		pulsar(DERECHA, 3);
		pulsar(FUEGO);
		assertEquals(90, s.fase);
	}

	@Test
	public void records() {
		arrancar();
		alMenu();
		menu(5);
		assertEquals(101, s.fase);
		// Opened from the menu, the table is only shown, with no name entry.
		assertEquals(0, s.escribiendo);
		for (int i = 1; i <= 8; i++) {
			assertEquals("el" + i, s.palabras[i]);
			// A first start has the default table: el1 to el8 with 2 to 9 points.
			assertEquals(i + 1, s.puntos[i]);
		}
		pulsar(FUEGO);
		assertEquals(59, s.fase);
	}

	@Test
	public void ayudaSeDesplaza() {
		arrancar();
		alMenu();
		menu(2);
		assertEquals(60, s.fase);
		pulsar(ABAJO);
		// Each press down moves the help 20 px up.
		assertEquals(-20, s.posicion_indicador_ayuda);
		pulsar(ABAJO, 15);
		// Sixteen presses would reach -320, but the scroll stops at -290.
		assertEquals(-290, s.posicion_indicador_ayuda);
		pulsar(ARRIBA);
		assertEquals(-270, s.posicion_indicador_ayuda);
		pulsar(FUEGO);
		assertEquals(59, s.fase);
	}

	@Test
	public void sonidoEnciendeYApagaLaCancion() throws Exception {
		arrancar();
		alMenu();
		menu(3);
		pulsar(ABAJO);
		pulsar(FUEGO);
		assertEquals(71, s.fase);
		pulsar(ABAJO);
		pulsar(FUEGO);
		assertEquals(1, s.sonidoon);
		// Switching sound on starts the song at once.
		assertEquals(Player.STARTED, s.musica.getState());
		assertEquals(70, s.fase);
		pulsar(FUEGO);
		pulsar(ARRIBA);
		pulsar(FUEGO);
		assertEquals(0, s.sonidoon);
		assertNotEquals(Player.STARTED, s.musica.getState());
	}

	@Test
	public void creditosSuben() {
		arrancar();
		alMenu();
		menu(4);
		int antes = s.posicion_indicador_creditos;
		cuadros(3);
		// The credits move up without any key press.
		assertTrue(s.posicion_indicador_creditos < antes);
		pulsar(FUEGO);
		assertEquals(59, s.fase);
	}

	@Test
	public void versionCompletaSinModoDemo() {
		arrancar();
		alMenu();
		menu(6);
		assertEquals(110, s.fase);
		// This screen leaves the full game's mode at 0.
		assertEquals(0, s.modo_demo);
		pulsar(FUEGO);
		assertEquals(59, s.fase);
	}
}
