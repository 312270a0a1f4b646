package com.fenbetia.wps;

/**
 * Used to parse {@code long}s out of {@code String}s.
 */
final class LongParser implements StringParser<Long> {
    @Override
    public Long parse(String string) {
        return Long.valueOf(string);
    }
}
