package com.fenbetia.wps;

final class StringParser2 implements StringParser<String> {
   @Override
   public String parse(String s) {
      return s;
   }
}
