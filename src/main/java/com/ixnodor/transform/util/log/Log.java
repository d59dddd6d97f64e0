/*
 * Wraps one java.util.logging Logger. info maps to INFO, error to SEVERE, and debug to FINE, which
 * the default logging configuration does not print.
 */
package com.ixnodor.transform.util.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands each message on to java.util.logging under the name given by LogFactory.
 */
public class Log {
    private final Logger logger;

    /**
     * The constructor is package-private, so callers outside this package get a Log through
     * LogFactory.
     */
    Log(String name) {
        logger = Logger.getLogger(name);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void info(String message, Throwable t) {
        logger.log(Level.INFO, message, t);
    }

    public void error(String message) {
        logger.severe(message);
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }

    public void debug(String message) {
        logger.fine(message);
    }
}
