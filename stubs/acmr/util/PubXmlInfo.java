// Stand-in for the maker's shared library (acmr.util), which can't be had: only what this project calls.
package acmr.util;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * XML helpers over dom4j.
 */
public class PubXmlInfo {

	/**
	 * The parsed document, or null (the error printed) when the text is no XML.
	 */
	public static Document getDocumentFromString(String xml) {
		try {
			return DocumentHelper.parseText(xml);
		} catch (DocumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The text of the first child element of that name, with the text of the elements nested in
	 * it, or "" when there is none.
	 */
	public static String getSubNodeValue(Element element, String name) {
		Element child = element.element(name);
		return child == null ? "" : child.getStringValue();
	}
}
