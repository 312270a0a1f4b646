package com.fenbetia.wps;

/**
 * Used to parse {@code float}s out of {@code String}s.
 */
final class FloatParser implements StringParser<Float> {
    @Override
    public Float parse(String string) {
        return Float.valueOf(string);
    }
}
