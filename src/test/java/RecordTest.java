/*
 * Checks the "TrapGame" record store: a saved int reaches GameView.goldCount, an empty store reads
 * as 0, and the MIDlet's destroyApp closes the store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Before;
import org.junit.Test;

public class RecordTest extends Emu {

	@Before
	public void emptyStore() throws Exception {
		// MIDP won't delete an open record store, so the handle TrapGame keeps is closed first; a
		// missing store throws, which is ignored.
		TrapGame.closeRecordStore();
		try {
			RecordStore.deleteRecordStore("TrapGame");
		} catch (Exception e) {
		}
	}

	@Test
	public void savedGoldIsTheOneTheBoardShows() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new DataOutputStream(out).writeInt(42);
		RecordStore store = RecordStore.openRecordStore("TrapGame", true);
		// The first record added gets ID 1, the slot read for the gold.
		store.addRecord(out.toByteArray(), 0, 4);
		new GameView();
		assertEquals(42, GameView.goldCount);
	}

	@Test
	public void anEmptyStoreGivesZero() {
		assertEquals(0, TrapGame.readRecord(TrapGame.recordSlot));
	}

	@Test
	public void destroyAppClosesTheStore() throws Exception {
		TrapGame.readRecord(TrapGame.recordSlot);
		RecordStore store = RecordStore.openRecordStore("TrapGame", false);
		midlet().destroyApp(true);
		try {
			store.getNumRecords();
			fail("still open");
		} catch (RecordStoreNotOpenException e) {
		}
		TrapGame.closeRecordStore();
	}
}
