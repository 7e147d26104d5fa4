/*
 * Carries the conditions of a log query as a serializable bean. Each field is set and read through
 * plain accessors with no checks, so unset references stay null and unset ints stay 0.
 */
package com.velsatra.nfh.log.valueobject;

import java.io.Serializable;
import java.util.Date;

/** 
 * <p>作用：用来定义查询的条件</p>
 */
public class LogAdapter implements Serializable {
	
	private Date beginTime;
	/**
	 * The array is kept by reference: setCmdId stores the caller's array and getCmdId hands back
	 * that same array, so later changes made by either side show through.
	 */
	private int[] cmdId;
	private Date endTime;
	private String ip;
	private int logType;
	/**
	 * The status is held as an int, not a boolean, and the getter named isSuccess returns that
	 * int.
	 */
	private int success;
	private String userId;
	
	/** 
	 * <p>Date: getBeginTime</p>
	 * <p>方法说明:查询的起始时间</p>
	 */
	public Date getBeginTime() {
		return beginTime;
	}
	public int[] getCmdId() {
		return cmdId;
	}
	/** 
	 * <p>Date: getEndTime</p>
	 * <p>方法说明:查询起始时间的结束时间</p>
	 */
	public Date getEndTime() {
		return endTime;
	}
	public String getIp() {
		return ip;
	}
	/** 
	 * <p>int: getLogType</p>
	 * <p>方法说明:查询记录的类型</p>
	 */
	public int getLogType() {
		return logType;
	}
	/** 
	 * <p>int: isSuccess</p>
	 * <p>方法说明:查询记录执行状态</p>
	 */
	public int isSuccess() {
		return success;
	}
	/** 
	 * <p>String: getUserId</p>
	 * <p>方法说明:查询的操作员</p>
	 */
	public String getUserId() {
		return userId;
	}
	
	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}
	public void setCmdId(int[] cmdId) {
		this.cmdId = cmdId;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setLogType(int logType) {
		this.logType = logType;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
