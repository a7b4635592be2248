/*
 * Holds a list of images loaded from resource paths and draws the selected one centred at (x, y).
 * It also carries many public per-racer game fields that other code reads and writes directly.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Sprite {
	public Image sprites[];
	public int x;
	public int y;
	public int frame;
	public int nframes;
	public int tiempo_frame;
	public int velocidad;
	public int posicion;
	public int yvieja;
	public int tiempo_etapa;
	public int tiempo_general;
	public boolean sprint = false;
	public int chocadocon;
	public int chocadoconviejo;
	public int damage;
	public int damagevieja;
	public int irachocar;
	public int tiempo_humo;
	public int tiempo_chispas;
	public int velocidad_maxima;
	public int fuerza;
	public int toca_chocar;

	public Sprite(int numframes) {
		frame = 1;
		nframes = numframes;
		// Frames are numbered from 1, so slot 0 stays unused; numframes 4 gives five slots, valid
		// frames 1 to 4.
		sprites = new Image[numframes + 1];
	}

	public void addFrame(int cual, String archivo) {
		try {
			// A missing resource leaves the slot null.
			sprites[cual] = Image.createImage(archivo);
		} catch (IOException ioe) {
		}
	}
	public void draw(Graphics g) {
		// Anchor 3 is HCENTER plus VCENTER, so x and y mark the image centre.
		g.drawImage(sprites[frame], x, y, 3);
	}
	
	
}
