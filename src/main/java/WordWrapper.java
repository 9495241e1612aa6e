import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WordWrapper {
	public static int scrollTop = 0;
	public static int lineCount;
	public static int visibleLines = 13;
	BitmapFont font = null;
	public int lineHeight;
	public int charSpacing;
	private String[] lines;
	private int maxWidth = TrapGame.wrapWidth;

	public final int drawWrapped(String text, Graphics g, int x, int y) {
		// Lines are split only on the first call. Later calls ignore the text argument.
		if (lines == null)
			lines = split(text);
		drawLines(g, lines, x, y);
		// Returns the height of every line, not only the visible ones.
		return lines.length * lineHeight;
	}

	public final int stringWidth(String s) {
		return font.getStringWidth(s);
	}

	public final String[] split(String text) {
		Vector vec = new Vector();
		int start = 0;
		int end = 0;
		while (end < text.length()) {
			// skip leading spaces
			start = end;
			// Spaces at the start of a line are skipped, along with a backslash that directly
			// follows one.
			while (start < text.length() && text.charAt(start) == ' ') {
				start++;
				if (start < text.length() && text.charAt(start) == '\\')
					start++;
			}
			// trailing spaces make no line
			if (start == text.length())
				break;

			// find break end
			end = findBreak(text, start);

			// add to vector
			vec.addElement(text.substring(start, end));

			// skip the line break marker
			if (end < text.length() && text.charAt(end) == '\\')
				end++;
		}
		lineCount = vec.size();
		String[] lines = new String[vec.size()];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = (String) vec.elementAt(i);
		}
		return lines;
	}

	private int findBreak(String text, int start) {
		// enforce maximum line width
		int end = start;

		int nlspot = text.indexOf('\\', start); // location of line break marker
		int spacespot = text.indexOf(' ', start); // location of next space

		// no line break marker before the next space
		if (nlspot == -1 || (nlspot > spacespot && spacespot != -1)) {
			// if no space, advance till end of text
			if (spacespot == -1) {
				end = text.length();
			} else {
				// advance through text until the line is too wide
				while (charSpacing * (spacespot - start) < maxWidth) {
					end = spacespot;

					if (spacespot == nlspot || spacespot == text.length())
						break;

					spacespot = text.indexOf(' ', spacespot + 1);

					// a line break marker before the next space ends the line there
					if (nlspot != -1 && (nlspot < spacespot || spacespot == -1)) {
						spacespot = nlspot;
						continue;
					}

					if (spacespot == -1)
						spacespot = text.length();

				}
				// a first word wider than the line still takes a line of its own
				if (end == start)
					end = spacespot;
			}
		} else {
			end = nlspot; // line break marker
		}
		return end;
	}

	public final void drawLines(Graphics g, String[] texts, int x, int y) {

		try {
			int i = 0;
			if (texts != null)
				for (i = scrollTop; i < scrollTop + visibleLines; i++) {
					font.drawString(g, texts[i], x, lineHeight * (i - scrollTop)
							+ y, Graphics.LEFT | Graphics.TOP);
				}
		} catch (Exception e) {
			// drawing stops when the lines run out
		}
	}

	public WordWrapper(boolean en) {
		try {

			if (en) {
				font = TrapGame.font;
				// Four pixels of leading are added between lines. This font keeps charSpacing at
				// 0.
				lineHeight = font.getLineHeight()+4;
			} else {
				font = new BitmapFont("/keyfont.png", "/keyfont.chw");
				lineHeight = font.getLineHeight()+4;
				font.setDefaultCharWidth(3);
				font.setSpacing(0);
				charSpacing = 8;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
