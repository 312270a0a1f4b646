package com.fenbetia;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.w3c.dom.Element;

public class XmlUtilTest {

  private static Element parse(String xml) throws Exception {
    return new XmlUtil().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
      .getDocumentElement();
  }

  @Test
  public void readAStreamedDocument() throws Exception {
    Element root = parse("<reply version='3' size='9000000000' ratio='0.5' ok='true'>"
                         + "<fix lat='1.5'><hpe>40</hpe><time>1700000000000</time>"
                         + "<latitude>42.25</latitude></fix>"
                         + "<ap>a</ap><ap>b</ap><ap/></reply>");

    assertEquals("3", XmlUtil.getAttribute(root, "version"));
    assertEquals(Integer.valueOf(3), XmlUtil.getInteger(root, "version"));
    assertEquals(Long.valueOf(9000000000L), XmlUtil.getLong(root, "size"));
    assertEquals(Float.valueOf(0.5f), XmlUtil.getFloat(root, "ratio"));
    assertEquals(Boolean.TRUE, XmlUtil.getBoolean(root, "ok"));
    assertEquals("1.5", XmlUtil.getChildAttribute(root, "fix", "lat"));
    assertEquals("40", XmlUtil.getChildText(root, "hpe"));
    assertEquals(Integer.valueOf(40), XmlUtil.getChildInteger(root, "hpe"));
    assertEquals(Long.valueOf(1700000000000L), XmlUtil.getChildLong(root, "time"));
    assertEquals(Double.valueOf(42.25), XmlUtil.getChildDouble(root, "latitude"));
    assertArrayEquals(new String[] { "a", "b", null }, XmlUtil.getChildTexts(root, "ap"));
  }

  @Test
  public void missingOrAmbiguousValuesGiveNull() throws Exception {
    Element root = parse("<r a='1' b='0' c='TRUE' d='yes' e='-2'>"
                         + "<one x='y'>1</one><two/><two/><empty/><mixed>a<b/>c</mixed></r>");

    assertEquals(Boolean.TRUE, XmlUtil.getBoolean(root, "a"));
    assertEquals(Boolean.FALSE, XmlUtil.getBoolean(root, "b"));
    assertEquals(Boolean.TRUE, XmlUtil.getBoolean(root, "c"));
    assertEquals(Boolean.FALSE, XmlUtil.getBoolean(root, "d"));
    assertEquals(Boolean.TRUE, XmlUtil.getBoolean(root, "e"));
    assertNull(XmlUtil.getBoolean(root, "none"));

    assertNull(XmlUtil.getAttribute(root, "none"));
    assertNull(XmlUtil.getInteger(root, "none"));
    assertNull(XmlUtil.getLong(root, "none"));
    assertNull(XmlUtil.getFloat(root, "none"));
    /* a text node has no attributes */
    assertNull(XmlUtil.getAttribute(root.getFirstChild().getFirstChild(), "x"));
    assertNull(XmlUtil.getSingleChild(root, "two"));
    assertNull(XmlUtil.getChildAttribute(root, "two", "x"));
    assertNull(XmlUtil.getChildAttribute(root, "none", "x"));
    assertNull(XmlUtil.getChildText(root, "two"));
    assertNull(XmlUtil.getChildText(root, "empty"));
    assertNull(XmlUtil.getChildText(root, "mixed"));
    assertNull(XmlUtil.getChildInteger(root, "none"));
    assertNull(XmlUtil.getChildLong(root, "none"));
    assertNull(XmlUtil.getChildDouble(root, "none"));
    assertNull(XmlUtil.getChildTexts(root, "none"));
  }

  @Test
  public void validCharactersAndEscaping() {
    assertTrue(XmlUtil.isValidXmlString("tab\there\r\n \ud7ff\ue000\ufffd\ud83d\ude00"));
    assertFalse(XmlUtil.isValidXmlString("a\u0001"));
    assertFalse(XmlUtil.isValidXmlString("\ud800"));
    assertFalse(XmlUtil.isValidXmlString("\ufffe"));
    assertTrue(XmlUtil.isValidXmlChar(0x10ffff));
    assertFalse(XmlUtil.isValidXmlChar(0x110000));
    assertFalse(XmlUtil.isValidXmlChar(0x1f));

    String plain = "plain text";
    assertSame(plain, XmlUtil.escapeXml(plain));
    /* the replacements are hidden (blank): special characters are dropped */
    assertEquals("ab cd e", XmlUtil.escapeXml("a<b c&\"d'> e"));
  }
}
