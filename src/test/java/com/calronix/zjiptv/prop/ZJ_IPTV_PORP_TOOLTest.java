package com.calronix.zjiptv.prop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each job through ZJ_IPTV_PORP_TOOL, in a MIDlet under MicroEmulator, against the BSCS stand-in. */
public class ZJ_IPTV_PORP_TOOLTest extends GameHarness {
	@BeforeClass
	public static void startGame() throws Exception {
		startGame(null);
	}

	@Test
	public void initReadsTheJadAndTestValuesReplaceIt() {
		assertEquals(ACCOUNT, tool.accountStb);
		assertEquals("http://" + standInAddress + "/GYMITV/iptv/aidother/saveOrUpdate.py", tool.URL_BSCS_OTHER_SAVE);
		// With set_isTest(true) before init, init ignores the JAD and uses a fixed test account
		// and fixed test addresses.
		ZJ_IPTV_PORP_TOOL testTool = new ZJ_IPTV_PORP_TOOL(midlet, this);
		testTool.set_isTest(true);
		testTool.init();
		assertEquals("100000000001", testTool.accountStb);
		assertTrue(testTool.URL_BSCS_USER_QUERY.startsWith("http://203.0.113.10:8080/"));
	}

	@Test
	public void userCheck() throws Exception {
		tool.doUserQuery("user");
		assertEquals("0", hash(1).get("code"));
		// Binding and then closing a socket leaves a port with no listener, so the next request
		// fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		tool.URL_BSCS_USER_QUERY = "http://127.0.0.1:" + closed.getLocalPort() + "/GYMITV/iptv/account/query.py";
		tool.doUserQuery("user");
		// A failed connection still replies with flag 1, an error text naming an exception, and an
		// empty hash.
		Object[] failed = reply(1);
		assertTrue(failed[1] + "", ((String) failed[1]).contains("Exception"));
		assertEquals(new Hashtable(), failed[2]);
	}

	@Test
	public void propOrderIsAnsweredUnpaid() throws Exception {
		tool.doPropOrder("order", "p1");
		Hashtable hash = hash(2);
		assertNotEquals("0", hash.get("code"));
		assertEquals("unpaid", hash.get("message"));
	}

	@Test
	public void propUseThenQuery() throws Exception {
		tool.doPropsUpdate("props", "p1_3");
		assertEquals("0", hash(3).get("code"));
		tool.doPropsQuery("props", "p1");
		// The value stored by the update comes back unchanged under propsCode-Num.
		assertEquals("p1_3", hash(4).get("propsCode-Num"));
	}

	@Test
	public void repliesArrivingTogetherEachReachTheListenerWhole() throws Exception {
		tool.doPropsUpdate("together", "p2_5");
		// Waiting for flag 3 makes sure the record exists before the query below reads it.
		hash(3);
		// This listener sleeps 500 ms on every reply, so the second reply arrives while the first
		// is still being handled; each must still arrive intact and unmixed.
		ZJ_IPTV_PORP_TOOL slowGame = new ZJ_IPTV_PORP_TOOL(midlet, new ZJIPTV_Listenner() {
			public void ZJIPTV_Result(int flag, String errstr, Hashtable data, Vector gdata) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				ZJ_IPTV_PORP_TOOLTest.this.ZJIPTV_Result(flag, errstr, data, gdata);
			}
		});
		slowGame.init();
		slowGame.doPropsQuery("together", "p2");
		slowGame.doUserQuery("alone");
		// Replies are keyed by flag because their order of arrival is not fixed.
		Hashtable byFlag = new Hashtable();
		for (int i = 0; i < 2; i++) {
			Object[] reply = next();
			byFlag.put(reply[0], reply[2]);
		}
		assertEquals("p2_5", ((Hashtable) byFlag.get(4)).get("propsCode-Num"));
		// The "alone" product has no record, so the hash holds only the code.
		assertEquals("{code=0}", byFlag.get(1).toString());
	}

	@Test
	public void rankSaveThenListKeepsOwnPointsAndLaterRepliesStartEmpty() throws Exception {
		// A second account saves 90 first, so the list below has two entries.
		tool.accountStb = "880100000002";
		tool.doRankSaveOrUpdate("rank", "90");
		hash(6);
		tool.accountStb = ACCOUNT;
		tool.doRankSaveOrUpdate("rank", "150");
		hash(6);
		tool.doRankQuery("rank");
		Object[] list = reply(5);
		// The rank list is flat account/points pairs, highest first: 150 comes before 90 although
		// it was saved later.
		assertEquals(Arrays.asList(ACCOUNT, "150", "880100000002", "90"), list[3]);
		// The hash carries the asking account's own record, here 150.
		assertEquals("150", ((Hashtable) list[2]).get("rankPoints"));
		tool.doRankSaveOrUpdate("rank", "160");
		Object[] save = reply(6);
		assertEquals("{code=0}", save[2].toString());
		// A later save replies with only its code and an empty list, so nothing from the earlier
		// rank reply carries over.
		assertEquals(new Vector(), save[3]);
	}

	@Test
	public void crossDeviceSaveThenQueryGivesThreeItemsAnEntry() throws Exception {
		tool.doCrossPropertySaveOrUpdate("crossDevice", "3", "200");
		hash(7);
		tool.doCrossPropertyQuery("crossDevice");
		Object[] reply = reply(8);
		// Cross-device entries have three items each: account, levels and points.
		assertEquals(Arrays.asList(ACCOUNT, "3", "200"), reply[3]);
		assertEquals("3", ((Hashtable) reply[2]).get("levels"));
	}

	@Test
	public void provincialRankSaveThenQuery() throws Exception {
		tool.doCrossSaveOrUpdate("provincial", "5_300", "4");
		hash(17);
		tool.doCrossQuery("provincial");
		Hashtable hash = hash(16);
		assertEquals("5_300", hash.get("crossCode-Points"));
		assertEquals("4", hash.get("levels"));
	}

	@Test
	public void modeRankSaveThenQuery() throws Exception {
		tool.doModeRankSaveOrUpdate("mode", "77");
		hash(10);
		tool.doModeRankQuery("mode");
		assertEquals("77", hash(9).get("rankPoints"));
	}

	@Test
	public void lotteryQuery() throws Exception {
		tool.doLotteryQuery("lottery", "5");
		assertEquals("0", hash(11).get("code"));
	}

	@Test
	public void saveFileSaveThenQuery() throws Exception {
		tool.doInternalSave("saveFile", "level9");
		hash(13);
		tool.doInternalQuery("saveFile", "0");
		// The value saved by doInternalSave is read back under the rankPoints key.
		assertEquals("level9", hash(12).get("rankPoints"));
	}

	@Test
	public void aidPropSaveThenQuery() throws Exception {
		tool.doOtherSave("aid", "a3");
		hash(15);
		tool.doOtherQuery("aid", "0");
		// As with the save file, the aid value comes back under rankPoints.
		assertEquals("a3", hash(14).get("rankPoints"));
	}

	@Test
	public void requestLogPrintsTheAddress() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is global to the JVM, so the finally block restores it and turns logging off
		// again even if the wait fails.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			tool.set_isSysOut(true);
			tool.doUserQuery("log");
			hash(1);
		} finally {
			tool.set_isSysOut(false);
			System.setOut(out);
		}
		// With set_isSysOut(true) the tool prints the full GET address, including the accountStb
		// and productCode parameters.
		assertTrue(printed.toString("UTF-8").contains(
				"http://" + standInAddress + "/GYMITV/iptv/account/query.py?accountStb=" + ACCOUNT + "&productCode=log"));
	}
}
