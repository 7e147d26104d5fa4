/*
 * Checks that ConnectionManager hands out one shared connection that returning or cleaning up does
 * not close, and that the foreign connect type with no connection set fails with an SQLException.
 */
package com.velsatra.nfh.log.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.SQLException;

import org.junit.Test;

public class ConnectionManagerTest {

	@Test
	public void returningTheSharedConnectionLeavesItOpenForTheOtherCaller() throws Exception {
		Connection first = ConnectionManager.JDBCConnection();
		Connection second = ConnectionManager.JDBCConnection();
		assertSame(first, second);
		ConnectionManager.returnConnection(first);
		// Neither returning the connection nor cleaning it up closes it, so the second holder can
		// still use it.
		ConnectionManager.cleanup(null, null, null, null, first);
		assertFalse(second.isClosed());
	}

	@Test
	public void foreignConnectTypeWithNoConnectionThrows() throws Exception {
		Field connectType = ConnectionManager.class.getDeclaredField("connectType");
		connectType.setAccessible(true);
		int type = ConnectionManager.getConnectType();
		// The shared connection and connect type are saved and put back in the finally block so
		// later tests still reach the database.
		Connection shared = ConnectionManager.conn;
		try {
			ConnectionManager.conn = null;
			connectType.setInt(null, ConnectionManager.CT_FOREIGN);
			assertThrows(SQLException.class, ConnectionManager::JDBCConnection);
		} finally {
			connectType.setInt(null, type);
			ConnectionManager.conn = shared;
		}
	}
}
