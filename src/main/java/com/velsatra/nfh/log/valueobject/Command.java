package com.velsatra.nfh.log.valueobject;

import java.io.Serializable;

/** 
 * <p>作用：日志命令字（jcss_log_commandtype 的一行）</p>
 */
public class Command implements Serializable {
	/**
	 * check marks the command as chosen on the query page; it defaults to false.
	 */
	private boolean check;
	private int id;
	private int mid;
	private String name;
	
	/** 
	 * <p>int: getId</p>
	 * <p>方法说明:命令字ID</p>
	 */
	public int getId() {
		return id;
	}
	/** 
	 * <p>int: getMid</p>
	 * <p>方法说明:所属模块ID</p>
	 */
	public int getMid() {
		return mid;
	}
	/** 
	 * <p>String: getName</p>
	 * <p>方法说明:命令字名称</p>
	 */
	public String getName() {
		return name;
	}
	public boolean isCheck() {
		return check;
	}
	
	public void setCheck(boolean check) {
		this.check = check;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	public void setName(String name) {
		this.name = name;
	}

}
