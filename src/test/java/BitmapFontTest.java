/*
 * Checks BitmapFont with its "/font" sheet: string widths, how fitText trims text at the screen's
 * edges, recolouring by setColor and its undo through a cached sheet, and where the anchors put
 * the text.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BitmapFontTest extends Emu {

	@Test
	public void widthsFollowTheMetrics() throws Exception {
		BitmapFont font = new BitmapFont("/font");
		// 5 for a letter, 3 for a space, 1 between, the space's width for an unknown one
		assertEquals(11, font.getStringWidth("ab"));
		assertEquals(15, font.getStringWidth("a b"));
		assertEquals(9, font.getStringWidth("a\u00e9"));
		assertEquals("c", font.fitText("abc", -8, 10));
		assertEquals("ab", font.fitText("abc", 170, 10));
		// With y at 221, below the 220-row screen, the expected result is empty.
		assertEquals("", font.fitText("abc", 0, 221));
	}

	@Test
	public void setColorRecoloursAndSelectSheetRestores() throws Exception {
		BitmapFont font = new BitmapFont("/font");
		// Caching the sheet as "plain" before setColor is what lets selectSheet bring back the
		// black glyph checked at (12, 32).
		font.cacheData("plain");
		font.setColor(255, 0, 0);
		Image img = screen(BG);
		font.drawString(img.getGraphics(), "a", 10, 10, Graphics.TOP | Graphics.LEFT);
		assertEquals(0xff0000, rgb(img, 12, 12));
		font.selectSheet("plain");
		font.drawString(img.getGraphics(), "a", 10, 30, Graphics.TOP | Graphics.LEFT);
		assertEquals(0, rgb(img, 12, 32));
		// a sheet with no black palette entry keeps its colours
		BitmapFont white = new BitmapFont("/white.png", "/font.chw");
		white.setColor(255, 0, 0);
		white.drawString(img.getGraphics(), "a", 10, 50, Graphics.TOP | Graphics.LEFT);
		assertEquals(0xffffff, rgb(img, 12, 52));
	}

	@Test
	public void anchorsMoveTheText() throws Exception {
		BitmapFont font = new BitmapFont("/font");
		Image img = screen(BG);
		Graphics g = img.getGraphics();
		// "ab" is 11 wide and 9 high, drawn one pixel below y
		font.drawString(g, "ab", 50, 10, Graphics.TOP | Graphics.HCENTER);
		// HCENTER at 50 starts the 11-pixel text at 50 - 11 / 2 = 45 in integer division, so
		// column 44 stays background.
		assertEquals(0, rgb(img, 45, 12));
		assertEquals(BG, rgb(img, 44, 12));
		font.drawString(g, "ab", 100, 10, Graphics.TOP | Graphics.RIGHT);
		assertEquals(0, rgb(img, 100, 12));
		assertEquals(BG, rgb(img, 101, 12));
		font.drawString(g, "ab", 10, 100, Graphics.BOTTOM | Graphics.LEFT);
		assertEquals(0, rgb(img, 11, 101));
		assertEquals(BG, rgb(img, 11, 102));
		assertEquals(BG, rgb(img, 11, 92));
	}
}
