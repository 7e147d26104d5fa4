/*
 * Serves the log search form. It reads the filters from request parameters, turns the date, hour
 * and minute fields into Dates, and turns the checked command ids into an int array. It runs the
 * system-log query when type is TYPE_SYSTEM and the operate-log query for any other type, each
 * through a fresh processor from LogFactory. The result, the modules, the commands with check
 * flags and the submitted form values go into request attributes, and the request forwards to the
 * page for that log type, or to "error" when the query throws.
 */
package com.velsatra.nfh.log.ui;

import com.velsatra.nfh.log.valueobject.Command;
import com.velsatra.nfh.log.valueobject.LogInfoResult;
import com.velsatra.nfh.log.valueobject.ModuleAndCMD;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * this class is a action to handle request from browser
 */

public class LogQueryAction extends Action {
	public LogQueryAction() {

	}
    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest servletRequest, HttpServletResponse servletResponse) {
    	//获得日志类型
    	int logType=LogFactory.TYPE_OPERATE;
    	// When type is absent, the request is handled as an operate-log query.
    	if(servletRequest.getParameter("type")!=null){
    		logType=Integer.parseInt(servletRequest.getParameter("type"));
    	}
    	System.out.println("logType="+logType);

		//获取userid
		String userIDToQuery=servletRequest.getParameter("userId");
		System.out.println("userIDToQuery="+userIDToQuery);

    	//获取ip
    	String ip=servletRequest.getParameter("ip");
    	System.out.println("ip="+ip);

		//获取成功与否标志
    	int success=0;
    	// Only the operate-log query receives success; it stays 0 when absent.
    	if(servletRequest.getParameter("success")!=null){
    		success=Integer.parseInt(servletRequest.getParameter("success"));
    	}
		System.out.println("success="+success);

		//获取开始时间
		Date beginTime=null;
		// An empty or missing date leaves the bound null, and null is what the query receives;
		// hour and minute are read only when the date is given, and seconds are fixed at 0.
		if(servletRequest.getParameter("beginTime")!=null&&!servletRequest.getParameter("beginTime").equals("")){
			beginTime=LogQueryAction.getDate(servletRequest.getParameter("beginTime"),
			                                 servletRequest.getParameter("hour1"),
		                                     servletRequest.getParameter("min1"),
		                                     "0");
		}
		System.out.println("beginTime＝"+beginTime);

		//获取结束时间
		Date endTime=null;
		if(servletRequest.getParameter("endTime")!=null&&!servletRequest.getParameter("endTime").equals("")){
			endTime= LogQueryAction.getDate(servletRequest.getParameter("endTime"),
		                                     servletRequest.getParameter("hour2"),
		                                     servletRequest.getParameter("min2"),
		                                     "0");
		}
		System.out.println("endTime＝"+endTime);

		//获取每页行数
		int numPerPage =Integer.parseInt( servletRequest.getParameter("numPerPage").trim());
		// Unlike type and success, numPerPage and toPage have no default, so both must be present
		// and numeric.
		System.out.println("numPerPage="+numPerPage);

		//获取要显示的页号
		int toPage =Integer.parseInt( servletRequest.getParameter("toPage").trim());
		System.out.println("toPage="+toPage);

		//获取命令字
		int[] cmdList=null;
		// Each checked box submits one cmdList value; none checked gives an empty array, not null,
		// so the length comparison below still works.
		if(servletRequest.getParameterValues("cmdList")!=null){
			String[] cmdListStr=servletRequest.getParameterValues("cmdList");
			System.out.println("@@@cmd length:"+cmdListStr.length);
			cmdList=new int[cmdListStr.length];
			for(int i=0;i<cmdListStr.length;i++){
				cmdList[i]=Integer.parseInt(cmdListStr[i]);
			}
		}else{
			cmdList=new int[0];
			System.out.println("@@@cmdList length:0");
		}

		int  cmdLength=0;
		//获得所有命令字的总数
		cmdLength = Integer.parseInt(servletRequest.getParameter("cmdLength"));
		// cmdLength is the total number of commands on the form. When it equals the number
		// checked, for example 6 of 6, cmdList becomes null and no command condition is sent.
		System.out.println("@@@cmdAllLength:"+cmdLength);

		//如果选中的命令字的总数与所有命令字的总数相等则相当于没选此条件
		if (cmdLength == cmdList.length)
			cmdList = null;

		try{
			LogInfoResult result=null;
			if(logType==LogFactory.TYPE_SYSTEM){//查询系统日志
				result=LogFactory.getLogProcessor().querySystemLog(beginTime,
	                                                               endTime,
	                                                               cmdList,
	                                                               userIDToQuery,
	                                                               ip,
	                                                               numPerPage ,
	                                                               toPage ,
	                                                               null
	                                                               );
			}else{//查询操作日志
				result=LogFactory.getLogProcessor().queryOperateLog(beginTime,
	                                               endTime,
	                                               cmdList,
	                                               userIDToQuery,
	                                               ip,
	                                               success,
	                                               numPerPage ,
	                                               toPage ,
	                                               null
	       );
			}


			// The command list returned here is marked by getCmd with the user's selection before
			// it reaches the page.
			ModuleAndCMD moduleAndCMD = LogFactory.getLogProcessor().getModuleAndCMD(logType);
		    // get command array of the system
			Command[] cmdType=moduleAndCMD.getCmd();
            //pass  result to JSP
            servletRequest.setAttribute("module",moduleAndCMD.getModule());
            servletRequest.setAttribute("cmd",getCmd(cmdList,cmdType));
            servletRequest.setAttribute("result",result);

            // The raw form values are echoed back so the page can refill its search fields when
            // paging.
            servletRequest.setAttribute("beginTime", servletRequest.getParameter("beginTime"));
            servletRequest.setAttribute("hour1", servletRequest.getParameter("hour1"));
            servletRequest.setAttribute("min1", servletRequest.getParameter("min1"));
            servletRequest.setAttribute("endTime", servletRequest.getParameter("endTime"));
            servletRequest.setAttribute("hour2", servletRequest.getParameter("hour2"));
            servletRequest.setAttribute("min2",servletRequest.getParameter("min2"));
            servletRequest.setAttribute("ip", ip);
            servletRequest.setAttribute("userId", userIDToQuery);
            servletRequest.setAttribute("success", servletRequest.getParameter("success"));
			servletRequest.setAttribute("toPage", String.valueOf(toPage));

			if(logType==LogFactory.TYPE_SYSTEM){//查询系统日志
				return actionMapping.findForward("systemLog");
			}else{//查询操作日志
				return actionMapping.findForward("operateLog");
			}
		}catch (Exception ex){
			ex.printStackTrace();
            // The error page gets the exception message and a return link that steps back one page
            // in the browser history.
            servletRequest.setAttribute("msg", ex.getMessage());
            servletRequest.setAttribute("returnUrl", "javascript:history.go(-1);");
            return actionMapping.findForward("error");
		}
    }

	/**
	 * Sets each command's check flag by whether its id is among the selected ids, changing the
	 * array in place and returning it. For example, selected {3,7} over ids 1,3,5,7 checks 3 and 7
	 * only. The map serves only as a set of ids.
	 */
	private  Command[]  getCmd(int[] cmdList,Command[] cmd){
		if(cmdList!=null&&cmdList.length>0){
			HashMap map=new HashMap();
			for(int i=0;i<cmdList.length;i++){
				map.put(new Integer(cmdList[i]),new Integer(cmdList[i]));
			}
			for(int j=0;j<cmd.length;j++){
				if(map.containsKey(new Integer(cmd[j].getId()))){
					cmd[j].setCheck(true);
				}else{
					cmd[j].setCheck(false);
				}

			}
			return cmd;
		}else{
			//命令字数组的checked属性自身已经有默认值false了
			return cmd;
		}
	}
	/**
	 * Expects the year at characters 0-3, the month at 5-6 and the day at 8-9, with any
	 * single-character separators. The month is lowered by one because Calendar months start at 0,
	 * so "03" becomes 2. The calendar is not cleared, so milliseconds keep the current time's
	 * value.
	 */
	private static Date getDate(String dateString,String hour,String min,String sec){
		Calendar cal=Calendar.getInstance();
		cal.set(Integer.parseInt(dateString.substring(0,4)),
		        Integer.parseInt(dateString.substring(5,7))-1,
				Integer.parseInt(dateString.substring(8,10)),
				Integer.parseInt(hour),
				Integer.parseInt(min),
				Integer.parseInt(sec));
		return cal.getTime();
	}
}
