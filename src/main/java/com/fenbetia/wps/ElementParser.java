/*
 * Turns an XML DOM element into a return code paired with a parsed value.
 */
package com.fenbetia.wps;

import com.fenbetia.BuildFlags;
import com.fenbetia.Pair;

import org.w3c.dom.Element;

interface ElementParser<T> {

   Pair<WPSReturnCode, T> parse(Element element, BuildFlags rec, long rt0);

}
