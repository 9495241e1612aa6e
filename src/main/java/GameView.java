/*
 * Draws the game's screen chrome on a MIDP Graphics: background art, the gold, coin and speed
 * boxes, the wall strip, the pillar with its speed markers, the snake animation, the undo button
 * and a badge. The constructor loads every image once, derives the layout from their sizes, and
 * writes HUD coordinates and counters into static fields that TrapGame and this class read back.
 * paint redraws only the parts that intersect the given clip rectangle, and it sets that clip
 * again after each helper narrows it. Several parts use a two- or three-frame image strip, where
 * the frame is chosen by sliding the image under a fixed clip window.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameView {

	// Images
	public Image coin;
	public Image gold;
	public Image heros;
	public Image topFlat;
	public Image wall;
	public Image pad;
	public Image pillar;
	/**
	 * Holds two button states side by side, each btnWidth wide; paintUndo chooses one by
	 * offsetting the draw position.
	 */
	public Image undo;
	public Image snake;
	/**
	 * Like undo, a two-state strip; paintBadge shows the left half when active and the right half
	 * otherwise.
	 */
	public Image newBg;
	public Image dragon;
	public Image bd;


    public Image  huang;
    public Image  zi;

    public Image lv;

    public Image lan;
    
    public Image ec;

	// Layout values
	public int wallTop;
	public int heroX;
	private int padY;
	public static int pillarHeight;
	public static int pillarWidth;
	public int coinBoxWidth;
	public int scoreBoxWidth;
	public int boxWidth;
	public int boxHeight;
	public int textY;
	private int gap;
	public static int coinCount;
	public static int goldCount;
	/**
	 * Stored in tenths: 10 is drawn as "1.0", and the thresholds 15, 20, 25 and 30 in paint light
	 * the four pillar markers.
	 */
	public static int speed;

	// Undo button
	public static int btnX;
	public static int btnY;
	public static int btnWidth;
	public static int btnHeight;

	// Badge
	public static int badgeX;
	public static int badgeY;
	public static int badgeWidth;
	public static int badgeHeight;

	// Unlock flags
	public boolean unlockYellow;
	public boolean unlockCyan;
	public boolean unlockGreen;
	public boolean unlockPink;

	public GameView() {
		try {
			if (dragon == null) {
				gold = Image.createImage("/gold.png");
				topFlat = Image.createImage("/bg_topFlat.png");
				wall = Image.createImage("/bg_wall.png");
				undo = Image.createImage("/bg_undo.png");
				pad = Image.createImage("/bg_pad.png");
				heros = Image.createImage("/bg_heros.png");
				pillar = Image.createImage("/bg_pillar.png");
                dragon = Image.createImage("/dragon.png");
                bd=Image.createImage("/bd.png");
				coin = Image.createImage("/coin0.png");
				snake = Image.createImage("/bg_snake.png");
				newBg = Image.createImage("/bg_new.png");


                huang = Image.createImage("/huang.png");
                lan = Image.createImage("/lan.png");
                lv = Image.createImage("/lv.png");
                zi = Image.createImage("/zi.png");
                ec = Image.createImage("/ec.png");

                // Static, so paintSnake and other classes can use the pillar size without a
                // GameView reference.
                pillarHeight = pillar.getHeight();
				pillarWidth=pillar.getWidth();
            }
		} catch (Exception e) {
		}

		wallTop = 15;
		heroX = 2;
		// The pad row starts below the wall strip and the top flat image, for example 15 + 8 + 20
		// - 2 = 41 when topFlat is 20 pixels tall.
		padY = wallTop + 8 + topFlat.getHeight() - 2;

		TrapGame.hudX = heroX + 24;
		TrapGame.hudY = padY + 33;

		coinBoxWidth = 60;
		scoreBoxWidth = 60;
		gap = 0;
		boxWidth = 45;
		boxHeight = 19;
		// Centres one line of text vertically in the pad strip that sits under the heroes image.
		textY = padY + heros.getHeight() + pad.getHeight() / 2
				- TrapGame.font.getLineHeight() / 2;

		goldCount = TrapGame.readRecord(TrapGame.recordSlot);
		speed = 10;

		// Half the image width, because the undo image holds two button frames.
		btnWidth = undo.getWidth() / 2;
		btnHeight = undo.getHeight();
		btnX = 1 + 6;
		btnY = 230 - 45;

		badgeWidth = newBg.getWidth() / 2;
		badgeHeight = newBg.getHeight();
		// Right-aligns the badge three pixels inside Card.stackWidth and puts it on the same row
		// as the undo button.
		badgeX = Card.stackWidth - badgeWidth - 3;
		badgeY = btnY;
	}

	public final void paintCoins(Graphics g) {
		int coins = TrapGame.digitOne;
		int score = TrapGame.digitTwo;
		int time = TrapGame.digitThree;

		// Each digit column is a 16x12 window; the gold image is drawn raised by the digit's
		// value, so a larger digit shows a part of the image one pixel lower per unit.
		if (TrapGame.digitOne < 9) {
			g.setClip(TrapGame.hudX,
					TrapGame.hudY - 12 - 6,
					16, 12);
			g.drawImage(gold, TrapGame.hudX, TrapGame.hudY - coins - 6, 0);
		}

		if (TrapGame.digitTwo < 10) {
			g.setClip(TrapGame.hudX + Card.backWidth * 3, TrapGame.hudY
					- 12 - 6, 16, 12);
			g.drawImage(gold, TrapGame.hudX + Card.backWidth * 3, TrapGame.hudY
					- score - 6, 0);
		}

		if (TrapGame.digitThree < 9) {
			g.setClip(TrapGame.hudX + Card.backWidth * 6, TrapGame.hudY
					- 12 - 6, 16, 12);
			g.drawImage(gold, TrapGame.hudX + Card.backWidth * 6, TrapGame.hudY
					- time - 6, 0);
		}
	}

	public final void paintSnake(Graphics g, int frame) {
		// Back layer (pillar) position
		int pillarX = 176 - pillar.getWidth();
		// Rises from 217 at frame 0 by pillarHeight/183 per frame and reaches the pillar top after
		// 183 frames.
		int pillarY = 220 - frame * pillar.getHeight() / 183 - 3;

		// Draw snake animation frame
		int animWidth = snake.getWidth() / 3;
		int animHeight = snake.getHeight();
		// Picks one of the three snake frames, for example frame 5 gives 5 - 1 = 4, then 4 % 3 =
		// 1.
		int frameIndex = frame - frame / 4;
		frameIndex = frameIndex % 3;
		// On frames 2, 4 and 6 of every eight, these checks replace the computed index with a
		// fixed frame.
		if (frame % 8 == 2)
			frameIndex = 1;
		if (frame % 8 == 4)
			frameIndex = 2;
		if (frame % 8 == 6)
			frameIndex = 0;
		int x = pillarX + 6;
		int y = pillarY;
		g.setClip(x, y - animHeight, animWidth, animHeight);
		// Shifting the strip left by frameIndex widths places the chosen frame under the clip;
		// BOTTOM anchoring keeps the snake's feet on pillarY.
		g.drawImage(snake, x - (frameIndex * animWidth), y, Graphics.BOTTOM
				| Graphics.LEFT);
	}

	private boolean intersects(int ax, int ay, int aw, int ah, int bx, int by,
			int bw, int bh) {
		boolean hit = true;
		// Edges that only touch count as a hit: a at x 0 with width 10 and b at x 10 both pass,
		// since 10 < 10 is false; a zero-size first rectangle never hits.
		if (ax + aw < bx || ay + ah < by)
			hit = false;
		if (ax > bx + bw || ay > by + bh)
			hit = false;
		if (aw == 0 || ah == 0)
			hit = false;
		return hit;
	}

	public final void paintSpeed(Graphics g) {
		int left = coinBoxWidth + gap + scoreBoxWidth + gap;
		int top = padY + heros.getHeight();
		g.setClip(left, top, boxWidth, boxHeight);
		TrapGame.font.setColor(0xff, 0xff, 0xff);
		// Splits tenths into a whole part and a single decimal digit, so 25 becomes "2.5"; this
		// assumes speed is not negative.
		String speedStr = (speed / 10) + "." + (speed % 10);
		int textPad = 1;
		int x = 10;
		int y = 2;
		TrapGame.font.drawString(g, speedStr, left + x, textY + textPad - y,
				Graphics.TOP | Graphics.LEFT);
	}

    public final void paint(Graphics g, int clipX, int clipY, int clipW, int clipH) {
		g.setClip(clipX, clipY, clipW, clipH);
		g.setColor(0, 0, 0);
		if (TrapGame.clearPending) {
			// The width and height grow by the clip offsets so the black fill still covers the
			// screen when the clip starts away from the origin; clearing the flag limits this to
			// one frame.
			g.fillRect(clipX, clipY, clipW + Math.abs(clipX), clipH + Math.abs(clipY));
			TrapGame.clearPending = false;
		}
		if (heros == null)
			heros = TrapGame.loadImage("bg_heros");
		if (heros != null)
			g.drawImage(heros, heroX, padY, Graphics.TOP | Graphics.LEFT);

		// Wall tiles
		int wallW = wall.getWidth();
		int wallH = wall.getHeight();
		g.drawImage(dragon, 0, 171, 0);
        
        

		
		g.drawImage(ec, Card.stackWidth-1, 181, Graphics.TOP|Graphics.LEFT);

		g.drawImage(ec, 86 + Card.backWidth * 3, 181, Graphics.TOP|Graphics.LEFT);
	
        
        
        // Draw top pad
		if (pad == null)
			pad = TrapGame.loadImage("bg_pad");
		if (pad != null)
			g.drawImage(pad, 0, padY + heros.getHeight(), 0);

		// Gold count display
		int iconX = 0;
		int iconY = 2;
		int txtX = 7;
		// Each HUD box is drawn only when it meets the dirty area: the pad background is first
		// restored inside the box's clip so the new number does not overdraw the old one.
		if (intersects(iconX, padY + heros.getHeight(), coinBoxWidth, boxHeight,
				clipX, clipY, clipW, clipH)) {
			g.setClip(iconX, padY + heros.getHeight(), coinBoxWidth, boxHeight);
			if (pad == null)
				pad = TrapGame.loadImage("bg_pad");
			if (pad != null)
				g.drawImage(pad, 0, padY + heros.getHeight(), 0);
			TrapGame.font.setColor(0xff, 0xff, 0xff);
			TrapGame.font.drawString(g, "" + goldCount, txtX, textY + 1 - iconY,
					Graphics.TOP | Graphics.LEFT);
		}

		// Coin count display
		if (intersects(coinBoxWidth + gap, padY + heros.getHeight(),
				scoreBoxWidth, boxHeight, clipX, clipY, clipW, clipH)) {
			g.setClip(coinBoxWidth + gap, padY + heros.getHeight(),
					coinBoxWidth, boxHeight);
			if (pad == null)
				pad = TrapGame.loadImage("bg_pad");
			if (pad != null)
				g.drawImage(pad, 0, padY + heros.getHeight(), 0);
			g.drawImage(coin, coinBoxWidth + gap + 10, textY + 1, Graphics.TOP
					| Graphics.LEFT);
			TrapGame.font.setColor(0xff, 0xff, 0xff);
			TrapGame.font.drawString(g, "" + coinCount, coinBoxWidth + gap
					+ coin.getWidth() + 8 + 13, textY + 1 - 2,
					Graphics.TOP | Graphics.LEFT);
		}

		iconX = coinBoxWidth + gap + scoreBoxWidth + gap;
		iconY = padY + heros.getHeight();
		if (intersects(iconX, iconY, boxWidth, boxHeight, clipX, clipY, clipW,
				clipH)) {
			paintSpeed(g);
			// paintSpeed leaves its own clip set, so the caller's clip is restored here.
			g.setClip(clipX, clipY, clipW, clipH);
		}

		// Tiles the wall image across the 176-pixel width for the rows above wallTop, skipping
		// tiles outside the clip.
		for (int _x = 0; _x < 176; _x += wallW) {
			for (int _y = 0; _y < wallTop; _y += wallH) {
				if (intersects(_x, _y, wallW, wallH, clipX, clipY, clipW, clipH)) {
					g.drawImage(wall, _x, _y, Graphics.TOP
							| Graphics.LEFT);
				}
			}
		}

		// draw bd
		 g.drawImage( bd, 0, wallTop, 0);
		 
		g.setColor(255, 255, 255);

		// Back layer
		if (pillar == null)
			pillar = TrapGame.loadImage("bg_pillar");
		int backX = 176 - pillar.getWidth();
		int backY = 220;
		g.drawImage(pillar, backX + 2 + 1, backY, Graphics.BOTTOM
				| Graphics.LEFT);
		// The markers sit in a column just right of the heroes image, so they are redrawn only
		// when that column meets the clip.
		if (intersects(heroX + heros.getWidth(), backY - pillar.getHeight(),
				heros.getWidth(), pillar.getHeight(), clipX, clipY, clipW, clipH)) {
			g.drawImage(pillar, backX + 2 + 1, backY, Graphics.BOTTOM
					| Graphics.LEFT);
			// Speed level markers: filled when reached or unlocked, otherwise restored from the pillar image
			if (speed >= 15 || unlockYellow) {
				g.setColor(255, 255, 62);
				// A filled 8x6 bar marks speed 1.5; the bars for 2.0, 2.5 and 3.0 sit higher, at y
				// 83, 57 and 43.
				g.fillRect(heroX + heros.getWidth(), 102, 8, 6);
			}
			if (speed < 15 && !unlockYellow) {
				// An unreached marker is erased by redrawing only that patch of the pillar, which
				// removes a bar filled in an earlier frame.
				g.setClip(heroX + heros.getWidth() - 1, 102, 8, 6);
				g.drawImage(pillar, backX + 2 + 1, backY, Graphics.BOTTOM
						| Graphics.LEFT);
				g.setClip(clipX, clipY, clipW, clipH);
			}
			if (speed >= 20 || unlockCyan) {
				g.setColor(152, 247, 242);
				g.fillRect(heroX + heros.getWidth(), 83, 8, 6);
			}
			if (speed < 20 && !unlockCyan) {
				g.setClip(heroX + heros.getWidth() - 1, 83, 8, 6);
				g.drawImage(pillar, backX + 2 + 1, backY, Graphics.BOTTOM
						| Graphics.LEFT);
				g.setClip(clipX, clipY, clipW, clipH);
			}
			if (speed >= 25 || unlockGreen) {
				g.setColor(156, 247, 153);
				g.fillRect(heroX + heros.getWidth(), 57, 8, 6);
			}
			if (speed < 25 && !unlockGreen) {
				g.setClip(heroX + heros.getWidth() - 1, 57, 8, 6);
				g.drawImage(pillar, backX + 2 + 1, backY, Graphics.BOTTOM
						| Graphics.LEFT);
				g.setClip(clipX, clipY, clipW, clipH);
			}
			if (speed >= 30 || unlockPink) {
				g.setColor(247, 102, 237);
				g.fillRect(heroX + heros.getWidth(), 43, 8, 6);
			}
			if (speed < 30 && !unlockPink) {
				g.setClip(heroX + heros.getWidth() - 1, 43, 8, 6);
				g.drawImage(pillar, backX + 2 + 1, backY, Graphics.BOTTOM
						| Graphics.LEFT);
			}
			// Needed after the last marker, whose branch leaves the narrowed clip in place.
			g.setClip(clipX, clipY, clipW, clipH);
		}

		if (TrapGame.badgeVisible) {
			paintBadge(g, TrapGame.badgeActive);
		}
		// Always drawn last, so the undo button stays above the background and the pillar.
		paintUndo(g, false, clipX, clipY, clipW, clipH);
		// paintBadge and paintUndo leave their own clips set, so the caller's clip is set again
		// before returning.
		g.setClip(clipX, clipY, clipW, clipH);
	}

	public final void paintBadge(Graphics g, boolean active) {
		if (active) {
			g.setClip(badgeX, badgeY, badgeWidth, badgeHeight);
			g.drawImage(newBg, badgeX, badgeY, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setClip(badgeX, badgeY, badgeWidth, badgeHeight);
			// Shifting left by one badge width shows the right half of newBg through the clip.
			g.drawImage(newBg, badgeX - badgeWidth, badgeY, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	public final void paintUndo(Graphics g, boolean active, int clipX,
			int clipY, int clipW, int clipH) {
		if (TrapGame.undoLocked || !TrapGame.undoReady) {
			if (intersects(btnX, btnY, btnWidth, btnHeight, clipX, clipY, clipW, clipH)) {
				g.setClip(btnX, btnY, btnWidth, btnHeight);
				// A locked or not-ready undo shows the right frame; the else branch shows the left
				// one.
				g.drawImage(undo, btnX - btnWidth, btnY, Graphics.TOP
						| Graphics.LEFT);
			}
		} else {
			if (intersects(btnX, btnY, btnWidth, btnHeight, clipX, clipY, clipW, clipH)) {
				g.setClip(btnX, btnY, btnWidth, btnHeight);
				g.drawImage(undo, btnX, btnY, Graphics.TOP
						| Graphics.LEFT);
			}
		}
	}
}
