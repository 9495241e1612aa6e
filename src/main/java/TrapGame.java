import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The game's Canvas: the help page first, then the board with its deck. Holds the state the
 * other classes read.
 */
public final class TrapGame extends Canvas implements Runnable {

	public static BitmapFont font;
	// The help text runs between the frame's edges, 12 pixels in on each side.
	public static int wrapWidth = 176 - 24;
	public static int hudX;
	public static int hudY;
	public static int digitOne;
	public static int digitTwo;
	public static int digitThree;
	public static boolean clearPending = true;
	public static boolean badgeVisible;
	public static boolean badgeActive;
	public static boolean undoLocked;
	public static boolean undoReady;

	// Saved gold
	public static int recordSlot = 1;
	private static RecordStore store;

	// The row of turned cards across the board
	private static final int ROW = 7;
	private static final int ROW_Y = 80;

	private boolean help = true;
	private String helpText;
	private WordWrapper wrapper;
	private GameView view;
	Vector deck = new Vector();
	int dealt;
	// 1 or 2 while the stock's top card turns, else 0
	private int rollStep;
	private int frame;
	private Random random = new Random();

	public TrapGame() {
		String locale = System.getProperty("microedition.locale");
		wrapper = new WordWrapper(locale == null || locale.startsWith("en"));
		helpText = readText("/help.txt");
		for (byte color = 0; color < 4; color++)
			for (byte value = 1; value <= 13; value++)
				deck.addElement(new Card(value, color));
		deck.addElement(new Card((byte) 0, (byte) 0));
		shuffle();
		view = new GameView();
	}

	public static final void start(MIDlet m) {
		try {
			font = new BitmapFont("/font");
		} catch (Exception e) {
			e.printStackTrace();
		}
		TrapGame game = new TrapGame();
		game.setFullScreenMode(true);
		Display.getDisplay(m).setCurrent(game);
		new Thread(game).start();
	}

	/**
	 * The image "/" + name + ".png", or null when it can't be loaded.
	 */
	public static final Image loadImage(String name) {
		try {
			return Image.createImage("/" + name + ".png");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The int saved in record slot, or 0 when there is none. The store is opened once and kept
	 * open.
	 */
	public static final int readRecord(int slot) {
		try {
			if (store == null)
				store = RecordStore.openRecordStore("TrapGame", true);
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(slot))).readInt();
		} catch (Exception e) {
			return 0;
		}
	}

	public static final void closeRecordStore() {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (Exception e) {
		}
		store = null;
	}

	// Line breaks in the file are for its reader; WordWrapper breaks at '\'.
	private String readText(String name) {
		StringBuffer buff = new StringBuffer();
		try {
			InputStream in = getClass().getResourceAsStream(name);
			int c;
			while ((c = in.read()) != -1)
				if (c != '\n' && c != '\r')
					buff.append((char) c);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buff.toString();
	}

	private void shuffle() {
		for (int i = deck.size() - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			Object o = deck.elementAt(i);
			deck.setElementAt(deck.elementAt(j), i);
			deck.setElementAt(o, j);
		}
	}

	public final void run() {
		while (true) {
			tick();
			repaint();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * One step of the thread: the snake climbs, and a turning card goes on to its next stage.
	 */
	public final void tick() {
		// Frame 183 lifts the pillar by its full height, then the climb starts again.
		frame = (frame + 1) % 184;
		if (rollStep == 1) {
			rollStep = 2;
		} else if (rollStep == 2) {
			Card card = (Card) deck.elementAt(dealt);
			card.state = 1;
			card.x = 4 + dealt * (Card.backWidth + 2);
			card.y = ROW_Y;
			dealt++;
			rollStep = 0;
		}
	}

	protected final void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (help) {
			int max = WordWrapper.lineCount - WordWrapper.visibleLines;
			if (action == UP && WordWrapper.scrollTop > 0)
				WordWrapper.scrollTop--;
			else if (action == DOWN && WordWrapper.scrollTop < max)
				WordWrapper.scrollTop++;
			else if (action == FIRE) {
				help = false;
				clearPending = true;
			}
		} else if (action == FIRE && rollStep == 0) {
			if (dealt == ROW || dealt == deck.size()) {
				// Gather every card back to the stock.
				for (int i = 0; i < deck.size(); i++)
					((Card) deck.elementAt(i)).reset();
				dealt = 0;
				shuffle();
			} else {
				rollStep = 1;
			}
		}
		repaint();
	}

	protected final void paint(Graphics g) {
		if (help) {
			BorderFrame.drawFrame(g, 0, 0, 176, 220, true);
			wrapper.drawWrapped(helpText, g, 12, 16);
			return;
		}
		view.paint(g, 0, 0, 176, 220);
		view.paintCoins(g);
		view.paintSnake(g, frame);
		g.setClip(0, 0, 176, 220);
		// The stock's top card, under the one that is turning
		int top = rollStep == 0 ? dealt : dealt + 1;
		if (top < deck.size())
			((Card) deck.elementAt(top)).drawBack(g, 0, 0, 0, 0);
		if (rollStep != 0)
			((Card) deck.elementAt(dealt)).drawRoll(g, rollStep);
		for (int i = 0; i < dealt; i++)
			((Card) deck.elementAt(i)).draw(g);
	}
}
