package com.calronix.zjiptv.prop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.microemu.app.Headless;

import bscs.BscsStandIn;

/**
 * The game side of the tests: TestMIDlet under MicroEmulator, with a ZJ_IPTV_PORP_TOOL made from it
 * and init() for each test, against the BSCS stand-in. Surefire gives each test class a JVM of its own.
 */
public abstract class GameHarness implements ZJIPTV_Listenner {
	static final String ACCOUNT = "880100000001";
	static MIDlet midlet;
	static String standInAddress;

	final BlockingQueue<Object[]> replies = new LinkedBlockingQueue<Object[]>();
	ZJ_IPTV_PORP_TOOL tool;

	/** Starts the stand-in on a free port and TestMIDlet with the example's JAD, less one attribute. */
	static void startGame(String omittedAttribute) throws Exception {
		standInAddress = "127.0.0.1:" + BscsStandIn.start(0).getAddress().getPort();
		String jad = new String(Files.readAllBytes(new File("example/example.jad").toPath()), StandardCharsets.UTF_8)
				.replace("127.0.0.1:18080", standInAddress);
		if (omittedAttribute != null) {
			// With (?m), ^ matches at each line start, so the whole "NAME: value" line and its
			// newline go. The attribute name is used as a regular expression.
			jad = jad.replaceAll("(?m)^" + omittedAttribute + ":.*\n", "");
		}
		File jadFile = File.createTempFile("test", ".jad");
		jadFile.deleteOnExit();
		Files.write(jadFile.toPath(), jad.getBytes(StandardCharsets.UTF_8));
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", TestMIDlet.class.getName(),
				"--propertiesjad", jadFile.getPath()});
		// TestMIDlet.startApp puts itself on this queue; if nothing arrives within 30 seconds,
		// poll gives null and the assertion fails the class.
		midlet = TestMIDlet.started.poll(30, TimeUnit.SECONDS);
		assertNotNull("MicroEmulator started no MIDlet", midlet);
	}

	@Before
	public void setUp() {
		tool = new ZJ_IPTV_PORP_TOOL(midlet, this);
		tool.init();
	}

	public void ZJIPTV_Result(int flag, String errstr, Hashtable data, Vector gdata) {
		// The flag is boxed to an Integer, so reply(flag) can compare it with assertEquals. The
		// hash and rank list are copied, which needs both to be non-null.
		replies.add(new Object[] {flag, errstr, new Hashtable(data), new Vector(gdata)});
	}

	/** Waits for the next reply and gives its flag, text, hash and rank list. */
	Object[] next() throws InterruptedException {
		// poll gives null after 10 seconds without a reply, which the assertion turns into a test
		// failure rather than a hang.
		Object[] reply = replies.poll(10, TimeUnit.SECONDS);
		assertNotNull("no reply reached the listener", reply);
		return reply;
	}

	/** Waits for the next reply, checks its flag, and gives its flag, text, hash and rank list. */
	Object[] reply(int flag) throws InterruptedException {
		Object[] reply = next();
		assertEquals(flag, reply[0]);
		return reply;
	}

	Hashtable hash(int flag) throws InterruptedException {
		return (Hashtable) reply(flag)[2];
	}
}
