/*
 * Names each Log after the class's fully qualified name; Logger.getLogger returns the same Logger
 * for equal names.
 */
package com.ixnodor.transform.util.log;

public class LogFactory {
    private LogFactory() {}

    public static Log getLog(Class cls) {
        return new Log(cls.getName());
    }
}
