/*
 * Parses other/logcfg.xml from the context class loader each time an instance is built, then
 * answers lookups by id. A module is a child of the root, a property is a child of a module, and a
 * value is an attribute of a property. If parsing fails, the root stays null and every lookup
 * returns null.
 */
package com.velsatra.nfh.log.util;

import java.io.InputStream;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * This class simply extracts the command table in the logcfg.xml to variable in program.
 * With some function for the file read.
 */

public class CfgFileReadHelper {
  private String cmmsHome;
  private String cfgFilePath;
  private Element rootElement;


  private EnvironmentHelper env;
  public CfgFileReadHelper() {
     try {
          SAXBuilder builder = new SAXBuilder();
          // do not resolve external entities
          builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
          builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

          // try-with-resources closes the stream once the document is built.
          try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("other/logcfg.xml")) {
              Document doc = builder.build(in);
              rootElement = doc.getRootElement();
          }
     } catch (Exception e) {
       e.printStackTrace();
       System.out.println("Parse cfg File wrong!");
       rootElement=null;
     }
  }
  public Element getModule(String moduleId){
     return getChildElement(rootElement,moduleId);
  }

  public Element getProperty(Element parent,String propertyId){
     return getChildElement(parent,propertyId);
  }
  /**
   * Returns null when the module, the property or the attribute is missing, so callers must handle
   * null.
   */
  public String getPropertyValue(String moduleId,String propertyId,String name){
      String res=null;
     Element module=getChildElement(rootElement,moduleId);
      if(module!=null){
          Element property=getChildElement(module,propertyId);
          if(property!=null){
              res= property.getAttributeValue(name);
          }
      }

     return res;
  }
     /**
      * Returns the first direct child whose id attribute equals childId, or null. Children are
      * matched by id alone, not by element name, and each one is expected to carry an id.
      */
     protected Element getChildElement(Element parent, String childId) {
        if(parent!=null) {
           Iterator iter = parent.getChildren().iterator();
           while (iter.hasNext()) {
               Element element = (Element) iter.next();
               if (element.getAttributeValue("id").equals(childId))
                   return element;
           }
        }
        return null;
      }

  public static void main(String arg[]) {
    CfgFileReadHelper cfgFile = new CfgFileReadHelper();
  }
 }
