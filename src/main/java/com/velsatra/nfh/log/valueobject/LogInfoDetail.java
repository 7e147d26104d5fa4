/*
 * Extends LogInfo with an operation name, a sequence number and a timestamp, so that one object
 * carries a whole log row.
 */
package com.velsatra.nfh.log.valueobject;

import java.io.Serializable;
import java.util.Date;

public class LogInfoDetail extends LogInfo implements Serializable {
	private String cmdName;
	private int seqNo;
	/**
	 * The Date is stored and returned by reference, so mutating the argument given to setTime or
	 * the object returned by getTime changes this row's time.
	 */
	private Date time;
	/** 
	 * <p>String: getCmdName</p>
	 * <p>方法说明: 操作名称</p>
	 */
	public String getCmdName() {
		return cmdName;
	}
	/** 
	 * <p>int: getSeqNo</p>
	 * <p>方法说明: 序列号</p>
	 */
	public int getSeqNo() {
		return seqNo;
	}
	/** 
	 * <p>Date: getTime</p>
	 * <p>方法说明: 时间</p>
	 */
	public Date getTime() {
		return time;
	}
	
	public void setCmdName(String cmdName) {
		this.cmdName = cmdName;
	}
	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	

}
