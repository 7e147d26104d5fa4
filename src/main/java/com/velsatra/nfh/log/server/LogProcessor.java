/*
 * Implements LogInterface as the entry point to the log store: queries and deletes go straight to
 * LogImpl, while writes are validated and then handed to the LogQueue singleton, whose consumer
 * thread inserts them later. Both log kinds share one record shape, and the log type tells them
 * apart.
 */
package com.velsatra.nfh.log.server;

import com.velsatra.nfh.log.interfaces.LogInterface;
import com.velsatra.nfh.log.ui.LogFactory;
import com.velsatra.nfh.log.util.OrderBy;
import com.velsatra.nfh.log.valueobject.LogAdapter;
import com.velsatra.nfh.log.valueobject.LogInfo;
import com.velsatra.nfh.log.valueobject.LogInfoResult;
import com.velsatra.nfh.log.valueobject.ModuleAndCMD;

import java.util.Date;

/**
 * 实现页面接口
 *
 */
public class LogProcessor implements LogInterface {

	/*
	 * 查询操作日志的方法
	 */
	public LogInfoResult queryOperateLog(java.util.Date beginTime, java.util.Date endTime, 
			int[] cmdId, String userId, String ip, int success,int numPerPage,int toPage ,OrderBy[] order){
		// Operate-log filters map one to one onto LogAdapter fields, with the log type fixed to
		// operate.
		LogAdapter log = new LogAdapter();
		log.setBeginTime(beginTime);
		log.setEndTime(endTime);
		log.setUserId(userId);
		log.setCmdId(cmdId);
		log.setIp(ip);
		log.setSuccess(success);
		log.setLogType(LogFactory.TYPE_OPERATE);
		return LogImpl.queryLogInfo(log, order, numPerPage, toPage);
	}

	
	
	/*
	 * 查询系统日志的方法
	 */
	public LogInfoResult querySystemLog(Date beginTime,Date endTime,int[] eventInfo,String fromHost,String ip,int numPerPage,int toPage, OrderBy[] order){
		LogAdapter log = new LogAdapter();
		log.setBeginTime(beginTime);
		log.setEndTime(endTime);
		// System logs reuse the operate fields: fromHost is stored as userId and event ids as
		// cmdId; success is not set, so the adapter's default applies.
		log.setUserId(fromHost);
		log.setCmdId(eventInfo);
		log.setIp(ip);
		log.setLogType(LogFactory.TYPE_SYSTEM);
		return LogImpl.queryLogInfo(log, order, numPerPage, toPage);
		
	}
	
	/*
	 * 写操作日志方法
	 */
	public boolean writeOperateLog(int cmdId, String userId, String ip,boolean success, String memo){
		
		// cmdId must be positive and userId non-empty; otherwise nothing is queued.
		if(cmdId<=0||(userId==null||userId.equals(""))){
			System.out.println("Param error!");
			return false;
		}
		// Limits are measured in bytes of the platform default charset, so a multi-byte character
		// counts more than once.
		if(userId.getBytes().length>LogTable.LENTH_USERID){
			System.out.println("userId too long!");
			return false;
		}
		// A missing ip is replaced with a placeholder, which then goes through the same length and
		// character checks.
		if(ip==null)
			ip="未知";
		if(ip!=null&&ip.getBytes().length>LogTable.LENTH_IP){
			System.out.println("param ip error!");
			return false;
		}
		
		if(memo!=null&&memo.getBytes().length>LogTable.LENTH_MEMO){
			System.out.println("memo too long!");
			return false;
		}
		
		//过滤非法字符 
		if(memo!=null&&haveIllegalString(memo))
			return false;
		// Values containing <, > or a single quote are rejected rather than cleaned.
		if(ip!=null&&haveIllegalString(ip))
			return false;
		if(haveIllegalString(userId))
			return false;
				
		LogInfo log=new LogInfo();
		log.setUserId(userId);
		log.setCmdId(cmdId);
		log.setIp(ip);
		log.setSuccess(success);
		log.setMemo(memo);
		log.setLogType(LogFactory.TYPE_OPERATE);
		// Returning true only means the record was offered to the queue; put drops it silently
		// when 5000 records are already waiting, and the database insert happens later on another
		// thread.
		LogQueue.getInstance().put(log);
		return true;
	}

	/*
	 * 写系统日志方法
	 */
	public boolean writeSystemLog(int eventId, String fromHost,String ipAddress, String memo)
	{
		if(eventId<=0||(fromHost==null||fromHost.equals(""))){
			System.out.println("Param error!");
			return false;
		}
		if(fromHost.getBytes().length>LogTable.LENTH_USERID){
			System.out.println("location too long!");
			return false;
		}
		if(ipAddress==null)
			ipAddress="未知";
		if(ipAddress!=null&&ipAddress.getBytes().length>LogTable.LENTH_IP){
			System.out.println("param ip error!");
			return false;
		}
		if(memo!=null&&memo.getBytes().length>LogTable.LENTH_MEMO){
			System.out.println("memo too long!");
			return false;
		}
		
		//过滤非法字符 
		if(memo!=null&&haveIllegalString(memo))
			return false;
		if(ipAddress!=null&&haveIllegalString(ipAddress))
			return false;
		if(haveIllegalString(fromHost))
			return false;
				
		// The system record leaves success unset and keeps the host in userId, mirroring
		// querySystemLog.
		LogInfo log=new LogInfo();
		log.setCmdId(eventId);
		log.setUserId(fromHost);
		log.setIp(ipAddress);
		log.setMemo(memo);
		log.setLogType(LogFactory.TYPE_SYSTEM);
		LogQueue.getInstance().put(log);
		return true;
	}
	/*
	 * 删除日志信息
	 */
	public void deleteLogInfo(LogAdapter adapter)
	{
		LogImpl.deleteLogInfo(adapter);
	}
	
	/*
	 * 取要用到的模块及指令
	 */
	public ModuleAndCMD getModuleAndCMD(int logType){
		return LogImpl.getModuleAndCMD(logType);
	}
	
	
	
	
	
	
	
	/**
	 * 检查参数中的非法字符引起的注入漏洞.
	 */
	private static boolean haveIllegalString(String value) {
		if (value.indexOf("<") > -1 || value.indexOf(">") > -1 || value.indexOf("'") > -1) {
			System.out.println("illegal Param character:<>'");
			return true;
		}
		return false;
	}


}
