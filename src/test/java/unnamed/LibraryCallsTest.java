/*
 * Checks two helpers, both read back through ShadowLog or direct calls: ServiceResolver's
 * cache-backed lookup, and DebugLog's message format and level filter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    // The resolver's method name is a hidden string, so only a cached name resolves
    @Test
    public void resolveServiceAnswersFromTheCacheElseEmpty() {
        ServiceResolver.cache.put("pay", "unnamed.PayService");
        // A cached entry comes back as stored, while an unknown name resolves to an empty string
        // and is not added to the cache.
        assertEquals("unnamed.PayService", ServiceResolver.resolveService("pay"));
        assertEquals("", ServiceResolver.resolveService("share"));
        assertFalse(ServiceResolver.cache.containsKey("share"));
    }

    @Test
    public void debugLogWritesFormattedMessagesFromItsLevelUp() {
        Exception failure = new Exception("boom");
        // An info entry with a caller object puts the calling class and method between the prefix
        // and the text.
        DebugLog.logInfo("Tag", "hello", this);
        DebugLog.logError("Tag", "failed", failure);
        // ERROR drops the next info entry; finally restores INFO because the logger is static and
        // shared with other tests.
        DebugLog.logger.minLevel = Log.ERROR;
        try {
            DebugLog.logInfo("Tag", "dropped", this);
        } finally {
            DebugLog.logger.minLevel = Log.INFO;
        }
        ShadowLog.LogItem info = ShadowLog.getLogsForTag("Tag").get(0);
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("Tag").get(1);
        assertEquals(Log.INFO, info.type);
        assertEquals("com.jb@unnamed.LibraryCallsTest::debugLogWritesFormattedMessagesFromItsLevelUp@hello", info.msg);
        assertEquals(Log.ERROR, error.type);
        assertEquals("com.jb@failed", error.msg);
        assertSame(failure, error.throwable);
        // Two entries rather than three proves that the filtered call wrote nothing.
        assertEquals(2, ShadowLog.getLogsForTag("Tag").size());
    }
}
