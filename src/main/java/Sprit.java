import javax.microedition.lcdui.Graphics;

/**
 * A Sprite placed by its top-left corner: the screen images, the smoke and the speech bubble.
 */
class Sprit extends Sprite {

	public Sprit(int numframes) {
		super(numframes);
	}

	public void draw(Graphics g) {
		// Anchor 20 is TOP|LEFT, so x and y give the top-left corner.
		g.drawImage(sprites[frame], x, y, 20);
	}
}
