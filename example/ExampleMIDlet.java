/*
 * Runs four library requests in a fixed order: startApp builds the tool, calls init and sends the
 * first, and each listener callback prints its reply and sends the next. So only one request is
 * ever outstanding, and the fifth call to next destroys the MIDlet.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import com.calronix.zjiptv.prop.ZJIPTV_Listenner;
import com.calronix.zjiptv.prop.ZJ_IPTV_PORP_TOOL;

/**
 * An example game MIDlet: it sets the library up from its JAD (example.jad) and sends a few
 * requests, one at a time, each once the reply before it has reached the listener.
 */
public class ExampleMIDlet extends MIDlet implements ZJIPTV_Listenner {
	private ZJ_IPTV_PORP_TOOL tool;
	private int step;

	protected void startApp() {
		tool = new ZJ_IPTV_PORP_TOOL(this, this);
		tool.init();
		next();
	}

	public void ZJIPTV_Result(int flag, String errstr, Hashtable data, Vector gdata) {
		System.out.println("flag " + flag + ": " + errstr);
		System.out.println("  hash " + data + ", rank list " + gdata);
		next();
	}

	private void next() {
		// The post-increment advances one step per call: step 0 sends the user query, and the call
		// made when step is 4 falls through to default.
		switch (step++) {
		case 0: tool.doUserQuery("example"); break;
		case 1: tool.doRankSaveOrUpdate("example", "150"); break;
		case 2: tool.doRankQuery("example"); break;
		case 3: tool.doPropOrder("example", "p1"); break;
		default: notifyDestroyed();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
