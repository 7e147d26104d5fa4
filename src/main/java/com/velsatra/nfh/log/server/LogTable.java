/*
 * Names the log, command-type and module tables and their columns for the SQL that LogSql builds,
 * plus the text lengths to which LogSql's Oracle and MySQL inserts cut values.
 */
package com.velsatra.nfh.log.server;

public class LogTable
{
  public static final String TABLE_LOG = "jcss_log_loginfo";
  public static final String FIELD_SEQNO = "seqno";
  public static final String FIELD_USERID = "userid";
  public static final String FIELD_CMDID = "cmdid";
  public static final String FIELD_IP = "ip";
  public static final String FIELD_TIME = "time";
  public static final String FIELD_SUCCESS = "success";
  public static final String FIELD_MEMO = "memo";
  public static final String TABLE_CMD = "jcss_log_commandtype";
  public static final String FIELD_CMDNAME = "cmdname";
  public static final String FIELD_LOGTYPE = "logtype";
  public static final String TABLE_MODULE = "jcss_log_module";
  public static final String FIELD_MID = "mid";
  public static final String FIELD_MNAME = "mname";

  /**
   * Maximum lengths in characters; LogSql applies them with substring after trimming.
   */
  public static final int LENTH_USERID = 20;
  public static final int LENTH_IP = 32;
  public static final int LENTH_CMDNAME = 20;
  public static final int LENTH_MEMO = 200;

  public LogTable()
  {
  }
}
