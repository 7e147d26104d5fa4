package com.velsatra.nfh.log.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class LogUtilTest {

	@Test
	public void transferStringKeepsAShortMemoAndBreaksALongOne() {
		assertArrayEquals(new String[] { "short memo", "short memo" }, LogUtil.transferString("short memo"));
		String lng = "abcdefghijklmnopqrstuvwxyz0123456789";
		assertArrayEquals(new String[] { "abcdefghijklmnopqrst<br>uvwxyz0123456789", "abcdefghij..." }, LogUtil.transferString(lng));
	}
}
