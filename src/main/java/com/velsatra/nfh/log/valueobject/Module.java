/*
 * Holds one row of the log module table: a numeric module id and its name, set and read through
 * plain getters and setters.
 */
package com.velsatra.nfh.log.valueobject;

import java.io.Serializable;

/** 
 * <p>作用：日志模块（jcss_log_module 的一行）</p>
 */
public class Module implements Serializable {
	private int mId;
	private String mName;
	
	/** 
	 * <p>int: getMId</p>
	 * <p>方法说明:模块ID</p>
	 */
	public int getMId() {
		return mId;
	}
	/** 
	 * <p>String: getMName</p>
	 * <p>方法说明:模块名称</p>
	 */
	public String getMName() {
		return mName;
	}
	
	public void setMId(int mId) {
		this.mId = mId;
	}
	public void setMName(String mName) {
		this.mName = mName;
	}

}
