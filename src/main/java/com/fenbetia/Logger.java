/*
 * Wraps a java.util.logging logger named after the given class. log and debug both write at FINE,
 * while info, warn and error map to INFO, WARNING and SEVERE.
 */
package com.fenbetia;

import java.util.logging.Level;

/**
 * A class's logger, on java.util.logging. Debug messages are logged at {@link Level#FINE}.
 */
public final class Logger {
    private final java.util.logging.Logger logger;

    private Logger(java.util.logging.Logger logger) {
        this.logger = logger;
    }

    public static Logger getLogger(Class<?> c) {
        // Each call builds a new wrapper, but java.util.logging hands back the same underlying
        // logger for the same class name while it is referenced, so level settings are shared.
        return new Logger(java.util.logging.Logger.getLogger(c.getName()));
    }

    public boolean isDebugEnabled() {
        // True only when FINE messages would be logged, letting callers skip building debug
        // strings.
        return logger.isLoggable(Level.FINE);
    }

    public void log(String message) {
        logger.fine(message);
    }

    public void log(String message, Throwable t) {
        logger.log(Level.FINE, message, t);
    }

    public void debug(String message) {
        logger.fine(message);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void warn(String message) {
        logger.warning(message);
    }

    public void error(String message) {
        logger.severe(message);
    }
}
