/*
 * Joins the event, page and element names with single spaces after "trackEvent" and logs the
 * result at info level, with no caller object.
 */
package unnamed;

// The app's own event tracking: each event goes to the debug log
public final class EventTracker {

    public static void trackEvent(String eventName, String pageName, String elementName) {
        DebugLog.logInfo("EventTracker", "trackEvent " + eventName + " " + pageName + " " + elementName, null);
    }
}
