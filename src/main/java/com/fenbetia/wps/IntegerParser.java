package com.fenbetia.wps;

/**
 * Used to parse {@code int}s out of {@code String}s.
 */
final class IntegerParser implements StringParser<Integer> {
    @Override
    public Integer parse(String string) {
        return Integer.valueOf(string);
    }
}
