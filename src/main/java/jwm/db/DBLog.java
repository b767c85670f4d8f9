package jwm.db;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The log of a DBData. Level 9 is detail; lower levels are ordinary messages.
 */
public class DBLog {
    private static final Logger logger = Logger.getLogger("jwm.db");

    public void logEvent(String message) {
        logEvent(0, message);
    }

    public void logEvent(int level, String message) {
        // Level 9 and above map to FINE, which the default logging setup does not show; every
        // lower level is INFO.
        logger.log(level >= 9 ? Level.FINE : Level.INFO, message);
    }
}
