/*
 * MIDlet entry point: starting hands control to TrapGame.start, destroying closes its record
 * store, and pausing does nothing.
 */
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Pogo extends MIDlet {

	protected final void startApp()throws MIDletStateChangeException {
		TrapGame.start(this); 
	}
	protected final void pauseApp() {
	}
	protected final void destroyApp(boolean flag)throws MIDletStateChangeException {
		TrapGame.closeRecordStore();
	}
  
}
