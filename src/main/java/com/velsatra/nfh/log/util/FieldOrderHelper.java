package com.velsatra.nfh.log.util;

import java.util.Date;
import java.util.Map;

/**
 * The class contains function to control the fields and order of a table
 * recordset.
 * <p>
 *
 */
public class FieldOrderHelper {
    public FieldOrderHelper() {
    }

    /**
     * This method returns filter and sort syntax based on the information
     * passed to it.The type of filter and sorting is identified by calling the
     * corresponding classes.
     *
     * @param filter The <code> FieldSelector </code> containing the filter
     *        parameters.
     * @param order The <code> OrderBy </code> object containing the sorting
     *        parameters.
     * @param map The field types, keyed by lower case field name.
     * @return The SQL string containing the filter and sort parameters as per
     *         the input parameters passed.
     */
    public static String filterOrder(FieldSelector[] filter, OrderBy[] order,Map map)
       {

        StringBuffer sb = new StringBuffer();

        if (filter != null) {
           int filtersSize = filter.length;
           if (filtersSize > 0) {
              for (int i = 0; i != filtersSize; i++) {
                   if (map.containsKey(filter[i].getFieldName().toLowerCase())) {
                   // only a field of the map writes a condition, and only a condition its conjunction
                   sb.append(sb.length() == 0 ? " where " : " and ");



                   if(filter[i].getOperator().equalsIgnoreCase("beginwith")
                   ||filter[i].getOperator().equalsIgnoreCase("endwith")
                   ||filter[i].getOperator().equalsIgnoreCase("contains")){
                       sb.append("upper("+filter[i].getFieldName()+")");

                    }else{

                      sb.append(filter[i].getFieldName());
                    }
                      sb.append(" ");

                      if(filter[i].getOperator().equalsIgnoreCase("in")){
                          sb.append(filter[i].getOperator());
                          sb.append(" ");
                          sb.append("(");

                            switch (Integer.parseInt((String)map.get(filter[i].getFieldName().toLowerCase()))) {
                            case 1: //string
                                sb.append(containString(filter[i].getValue()));
                            break;
                            case 2:
                                sb.append(containInt(filter[i].getValue()));
                            break;
                            case 3: //date
                            case 4://boolean
                            case 5: //all "Accept" Field

                            default: //in case of string or date it should be done separately
                   }
                   sb.append(")");

              } else
              if (filter[i].getOperator().equalsIgnoreCase("endwith")) {
                sb.append("like");
                sb.append(" ");
                sb.append("upper('%" + escapeQuotes(filter[i].getValue()) + "')") ;
              } else if (filter[i].getOperator().equalsIgnoreCase("beginwith")) {
                sb.append("like");
                sb.append(" ");
                sb.append("upper('" + escapeQuotes(filter[i].getValue()) + "%')") ;
              } else if (filter[i].getOperator().equalsIgnoreCase("contains")) {
                sb.append("like");
                sb.append(" ");
                sb.append("upper('%" + escapeQuotes(filter[i].getValue()) + "%')") ;
              }
              else if (filter[i].getOperator().equalsIgnoreCase("is not")) {
                sb.append("is not");
                sb.append(" ");
                sb.append(filter[i].getValue());
              }
              else if (filter[i].getOperator().equalsIgnoreCase("is")) {
                  sb.append("is");
                  sb.append(" ");
                  sb.append(filter[i].getValue());
                }
              else{
                    switch (Integer.parseInt((String)map.get(filter[i].getFieldName().toLowerCase()))) {
                    case 1: //string
                      sb.append(filter[i].getOperator());
                      sb.append(" ");
                      sb.append("'");
                      sb.append(escapeQuotes(filter[i].getValue()));
                      sb.append("'");
                    break;
                    case 2://int
                      sb.append(filter[i].getOperator());
                      sb.append(" ");
                      sb.append(filter[i].getValue());
                        break;
                    case 3: //date
                        if(filter[i].getValue()!=null){
                            sb.append(filter[i].getOperator());
                            sb.append(" ");
                          sb.append("TO_DATE(" + "'" + DateTimeHelper.getTransDateToDB((java.util.Date)
                                    filter[i].getValue()) + "', 'dd-mm-yyyy HH24:MI:SS ')") ;
                        }else{
                          sb.append("is null" ) ;
                        }
                        break;
                    case 4://boolean
                       sb.append(filter[i].getOperator());
                       sb.append(" ");
                       sb.append(filter[i].getValue());
                        break;
                    case 5: //all "Accept" Field
                            break;
                    default:
                        //in case of string or date it should be done separately
                    }
                  }
               }
              }
          }
        }

        if (order != null) {
           int orderSize = order.length;
           if (orderSize > 0) {
              sb.append(" order by ");
              sb.append(order[0].getFieldName());
              sb.append(" ");
              sb.append(order[0].getSequence());
              for (int i = 1; i != orderSize; i++) {
                 sb.append(",");
                 sb.append(order[i].getFieldName());
                 sb.append(" ");
                 sb.append(order[i].getSequence());
              }
           }
        }
        return sb.toString();
    }



  private static String containInt(Object o) {
    String values = "";
    int[] obj = (int[]) o ;
    for (int i = 0; i < obj.length; i++) {
      values += obj[i]  ;
      if (i == obj.length -1) continue ;
      values += ",";
    }
    return values;
  }

  private static String containString(Object o) {
    String values = "";

    String[] obj = (String[]) o ;
    for (int i = 0; i < obj.length; i++) {
      values += "'" + escapeQuotes(obj[i]) + "'"  ;
      if (i == obj.length -1) continue ;
      values += "," ;
    }
    return values;
  }

  // doubles single quotes so the value stays inside its SQL string literal
  private static String escapeQuotes(Object o) {
    return String.valueOf(o).replace("'", "''");
  }

     public static void main(String[] args) {
         FieldOrderHelper fieldorderhelper = new FieldOrderHelper();
    }

}
