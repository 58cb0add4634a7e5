// Stand-in for the platform's logger: hands on to java.util.logging under the given name, debug being FINE.
package com.qualara.er.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ERLogger {
    private Logger i_logger;

    public ERLogger(String name) {
        i_logger = Logger.getLogger(name);
    }

    public boolean isDebugEnabled() {
        return i_logger.isLoggable(Level.FINE);
    }

    public void logDebug(String message) {
        i_logger.fine(message);
    }

    public void logError(String message, Throwable throwable) {
        i_logger.log(Level.SEVERE, message, throwable);
    }
}
