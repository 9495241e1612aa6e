/*
 * Drives TrapGame through keyPressed, tick and paint: the help page and then the board after FIRE,
 * clamped help scrolling, and the deal of seven cards into the row followed by the gather back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class TrapGameTest extends Emu {

	static final int WALL = 0x8c4628, HEROS = 0x146414, BACK = 0xe6e6d2, ROLL = 0xb4b4a0;

	/**
	 * getKeyCode gives a key that getGameAction in keyPressed maps back to the same action.
	 */
	private static void press(TrapGame game, int action) {
		game.keyPressed(game.getKeyCode(action));
	}

	@Test
	public void startAppShowsTheHelpThenFireTheBoard() throws Exception {
		TrapGame game = start();
		Image img = screen(0);
		game.paint(img.getGraphics());
		assertEquals(0x46321e, rgb(img, 172, 100));
		press(game, Canvas.FIRE);
		game.paint(img.getGraphics());
		assertEquals(WALL, rgb(img, 0, 0));
		assertEquals(HEROS, rgb(img, 100, 100));
		assertEquals(BACK, rgb(img, 43, 183));
	}

	@Test
	public void helpScrollsWithinItsLines() {
		TrapGame game = new TrapGame();
		// Painting first wraps the help text, which sets the lineCount that bounds the scroll.
		game.paint(screen(0).getGraphics());
		WordWrapper.scrollTop = 0;
		press(game, Canvas.UP);
		assertEquals(0, WordWrapper.scrollTop);
		for (int i = 0; i < 30; i++)
			press(game, Canvas.DOWN);
		assertEquals(WordWrapper.lineCount - WordWrapper.visibleLines, WordWrapper.scrollTop);
		press(game, Canvas.UP);
		assertEquals(WordWrapper.lineCount - WordWrapper.visibleLines - 1, WordWrapper.scrollTop);
		// scrollTop is static, so it is reset for the other tests.
		WordWrapper.scrollTop = 0;
	}

	@Test
	public void fireTurnsCardsIntoTheRowThenGathersThem() {
		TrapGame game = new TrapGame();
		// The first FIRE only leaves the help page.
		press(game, Canvas.FIRE);
		for (int n = 0; n < 7; n++) {
			press(game, Canvas.FIRE);
			Image img = screen(0);
			game.paint(img.getGraphics());
			assertEquals(ROLL, rgb(img, 43, 183));
			assertEquals(BACK, rgb(img, 50, 183));
			game.tick();
			game.paint(img.getGraphics());
			assertEquals(BACK, rgb(img, 48, 183));
			game.tick();
			Card card = (Card) game.deck.elementAt(n);
			assertEquals(1, card.state);
			// Each card lands at 4 + n * (20 + 2), the back's width plus a gap: the fourth card, n
			// 3, at 70.
			assertEquals(4 + 22 * n, card.x);
			assertEquals(80, card.y);
		}
		// With dealt at 7, the next FIRE gathers every card back to x 42 and reshuffles.
		press(game, Canvas.FIRE);
		assertEquals(0, game.dealt);
		for (int i = 0; i < game.deck.size(); i++) {
			Card card = (Card) game.deck.elementAt(i);
			assertEquals(0, card.state);
			assertEquals(42, card.x);
		}
	}
}
