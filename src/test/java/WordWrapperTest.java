import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class WordWrapperTest extends Emu {

	@Test(timeout = 5000)
	public void splitBreaksAtMarkersAndInKeyfontModeByWidth() {
		WordWrapper en = new WordWrapper(true);
		assertArrayEquals(new String[] { "ab", "cd ef", "", "gh" }, en.split("ab\\cd ef\\\\ gh"));
		assertEquals(4, WordWrapper.lineCount);
		assertArrayEquals(new String[] { "ab" }, en.split("ab\\ "));
		// 8 pixels a character within 152: at most 18 before a break
		WordWrapper key = new WordWrapper(false);
		assertArrayEquals(new String[] { "aaaa bbbb cccc", "dddd eeee", "ff" },
				key.split("aaaa bbbb cccc dddd eeee\\ff"));
		// a first word wider than the line takes a line of its own
		assertArrayEquals(new String[] { "aaaaaaaaaaaaaaaaaaaa", "b" },
				key.split("aaaaaaaaaaaaaaaaaaaa b"));
	}

	@Test
	public void drawLinesDrawsOnlyTheVisibleLines() {
		WordWrapper wrapper = new WordWrapper(true);
		String[] lines = new String[16];
		for (int i = 0; i < lines.length; i++)
			lines[i] = i == 2 ? "aa" : "a";
		WordWrapper.scrollTop = 2;
		Image img = screen(BG);
		// lines 13 apart from y 0, glyphs one pixel below
		wrapper.drawLines(img.getGraphics(), lines, 10, 0);
		WordWrapper.scrollTop = 0;
		assertEquals(false, rgb(img, 17, 2) == BG);
		assertEquals(BG, rgb(img, 17, 15));
		assertEquals(false, rgb(img, 11, 158) == BG);
		assertEquals(BG, rgb(img, 11, 171));
	}
}
