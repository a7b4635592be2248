/*
 * Runs the game as a MIDlet. The constructor starts a thread over the canvas and gives the canvas
 * a static reference back to the MIDlet, and startApp shows that canvas. On exit, the whole game
 * state is saved as one record in a record store. Saving first deletes the store, so it holds only
 * the latest snapshot. The write order below is the record layout, so any reader must read the
 * same ints, bytes, long and UTF strings in the same order.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class karkiller extends MIDlet implements CommandListener {

	public Display display;
	public SSCanvas screen;
	RecordStore rs = null;
	static final String BD = "datos";

	public karkiller() {
		display = Display.getDisplay(this);
		screen = new SSCanvas();
		Thread motor = new Thread(screen);
		// The static reference is set before start(), so it is already in place when the thread
		// begins running.
		SSCanvas.midlet = this;
		motor.start();
	}

	public void startApp() throws MIDletStateChangeException {
		display.setCurrent(screen);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean incondicional) {

		try {
			// Any failure here, including a store that does not exist yet, is ignored so that a
			// fresh store can be created.
			RecordStore.deleteRecordStore(BD);
		} catch (Exception g) {
		}
		try {
			rs = RecordStore.openRecordStore(BD, true);
			try {

				ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
				DataOutputStream dos = new DataOutputStream(baos);

				dos.writeInt(screen.etapa);
				dos.writeInt(screen.tipo_etapa);
				dos.writeInt(screen.dinero_total);
				dos.writeInt(screen.peta);
				dos.writeInt(screen.ciclista_elegido);

				// Racers are written from index 1 to ciclistas_totales inclusive, and index 0 is
				// skipped.
				for (int i = 1; i <= screen.ciclistas_totales; i++) {
					dos.writeInt(screen.ciclistas[i].x);
					dos.writeInt(screen.ciclistas[i].y);
					dos.writeInt(screen.ciclistas[i].tiempo_frame);
					dos.writeInt(screen.ciclistas[i].velocidad);
					dos.writeInt(screen.ciclistas[i].posicion);
					dos.writeInt(screen.ciclistas[i].yvieja);
					dos.writeInt(screen.ciclistas[i].tiempo_etapa);
					dos.writeInt(screen.ciclistas[i].tiempo_general);
					dos.writeInt(screen.ciclistas[i].damage);
					dos.writeInt(screen.ciclistas[i].irachocar);
					dos.writeInt(screen.ciclistas[i].velocidad_maxima);
					dos.writeInt(screen.ciclistas[i].fuerza);
					dos.writeInt(screen.ciclistas[i].toca_chocar);
				}

				dos.writeInt(screen.scroll);
				dos.writeInt(screen.energia_gastada);
				dos.writeInt(screen.distancia_meta);
				dos.writeInt(screen.dinero_ganado);
				for (int i = 1; i <= screen.ciclistas_totales; i++) {
					dos.writeInt(screen.clasificacion_etapa[i]);
					dos.writeInt(screen.tiempo_etapa[i]);
					dos.writeInt(screen.mayorescogidos[i]);
					dos.writeInt(screen.clasificacion_general[i]);
					dos.writeInt(screen.tiempo_general[i]);
				}
				dos.writeInt(screen.calcular_clasis);
				dos.writeInt(screen.tiempo_desde_primero);
				dos.writeByte(screen.jugando);
				dos.writeLong(screen.tiempoviejo);
				dos.writeInt(screen.idioma);
				dos.writeByte(screen.modo_demo);
				dos.writeInt(screen.estado_pinchos);
				dos.writeInt(screen.tiempo_pos_mortem);

				for (int i = 1; i <= 8; i++)
					dos.writeInt(screen.puntos[i]);
				for (int i = 1; i <= 8; i++)
					dos.writeUTF(screen.palabras[i]);

				// If any write throws, the exception is swallowed and no record is added, leaving
				// the recreated store empty; it is still closed below.
				dos.flush();
				byte[] registro = baos.toByteArray();
				rs.addRecord(registro, 0, registro.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
			}
			rs.closeRecordStore();
		} catch (RecordStoreException rse) {
			System.out.println(rse);
		}

	}

	public void commandAction(Command c, Displayable s) {
	}


	public void PeticionSalir() {
		// Saves state before telling the platform the MIDlet has ended.
		destroyApp(false);
		notifyDestroyed();
	}
}
