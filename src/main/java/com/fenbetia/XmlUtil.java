package com.fenbetia;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlUtil {
    private DocumentBuilder builder;

    public XmlUtil() {
	try {
	    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    // Refuse external entities where the parser supports it
	    try {
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    } catch (final ParserConfigurationException pce) {
		// the parser does not support these features
	    }
	    builder = factory.newDocumentBuilder();
	} catch (Throwable t) {
	    throw new RuntimeException(t);
	}
    }

    private static Boolean parseBoolean(final String string) {
	final Boolean ret;
	if (string == null) {
	    ret = null;
	} else if (Boolean.parseBoolean(string)) {
	    ret = Boolean.TRUE;
	} else {
	    try {
		ret = Integer.valueOf(string).intValue() != 0;
	    } catch (final NumberFormatException nfe) {
		return Boolean.FALSE;
	    }
	}
	return ret;
    }

    public static String getChildAttribute(final Element element,
	    final String childName, final String attributeName) {
	final Node child = getSingleChild(element, childName);
	if (child == null) {
	    return null;
	} else {
	    return getAttribute(child, attributeName);
	}
    }

    /**
     * Returns the value of the specified attribute from the specified node, or
     * null.
     * 
     * @param node
     *                the node from which the value is to be extracted
     * @param attributeName
     *                the name of the attribute whose value is to be extracted
     * @return the value of the attribute, or null if the attribute is not
     *         present
     */
    public static String getAttribute(final Node node,
	    final String attributeName) {
	String ret = null;
	final NamedNodeMap attributes = node.getAttributes();
	if (attributes != null) {
	    final Node attribute = attributes.getNamedItem(attributeName);
	    if (attribute != null) {
		ret = attribute.getNodeValue();
	    }
	}
	return ret;
    }

    /**
     * Returns the single child of the specified parent with the specified name
     * as a <code>Node</code>.
     * 
     * @param parent
     *                the parent element
     * @param childName
     *                the name of the child node
     * @return the <code>Node</code> representing the single named child of
     * 		the parent, or null if there is not exactly one such child
     */
    public static Node getSingleChild(final Element parent,
            final String childName) {
        final NodeList children = parent.getElementsByTagName(childName);
        if (children == null || children.getLength() != 1) {
            return null;
        }
        return children.item(0);
    }

    /**
     * Tests whether a particular character is a legal XML character
     *
     * @return true if a particular character is a legal XML character
     */
    public static boolean isValidXmlChar(final int codePoint) {
	return codePoint == 0x9 || codePoint == 0xa || codePoint == 0xd || (0x20 <= codePoint && codePoint <= 0xd7ff) ||
	    (0xe000 <= codePoint && codePoint <= 0xfffd) || (0x10000 <= codePoint && codePoint <= 0x10ffff);
    }

    public static Boolean getBoolean(final Node node, final String attributeName) {
        return parseBoolean(getAttribute(node, attributeName));
    }

    public static String escapeXml(final String s) {
        final int length = s.length();
        int i = 0;
        loop:
	while (i < length) {
            final char c = s.charAt(i);
            switch (c) {
            case '&':
            case '"':
            case '\'':
            case '<':
            case '>':
		break loop;
            }
            i++;
        }
        if (i == length) {
            return s;
        }
        final StringBuffer buf = new StringBuffer(length);
        buf.append(s.toCharArray(), 0, i);
        for (; i < length; i++) {
            final char c = s.charAt(i);
            switch (c) {
            case '&':
                buf.append("".intern());
                break;

            case '"':
                buf.append("".intern());
                break;

            case '\'':
                buf.append("".intern());
                break;

            case '<':
                buf.append("".intern());
                break;

            case '>':
                buf.append("".intern());
                break;

            default:
                buf.append(c);
                break;
            }
        }
        return buf.toString();
    }

    public static String getChildText(final Element parent, final String childName) {
	String text = null;
	final Node child = getSingleChild(parent, childName);
	if (child != null) {
	    final NodeList children;
	    if
		((children = child.getChildNodes()) != null &&
		 children.getLength() == 1
		 )
		{
	    text = children.item(0).getNodeValue();
	    }
	}
	return text;
    }

    /**
     * Returns the value of an attribute as an <code>Integer</code>, or
     * null, if not present.
     *
     * @param node node to check
     * @param name Name of the value to retrieve
     * @return Value of the attribute; null indicates not present
     * @exception NumberFormatException if the attribute is not a valid decimal
     * integer
     */
    public static Integer getInteger
	(final Node node, final String name)
	throws NumberFormatException
    {
	final String string;
	return (string = getAttribute(node, name)) == null ?
	    null :
	    Integer.valueOf(string);
    }

    /**
     * Tests whether a string contains only legal XML characters
     *
     * @return true if a string contains only legal XML characters
     */
    public static boolean isValidXmlString(final String s) {
	int i = 0;
	while (i < s.length()) {
	    final int codePoint = s.codePointAt(i);
	    if (!isValidXmlChar(codePoint)) {
		return false;
	    }
	    i += Character.charCount(codePoint);
	}
	return true;
    }

    /**
     * Returns a list of the texts of all descendants of a specified parent
     * with a given name.
     *
     * @param parent parent element
     * @param descendantName tag name of the text string to be extracted
     * @return list of text strings of the chosen descendants
     *     <code>null</code>, if there are no child nodes of the specified name
     */
    public static String[] getChildTexts
	(final Element parent, final String descendantName)
    {
        final NodeList descendants;
        final int length;
        final String ret[];
        if ((descendants = parent.getElementsByTagName(descendantName)) == null
            ||
            (length = descendants.getLength()) == 0)
            {
                return null;
            }
        ret = new String[length];
        for (int i = 0; i < length; i++) {
            final NodeList children;
            final Node descendant = descendants.item(i);
            if ((children = descendant.getChildNodes()) != null &&
		children.getLength() > 0)
		{
                ret[i] = children.item(0).getNodeValue();
            }
        }
        return ret;
    }

    /**
     * Returns the value of an attribute as an <code>Long</code>, or
     * null, if not present.
     *
     * @param node node to check
     * @param name Name of the value to retrieve
     * @return Value of the attribute; null indicates not present
     * @exception NumberFormatException if the attribute is not a valid decimal
     * integer
     */
    public static Long getLong
	(final Node node, final String name)
	throws NumberFormatException
    {
	final String string;
	return (string = getAttribute(node, name)) == null ?
	    null :
	    Long.valueOf(string);
    }

    /**
     * Returns the text of the single child of the specified parent with the
     * specified name converted to an integer.
     *
     * @param parent parent element
     * @param childName name of the child
     * @return child value converted to an integer, or null if the child does not
     * exist or is not unique
     *
     * @exception NumberFormatException if the string does not contain a
     * parsable integer
     */
    public static Integer getChildInteger
        (final Element parent, final String childName)
        throws NumberFormatException
    {
	final String string;
	return (string = getChildText(parent, childName)) == null
	    ?
	    null
	    : Integer.valueOf(string)
	    ;
    }

    /**
     * Returns the value of an attribute as an <code>Float</code>, or
     * null, if not present.
     *
     * @param node node to check
     * @param name Name of the value to retrieve
     * @return Value of the attribute; null indicates not present
     * @exception NumberFormatException if the attribute is not a valid
     * floating-point number
     */
    public static Float getFloat
	(final Node node, final String name)
	throws NumberFormatException
    {
	final String string;
	return (string = getAttribute(node, name)) == null ?
	    null :
	    Float.valueOf(string);
    }

    /**
     * Returns the text of the single child of the specified parent with the
     * specified name converted to a long.
     *
     * @param parent parent element
     * @param childName name of the child
     * @return child value converted to a long, or null if the child does not
     * exist or is not unique
     *
     * @exception NumberFormatException if the string does not contain a
     * parsable long
     */
    public static Long getChildLong
        (final Element parent, final String childName)
        throws NumberFormatException
    {
	final String string;
	return (string = getChildText(parent, childName)) == null
	    ?
	    null
	    : Long.valueOf(string)
	    ;
    }

    /**
     * Returns the text of the single child of the specified parent with the
     * specified name converted to a <code>Double</code>.
     *
     * @param parent parent element
     * @param childName name of the child
     * @return child value converted to a <code>Double</code>, or null if the
     * child does not exist or is not unique
     */
    public static Double getChildDouble(final Element parent,
					final String childName) {
	final String string;
	return (string = getChildText(parent, childName)) == null
	    ?
	    null
	    : Double.valueOf(string)
	    ;
    }

    public synchronized Document parse(final InputStream stream)
        throws SAXException, IOException {
        return builder.parse(stream);
    }
}
