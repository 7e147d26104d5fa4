/*
 * Runs the Struts log query actions as the web page would, with no servlet container. setUp parses
 * the real struts-config.xml into a ModuleConfig; run then builds a request proxy from name, value
 * pairs, creates the action class its mapping names, executes it and returns the forward path.
 * Attributes the action sets land in the attributes map, which the tests read for commands,
 * modules, results and messages.
 */
package com.velsatra.nfh.log.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velsatra.nfh.log.server.LogDbFixture;
import com.velsatra.nfh.log.valueobject.Command;
import com.velsatra.nfh.log.valueobject.LogInfoResult;
import com.velsatra.nfh.log.valueobject.Module;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.junit.Before;
import org.junit.Test;

/** Runs each action on a request like the page sends, with the mappings of struts-config.xml. */
public class LogQueryActionTest {

	private ModuleConfig config;
	/**
	 * Backs getAttribute and setAttribute on the fake request; run clears it first, so it holds
	 * only the last action's output.
	 */
	private final Map attributes = new HashMap();

	@Before
	public void setUp() throws Exception {
		// Reseeds the database so command and module lists and counts are known.
		LogDbFixture.reset();
		config = new ModuleConfigImpl("");
		Digester digester = new Digester();
		// Maps the DTD's public id to its copy inside the Struts jar so the parser need not fetch
		// it from its declared location.
		digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.3//EN",
				Action.class.getResource("/org/apache/struts/resources/struts-config_1_3.dtd").toString());
		// The config is pushed first so the rule set fills this object as it parses.
		digester.push(config);
		digester.addRuleSet(new ConfigRuleSet());
		digester.parse(new File("src/main/webapp/WEB-INF/struts-config.xml"));
	}

	/** Runs the action mapped to path on a request with the parameters, as name, value pairs. */
	private String run(String path, String... params) throws Exception {
		// Each name keeps all its values in order: "cmdList", "101", "cmdList", "102" gives
		// cmdList the array {"101", "102"}.
		final Map values = new HashMap();
		for (int i = 0; i < params.length; i += 2) {
			String[] old = (String[]) values.get(params[i]);
			String[] now = old == null ? new String[1] : Arrays.copyOf(old, old.length + 1);
			now[now.length - 1] = params[i + 1];
			values.put(params[i], now);
		}
		attributes.clear();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
					// Every handled method takes the name as its first argument; args is null for
					// methods with no arguments.
					String[] value = args == null ? null : (String[]) values.get(args[0]);
					switch (method.getName()) {
					case "getParameter": return value == null ? null : value[0];
					case "getParameterValues": return value;
					case "getAttribute": return attributes.get(args[0]);
					case "setAttribute": return attributes.put(args[0], args[1]);
					// Any other request method answers null.
					default: return null;
					}
				});
		ActionMapping mapping = (ActionMapping) config.findActionConfig(path);
		Action action = (Action) Class.forName(mapping.getType()).getDeclaredConstructor().newInstance();
		// The form and response are passed as null, so the action must read everything from the
		// request.
		return action.execute(mapping, null, request, null).getPath();
	}

	/**
	 * Returns a copy of form with more pairs appended, so the base form is reused unchanged.
	 */
	private static String[] with(String[] form, String... more) {
		String[] all = Arrays.copyOf(form, form.length + more.length);
		System.arraycopy(more, 0, all, form.length, more.length);
		return all;
	}

	@Test
	public void prepareReachesThePageOfEachLogType() throws Exception {
		// Type 1 forwards to the operate log page with its commands and modules, type 2 to the
		// system log page, and type 3 to the error page with a message.
		assertEquals("/WEB-INF/jsp/operateLog.jsp", run("/logQueryPrepare", "type", "1"));
		assertEquals(2, ((Command[]) attributes.get("cmd")).length);
		assertEquals("user", ((Module[]) attributes.get("module"))[0].getMName());
		assertEquals("/WEB-INF/jsp/systemLog.jsp", run("/logQueryPrepare", "type", "2"));
		assertEquals(201, ((Command[]) attributes.get("cmd"))[0].getId());
		assertEquals("/WEB-INF/jsp/error.jsp", run("/logQueryPrepare", "type", "3"));
		assertEquals("日志类型错误", attributes.get("msg"));
	}

	@Test
	public void queryFiltersOnTheTickedCommandsAndMarksThem() throws Exception {
		LogFactory.getLogProcessor().writeOperateLog(101, "admin", "127.0.0.1", true, "in");
		LogFactory.getLogProcessor().writeOperateLog(102, "admin", "127.0.0.1", true, "out");
		LogFactory.getLogProcessor().writeSystemLog(201, "host1", "127.0.0.1", "up");
		LogDbFixture.awaitRows(3);
		// "ADM" matches "admin" regardless of case, the empty ip sets no filter, success 2 takes
		// both outcomes, and cmdLength gives the number of commands on the page.
		String[] form = { "type", "1", "userId", "ADM", "ip", "", "success", "2", "beginTime", "2000-01-01", "hour1", "0",
				"min1", "0", "numPerPage", "10", "toPage", "1", "cmdLength", "2" };
		// Ticking only 102 finds the single "out" log, and the returned commands mark 102 checked
		// and 101 not.
		assertEquals("/WEB-INF/jsp/operateLog.jsp", run("/logQuery", with(form, "cmdList", "102")));
		LogInfoResult result = (LogInfoResult) attributes.get("result");
		assertEquals(1, result.getTotalRecord());
		assertEquals("out", result.getLogInfoDetail()[0].getMemo());
		Command[] cmd = (Command[]) attributes.get("cmd");
		assertFalse(cmd[0].isCheck());
		assertTrue(cmd[1].isCheck());
		// Ticking both commands finds both operate logs.
		run("/logQuery", with(form, "cmdList", "101", "cmdList", "102"));
		assertEquals(2, ((LogInfoResult) attributes.get("result")).getTotalRecord());
		// With no cmdList sent, the system log of host1 is still found.
		assertEquals("/WEB-INF/jsp/systemLog.jsp", run("/logQuery", "type", "2", "userId", "host", "numPerPage", "10", "toPage", "1", "cmdLength", "1"));
		assertEquals(1, ((LogInfoResult) attributes.get("result")).getTotalRecord());
		// Empty begin and end times set no time limit.
		assertEquals("/WEB-INF/jsp/systemLog.jsp", run("/logQuery", "type", "2", "beginTime", "", "endTime", "", "numPerPage", "10", "toPage", "1", "cmdLength", "1"));
		assertEquals(1, ((LogInfoResult) attributes.get("result")).getTotalRecord());
	}
}
