package com.sellera.utilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * <p>Base XMLHelper class that provides static utility methods for reading and writing XML data.
 * Sub-classes hold the knowledge of specific XML formats.
 * </p>
 */
public class XmlHelper {
  
  /**
   * Get the String text value for the specified element, or "" if it cannot be read.
   */
  public static String getElementText(Document document, String name) {
    String value = "";
    try {
      // A missing element or empty element throws inside the try and gives "", so callers cannot
      // tell missing from empty.
      Element el = (Element)document.getElementsByTagName(name).item(0);
      value = el.getFirstChild().getNodeValue();
    }
    catch (Exception e) {}
    return value;
  }
  
  /**
   * Get the String text value for the specified element based on starting parent element position,
   * or "" if it cannot be read.
   */
  public static String getElementText(Element parent, String name) {
    String value = "";
    try {
      // Searches all descendants, not only direct children, and takes the first match.
      Element el = (Element)parent.getElementsByTagName(name).item(0);
      value = el.getFirstChild().getNodeValue();
    }
    catch (Exception e) {}
    return value;
  }
  
  /**
   * Append the specified text node and contents to the XML document.
   */
  public static void appendTextElement(Document doc, Element parent, String name, String value) {
    Element el = doc.createElement(name);
    el.appendChild(doc.createTextNode(value));
    parent.appendChild(el);
  }
  
}
