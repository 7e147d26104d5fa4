package com.velsatra.nfh.log.util;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is to decide the filter of the following condition: "order by "and "where". Each mapped field is identified
 *  by a name.
 */

public class TableFieldMap {
  //字段类型
  private static final String STRING_TYPE="1";
  private static final String INTEGER_TYPE="2";
  private static final String DATE_TYPE="3";
  private static final String BOOLEAN_TYPE="4";
  private static final String OBJECT_TYPE="5";

  /**
   * This function returns the field types of the service type info table.
   * @return Map:contains a number of mapper of query condition components.
   */
  public   static Map serviceTypeInfo(){
    Map map=new HashMap();
    map.put("servicetypeid",STRING_TYPE);
    map.put("serviceclass",INTEGER_TYPE);
    map.put("servicetypename",STRING_TYPE);
    map.put("catalogid",INTEGER_TYPE);
    map.put("servicetypedesc",STRING_TYPE);
    return map;
  }

  public   static Map test1(){
    Map map=new HashMap();
    map.put("t11",INTEGER_TYPE);
    map.put("t12",DATE_TYPE);
    map.put("t13",STRING_TYPE);
    map.put("t14",STRING_TYPE);
    return map;
  }

  public   static Map test2(){
    Map map=new HashMap();
    map.put("t21",INTEGER_TYPE);
    map.put("t22",DATE_TYPE);
    map.put("t23",STRING_TYPE);
    map.put("t24",STRING_TYPE);
    return map;
  }

}
