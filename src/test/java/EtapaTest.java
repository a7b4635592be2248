/*
 * Plays a stage to the line and checks the stage order, the times and the overall gaps it yields.
 * It also checks the money paid per place, per sprint and for the overall lead, and what the shop
 * between stages sells and charges. Every table the game fills is 1-based, so each loop and lookup
 * starts at index 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class EtapaTest extends Partida {
	/**
	 * Stage prize by finishing place: place k earns PREMIO[k - 1], so ninth earns 3.
	 */
	static final int[] PREMIO = {30, 20, 18, 15, 12, 10, 8, 5, 3};
	/**
	 * Money for passing the halfway sprint in places 1 to 4; fourth earns nothing.
	 */
	static final int[] SPRINT = {10, 6, 3, 0};
	/**
	 * Bonus by overall place g, read as LIDER[g - 1] and only from the second stage on, as the
	 * total at 348 shows.
	 */
	static final int[] LIDER = {10, 6, 3, 0, 0, 0, 0, 0, 0};

	static int lugar(int[] tabla, int ciclista) {
		for (int i = 1; i < tabla.length; i++)
			if (tabla[i] == ciclista)
				return i;
		// 0 means the rider is not in the table, since slot 0 is never searched.
		return 0;
	}

	@Test
	public void resultadoDeEtapaYGeneral() {
		carreraNueva();
		llegar();
		int d = s.distancia_meta;
		for (int k = 1; k <= 9; k++) {
			Sprite c = s.ciclistas[s.clasificacion_etapa[k]];
			assertEquals(k, lugar(s.clasificacion_etapa, s.clasificacion_etapa[k]));
			assertEquals(c.tiempo_etapa, s.tiempo_etapa[k]);
			if (c.posicion <= d)
				assertEquals(s.tiempo_desde_primero / 25 + (d - c.posicion) / 300, c.tiempo_etapa);
			if (k > 1) {
				assertTrue(s.tiempo_etapa[k - 1] <= s.tiempo_etapa[k]);
				Sprite delante = s.ciclistas[s.clasificacion_etapa[k - 1]];
				// The rider ahead has either crossed the line or is no further back.
				assertTrue(delante.posicion > d || delante.posicion >= c.posicion);
			}
		}
		// Times of earlier stages, as if the tour were under way.
		int[] total = new int[10];
		for (int i = 1; i <= 9; i++) {
			// Since 7 and 9 share no factor, i * 7 mod 9 gives each rider its own value from 0 to
			// 8: i = 1 gets 280 and i = 9 gets 0.
			s.ciclistas[i].tiempo_general = 40 * ((i * 7) % 9);
			total[i] = s.ciclistas[i].tiempo_general + s.ciclistas[i].tiempo_etapa;
		}
		int lider = java.util.Arrays.stream(total, 1, 10).min().getAsInt();
		pulsar(FUEGO);
		assertEquals(3, s.fase);
		assertEquals(0, s.tiempo_general[1]);
		for (int k = 1; k <= 9; k++) {
			int c = s.clasificacion_general[k];
			// Overall times are shown as gaps to the lowest total, so the leader shows 0.
			assertEquals(total[c] - lider, s.tiempo_general[k]);
			if (k > 1)
				assertTrue(s.tiempo_general[k - 1] <= s.tiempo_general[k]);
		}
	}

	@Test
	public void premioPorPuestoYTienda() throws Exception {
		carreraNueva();
		llegar();
		int puesto = lugar(s.clasificacion_etapa, 1);
		pulsar(FUEGO);
		int ganado = s.dinero_ganado;
		pulsar(FUEGO);
		assertEquals(4, s.fase);
		assertEquals(ganado + PREMIO[puesto - 1], s.dinero_ganado);
		assertEquals(s.dinero_ganado, s.dinero_total);
		s.dinero_total = 30;
		s.ciclistas[1].damage = 25;
		pulsar(FUEGO);
		// Repair takes 10 damage for 10 money: 25 becomes 15 and 30 becomes 20.
		assertEquals(15, s.ciclistas[1].damage);
		assertEquals(20, s.dinero_total);
		pulsar(ABAJO);
		pulsar(FUEGO);
		// The second shop entry sells 5 spikes for 10.
		assertEquals(5, s.estado_pinchos);
		assertEquals(10, s.dinero_total);
		// An odd stage type is set so that the next stage is seen to start over at type 1 with
		// fondo1.
		s.tipo_etapa = 5;
		pulsar(ABAJO);
		pulsar(FUEGO);
		assertEquals(1, s.fase);
		assertEquals(2, s.etapa);
		assertEquals(1, s.tipo_etapa);
		assertEquals(color(Image.createImage("/fondo1.png")), color(s.fondo.sprites[1]));
	}

	@Test
	public void tiendaSoloVendeLoQueSePuede() {
		carreraNueva();
		llegar();
		// Result screen, then overall screen, then the shop in fase 4.
		pulsar(FUEGO, 2);
		assertEquals(4, s.fase);
		// Not enough money buys nothing.
		s.dinero_total = 9;
		s.ciclistas[1].damage = 50;
		pulsar(FUEGO);
		assertEquals(50, s.ciclistas[1].damage);
		pulsar(ABAJO);
		pulsar(FUEGO);
		assertEquals(0, s.estado_pinchos);
		assertEquals(9, s.dinero_total);
		// Under 10 damage there is nothing to pay for: it is cleared for free.
		s.dinero_total = 100;
		s.ciclistas[1].damage = 9;
		pulsar(ARRIBA);
		pulsar(FUEGO);
		assertEquals(0, s.ciclistas[1].damage);
		assertEquals(100, s.dinero_total);
		// Spikes up to 25 are topped up, and past 25 the count is 30; at 30 none are sold.
		s.estado_pinchos = 25;
		pulsar(ABAJO);
		pulsar(FUEGO);
		// The top-up from 25 to 30 still costs the full 10.
		assertEquals(30, s.estado_pinchos);
		assertEquals(90, s.dinero_total);
		pulsar(FUEGO);
		assertEquals(30, s.estado_pinchos);
		assertEquals(90, s.dinero_total);
	}

	/**
	 * Nine stages of a tour, the test running the frames: at each the player passes the sprint in
	 * some place, finishes in place k and lies in place g overall.
	 */
	@Test
	public void sprintPremiosYBonoDelLider() {
		arrancar();
		alMenu();
		siguienteArranque();
		alMenu();
		nuevaVuelta(1);
		int total = 0;
		for (int etapa = 1; etapa <= 9; etapa++) {
			// The sprint place cycles 1 to 4, the finishing place k equals the stage number, and g
			// is the overall place wanted.
			int sprint = (etapa - 1) % 4 + 1, k = etapa, g = new int[] {1, 2, 3, 1, 4, 5, 6, 7, 8}[etapa - 1];
			assertEquals(etapa, s.etapa);
			int mitad = s.distancia_meta / 2;
			s.ciclistas[1].posicion = mitad - 1;
			for (int i = 2; i <= 9; i++)
				s.ciclistas[i].posicion = i <= sprint ? mitad + 1000 : mitad - 1500;
			cuadros(1);
			assertEquals("sprint place " + sprint, SPRINT[sprint - 1], s.dinero_ganado);
			for (int i = 2; i <= 9; i++)
				s.ciclistas[i].posicion = i <= k ? s.distancia_meta + 10 : s.distancia_meta - 1500;
			llegar();
			assertEquals(k, lugar(s.clasificacion_etapa, 1));
			generalEnPuesto(g);
			pulsar(FUEGO);
			assertEquals(g, lugar(s.clasificacion_general, 1));
			pulsar(FUEGO);
			int esperado = SPRINT[sprint - 1] + PREMIO[k - 1] + (etapa > 1 ? LIDER[g - 1] : 0);
			assertEquals("stage " + etapa, esperado, s.dinero_ganado);
			total += esperado;
			assertEquals(total, s.dinero_total);
			// Two steps down reach the shop's last entry, which starts the next stage.
			pulsar(ABAJO, 2);
			pulsar(FUEGO);
		}
	}
}
