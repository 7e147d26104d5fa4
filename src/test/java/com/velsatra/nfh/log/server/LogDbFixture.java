package com.velsatra.nfh.log.server;

import com.velsatra.nfh.log.util.ConnectionManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Test helper: resets the test database (other/logcfg.xml of the tests) to two modules and
 * three commands, and waits for the consumer thread to write the logs.
 */
public class LogDbFixture {

	public static void reset() throws Exception {
		update("delete from jcss_log_loginfo");
		update("delete from jcss_log_commandtype");
		update("delete from jcss_log_module");
		update("insert into jcss_log_module values (?,?),(?,?)", 1, "user", 2, "system");
		update("insert into jcss_log_commandtype values (?,?,?,?),(?,?,?,?),(?,?,?,?)",
				101, "login", 1, 1, 102, "logout", 1, 1, 201, "start", 2, 2);
	}

	public static void update(String sql, Object... params) throws Exception {
		PreparedStatement ps = ConnectionManager.JDBCConnection().prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i]);
		ps.executeUpdate();
		ps.close();
	}

	public static int count() throws Exception {
		PreparedStatement ps = ConnectionManager.JDBCConnection().prepareStatement("select count(*) from jcss_log_loginfo");
		ResultSet rs = ps.executeQuery();
		rs.next();
		int n = rs.getInt(1);
		ps.close();
		return n;
	}

	/** Waits, at most ten seconds, until the log table holds n rows. */
	public static void awaitRows(int n) throws Exception {
		for (int i = 0; i < 100 && count() < n; i++)
			Thread.sleep(100);
		if (count() != n)
			throw new AssertionError("expected " + n + " logs, found " + count());
	}
}
