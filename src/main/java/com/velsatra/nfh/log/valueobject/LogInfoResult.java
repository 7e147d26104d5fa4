/*
 * Pairs an array of LogInfoDetail rows with a total count, and setTotalRecord sets that count
 * apart from the array's length.
 */
package com.velsatra.nfh.log.valueobject;

import java.io.Serializable;

public class LogInfoResult implements Serializable {
	private LogInfoDetail[] logInfoDetail;
	private int totalRecord;
	
	public LogInfoDetail[] getLogInfoDetail() {
		return logInfoDetail;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setLogInfoDetail(LogInfoDetail[] logInfoDetail) {
		this.logInfoDetail = logInfoDetail;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	
	/**
	 * Only builds an instance and discards it, with no output.
	 */
	public static void main(String[] args) {
		new LogInfoResult();
	}

}
