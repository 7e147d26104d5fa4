/*
 * Checks the SQL text built for Oracle (type 1) and SQL Server (type 2), forcing
 * ConnectionManager's private databaseType through reflection and setting it back to 3 after every
 * test so other tests build the usual text.
 */
package com.velsatra.nfh.log.server;

import static org.junit.Assert.assertTrue;

import com.velsatra.nfh.log.util.ConnectionManager;
import com.velsatra.nfh.log.util.OrderBy;
import com.velsatra.nfh.log.valueobject.LogAdapter;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.After;
import org.junit.Test;

/** The Oracle and SQL Server text, reached by setting the database type that the config gave. */
public class LogSqlTest {

	/**
	 * getDatabaseType is called first so any loading it does runs before the field is overwritten
	 * and cannot replace the forced value.
	 */
	private static void databaseType(int type) throws Exception {
		ConnectionManager.getDatabaseType();
		Field field = ConnectionManager.class.getDeclaredField("databaseType");
		field.setAccessible(true);
		field.setInt(null, type);
	}

	@After
	public void restore() throws Exception {
		databaseType(3);
	}

	@Test
	public void orderClauseNamesTheFieldForOracleAndSQLServer() throws Exception {
		OrderBy byName = new OrderBy();
		byName.setFieldName("cmdname");
		OrderBy byTime = new OrderBy();
		byTime.setFieldName("time");
		byTime.setAscending(true);
		for (int type = 1; type <= 2; type++) {
			databaseType(type);
			// The first element of the returned array is the query text.
			String sql = LogSql.createSqlQueryLog(null, new OrderBy[] { byName, byTime }, 10, 1)[0];
			// byName never calls setAscending and comes out DESC; byTime comes out ASC, each field
			// prefixed by its table alias.
			assertTrue(sql, sql.contains(" order by  c.cmdname DESC, l.time ASC"));
		}
	}

	@Test
	public void oracleDeleteKeepsToDate() throws Exception {
		databaseType(1);
		LogAdapter adapter = new LogAdapter();
		adapter.setBeginTime(new Date(0));
		String sql = LogSql.createSqlDelLog(adapter);
		// The six digits after the day hold the time of day of the epoch, which depends on the
		// local zone, so they are matched by pattern.
		assertTrue(sql, sql.matches("delete from jcss_log_loginfo where seqno in \\(select l\\.seqno from .* l\\.time>=to_date\\('19700101\\d{6}','yyyymmddhh24miss'\\) \\)"));
	}
}
