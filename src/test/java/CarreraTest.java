import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CarreraTest extends Partida {
	/** Top speed and strength of each nation, Spain to Korea. */
	static final int[][] NACIONES = {{20, 2}, {16, 2}, {24, 2}, {18, 3}, {16, 2}, {22, 2}, {12, 2}, {10, 4}, {15, 3}};

	@Test
	public void cadaNacionCorreConSusDatos() throws Exception {
		arrancar();
		alMenu();
		for (int n = 1; n <= 9; n++) {
			nuevaVuelta(n);
			assertEquals(n, s.ciclista_elegido);
			assertEquals(NACIONES[n - 1][0], s.ciclistas[1].velocidad_maxima);
			assertEquals(NACIONES[n - 1][1], s.ciclistas[1].fuerza);
			assertEquals(color(Image.createImage("/ciclista" + n + "a.png")), color(s.ciclistas[1].sprites[1]));
			if (n > 1)
				assertEquals(color(Image.createImage("/ciclista1a.png")), color(s.ciclistas[n].sprites[1]));
			pulsar(SOFT1);
		}
	}

	@Test
	public void acelerarFrenarGirarYLlegar() {
		carreraNueva();
		apartarRivales();
		s.keyPressed(DERECHA);
		hasta(() -> s.scroll == 20);
		s.keyReleased(DERECHA);
		cuadros(1);
		assertEquals(30, s.barra_velocidad.x);
		assertTrue(s.energia_gastada > 0);
		s.keyPressed(IZQUIERDA);
		hasta(() -> s.scroll < 10);
		s.keyReleased(IZQUIERDA);
		s.keyPressed(ARRIBA);
		hasta(() -> s.ciclistas[1].y == s.limite_superior);
		s.keyReleased(ARRIBA);
		s.keyPressed(ABAJO);
		hasta(() -> s.ciclistas[1].y == s.limite_inferior);
		s.keyReleased(ABAJO);
		llegar();
		assertTrue(Arrays.toString(s.clasificacion_etapa), Arrays.stream(s.clasificacion_etapa).anyMatch(c -> c == 1));
	}

	@Test
	public void pausaYContinuarLaMismaCarrera() {
		carreraNueva();
		cuadros(20);
		pulsar(SOFT1);
		assertEquals(59, s.fase);
		int posicion = s.ciclistas[1].posicion;
		cuadros(5);
		assertEquals(posicion, s.ciclistas[1].posicion);
		menu(1);
		assertEquals(62, s.fase);
		pulsar(FUEGO);
		assertEquals(1, s.fase);
		cuadros(2);
		assertTrue(s.ciclistas[1].posicion > posicion);
	}

	/** The game's frames run in the test from here, so a crash can be set up between two of them. */
	@Test
	public void choquesDanosDineroPinchosYDestrozados() {
		arrancar();
		alMenu();
		siguienteArranque();
		alMenu();
		nuevaVuelta(1);
		apartarRivales();
		Sprite jugador = s.ciclistas[1], rival = s.ciclistas[2];
		rival.fuerza = 3;
		s.estado_pinchos = 1;
		// The player, still, hits a rival that is still too: strength both ways, 2 money and a spike.
		juntar(jugador, rival, 0);
		int danoJugador = jugador.damage, danoRival = rival.damage, dinero = s.dinero_ganado;
		cuadros(1);
		assertEquals(danoJugador + 3, jugador.damage);
		assertEquals(danoRival + 2 + 2, rival.damage);
		assertEquals(0, s.estado_pinchos);
		assertEquals(dinero + 2, s.dinero_ganado);
		// A rival that was moving takes 1 and earns the player nothing.
		s.estado_pinchos = 1;
		juntar(jugador, rival, 2);
		danoJugador = jugador.damage;
		danoRival = rival.damage;
		cuadros(1);
		assertEquals(danoJugador + 3, jugador.damage);
		assertEquals(danoRival + 1, rival.damage);
		assertEquals(1, s.estado_pinchos);
		assertEquals(dinero + 2, s.dinero_ganado);
		// A wrecked rival stops.
		rival.posicion = jugador.posicion + 2000;
		rival.damage = 101;
		cuadros(1);
		int parado = rival.posicion;
		cuadros(1);
		assertEquals(0, rival.velocidad);
		assertEquals(parado, rival.posicion);
		// A wrecked player stops, loses half this stage's money, and the stage ends 50 frames later.
		s.dinero_ganado = 40;
		jugador.damage = 101;
		cuadros(1);
		assertEquals(20, s.dinero_ganado);
		assertEquals(0, s.scroll);
		cuadros(48);
		assertEquals(1, s.fase);
		cuadros(1);
		assertEquals(2, s.fase);
	}

	/** Rival just below the player, level with it; the rival moved by movido px in the last frame. */
	static void juntar(Sprite jugador, Sprite rival, int movido) {
		rival.posicion = jugador.posicion;
		rival.velocidad = jugador.velocidad;
		rival.irachocar = 0;
		rival.y = jugador.y + 5;
		rival.yvieja = rival.y - movido;
		jugador.yvieja = jugador.y;
		jugador.chocadoconviejo = rival.chocadoconviejo = 0;
	}
}
