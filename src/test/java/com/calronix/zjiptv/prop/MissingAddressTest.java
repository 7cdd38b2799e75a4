/*
 * Runs the harness with URL_BSCS_LOTTERY_QUERY stripped from the JAD; a lottery request must still
 * reach the listener with flag 11 and empty error text.
 */
package com.calronix.zjiptv.prop;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** A JAD without one URL_BSCS_* attribute. */
public class MissingAddressTest extends GameHarness {
	@BeforeClass
	public static void startGame() throws Exception {
		startGame("URL_BSCS_LOTTERY_QUERY");
	}

	@Test
	public void lotteryQuery() throws Exception {
		tool.doLotteryQuery("lottery", "5");
		assertEquals("", reply(11)[1]);
	}
}
