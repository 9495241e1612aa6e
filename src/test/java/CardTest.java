import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.Test;

public class CardTest extends Emu {

	@AfterClass
	public static void shippedSheets() {
		Card.wildImage = null;
		new Card((byte) 0, (byte) 0);
	}

	// The card at its home (42, 182), drawn from test sheets whose cells differ.
	private static Image draw(int value, int color, int state, int step) throws Exception {
		Card card = new Card((byte) value, (byte) color);
		Card.backImage = grid(20, 28, 2, 1);
		Card.numberImage = grid(7, 9, 14, 2);
		Card.colorImage = grid(8, 8, 4, 1);
		Card.wildImage = grid(20, 28, 1, 1);
		setStatic(Card.class, "rollImage", grid(2, 28, 10, 1));
		card.state = (byte) state;
		Image img = screen(BG);
		if (step == 0)
			card.draw(img.getGraphics());
		else
			card.drawRoll(img.getGraphics(), step);
		return img;
	}

	@Test
	public void backAndFaceComeFromTheirSheets() throws Exception {
		assertEquals(cell(0), rgb(draw(5, 1, 0, 0), 50, 190));
		// face: number column 5 of the top row at x 48, colour column 1 at y 196
		Image img = draw(5, 1, 1, 0);
		assertEquals(cell(1), rgb(img, 43, 183));
		assertEquals(cell(5), rgb(img, 50, 187));
		assertEquals(cell(1), rgb(img, 50, 198));
		// above 10 column value-1, bottom row for colours 2 and 3
		img = draw(12, 3, 1, 0);
		assertEquals(cell(14 + 11), rgb(img, 50, 187));
		assertEquals(cell(3), rgb(img, 50, 198));
		// 10 as columns 1 and 0 side by side from x 45
		img = draw(10, 2, 1, 0);
		assertEquals(cell(14 + 1), rgb(img, 46, 187));
		assertEquals(cell(14), rgb(img, 53, 187));
		assertEquals(cell(0), rgb(draw(0, 0, 1, 0), 43, 183));
	}

	@Test
	public void drawRollPicksTheStripOfItsStep() throws Exception {
		Image img = draw(5, 0, 0, 1);
		assertEquals(cell(0), rgb(img, 42, 190));
		assertEquals(cell(3), rgb(img, 49, 190));
		assertEquals(BG, rgb(img, 50, 190));
		img = draw(5, 1, 0, 2);
		assertEquals(cell(7), rgb(img, 42, 190));
		assertEquals(BG, rgb(img, 48, 190));
		assertEquals(cell(4), rgb(draw(5, 2, 0, 2), 42, 190));
		assertEquals(BG, rgb(draw(5, 2, 0, 3), 42, 190));
	}
}
