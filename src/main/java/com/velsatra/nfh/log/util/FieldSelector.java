package com.velsatra.nfh.log.util;

import java.io.Serializable;

/**
 * The class represents one filter condition on a column in a table recordset.
 * The value is a String, a number, a Date, or an int[] or String[] for "in".
 */

public class FieldSelector implements Serializable {
  private String fieldName;
  private String operator;
  private Object value;

  public String getFieldName() {
      return fieldName;
  }
  public void setFieldName(String aFieldName) {
      fieldName = aFieldName;
  }
  public String getOperator() {
      return operator;
  }
  public void setOperator(String aOperator) {
      operator = aOperator;
  }
  public Object getValue() {
      return value;
  }
  public void setValue(Object aValue) {
      value = aValue;
  }
 }
