/*
 * Runs the log processor from LogFactory against the test database, from writing logs to querying,
 * listing commands and deleting. Writes are accepted at once but stored later by the queue's
 * consumer thread, so each test waits with LogDbFixture.awaitRows before it reads anything back.
 * Every test starts from the fixture's reset, so row counts and ids below are exact.
 */
package com.velsatra.nfh.log.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velsatra.nfh.log.interfaces.LogInterface;
import com.velsatra.nfh.log.ui.LogFactory;
import com.velsatra.nfh.log.util.ConnectionManager;
import com.velsatra.nfh.log.valueobject.Command;
import com.velsatra.nfh.log.valueobject.LogAdapter;
import com.velsatra.nfh.log.valueobject.LogInfo;
import com.velsatra.nfh.log.valueobject.LogInfoDetail;
import com.velsatra.nfh.log.valueobject.LogInfoResult;
import com.velsatra.nfh.log.valueobject.ModuleAndCMD;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class LogProcessorTest {

	/**
	 * One hour in milliseconds, 3,600,000; the L suffix keeps the product a long. It is used to
	 * build time windows an hour either side of now.
	 */
	private static final long HOUR = 3600 * 1000L;
	/**
	 * JUnit makes a new instance for each test, so each test gets the processor afresh from the
	 * factory.
	 */
	private final LogInterface log = LogFactory.getLogProcessor();

	@Before
	public void setUp() throws Exception {
		// Empties the log table and reseeds modules 1 and 2 and commands 101 and 102 (module 1)
		// and 201 (module 2), so every count starts at zero.
		LogDbFixture.reset();
	}

	/**
	 * Asks for page 1 with 10 rows per page and no ordering, and keeps only the total, so a
	 * filter's match count is checked apart from paging.
	 */
	private int total(Date begin, Date end, int[] cmd, String userId, String ip, int success) {
		return log.queryOperateLog(begin, end, cmd, userId, ip, success, 10, 1, null).getTotalRecord();
	}

	@Test
	public void writeOperateLogIsReadBackWithItsCommandName() throws Exception {
		assertTrue(log.writeOperateLog(101, "admin", "127.0.0.1", true, "login"));
		LogDbFixture.awaitRows(1);
		// A success argument of 2 does not filter on success; queryOperateLogFilters shows 1 picks
		// successful logs and 0 failed ones.
		LogInfoResult result = log.queryOperateLog(null, null, null, "admin", null, 2, 10, 1, null);
		assertEquals(1, result.getTotalRecord());
		LogInfoDetail info = result.getLogInfoDetail()[0];
		// The name comes from the command table row of id 101, not from the log row.
		assertEquals("login", info.getCmdName());
		assertEquals("127.0.0.1", info.getIp());
		assertEquals("login", info.getMemo());
		assertTrue(info.isSuccess());
		// The time is stamped when the log is written, so it lies within a minute of now.
		assertTrue(Math.abs(info.getTime().getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void writeOperateLogRefusesBadInputAndWritesNothing() throws Exception {
		// Each call breaks one rule and is refused: an empty user id, command 0, a 21-character
		// user id, an angle bracket in the memo or in the ip, and a quote in the user id.
		assertFalse(log.writeOperateLog(101, "", "127.0.0.1", true, "m"));
		assertFalse(log.writeOperateLog(0, "admin", "127.0.0.1", true, "m"));
		assertFalse(log.writeOperateLog(101, "abcdefghijklmnopqrstu", "127.0.0.1", true, "m"));
		assertFalse(log.writeOperateLog(101, "admin", "127.0.0.1", true, "<b>"));
		assertFalse(log.writeOperateLog(101, "admin", "127.0.0.1>", true, "m"));
		assertFalse(log.writeOperateLog(101, "o'neil", "127.0.0.1", true, "m"));
		// A null ip and a null memo are accepted, with the log marked failed.
		assertTrue(log.writeOperateLog(102, "last", null, false, null));
		LogDbFixture.awaitRows(1);
		// Only the last call reached the table, so the refused ones stored nothing.
		assertEquals(1, total(null, null, null, null, null, 2));
	}

	@Test
	public void aLogWithNoCommandIsWritten() throws Exception {
		// A log with only a user id set is put straight on the queue, skipping the processor's
		// checks; the consumer still stores it.
		LogInfo info = new LogInfo();
		info.setUserId("nocmd");
		LogQueue.getInstance().put(info);
		LogDbFixture.awaitRows(1);
	}

	@Test
	public void writeSystemLogIsReadBack() throws Exception {
		assertTrue(log.writeSystemLog(201, "host1", "127.0.0.1", "started"));
		LogDbFixture.awaitRows(1);
		LogInfoResult result = log.querySystemLog(null, null, null, "host1", null, 10, 1, null);
		assertEquals(1, result.getTotalRecord());
		assertEquals("start", result.getLogInfoDetail()[0].getCmdName());
		assertEquals("started", result.getLogInfoDetail()[0].getMemo());
		// The operate log query does not return the system log of the same user.
		assertEquals(0, total(null, null, null, "host1", null, 2));
	}

	@Test
	public void queryOperateLogFilters() throws Exception {
		log.writeOperateLog(101, "Admin", "127.0.0.1", true, "a");
		log.writeOperateLog(102, "admin2", "127.0.0.2", false, "b");
		log.writeOperateLog(101, "guest", "127.0.0.3", true, "c");
		LogDbFixture.awaitRows(3);
		Date now = new Date();
		// "dMI" matches "Admin" and "admin2" but not "guest", so the user filter is a case-blind
		// substring match.
		assertEquals(2, total(null, null, null, "dMI", null, 2));
		// The ip filter is a substring match too: "0.0.3" matches only 127.0.0.3.
		assertEquals(1, total(null, null, null, null, "0.0.3", 2));
		assertEquals(2, total(null, null, null, null, null, 1));
		assertEquals(1, total(null, null, null, null, null, 0));
		assertEquals(3, total(null, null, null, null, null, 2));
		// An hour either side of now holds all three logs; moving the begin an hour ahead or the
		// end an hour back, as the next two lines do, leaves none.
		assertEquals(3, total(new Date(now.getTime() - HOUR), new Date(now.getTime() + HOUR), null, null, null, 2));
		assertEquals(0, total(new Date(now.getTime() + HOUR), null, null, null, null, 2));
		assertEquals(0, total(null, new Date(now.getTime() - HOUR), null, null, null, 2));
		// Command 102 was written once; listing 101 and 102 matches all three.
		assertEquals(1, total(null, null, new int[] { 102 }, null, null, 2));
		assertEquals(3, total(null, null, new int[] { 101, 102 }, null, null, 2));
	}

	@Test
	public void pagingShowsEveryLogOfOneBurstOnce() throws Exception {
		// Thirty-five logs written within moments of each other, so their times may tie and paging
		// cannot rest on time alone.
		for (int i = 0; i < 35; i++)
			log.writeOperateLog(101, "burst", "127.0.0.1", true, "m" + i);
		LogDbFixture.awaitRows(35);
		Set memos = new HashSet();
		int[] sizes = new int[4];
		for (int page = 1; page <= 4; page++) {
			LogInfoResult result = log.queryOperateLog(null, null, null, null, null, 2, 10, page, null);
			// Every page reports the full total, not the size of the page.
			assertEquals(35, result.getTotalRecord());
			sizes[page - 1] = result.getLogInfoDetail().length;
			for (int i = 0; i < sizes[page - 1]; i++)
				memos.add(result.getLogInfoDetail()[i].getMemo());
		}
		// Pages of 10 over 35 rows give three full pages and a last page of 5.
		assertArrayEquals(new int[] { 10, 10, 10, 5 }, sizes);
		// Thirty-five distinct memos over four pages means no log was shown twice and none was
		// skipped.
		assertEquals(35, memos.size());
	}

	@Test
	public void getModuleAndCMDListsOneLogType() throws Exception {
		// Log type 1 yields module 1 and its two commands, 101 before 102.
		ModuleAndCMD operate = log.getModuleAndCMD(1);
		Command[] cmd = operate.getCmd();
		assertEquals(2, cmd.length);
		assertEquals(101, cmd[0].getId());
		assertEquals("logout", cmd[1].getName());
		assertEquals(1, cmd[1].getMid());
		// The first command comes back with its check flag set, though Command defaults it to
		// false.
		assertTrue(cmd[0].isCheck());
		assertEquals(1, operate.getModule().length);
		assertEquals("user", operate.getModule()[0].getMName());
		// Log type 2 yields only command 201 and module 2.
		ModuleAndCMD system = log.getModuleAndCMD(2);
		assertEquals(1, system.getCmd().length);
		assertEquals(201, system.getCmd()[0].getId());
		assertEquals(2, system.getModule()[0].getMId());
	}

	/** Writes four logs of known times, deletes with the adapter and returns the seqnos left. */
	private String deleteLeaves(LogAdapter adapter) throws Exception {
		// Clearing the table here keeps each call in one test apart from the calls before it.
		LogDbFixture.update("delete from jcss_log_loginfo");
		String[] user = { "alice", "bob", "ALICE", "host" };
		int[] cmd = { 101, 101, 102, 201 };
		// Rows get seqnos 1 to 4 and times at 10:00 on four days in a row, one day per row.
		for (int i = 0; i < 4; i++)
			LogDbFixture.update("insert into jcss_log_loginfo(seqno,userid,cmdid,time,success) values (?,?,?,?,?)",
					i + 1, user[i], cmd[i], Timestamp.valueOf("2026-01-0" + (i + 1) + " 10:00:00"), 1);
		log.deleteLogInfo(adapter);
		// The seqnos left are joined as digits in order, so "24" means rows 2 and 4 remain.
		ResultSet rs = ConnectionManager.JDBCConnection().prepareStatement("select seqno from jcss_log_loginfo order by seqno").executeQuery();
		String left = "";
		while (rs.next())
			left += rs.getInt(1);
		rs.close();
		return left;
	}

	/**
	 * A null begin or end stays null; otherwise Timestamp.valueOf reads the "yyyy-mm-dd hh:mm:ss"
	 * text.
	 */
	private static LogAdapter adapter(String userId, String begin, String end, int logType, int[] cmdId) {
		LogAdapter adapter = new LogAdapter();
		adapter.setUserId(userId);
		adapter.setBeginTime(begin == null ? null : Timestamp.valueOf(begin));
		adapter.setEndTime(end == null ? null : Timestamp.valueOf(end));
		adapter.setLogType(logType);
		adapter.setCmdId(cmdId);
		return adapter;
	}

	@Test
	public void deleteLogInfoDeletesExactlyTheMatchingLogs() throws Exception {
		// "Lic" matches "alice" and "ALICE" as a case-blind substring, so rows 1 and 3 go.
		assertEquals("24", deleteLeaves(adapter("Lic", null, null, 0, null)));
		// Bounds equal to the second and third rows' times delete both, so both ends are
		// inclusive.
		assertEquals("14", deleteLeaves(adapter(null, "2026-01-02 10:00:00", "2026-01-03 10:00:00", 0, null)));
		// Log type 2 deletes only the row of command 201.
		assertEquals("123", deleteLeaves(adapter(null, null, null, 2, null)));
		// Command 101 deletes the rows of alice and bob.
		assertEquals("34", deleteLeaves(adapter(null, null, null, 0, new int[] { 101 })));
		// All filters must hold: "ALICE" in row 3 matches the user but falls after the end time,
		// so only row 1 goes.
		assertEquals("234", deleteLeaves(adapter("alice", null, "2026-01-02 09:00:00", 1, new int[] { 101, 102 })));
		// A blank user id does not filter, else nothing would match and "1234" would remain; the
		// begin time alone deletes row 4.
		assertEquals("123", deleteLeaves(adapter(" ", "2026-01-04 00:00:00", null, 0, null)));
		// A null adapter deletes every log.
		assertEquals("", deleteLeaves(null));
	}
}
