/*
 * Parses a string by handing back the same string unchanged, null included.
 */
package com.fenbetia.wps;

final class IdentityParser implements StringParser<String> {
   @Override
   public String parse(String s) {
      return s;
   }
}
