package com.fenbetia.wps;

/**
 * A local model that can't be read or used
 */
public class ModelException extends Exception {
    public ModelException(String message) {
        super(message);
    }
}
