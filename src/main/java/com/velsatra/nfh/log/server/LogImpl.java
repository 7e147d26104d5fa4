/*
 * JDBC work behind the log service: inserting one record on a connection the caller supplies,
 * paging through records with a total count, deleting by filter, and listing the commands and
 * modules for a log type. Each read method opens its own connection from ConnectionManager, maps
 * rows into value objects, and reports failure by printing the stack trace and returning null or
 * false.
 */
package com.velsatra.nfh.log.server;

import com.velsatra.nfh.log.util.ConnectionManager;
import com.velsatra.nfh.log.util.LogUtil;
import com.velsatra.nfh.log.util.OrderBy;
import com.velsatra.nfh.log.valueobject.Command;
import com.velsatra.nfh.log.valueobject.LogAdapter;
import com.velsatra.nfh.log.valueobject.LogInfo;
import com.velsatra.nfh.log.valueobject.LogInfoDetail;
import com.velsatra.nfh.log.valueobject.LogInfoResult;
import com.velsatra.nfh.log.valueobject.Module;
import com.velsatra.nfh.log.valueobject.ModuleAndCMD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * 数据库读取操作类
 *
 */
public class LogImpl {

	/**
	 * 向数据库插入日志记录
	 */
	protected static boolean writeLog(Connection conn, LogInfo log) {

		boolean success = false;		

		String sql = LogSql.createSqlWriteLog(log);

		System.out.println(sql);

		PreparedStatement ps = null;

		try {			
							
			ps = conn.prepareStatement(sql);
			ps.executeUpdate();
			// success turns true only when executeUpdate returns without throwing; any failure
			// leaves it false.
			success = true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			// Only the statement is closed here; the connection stays open for the caller, which
			// passes one connection for a whole batch.
			try {
				if (ps != null)
					ps.close();
			}
			catch(Exception e) {}
		}

		return success;
	}

	/**
	 * 查询数据库日志记录
	 */
	public static LogInfoResult queryLogInfo(LogAdapter adapter, OrderBy[] order, int numPerPage, int toPage) {

		// Out-of-range paging falls back to defaults; for example, numPerPage 0 and toPage -2
		// become 10 and 1.
		numPerPage = numPerPage < 1 ? 10 : numPerPage;
		toPage = toPage < 1 ? 1 : toPage;

		// sql[0] selects the requested page and sql[1] counts matching rows in a column named num.
		String[] sql = LogSql.createSqlQueryLog(adapter, order, numPerPage, toPage);

		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		LogInfoResult logInfoResult = new LogInfoResult();
		LogInfoDetail[] logInfoDetail =null;

		try {
			conn = ConnectionManager.JDBCConnection();			
			ps = conn.prepareStatement(sql[0]);
			rs = ps.executeQuery();
			Vector<LogInfoDetail> mm=new Vector<LogInfoDetail>();
			LogInfoDetail info = null;
			
			while(rs.next()){
				info = new LogInfoDetail();
				info.setSeqNo(rs.getInt("seqno"));

				// Null text columns become empty strings, so callers never receive a null userId,
				// cmdName or memo.
				if (rs.getString("userid") != null)
					info.setUserId(rs.getString("userid"));
				else
					info.setUserId("");

				info.setCmdId(rs.getInt("cmdid"));

				if (rs.getString("cmdname") != null)
					info.setCmdName(rs.getString("cmdname"));
				else
					info.setCmdName("");

				info.setLogType(rs.getInt("logtype"));

				if (rs.getString("memo") != null)
					info.setMemo(rs.getString("memo"));
				else
					info.setMemo("");

				// The timestamp is turned into its string form and parsed back by LogUtil; a null
				// time column throws and fails the whole query.
				info.setTime(LogUtil.dateStringToDate(rs.getTimestamp("time").toString()));
				
				info.setIp(rs.getString("IP"));

				// Only a stored value of 1 counts as success; 0 or any other number reads as
				// false.
				if (rs.getInt("success") == 1)
				   info.setSuccess(true);
			    else
				   info.setSuccess(false);	
				
				mm.add(info);
				
			}
			logInfoDetail=new LogInfoDetail[mm.size()];
			for(int i=0;i<mm.size();i++){
				logInfoDetail[i] =mm.get(i);
			}
			logInfoResult.setLogInfoDetail(logInfoDetail);
			rs.close();
			ps.close();
			ps = conn.prepareStatement(sql[1]);
			rs = ps.executeQuery();
			int number=0;
			// If the count query returns several rows, the last one's num wins; no rows leaves the
			// total at 0.
			while(rs.next()){
			  number=rs.getInt("num");
		    }
			logInfoResult.setTotalRecord(number);
			System.out.println(" record total:" + number);
			return logInfoResult;			
		} catch (Exception a) {
			a.printStackTrace();
			// Any failure discards the partly filled result and returns null, so callers must
			// check for it.
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception f) {
				f.printStackTrace();
			}
		}
		
	}

	/**
	 * 删除日志信息
	 */
	public static void deleteLogInfo(LogAdapter adapter) {

		Connection conn = null;
		PreparedStatement ps = null;

		try {
			conn = ConnectionManager.JDBCConnection();
			// The whole delete is described by the SQL that LogSql builds from adapter; errors are
			// printed and swallowed, so the caller gets no signal of failure.
			ps = conn.prepareStatement(LogSql.createSqlDelLog(adapter));
			ps.executeUpdate();			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 取要用到的模块及指令
	 */
	public static ModuleAndCMD getModuleAndCMD(int logType){
		
		// Commands come back ordered by cmdid, and modules are only those referenced by a command
		// of this log type, deduplicated and ordered by name.
		String sql ="select cmdid,cmdname,mid from jcss_log_commandtype where logtype="+logType+" order by cmdid";
		String sql2="select distinct m.mid,m.mname from jcss_log_module m,jcss_log_commandtype c where c.logtype="+logType+" and c.mid=m.mid order by m.mname";
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ModuleAndCMD mac=new ModuleAndCMD();
		Command[] command=null;
		Module[] module=null;
		try {
			conn = ConnectionManager.JDBCConnection();
			ps = conn.prepareStatement(sql);
			rs=ps.executeQuery();
			Vector<Command> mm=new Vector<Command>();
			Command cmd=null;
			while(rs.next()){
				cmd=new Command();
				cmd.setId(rs.getInt("cmdid"));
				// A command with a null or empty name is still listed, but without a name and
				// without its check flag set.
				if(rs.getString("cmdname")!=null&&!rs.getString("cmdname").equals("")){
					cmd.setName(rs.getString("cmdname"));
					cmd.setCheck(true);
				}
				cmd.setMid(rs.getInt("mid"));
				mm.add(cmd);
			}
			command=new Command[mm.size()];
			for(int i=0;i<mm.size();i++){
				command[i] =mm.get(i);
			}
			
			rs.close();
			ps.close();
			ps = conn.prepareStatement(sql2);
			rs=ps.executeQuery();
			Vector<Module> tt=new Vector<Module>();
			Module moduleT=null;
			while(rs.next()){
				moduleT=new Module();
				moduleT.setMId(rs.getInt("mid"));
				// Unlike commands, a module with a null or empty name is left out of the array
				// entirely.
				if(rs.getString("mname")!=null&&!rs.getString("mname").equals("")){
					moduleT.setMName(rs.getString("mname"));
					tt.add(moduleT);
				}
			}
			module=new Module[tt.size()];
			for(int i=0;i<tt.size();i++){
				module[i] =tt.get(i);
			}
			mac.setCmd(command);
			mac.setModule(module);
			return mac;
		} catch (Exception a) {
			a.printStackTrace();
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception f) {
				f.printStackTrace();
			}
		}
		
	}	

}
