package com.sellera.utilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static helpers for reading and writing the text of XML elements
 *
 */

public class XmlHelper {
    public XmlHelper() {
    }

    /**
     * Returns the first child node's value of the first matching element, or "" if none exists or
     * it has no child.
     */
    public static String getElementText(Document document, String name) {

        String value = "";
        try {
            //get the element
            Element element = (Element) document.getElementsByTagName(name).
                              item(0);
            //get the text in that element
            value = element.getFirstChild().getNodeValue();
        }
        catch (Exception e) {
        }
        return value;
    }

    public static String getElementText(Element parent, String name) {

        String value = "";
        try {
            //get the element
            Element element = (Element) parent.getElementsByTagName(name).item(0);
            //get the text in that element
            value = element.getFirstChild().getNodeValue();
        }
        catch (Exception e) {
        }
        return value;
    }


    /**
     * Adds <name>value</name> as the parent's last child.
     */
    public static void appendTextElement(Document doc, Element parent, String name,
                                         String value) {
            Element element = doc.createElement(name);
            element.appendChild(doc.createTextNode(value));
            parent.appendChild(element);

    }
}
