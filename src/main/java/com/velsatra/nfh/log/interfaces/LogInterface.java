package com.velsatra.nfh.log.interfaces;

import com.velsatra.nfh.log.util.OrderBy;
import com.velsatra.nfh.log.valueobject.LogAdapter;
import com.velsatra.nfh.log.valueobject.LogInfoResult;
import com.velsatra.nfh.log.valueobject.ModuleAndCMD;

import java.util.Date;

/**
 * 页面接口类
 *
 */
public interface LogInterface {

	/**
	 * 查询操作日志
	 * @param order 排序
	 */
	LogInfoResult queryOperateLog(java.util.Date beginTime, java.util.Date endTime, 
			int[] cmdId, String userId, String ip, int success,int numPerPage,int toPage ,OrderBy[] order);
	
	/**
	 * 查询系统日志
	 * @param beginTime开始时间
	 * @param endTime结束时间
	 * @param eventInfo事件类型
	 * @param fromHost发送地址
	 * @param ip接收地址
	 * @param numPerPage每页条数
	 * @param toPage显示第几页
	 * @param order排序
	 */
	public LogInfoResult querySystemLog(Date beginTime,Date endTime,int[] eventInfo,String fromHost,String ip,int numPerPage,int toPage, OrderBy[] order);
	
	
	/**
	 * 写操作日志
	 * @param cmdId日志类型
	 * @param userId用户标识
	 * @param ip该用户使用客户端的IP
	 * @param success操作是否成功
	 * @return true 正确\false错误
	 */
	public boolean writeOperateLog(int cmdId,String userId,String ip,boolean success,String memo);
	

	/**
	 * 写系统日志
	 * @param eventId事件ID
	 * @param fromHost信息发送者
	 * @param ipAddress信息发送的IP
	 * @return true 正确\false错误
	 */
	public boolean writeSystemLog(int eventId,String fromHost,String ipAddress,String memo);
	
	
	/**
	 * 删除日志消息
	 * @param adapter 日志过滤条件
	 */
	public void deleteLogInfo(LogAdapter adapter);
	
	/**
	 * 取要用到的模块及指令
	 */
	public ModuleAndCMD getModuleAndCMD(int logType);



}
