package com.fenbetia;

/**
 * Where settings come from, handed in by the caller.
 */
public interface ConfigSource {
    /**
     * @return whether this source holds the named configuration
     */
    boolean supports(String configuration);

    /**
     * @return the raw value of a setting, or null if it has none
     */
    String getValue(String name);
}
