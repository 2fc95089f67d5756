/*
 * Level threshold: with minLevel set to ERROR (6), an INFO (4) entry falls below it and is
 * dropped.
 */
package unnamed;

import android.util.Log;

public class LogFilter {
    // The lowest android.util.Log level that is logged
    public int minLevel = Log.INFO;

    public boolean isLoggable(int level) {
        return level >= minLevel;
    }
}
