package com.velsatra.nfh.log.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This class provides a wrapper for operating with Connections.This class is used to judge the connect type of DB.
 */

public class ConnectionManager {

    public static final int CT_URL = 1;
    public static final int CT_NAME = 2;
    public static final int CT_FOREIGN = 3;
    public static final int CT_FOREIGN2 = 4;

    public static final int DB_ORACLE = 1;
    public static final int DB_SQLSERVER = 2;
    public static final int DB_MYSQL = 3;

    private static int connectType = -1;
    private static int databaseType = -1;
    private static String dburl = "";
    private static String userName = "";
    private static String psd = "";

    private static String driverClass = "oracle.jdbc.driver.OracleDriver";

    private static String dataSourceName = "dataSource";

    private static DataSource ds = null;

    static Connection conn = null;

    /**
     * Constructor
     */
    public ConnectionManager() {

    }

    /****************** JDBC *************************/
    /**
     * This function is to connect the database, by DriverManager or by data source
     * as configured.
     *
     * @return The connection between databases
     */
    public static Connection JDBCConnection() throws SQLException {
        if (conn != null) {
            if(!conn.isClosed()){
                return conn;
            }
        }

        if (connectType <= 0) {
            init();
        }

        if (connectType == CT_FOREIGN) {
            // a foreign connection is handed in through conn, and none is open
            throw new SQLException("No foreign connection is open");
        }

        if (connectType == CT_URL) {

            try {
                Class.forName(driverClass);
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
            try {
                conn = DriverManager.getConnection(dburl, userName, psd);
            } catch (SQLException ex1) {
                ex1.printStackTrace();
                throw ex1;
            }
            return conn;
        } else if (connectType == CT_NAME) {
            if (ds == null) {
                try {
                    Context cxt = new InitialContext();
                    ds = (DataSource) cxt.lookup(dataSourceName);
                } catch (NamingException ex) {
                    throw new SQLException(ex.getMessage() + ":" + dataSourceName);
                }
            }
            conn = ds.getConnection();
            return conn;

        }
        return null;
    }

    /**
     * This function is to close the database connection. The shared one that JDBCConnection
     * hands to every caller stays open.
     *
     * @param con The connection to be closed.
     */
    public static void returnConnection(Connection con) {
        if (con != null && con != conn) {
            try {
                con.close();
            } catch (Exception ex) {}

        }
    }
    /**
         * This function is to close the the database connection with all the JDBC associated facilities..
         *
         * @param  rs The resultset to be closed.
         * @param  st the Statement to be closed
         * @param ps The PreparedStatement to be closed.
         * @param cst the CallableStatement to be closed.
         * @param con the Connection to be closed, unless it is the shared one.
         */
    public static void cleanup(ResultSet rs, Statement st, PreparedStatement ps, CallableStatement
        cst, Connection con) {

        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception e) {
        }

        try {
            if (st != null) {
                st.close();
            }
        } catch (Exception e) {
        }

        try {
            if (ps != null) {
                ps.close();
            }
        } catch (Exception e) {
        }

        try {
            if (cst != null) {
                cst.close();
            }
        } catch (Exception e) {
        }

        returnConnection(con);

    }

    /**
     * This function is to initialize a variable.
     */
    private static void init() {
        CfgFileReadHelper reader = new CfgFileReadHelper();
        connectType = Integer.parseInt(reader.getPropertyValue("logcfg", "connecttype", "value"));

        databaseType = Integer.parseInt(reader.getPropertyValue("logcfg", "databasetype", "value"));

       if (connectType == CT_URL) {

            dburl = reader.getPropertyValue("logcfg", "dburl", "value");

            userName = reader.getPropertyValue("logcfg", "username", "value");

            psd = reader.getPropertyValue("logcfg", "password", "value");

            driverClass = reader.getPropertyValue("logcfg", "driverclass", "value");

        } else if (connectType == CT_NAME) {

            dataSourceName = reader.getPropertyValue("logcfg", "datasourcename", "value");

        }
        System.out.println("====Read config file one time!============="+connectType+":"+databaseType);

    }

    /**
     * This function is to get the database type.
     */
    public static int getDatabaseType() {
        if (databaseType <= 0) {
            init();
        }
        return databaseType;
    }

    /**
     * This function is to get the jdbc connection  type.
     */
    public static int getConnectType() {
        if (connectType <= 0) {
            init();
        }
        return connectType;
    }

 }
