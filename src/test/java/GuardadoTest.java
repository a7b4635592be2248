/*
 * Fills every field of the saved game with values of its own, leaves through Exit and checks that
 * a second canvas reads them all back unchanged. It then checks a demo start, which allows only
 * the first nation and the first stage, then shows a password screen.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GuardadoTest extends Partida {
	static final String[] CAMPOS = {"etapa", "dinero_total", "peta", "scroll", "energia_gastada", "distancia_meta",
			"dinero_ganado", "calcular_clasis", "tiempo_desde_primero", "estado_pinchos", "tiempo_pos_mortem"};
	static final String[] DE_CICLISTA = {"x", "y", "tiempo_frame", "velocidad", "posicion", "yvieja", "tiempo_etapa",
			"tiempo_general", "damage", "irachocar", "velocidad_maxima", "fuerza", "toca_chocar"};
	static final String[] TABLAS = {"clasificacion_etapa", "tiempo_etapa", "mayorescogidos", "clasificacion_general",
			"tiempo_general", "puntos"};

	/** Every field of the saved record; with poner, each int gets a value of its own first. */
	static List<Object> guardado(SSCanvas c, boolean poner) throws Exception {
		List<Object> l = new ArrayList<>();
		int v = 11;
		for (String n : CAMPOS) {
			Field f = SSCanvas.class.getDeclaredField(n);
			if (poner)
				f.setInt(c, v++);
			l.add(f.get(c));
		}
		for (int i = 1; i <= 9; i++)
			for (String n : DE_CICLISTA) {
				// Nine riders times thirteen fields each.
				Field f = Sprite.class.getField(n);
				if (poner)
					f.setInt(c.ciclistas[i], v++);
				l.add(f.get(c.ciclistas[i]));
			}
		for (String n : TABLAS) {
			int[] t = (int[]) SSCanvas.class.getDeclaredField(n).get(c);
			for (int i = 1; i < t.length; i++) {
				if (poner)
					t[i] = v++;
				l.add(t[i]);
			}
		}
		if (poner)
			for (int i = 1; i <= 8; i++)
				c.palabras[i] = "nombre " + i;
		l.addAll(Arrays.asList(c.palabras).subList(1, 9));
		// These fields are read as they are, not set, and are compared after the restart too.
		l.addAll(Arrays.asList(c.tipo_etapa, c.ciclista_elegido, c.idioma, c.jugando, c.modo_demo, c.tiempoviejo));
		return l;
	}

	@Test
	public void salirGuardaYElSiguienteArranqueRestaura() throws Exception {
		arrancar();
		alMenu();
		nuevaVuelta(3);
		pulsar(SOFT1);
		// 2 to the 42 does not fit in an int, so cutting it to 32 bits would show.
		s.tiempoviejo = 1L << 42;
		s.idioma = 7;
		s.tipo_etapa = 4;
		List<Object> antes = guardado(s, true);
		siguienteArranque();
		// The new canvas has run no frame yet, so only the saved record can have set these.
		assertEquals(antes, guardado(s, false));
		alMenu();
		// Language 7 is german in IdiomaTest's list, so the menu text comes from that file.
		assertEquals(IdiomaTest.lineas("german")[16], s.str[16]);
		menu(1);
		// With a tour saved, Play opens the fase 62 choice instead of the nation list.
		assertEquals(62, s.fase);
	}

	@Test
	public void modoDemo() throws Exception {
		arrancar();
		alMenu();
		s.modo_demo = 1;
		siguienteArranque();
		alMenu();
		menu(1);
		pulsar(ABAJO);
		// In demo the cursor stays on the first nation, 20.
		assertEquals(20, s.posicion_indicador_elegir_player);
		pulsar(FUEGO);
		assertEquals(1, s.ciclista_elegido);
		llegar();
		pulsar(FUEGO, 2);
		pulsar(ABAJO, 2);
		pulsar(FUEGO);
		// In demo, leaving the shop opens fase 110 and the stage stays 1.
		assertEquals(110, s.fase);
		assertEquals(1, s.etapa);
		pulsar('1');
		pulsar(SOFT2);
		assertEquals("", texto());
		assertEquals(1, s.indice_password);
		pulsar('1', 9);
		// Nine wrong digits make password_incorrecto 24 while demo stays on and the index goes
		// back to 1.
		assertEquals(25 - 1, s.password_incorrecto);
		assertEquals(1, s.modo_demo);
		assertEquals(1, s.indice_password);
		pulsar(SOFT1);
		assertEquals(59, s.fase);
	}
}
