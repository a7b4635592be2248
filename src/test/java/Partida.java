import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.microemu.app.Headless;

/**
 * Starts karkiller as the emulator does and presses keys on its canvas. The game thread runs the
 * frames; after siguienteArranque() the test runs the frames of the second canvas itself.
 */
public abstract class Partida {
	static final int ARRIBA = -1, ABAJO = -2, IZQUIERDA = -3, DERECHA = -4, FUEGO = -5, SOFT1 = -6, SOFT2 = -7;

	SSCanvas s;
	private Graphics g;

	/** Starts karkiller in MicroEmulator, in-process, with an empty record store in memory. */
	void arrancar() {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "karkiller"});
		s = SSCanvas.midlet.screen;
		g = null;
	}

	/** Leaves through Menu > Exit and starts again: a second SSCanvas reads what the exit saved. */
	void siguienteArranque() {
		menu(7);
		esperar(() -> !enMarcha());
		s = new SSCanvas();
		g = Image.createImage(s.gw, s.gh).getGraphics();
	}

	/** Whether the game thread still runs, its exit and save included. */
	static boolean enMarcha() {
		for (StackTraceElement[] pila : Thread.getAllStackTraces().values())
			for (StackTraceElement e : pila)
				if (e.getClassName().equals("SSCanvas") && e.getMethodName().equals("run"))
					return true;
		return false;
	}

	@After
	public void terminar() {
		SSCanvas.midlet.screen.salir = 1;
		g = null;
		esperar(() -> !enMarcha());
	}

	/** Lets frames pass until cond holds and the frame in which it came true has ended. */
	void hasta(BooleanSupplier cond) {
		esperar(cond);
		long t = s.tiempoviejo2;
		if (g == null)
			esperar(() -> s.tiempoviejo2 != t);
	}

	void esperar(BooleanSupplier cond) {
		long fin = System.currentTimeMillis() + 30000;
		while (!cond.getAsBoolean()) {
			assertTrue("the game did not get there", System.currentTimeMillis() < fin);
			if (g != null)
				s.paint(g);
			else
				dormir();
		}
	}

	static void dormir() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
		}
	}

	void cuadros(int n) {
		for (int i = 0; i < n; i++) {
			long t = s.tiempoviejo2;
			esperar(() -> s.tiempoviejo2 != t);
		}
	}

	/** Presses and releases a key once the screen takes keys, and waits until a frame has used it. */
	void pulsar(int tecla) {
		esperar(() -> s.tiempo_interfase == 0);
		s.keyPressed(tecla);
		s.keyReleased(tecla);
		esperar(() -> s.left0 == 0 && s.right0 == 0 && s.up0 == 0 && s.down0 == 0 && s.tecla50 == 0 && s.codigotecla0 == 0);
	}

	void pulsar(int tecla, int veces) {
		for (int i = 0; i < veces; i++)
			pulsar(tecla);
	}

	/** From the splash to the main menu; on a first start English, where the list's cursor starts. */
	void alMenu() {
		pulsar(FUEGO);
		pulsar(FUEGO);
		if (s.fase == 80)
			pulsar(FUEGO);
		hasta(() -> s.fase == 59);
	}

	/** Opens a main-menu entry: 1 play, 2 help, 3 options, 4 credits, 5 high scores, 6 shop, 7 exit. */
	void menu(int entrada) {
		hasta(() -> s.fase == 59);
		while (s.posicion_indicador_menu != entrada)
			pulsar(DERECHA);
		pulsar(FUEGO);
	}

	/** Menu > Play, a new tour with nation n (1 Spain ... 9 Korea). */
	void nuevaVuelta(int n) {
		menu(1);
		if (s.fase == 62) {
			pulsar(ABAJO);
			pulsar(FUEGO);
		}
		hasta(() -> s.fase == 63);
		while (s.posicion_indicador_elegir_player != 20 * n)
			pulsar(ABAJO);
		pulsar(FUEGO);
		hasta(() -> s.fase == 1);
	}

	/** A first start, the menu in English, and a new tour with Spain: the first stage is on. */
	void carreraNueva() {
		arrancar();
		alMenu();
		nuevaVuelta(1);
	}

	/**
	 * Puts the rivals 3000 units ahead of the player, where none can hit him for a while, setting them
	 * again until they stay there, since the game thread may be moving them at the same moment.
	 */
	void apartarRivales() {
		hasta(() -> {
			boolean lejos = true;
			for (int i = 2; i <= 9; i++)
				if (s.ciclistas[i].posicion < s.ciclistas[1].posicion + 2000) {
					s.ciclistas[i].posicion = s.ciclistas[1].posicion + 3000;
					lejos = false;
				}
			return lejos;
		});
	}

	/** Puts the player 120 units before the line, the ride before it skipped, and waits for the result. */
	void llegar() {
		hasta(() -> {
			if (s.ciclistas[1].posicion < s.distancia_meta - 120)
				s.ciclistas[1].posicion = s.distancia_meta - 120;
			return s.fase == 2;
		});
	}

	/** Times of earlier stages that put the player in place g overall, whatever this stage adds. */
	void generalEnPuesto(int g) {
		for (int i = 1; i <= 9; i++)
			s.ciclistas[i].tiempo_general = i == 1 ? 2000 : i <= g ? 0 : 5000;
	}

	/** What an entry line holds, without the blinking cursor. */
	String texto() {
		String p = s.palabra;
		return p.endsWith("_") ? p.substring(0, p.length() - 1) : p;
	}

	static int color(Image img) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, img.getWidth() / 2, img.getHeight() / 2, 1, 1);
		return rgb[0];
	}
}
