import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Base of the tests: starts the game once in MicroEmulator as its headless runner does, and
 * makes and reads images.
 */
public abstract class Emu {

	static final int BG = 0x123456;

	private static TrapGame game;

	@BeforeClass
	public static void startEmulator() throws Exception {
		start();
	}

	static synchronized TrapGame start() throws InterruptedException {
		if (game == null) {
			Headless.main(new String[] { "--appclassloader", "system", "Pogo" });
			for (int i = 0; i < 100 && game == null; i++) {
				Thread.sleep(50);
				game = (TrapGame) Display.getDisplay(midlet()).getCurrent();
			}
		}
		return game;
	}

	static Pogo midlet() {
		return (Pogo) MIDletBridge.getCurrentMIDlet();
	}

	/** A 176x220 screen filled with one colour. */
	static Image screen(int color) {
		Image img = Image.createImage(176, 220);
		Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 176, 220);
		return img;
	}

	static int rgb(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0] & 0xffffff;
	}

	/** The colour of cell k in grid(). */
	static int cell(int k) {
		return (k + 1) << 16 | 0x40;
	}

	/** An image of cols x rows cells of cw x ch, cell k (row by row) in cell(k). */
	static Image grid(int cw, int ch, int cols, int rows) {
		int[] p = new int[cw * cols * ch * rows];
		for (int i = 0; i < p.length; i++)
			p[i] = 0xff000000 | cell(i / (cw * cols) / ch * cols + i % (cw * cols) / cw);
		return Image.createRGBImage(p, cw * cols, ch * rows, false);
	}

	static void setStatic(Class c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
