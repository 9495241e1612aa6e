/*
 * Checks GameView's drawing on 176x220 screens: the HUD counts and speed text, the level markers
 * on the right, the badge and undo halves chosen by TrapGame's flags, the one-time clear, the gold
 * rising in two windows and the climbing snake. The counts, speed, digits and flags are statics
 * that stay set from one test to the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameViewTest extends Emu {

	/**
	 * Expected pixel colours of the HUD pad, the marker pillar, the board behind the badge, and
	 * the gold.
	 */
	static final int PAD = 0x282878, PILLAR = 0x787878, DRAGON = 0x960000, GOLD = 0xffc800;

	@Test
	public void paintShowsCountsSpeedAndMarkers() {
		GameView view = new GameView();
		GameView.goldCount = 10;
		GameView.coinCount = 3;
		GameView.speed = 20;
		view.unlockGreen = true;
		Image img = screen(0);
		view.paint(img.getGraphics(), 0, 0, 176, 220);
		// "10" from x 7, "3" from x 91, "2.0" from x 130; glyphs are blocks 5 wide
		assertEquals(0xffffff, rgb(img, 14, 153));
		assertEquals(PAD, rgb(img, 19, 153));
		assertEquals(0xffffff, rgb(img, 92, 153));
		assertEquals(PAD, rgb(img, 98, 153));
		assertEquals(0xffffff, rgb(img, 143, 153));
		// reached, reached at its level, unlocked, neither
		assertEquals(0xffff3e, rgb(img, 165, 104));
		assertEquals(0x98f7f2, rgb(img, 165, 85));
		assertEquals(0x9cf799, rgb(img, 165, 59));
		assertEquals(PILLAR, rgb(img, 165, 45));
		// a restored marker leaves the next one's fill unclipped
		GameView.speed = 10;
		view.unlockCyan = true;
		img = screen(0);
		view.paint(img.getGraphics(), 0, 0, 176, 220);
		assertEquals(PILLAR, rgb(img, 165, 104));
		assertEquals(0x98f7f2, rgb(img, 165, 85));
	}

	@Test
	public void badgeAndUndoShowTheHalfTheirFlagsPick() {
		GameView view = new GameView();
		view.newBg = grid(20, 20, 2, 1);
		view.undo = grid(30, 20, 2, 1);
		TrapGame.badgeVisible = true;
		TrapGame.badgeActive = true;
		TrapGame.undoLocked = false;
		TrapGame.undoReady = true;
		Image img = screen(0);
		view.paint(img.getGraphics(), 0, 0, 176, 220);
		// Both sheets are two cells wide: cell 0 while the badge is active and undo is ready and
		// unlocked, cell 1 once the badge is inactive or undo is locked, and undo's cell 1 again
		// when it is neither locked nor ready.
		assertEquals(cell(0), rgb(img, 100, 190));
		assertEquals(cell(0), rgb(img, 10, 190));
		TrapGame.badgeActive = false;
		TrapGame.undoLocked = true;
		view.paint(img.getGraphics(), 0, 0, 176, 220);
		assertEquals(cell(1), rgb(img, 100, 190));
		assertEquals(cell(1), rgb(img, 10, 190));
		TrapGame.badgeVisible = false;
		TrapGame.undoLocked = false;
		TrapGame.undoReady = false;
		img = screen(0);
		view.paint(img.getGraphics(), 0, 0, 176, 220);
		// With the badge hidden, (100, 190) shows the board's own colour.
		assertEquals(DRAGON, rgb(img, 100, 190));
		assertEquals(cell(1), rgb(img, 10, 190));
	}

	@Test
	public void clearPendingClearsTheScreenOnce() {
		GameView view = new GameView();
		Image img = screen(0xff0000);
		TrapGame.clearPending = true;
		view.paint(img.getGraphics(), 0, 0, 176, 220);
		// x 0 beside the heros image is drawn by nothing else
		assertEquals(0, rgb(img, 0, 100));
		assertFalse(TrapGame.clearPending);
		img = screen(0xff0000);
		view.paint(img.getGraphics(), 0, 0, 176, 220);
		assertEquals(0xff0000, rgb(img, 0, 100));
	}

	@Test
	public void digitsRaiseTheGoldAndTheSnakeClimbs() {
		GameView view = new GameView();
		view.snake = grid(10, 10, 3, 1);
		Image img = screen(0);
		Graphics g = img.getGraphics();
		// windows at x 26 and 86, y 42 to 53
		TrapGame.digitOne = 3;
		TrapGame.digitTwo = 9;
		view.paintCoins(g);
		// Gold fills digit rows up from the window's bottom at 53: 3 gives rows 51 to 53, and 9
		// gives 45 to 53.
		assertEquals(GOLD, rgb(img, 27, 51));
		assertEquals(0, rgb(img, 27, 50));
		assertEquals(0, rgb(img, 27, 54));
		assertEquals(GOLD, rgb(img, 87, 45));
		assertEquals(0, rgb(img, 87, 44));
		// frame 4 shows strip frame 2 low on the screen, frame 183 frame 0 at the top
		view.paintSnake(g, 4);
		assertEquals(cell(2), rgb(img, 170, 210));
		view.paintSnake(g, 183);
		assertEquals(cell(0), rgb(img, 170, 5));
		assertEquals(0, rgb(img, 170, 12));
	}
}
