/*
 * Prepares the log search form by loading the modules and commands for the requested log type and
 * forwarding to the operate or system form page. Unlike LogQueryAction, any type other than
 * TYPE_OPERATE or TYPE_SYSTEM goes to the error page with a type message.
 */
package com.velsatra.nfh.log.ui;

import com.velsatra.nfh.log.valueobject.ModuleAndCMD;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *this class is a action to handle query request from browser
 */

public class LogQueryPrepareAction extends Action {
	public LogQueryPrepareAction() {
	}

	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
		HttpServletRequest servletRequest,
		HttpServletResponse servletResponse) {

		//获得日志类型
		int logType = LogFactory.TYPE_OPERATE;
		// When type is absent, the operate-log form is shown.
		if (servletRequest.getParameter("type") != null) {
			logType = Integer.parseInt(servletRequest.getParameter("type"));
		}
		try {

			ModuleAndCMD moduleAndCMD = LogFactory.getLogProcessor().getModuleAndCMD(logType);
			//set the query item data
			servletRequest.setAttribute("module", moduleAndCMD.getModule());
		    servletRequest.setAttribute("cmd", moduleAndCMD.getCmd());

			if(logType == LogFactory.TYPE_OPERATE){
				return actionMapping.findForward("operateLog");
			}

			if(logType == LogFactory.TYPE_SYSTEM){
				return actionMapping.findForward("systemLog");
			}

			servletRequest.setAttribute("msg", "日志类型错误");
			servletRequest.setAttribute("returnUrl", "javascript:history.go(-1);");
			return actionMapping.findForward("error");
		} catch (Exception ex) {
			// A processor failure reaches the error page with its message and a back link; no
			// stack trace is printed.
			servletRequest.setAttribute("msg", ex.getMessage());
			servletRequest.setAttribute("returnUrl", "javascript:history.go(-1);");
			return actionMapping.findForward("error");
		}
	}
}
