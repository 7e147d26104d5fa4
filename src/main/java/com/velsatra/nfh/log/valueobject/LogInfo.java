/*
 * Holds one log entry as a serializable bean, read and written through plain accessors with no
 * checks. LogInfoDetail extends it with a name, a sequence number and a time.
 */
package com.velsatra.nfh.log.valueobject;

import java.io.Serializable;

/** 
 * <p>作用：日志详细信息bean</p>
 */
public class LogInfo implements Serializable {
	/**
	 * A single operation code, where LogAdapter filters on an array of them.
	 */
	private int cmdId;
	private String ip;
	private int logType;
	private String memo;
	/**
	 * The result here is a boolean, unlike the int status in LogAdapter, and it stays false until
	 * setSuccess is called.
	 */
	private boolean success;
	private String userId;
	/** 
	 * <p>String: getIp</p>
	 * <p>方法说明:操作员IP </p>
	 */
	public String getIp() {
		return ip;
	}
	/** 
	 * <p>String: getMemo</p>
	 * <p>方法说明: 备注</p>
	 */
	public String getMemo() {
		return memo;
	}
	/** 
	 * <p>boolean: isSuccess</p>
	 * <p>方法说明:操作结果是否成功</p>
	 */
	public boolean isSuccess() {
		return success;
	}
	/** 
	 * <p>String: getUserId</p>
	 * <p>方法说明: 执行权限校验的用户名</p>
	 */
	public String getUserId() {
		return userId;
	}
	
	
	/** 
	 * <p>int: getCmdId</p>
	 * <p>方法说明: 执行的操作码</p>
	 */
	public int getCmdId() {
		return cmdId;
	}
	
	
	public int getLogType() {
		return logType;
	}
	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	public void setLogType(int logType) {
		this.logType = logType;
	}
	

}
