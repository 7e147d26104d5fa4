/*
 * Builds SQL text for writing, querying and deleting rows of the log table, choosing a dialect
 * from the database type that ConnectionManager reports at each call. Inserts assemble a column
 * list and a value list in step and pass them to insertSql. Queries build one select that joins
 * the log and command tables and applies the adapter's filters. From that same text they derive a
 * count query and a sorted, paged row query by replacing its first '*'. Deletes reuse the same
 * filters inside a seqno subquery, and every time bound goes through timeLiteral, which reads the
 * database type again.
 */
package com.velsatra.nfh.log.server;

import com.velsatra.nfh.log.util.ConnectionManager;
import com.velsatra.nfh.log.util.OrderBy;
import com.velsatra.nfh.log.valueobject.LogAdapter;
import com.velsatra.nfh.log.valueobject.LogInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogSql
{
  public LogSql()
  {
  }

  /**
   * Returns the insert for the configured database, or an empty string when the type is none of
   * Oracle, SQL Server or MySQL.
   */
  public static String createSqlWriteLog(LogInfo a_log)
  {
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_ORACLE)
      return writeLogOracle(a_log);
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_SQLSERVER)
      return writeLogSQLServer(a_log);
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_MYSQL)
      return writeLogMysql(a_log);
    else
      return "";
  }

  /**
   * Returns two statements: index 0 is the requested page of rows, and index 1 counts every row
   * that matches the same filters, with no sorting or paging. Returns null for an unknown database
   * type. Pages are numbered from 1, so page 1 starts at row offset 0.
   */
  public static String[] createSqlQueryLog(LogAdapter a_adapter, OrderBy[] a_orderBy, int a_numPerPage, int a_page)
  {
    System.out.println("databaseType:" + ConnectionManager.getDatabaseType());
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_ORACLE)
      return queryLogOracle(a_adapter, a_orderBy, a_numPerPage, a_page);
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_SQLSERVER)
      return queryLogSQLServer(a_adapter, a_orderBy, a_numPerPage, a_page);
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_MYSQL)
      return queryLogMySql(a_adapter, a_orderBy, a_numPerPage, a_page);
    else
      return null;
  }

  /**
   * Has no dialect switch of its own; only the time literals inside the statement differ by
   * database.
   */
  public static String createSqlDelLog(LogAdapter a_adapter)
  {
    return deleteLogSql(a_adapter);
  }

  /**
   * Builds a delete on the log table from the adapter's filters. A null adapter yields a delete
   * with no conditions at all. The filters select the seqno of the rows to delete in a subquery
   * that joins the command table, since the log type is a column of that table.
   */
  private static String deleteLogSql(LogAdapter a_adapter)
  {
    StringBuffer sql = new StringBuffer();
    sql.append("delete from " + LogTable.TABLE_LOG);
    if (a_adapter != null)
    {
      sql.append(" where " + LogTable.FIELD_SEQNO + " in (select l." + LogTable.FIELD_SEQNO + " from " + LogTable.TABLE_LOG + " l," + LogTable.TABLE_CMD + " c ");
      sql.append(" where l." + LogTable.FIELD_CMDID + "=c." + LogTable.FIELD_CMDID);
      String value = a_adapter.getUserId();
      // Trimmed before the emptiness test, so a user id of only spaces adds no filter.
      if (value != null)
        value = value.trim();
      if ((value != null) && (!value.equals("")))
        sql.append(" and upper(l." + LogTable.FIELD_USERID + ") like upper('%" + escapeSql(value) + "%')");
      if (a_adapter.getBeginTime() != null)
        sql.append(" and l." + LogTable.FIELD_TIME + ">=" + timeLiteral(a_adapter.getBeginTime()));
      if (a_adapter.getEndTime() != null)
        sql.append(" and l." + LogTable.FIELD_TIME + "<=" + timeLiteral(a_adapter.getEndTime()));
      // A log type of 0 or less means no type filter.
      if (a_adapter.getLogType() > 0)
        sql.append(" and c." + LogTable.FIELD_LOGTYPE + "=" + a_adapter.getLogType());
      // The command ids become one parenthesised OR group: ids {3, 7} give (l.cmdid=3 or
      // l.cmdid=7).
      if (a_adapter.getCmdId() != null && a_adapter.getCmdId().length > 0)
      {
        sql.append(" and (l." + LogTable.FIELD_CMDID + "=" + a_adapter.getCmdId()[0]);
        for (int i = 1; i < a_adapter.getCmdId().length; i++)
          sql.append(" or l." + LogTable.FIELD_CMDID + "=" + a_adapter.getCmdId()[i]);
        sql.append(" ) ");
      }
      // Closes the subquery opened by 'in ('.
      sql.append(")");
    }
    return new String(sql);
  }

  /**
   * The time as the configured database compares it: to_date for Oracle, a quoted
   * yyyy-MM-dd HH:mm:ss text for SQL Server and a yyyyMMddHHmmss number for MySQL. The Java pattern
   * yyyyMMddHHmmss and the Oracle mask yyyymmddhh24miss must stay in step. HH is 24-hour, matching
   * hh24.
   */
  private static String timeLiteral(Date a_time)
  {
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_ORACLE)
      return "to_date('" + new SimpleDateFormat("yyyyMMddHHmmss").format(a_time) + "','yyyymmddhh24miss') ";
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_SQLSERVER)
      return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(a_time) + "'";
    // Every type that is neither Oracle nor SQL Server falls through to the bare number, so MySQL
    // and unknown types share this form.
    return new SimpleDateFormat("yyyyMMddHHmmss").format(a_time);
  }

  /**
   * The insert of the column and value lists that the builders below write in step. Without a
   * command id both lists begin with a comma, which is dropped.
   */
  private static String insertSql(String fieldList, String valueList)
  {
    // The ^, pattern removes only a leading comma: 'cmdid,userid' stays as it is, while ',userid'
    // becomes 'userid'.
    return "insert into " + LogTable.TABLE_LOG + "(" + fieldList.replaceFirst("^,", "") + ") values(" + valueList.replaceFirst("^,", "") + ") ";
  }

  /**
   * Oracle insert. seqno is computed inside the statement as the largest existing seqno plus one,
   * or 1 on an empty table. The time comes from sysdate on the server. Text values are trimmed,
   * cut to their LogTable length and quoted.
   */
  private static String writeLogOracle(LogInfo a_log)
  {
    String fieldList = "";
    String valueList = "";
    // A command id of 0 leaves out the column, so the next append starts the lists with a comma,
    // which insertSql then drops.
    if (a_log.getCmdId() != 0)
    {
      fieldList += LogTable.FIELD_CMDID;
      valueList += a_log.getCmdId();
    }
    fieldList += ("," + LogTable.FIELD_SEQNO);
    valueList += ",nvl((select max("+LogTable.FIELD_SEQNO+")+1  from " + LogTable.TABLE_LOG + "),1) ";
    
    String value = a_log.getUserId();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      // The cut comes before escaping, so the doubled quotes that escapeSql adds do not count
      // toward the column length.
      if (value.length() > LogTable.LENTH_USERID)
        value = value.substring(0, LogTable.LENTH_USERID);
      fieldList = fieldList + "," + LogTable.FIELD_USERID;
      valueList = valueList + ",'" + escapeSql(value) + "'";
    }
    value = a_log.getIp();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      if (value.length() > LogTable.LENTH_IP)
        value = value.substring(0, LogTable.LENTH_IP);
      fieldList = fieldList + "," + LogTable.FIELD_IP;
      valueList = valueList + ",'" + escapeSql(value) + "'";
    }
    fieldList += ("," + LogTable.FIELD_TIME);
    valueList = valueList + ",sysdate";
    fieldList += ("," + LogTable.FIELD_SUCCESS);
    // success is stored as 1 or 0.
    if (a_log.isSuccess())
      valueList += ",1";
    else
      valueList += ",0";
    value = a_log.getMemo();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      if (value.length() > LogTable.LENTH_MEMO)
        value = value.substring(0, LogTable.LENTH_MEMO);
      fieldList = fieldList + "," + LogTable.FIELD_MEMO;
      valueList = valueList + ",'" + escapeSql(value) + "'";
    }
    return insertSql(fieldList, valueList);
  }

  /**
   * SQL Server insert. No seqno column is written, the time comes from getDate(), and text values
   * are trimmed but not cut to their LogTable lengths.
   */
  private static String writeLogSQLServer(LogInfo a_log)
  {
    String fieldList = "";
    String valueList = "";
    if (a_log.getCmdId() != 0)
    {
      fieldList += LogTable.FIELD_CMDID;
      valueList += a_log.getCmdId();
    }
    String value = a_log.getUserId();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      fieldList = fieldList + "," + LogTable.FIELD_USERID;
      valueList = valueList + ",'" + escapeSql(value) + "'";
    }
    value = a_log.getIp();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      fieldList = fieldList + "," + LogTable.FIELD_IP;
      valueList = valueList + ",'" + escapeSql(value) + "'";
    }
    fieldList += ("," + LogTable.FIELD_TIME);
    valueList = valueList + ",getDate()";
    fieldList += ("," + LogTable.FIELD_SUCCESS);
    if (a_log.isSuccess())
      valueList += ",1";
    else
      valueList += ",0";
    value = a_log.getMemo();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      fieldList = fieldList + "," + LogTable.FIELD_MEMO;
      valueList = valueList + ",'" + escapeSql(value) + "'";
    }
    return insertSql(fieldList, valueList);
  }

  /**
   * MySQL insert. It follows the Oracle one without seqno, and it also doubles backslashes through
   * escapeMySql.
   */
  private static String writeLogMysql(LogInfo a_log)
  {
    String fieldList = "";
    String valueList = "";
    if (a_log.getCmdId() != 0)
    {
      fieldList += LogTable.FIELD_CMDID;
      valueList += a_log.getCmdId();
    }
    String value = a_log.getUserId();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      if (value.length() > LogTable.LENTH_USERID)
        value = value.substring(0, LogTable.LENTH_USERID);
      fieldList = fieldList + "," + LogTable.FIELD_USERID;
      valueList = valueList + ",'" + escapeMySql(value) + "'";
    }
    value = a_log.getIp();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      if (value.length() > LogTable.LENTH_IP)
        value = value.substring(0, LogTable.LENTH_IP);
      fieldList = fieldList + "," + LogTable.FIELD_IP;
      valueList = valueList + ",'" + escapeMySql(value) + "'";
    }
    fieldList += ("," + LogTable.FIELD_TIME);
    // Picks the time value by reading the database type again. The type is MySQL whenever
    // createSqlWriteLog routes here, so NOW() is the value appended.
    if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_ORACLE)
      valueList = valueList + ",sysdate";
    else if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_SQLSERVER)
      ;
    else if (ConnectionManager.getDatabaseType() == ConnectionManager.DB_MYSQL)
      valueList = valueList + ",NOW()";
    fieldList += ("," + LogTable.FIELD_SUCCESS);
    if (a_log.isSuccess())
      valueList += ",1";
    else
      valueList += ",0";
    value = a_log.getMemo();
    if ((value != null) && (!value.trim().equals("")))
    {
      value = value.trim();
      if (value.length() > LogTable.LENTH_MEMO)
        value = value.substring(0, LogTable.LENTH_MEMO);
      fieldList = fieldList + "," + LogTable.FIELD_MEMO;
      valueList = valueList + ",'" + escapeMySql(value) + "'";
    }
    return insertSql(fieldList, valueList);
  }

  /**
   * Oracle query. It joins log and command rows, adds filters from a non-null adapter, then pages
   * with rownum through getNextPageSql.
   */
  private static String[] queryLogOracle(LogAdapter a_adapter, OrderBy[] a_orderBy, int a_numPerPage, int a_page)
  {
    StringBuffer sql = new StringBuffer();
    sql.append("select * from " + LogTable.TABLE_LOG + " l," + LogTable.TABLE_CMD + " c ");
    sql.append(" where l." + LogTable.FIELD_CMDID + "=c." + LogTable.FIELD_CMDID);
    if (a_adapter != null)
    {
      String value = a_adapter.getUserId();
      // The emptiness test runs before trim. A user id of only spaces therefore still adds a '%%'
      // pattern, which matches every non-null user id.
      if ((value != null) && (!value.equals("")))
        sql.append(" and upper(l." + LogTable.FIELD_USERID + ") like upper('%" + escapeSql(value.trim()) + "%')");
      value = a_adapter.getIp();
      if ((value != null) && (!value.equals("")))
        sql.append(" and upper(l." + LogTable.FIELD_IP + ") like upper('%" + escapeSql(value.trim()) + "%')");
      if (a_adapter.getBeginTime() != null)
        sql.append("  and l." + LogTable.FIELD_TIME + ">=" + timeLiteral(a_adapter.getBeginTime()));
      if (a_adapter.getEndTime() != null)
        sql.append(" and l." + LogTable.FIELD_TIME + "<=" + timeLiteral(a_adapter.getEndTime()));
      if (a_adapter.getLogType() > 0)
        sql.append(" and c." + LogTable.FIELD_LOGTYPE + "=" + a_adapter.getLogType());
      // success is filtered only when it is 0 or 1; any other value, such as -1, keeps both
      // outcomes.
      if ((a_adapter.isSuccess() == 0) || (a_adapter.isSuccess() == 1))
        sql.append(" and l." + LogTable.FIELD_SUCCESS + "=" + a_adapter.isSuccess());
      if (a_adapter.getCmdId() != null && a_adapter.getCmdId().length > 0)
      {
        sql.append(" and (l." + LogTable.FIELD_CMDID + "=" + a_adapter.getCmdId()[0]);
        for (int i = 1; i < a_adapter.getCmdId().length; i++)
          sql.append(" or l." + LogTable.FIELD_CMDID + "=" + a_adapter.getCmdId()[i]);
        sql.append(" ) ");
      }
    }
    // Both statements come from the same text. replaceStr swaps only the first '*', the one right
    // after select, so the '%' patterns and later text stay as they are. The count query gets
    // neither an order by nor paging.
    String sqlCount = new String(sql);
    sqlCount = replaceStr(sqlCount, "*", " count(*) as num");
    String sqlStr = new String(sql);
    // Names the columns with table aliases, so each name appears once in the result and cmdid is
    // taken from the log table.
    sqlStr = replaceStr(sqlStr, "*", "l." + LogTable.FIELD_SEQNO + ",l." + LogTable.FIELD_CMDID + ",l." + LogTable.FIELD_IP + ",l." + LogTable.FIELD_MEMO + ",l." + LogTable.FIELD_SUCCESS + ",l." + LogTable.FIELD_TIME + ",l." + LogTable.FIELD_USERID + ",c." + LogTable.FIELD_CMDNAME + ",c." + LogTable.FIELD_LOGTYPE);
    boolean firstSortField = true;
    if (a_orderBy != null)
    {
      int len = a_orderBy.length;
      // Keeps only orderings on time, cmdname or userid, compared without regard to case, and
      // skips null entries. The first kept entry opens 'order by', and later ones are joined with
      // commas.
      for (int i = 0; i != len; i++)
        if ((a_orderBy[i] != null) && ((a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_TIME) == 0) || (a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_CMDNAME) == 0) || (a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_USERID) == 0)))
        {
          if (firstSortField)
          {
            sqlStr = sqlStr + " order by ";
            firstSortField = false;
          }
          else
          {
            sqlStr = sqlStr + ",";
          }
          sqlStr = sqlStr + sortField(a_orderBy[i]) + " " + sortDirection(a_orderBy[i]);
        }
    }
    else
    {
      // Only a null array gets this default order: newest first, with seqno breaking ties. An
      // array with no accepted entries leaves the rows unsorted.
      sqlStr = sqlStr + " order by " + LogTable.FIELD_TIME + " desc, "+LogTable.FIELD_SEQNO+" desc";
    }
    // Wrapping happens after ordering, so rownum numbers the rows in sorted order.
    sqlStr = getNextPageSql(sqlStr, a_page, a_numPerPage);
    String[] strSql =
    { sqlStr, sqlCount };
    return strSql;
  }

  /**
   * SQL Server query. It has the same filters and sort handling as the Oracle one, but the default
   * order is seqno alone and paging uses nested top queries.
   */
  private static String[] queryLogSQLServer(LogAdapter a_adapter, OrderBy[] a_orderBy, int a_numPerPage, int a_page)
  {
    StringBuffer sql = new StringBuffer();
    sql.append("select * from " + LogTable.TABLE_LOG + " l," + LogTable.TABLE_CMD + " c ");
    sql.append(" where l." + LogTable.FIELD_CMDID + "=c." + LogTable.FIELD_CMDID);
    if (a_adapter != null)
    {
      String value = a_adapter.getUserId();
      if ((value != null) && (!value.equals("")))
        sql.append(" and upper(l." + LogTable.FIELD_USERID + ") like upper('%" + escapeSql(value.trim()) + "%')");
      value = a_adapter.getIp();
      if ((value != null) && (!value.equals("")))
        sql.append(" and upper(l." + LogTable.FIELD_IP + ") like upper('%" + escapeSql(value.trim()) + "%')");
      if (a_adapter.getBeginTime() != null)
        sql.append("  and l." + LogTable.FIELD_TIME + ">=" + timeLiteral(a_adapter.getBeginTime()));
      if (a_adapter.getEndTime() != null)
        sql.append("  and l." + LogTable.FIELD_TIME + "<=" + timeLiteral(a_adapter.getEndTime()));
      if (a_adapter.getLogType() > 0)
        sql.append(" and c." + LogTable.FIELD_LOGTYPE + "=" + a_adapter.getLogType());
      if ((a_adapter.isSuccess() == 0) || (a_adapter.isSuccess() == 1))
        sql.append(" and l." + LogTable.FIELD_SUCCESS + "=" + a_adapter.isSuccess());
      if (a_adapter.getCmdId() != null && a_adapter.getCmdId().length > 0)
      {
        sql.append(" and (l." + LogTable.FIELD_CMDID + "=" + a_adapter.getCmdId()[0]);
        for (int i = 1; i < a_adapter.getCmdId().length; i++)
          sql.append(" or l." + LogTable.FIELD_CMDID + "=" + a_adapter.getCmdId()[i]);
        sql.append(" ) ");
      }
    }
    String sqlCount = new String(sql);
    sqlCount = replaceStr(sqlCount, "*", " count(*) as num");
    String sqlStr = new String(sql);
    sqlStr = replaceStr(sqlStr, "*", " l." + LogTable.FIELD_SEQNO + ",l." + LogTable.FIELD_CMDID + ",l." + LogTable.FIELD_IP + ",l." + LogTable.FIELD_MEMO + ",l." + LogTable.FIELD_SUCCESS + ",l." + LogTable.FIELD_TIME + ",l." + LogTable.FIELD_USERID + ",c." + LogTable.FIELD_CMDNAME + ",c." + LogTable.FIELD_LOGTYPE);
    boolean firstSortField = true;
    if (a_orderBy != null)
    {
      int len = a_orderBy.length;
      for (int i = 0; i != len; i++)
        if ((a_orderBy[i] != null) && ((a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_TIME) == 0) || (a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_CMDNAME) == 0) || (a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_USERID) == 0)))
        {
          if (firstSortField)
          {
            sqlStr = sqlStr + " order by ";
            firstSortField = false;
          }
          else
          {
            sqlStr = sqlStr + ",";
          }
          sqlStr = sqlStr + sortField(a_orderBy[i]) + " " + sortDirection(a_orderBy[i]);
        }
    }
    else
    {
      sqlStr = sqlStr + " order by "+LogTable.FIELD_SEQNO+" desc";
    }
    // getNextPageSqlSQLServer excludes earlier pages by seqno, so seqno must stay in the column
    // list built above.
    sqlStr = getNextPageSqlSQLServer(sqlStr, a_page, a_numPerPage);
    String[] strSql =
    { sqlStr, sqlCount };
    return strSql;
  }

  /**
   * MySQL query. It differs from the others in two ways: the user id is trimmed before its
   * emptiness test, and the ip match is not wrapped in upper().
   */
  private static String[] queryLogMySql(LogAdapter a_adapter, OrderBy[] a_orderBy, int a_numPerPage, int a_page)
  {
    StringBuffer sql = new StringBuffer();
    sql.append("select * from " + LogTable.TABLE_LOG + " l," + LogTable.TABLE_CMD + " c ");
    sql.append(" where l." + LogTable.FIELD_CMDID + "=c." + LogTable.FIELD_CMDID);
    if (a_adapter != null)
    {
      String value = a_adapter.getUserId();
      if (value != null)
        value = value.trim();
      if ((value != null) && (!value.equals("")))
        sql.append(" and upper(l." + LogTable.FIELD_USERID + ") like upper('%" + escapeMySql(value) + "%')");
      if (a_adapter.getBeginTime() != null)
        sql.append("  and l." + LogTable.FIELD_TIME + ">=" + timeLiteral(a_adapter.getBeginTime()));
      if (a_adapter.getEndTime() != null)
        sql.append("  and l." + LogTable.FIELD_TIME + "<=" + timeLiteral(a_adapter.getEndTime()));
      if (a_adapter.getLogType() > 0)
        sql.append(" and c." + LogTable.FIELD_LOGTYPE + "=" + a_adapter.getLogType());
      value = a_adapter.getIp();
      if ((value != null) && (!value.equals("")))
        sql.append(" and l." + LogTable.FIELD_IP + " like '%" + escapeMySql(value.trim()) + "%' ");
      if ((a_adapter.isSuccess() == 0) || (a_adapter.isSuccess() == 1))
        sql.append(" and l." + LogTable.FIELD_SUCCESS + "=" + a_adapter.isSuccess());
      if (a_adapter.getCmdId() != null && a_adapter.getCmdId().length > 0)
      {
        sql.append(" and (l." + LogTable.FIELD_CMDID + "=" + a_adapter.getCmdId()[0]);
        for (int i = 1; i < a_adapter.getCmdId().length; i++)
          sql.append(" or l." + LogTable.FIELD_CMDID + "=" + a_adapter.getCmdId()[i]);
        sql.append(" ) ");
      }
    }
    String sqlCount = new String(sql);
    sqlCount = replaceStr(sqlCount, "*", " count(*) as num");
    String sqlStr = new String(sql);
    sqlStr = replaceStr(sqlStr, "*", "l." + LogTable.FIELD_SEQNO + ",l." + LogTable.FIELD_CMDID + ",l." + LogTable.FIELD_IP + ",l." + LogTable.FIELD_MEMO + ",l." + LogTable.FIELD_SUCCESS + ",l." + LogTable.FIELD_TIME + ",l." + LogTable.FIELD_USERID + ",c." + LogTable.FIELD_CMDNAME + ",c." + LogTable.FIELD_LOGTYPE);
    boolean firstSortField = true;
    if (a_orderBy != null)
    {
      int len = a_orderBy.length;
      for (int i = 0; i != len; i++)
        if ((a_orderBy[i] != null) && ((a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_TIME) == 0) || (a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_CMDNAME) == 0) || (a_orderBy[i].getFieldName().compareToIgnoreCase(LogTable.FIELD_USERID) == 0)))
        {
          if (firstSortField)
          {
            sqlStr = sqlStr + " order by ";
            firstSortField = false;
          }
          else
          {
            sqlStr = sqlStr + ",";
          }
          sqlStr = sqlStr + sortField(a_orderBy[i]) + " " + sortDirection(a_orderBy[i]);
        }
    }
    else
    {
      sqlStr = sqlStr + " order by " + LogTable.FIELD_TIME + " desc, " + LogTable.FIELD_SEQNO + " desc";
    }
    // MySQL 'limit offset,count': page 3 with 10 rows per page gives limit 20,10, which returns
    // rows 21 to 30.
    sqlStr = sqlStr + " limit " + (a_page - 1) * a_numPerPage + "," + a_numPerPage;
    String[] strSql =
    { sqlStr, sqlCount };
    return strSql;
  }

  /**
   * Wraps the sorted query so that Oracle's rownum numbers its rows as id, then keeps ids in
   * ((page-1)*size, page*size]. For example, page 2 with 20 rows per page keeps ids 21 to 40. The
   * inner query carries the ordering, so the numbering follows it.
   */
  private static String getNextPageSql(String sql, int toPage, int numberPerPage)
  {
    String sqlTrue = "select * from ";
    String addStr = "(select rownum id,abc.* from (";
    sqlTrue = sqlTrue + addStr + sql + ") abc) t ";
    addStr = "where t.id>" + (toPage - 1) * numberPerPage;
    sqlTrue = sqlTrue + addStr;
    addStr = " and t.id<=" + toPage * numberPerPage;
    sqlTrue = sqlTrue + addStr;
    return sqlTrue;
  }

  /**
   * The first "select" becomes "select top page*size", less the rows by seqno of the pages before,
   * "select top (page-1)*size", and the rest are sorted by seqno descending. For example, page 3
   * with 10 rows per page gives top 30 less top 20, so a short last page holds only its own rows.
   */
  private static String getNextPageSqlSQLServer(String sql, int toPage, int numberPerPage)
  {
    String addStr = "select top " + toPage * numberPerPage;
    // Both calls change only the first 'select', the outer one of the query. skipSql is built from
    // the text before sql is reassigned on the next line.
    String skipSql = replaceStr(sql, "select", "select top " + (toPage - 1) * numberPerPage);
    sql = replaceStr(sql, "select", addStr);
    
    // The final order by seqno desc sets the order of the outer result, whatever sort the caller
    // chose inside.
    String sqlTrue = "select * " + " from (" + sql + ") as ff where ff." + LogTable.FIELD_SEQNO + " not in (select " + LogTable.FIELD_SEQNO + " from (" + skipSql + ") as hh) order by " + LogTable.FIELD_SEQNO + " desc";

    return sqlTrue;
  }

  /**
   * Replaces only the first occurrence of findStr, unlike String.replace, and returns the text
   * unchanged when findStr is absent.
   */
  private static String replaceStr(String oldStr, String findStr, String newStr)
  {
    int i = oldStr.indexOf(findStr);
    int len = findStr.length();
    if (i > -1)
      oldStr = oldStr.substring(0, i) + newStr + oldStr.substring(i + len);
    return oldStr;
  }

  /**
   * Example: O'Neil becomes O''Neil.
   */
  private static String escapeSql(String value)
  {
    // doubles single quotes so the value stays inside its string literal
    return value.replace("'", "''");
  }

  /**
   * Backslashes are doubled first and quotes second: a\b'c becomes a\\b''c.
   */
  private static String escapeMySql(String value)
  {
    // MySQL also treats the backslash as an escape character
    return escapeSql(value.replace("\\", "\\\\"));
  }

  /**
   * Puts the command alias c before cmdname and the log alias l before any other field. The name
   * is used as the caller gave it, after the query builders have accepted it as time, cmdname or
   * userid.
   */
  private static String sortField(OrderBy a_orderBy)
  {
    if (a_orderBy.getFieldName().compareToIgnoreCase(LogTable.FIELD_CMDNAME) == 0)
      return " c." + a_orderBy.getFieldName();
    return " l." + a_orderBy.getFieldName();
  }

  /**
   * Keeps the caller's sequence only if it reads asc or desc, in any case. Anything else yields an
   * empty direction, which leaves the database's default ascending order.
   */
  private static String sortDirection(OrderBy a_orderBy)
  {
    String seq = String.valueOf(a_orderBy.getSequence()).trim();
    if (seq.equalsIgnoreCase("asc") || seq.equalsIgnoreCase("desc"))
      return seq;
    return "";
  }

    /**
     * Only constructs an instance; it builds no SQL.
     */
    public static void main(String[] argv) {

        new LogSql();
    }

}
