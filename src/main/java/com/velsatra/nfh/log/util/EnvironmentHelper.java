package com.velsatra.nfh.log.util;

/**
 * This class is to get the CMMSHOME path.
 */

public class EnvironmentHelper {
  private String cmmsHome = "";

  public EnvironmentHelper() {

    //获得系统属性
    cmmsHome = System.getProperty("JCSS_HOME");
    if (cmmsHome == null) {
      cmmsHome =System.getProperty("user.home") ;
    }

    cmmsHome = cmmsHome.trim();

  }

  public String getCmmsHome() {
    return cmmsHome;
  }
}
