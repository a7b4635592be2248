/*
 * Follows the start-up sequence as the game thread runs it: fase 57 with a 30 px menu image, then
 * fase 58 with a 220 px image at x 0, then fase 80.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArranqueTest extends Partida {

	@Test
	public void splashLuegoBienvenidaLuegoIdiomas() {
		arrancar();
		assertEquals(57, s.fase);
		hasta(() -> s.programa_iniciado == 1);
		assertEquals(30, s.menu.sprites[1].getHeight());
		hasta(() -> s.fase != 57);
		assertEquals(58, s.fase);
		assertEquals(220, s.menu.sprites[1].getHeight());
		assertEquals(0, s.menu.x);
		hasta(() -> s.fase != 58);
		assertEquals(80, s.fase);
	}
}
