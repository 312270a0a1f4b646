package com.fenbetia.wps;

/**
 * Used to parse something other than a string out of a string
 *
 * @param <T> the type returned by {@link #parse}
 */
interface StringParser<T> {
    /**
     * Parses a {@code String} into a {@code T}, throwing a {@code NumberFormatException} if the
     * parse fails
     *
     * @param string the {@code String} to parse
     * @return the result
     * @throws NumberFormatException if {@code String} does not start with a {@code T}
     */
    T parse(String string) throws NumberFormatException;
}
