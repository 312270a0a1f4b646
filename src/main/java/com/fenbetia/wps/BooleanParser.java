package com.fenbetia.wps;

/**
 * Used to parse {@code boolean}s out of {@code String}s.
 */
final class BooleanParser implements StringParser<Boolean> {
    @Override
    public Boolean parse(String string) {
        return Boolean.valueOf(string);
    }
}
