/*
 * Checks LogUtil's memo splitting into a full and a short form, and its reading of timestamp text.
 */
package com.velsatra.nfh.log.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;

import org.junit.Test;

public class LogUtilTest {

	@Test
	public void transferStringKeepsAShortMemoAndBreaksALongOne() {
		assertArrayEquals(new String[] { "short memo", "short memo" }, LogUtil.transferString("short memo"));
		String lng = "abcdefghijklmnopqrstuvwxyz0123456789";
		// The 36-character memo gets a <br> after its 20th character; the short form keeps 10
		// characters and adds "...".
		assertArrayEquals(new String[] { "abcdefghijklmnopqrst<br>uvwxyz0123456789", "abcdefghij..." }, LogUtil.transferString(lng));
	}

	@Test
	public void dateStringToDateKeepsNoMillisecondsOfTheClock() {
		// The trailing ".0" is read as zero fraction, giving the same time as whole seconds.
		assertEquals(Timestamp.valueOf("2026-12-17 10:00:00").getTime(), LogUtil.dateStringToDate("2026-12-17 10:00:00.0").getTime());
	}
}
