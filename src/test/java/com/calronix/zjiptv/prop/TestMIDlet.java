/*
 * MicroEmulator, not the test, constructs this MIDlet, so startApp hands the instance over through
 * the static started queue, which GameHarness.startGame polls; the other lifecycle methods do
 * nothing.
 */
package com.calronix.zjiptv.prop;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.midlet.MIDlet;

/** The game MIDlet of the tests: MicroEmulator starts it, and the tests use it as the game does. */
public class TestMIDlet extends MIDlet {
	static final BlockingQueue<MIDlet> started = new LinkedBlockingQueue<MIDlet>();

	protected void startApp() {
		started.add(this);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
