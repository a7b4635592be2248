import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Sprit {
	public Image sprites[];
	public int x;
	public int y;
	public int frame;

	public Sprit(int numframes) {
		frame = 1;
		// Frames are numbered 1 to numframes, as in Sprite.
		sprites = new Image[numframes + 1];
	}

	public void addFrame(int cual, String archivo) {
		try {
			sprites[cual] = Image.createImage(archivo);
		} catch (IOException ioe) {
		}
	}

	public void draw(Graphics g) {
		// Anchor 20 is TOP|LEFT, so x and y give the top-left corner.
		g.drawImage(sprites[frame], x, y, 20);
	}
}
