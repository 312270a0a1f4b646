package com.fenbetia.wps;

/**
 * Used to parse {@code double}s out of {@code String}s.
 */
final class DoubleParser implements StringParser<Double> {
    @Override
    public Double parse(String string) {
        return Double.valueOf(string);
    }
}
