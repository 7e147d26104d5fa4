package com.velsatra.nfh.log.valueobject;

import java.io.Serializable;

/**
 * <p>
 * 作用：排序条件
 * </p>
 */
public class LogOrder implements Serializable {
	/**
	 * Each key has an ascending and a Desc flag, and all six default to false.
	 */
	private boolean orderByCmdName;// 排序条件，按照用户功能修改
	private boolean orderByCmdNameDesc;// 排序条件，按照用户功能修改,降序
	private boolean orderByTime;// 排序条件，按照时间修改
	private boolean orderByTimeDesc;// 排序条件，按照时间修改,降序
	private boolean orderByUserId;// 排序条件，执行权限校验的用户名
	private boolean orderByUserIdDesc;// 排序条件，执行权限校验的用户名,降序

}
