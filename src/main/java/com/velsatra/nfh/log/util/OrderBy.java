/*
 * Holds one sort column, whose name and sequence FieldOrderHelper.filterOrder writes into the
 * order by clause.
 */
package com.velsatra.nfh.log.util;

import java.io.Serializable;

/**
 * The class represents the sort order for a column in a table recordset.
 */

public class OrderBy implements Serializable {
  private String fieldName;
  private boolean ascending;

  public String getFieldName() {
      return fieldName;
  }
  public void setFieldName(String aFieldName) {
      fieldName = aFieldName;
  }
  public boolean getAscending() {
      return ascending;
  }
  public void setAscending(boolean aAscending) {
      ascending = aAscending;
  }
  /**
   * ascending defaults to false, so an OrderBy that was never set sorts DESC.
   */
  public String getSequence() {
      if (ascending)
          return "ASC";
      else
          return "DESC";
  }
  public String toString() {
      return "FieldName = " + fieldName + "\t Ascending = " + ascending;
  }
 }
