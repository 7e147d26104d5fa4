package com.velsatra.nfh.log.ui;

import com.velsatra.nfh.log.interfaces.LogInterface;
import com.velsatra.nfh.log.server.LogProcessor;

/**
 * This class is to get the concrete implement class of
 * com.velsatra.nfh.log.interfaces.LogInterface
 */

public class LogFactory {
	public static final int TYPE_OPERATE = 1;

	public final static int TYPE_SYSTEM = 2;

	private LogFactory() {
	}
	public static LogInterface getLogProcessor(){

		return new LogProcessor();

	}
}
