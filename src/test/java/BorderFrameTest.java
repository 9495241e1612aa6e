/*
 * Checks BorderFrame.drawFrame with a 3x3 sheet of 8-pixel test tiles: each part of the frame
 * comes from its own tile, bg decides the interior, and the caller's clip is put back.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.Test;

public class BorderFrameTest extends Emu {

	@AfterClass
	public static void shippedSheet() throws Exception {
		// Clearing frameImage drops the test sheet for later classes.
		setStatic(BorderFrame.class, "frameImage", null);
	}

	// A 40x32 frame at (10, 20) from a sheet of 3x3 tiles of 8.
	private static Image frame(boolean bg) throws Exception {
		Image img = screen(BG);
		Graphics g = img.getGraphics();
		BorderFrame.drawFrame(g, 0, 0, 24, 24, false);
		setStatic(BorderFrame.class, "frameImage", grid(8, 8, 3, 3));
		g.setColor(BG);
		g.fillRect(0, 0, 176, 220);
		g.setClip(5, 6, 100, 110);
		BorderFrame.drawFrame(g, 10, 20, 40, 32, bg);
		assertEquals(5, g.getClipX());
		assertEquals(6, g.getClipY());
		assertEquals(100, g.getClipWidth());
		assertEquals(110, g.getClipHeight());
		return img;
	}

	@Test
	public void cornersEdgesAndInteriorComeFromTheTiles() throws Exception {
		Image img = frame(true);
		// The frame spans x 10 to 49 and y 20 to 51, so x 11, 30 and 45 fall in the left, middle
		// and right tiles and y 21, 40 and 47 in the top, middle and bottom ones; x 50 is just
		// outside.
		int[][] at = { { 11, 21 }, { 30, 21 }, { 45, 21 }, { 11, 40 }, { 30, 40 }, { 45, 40 },
				{ 11, 47 }, { 30, 47 }, { 45, 47 } };
		for (int k = 0; k < 9; k++)
			assertEquals("tile " + k, cell(k), rgb(img, at[k][0], at[k][1]));
		assertEquals(BG, rgb(img, 50, 21));
		assertEquals(BG, rgb(frame(false), 30, 40));
	}
}
