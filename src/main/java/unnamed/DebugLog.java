/*
 * Wraps Android's Log calls behind a shared LogFilter level check, building each message from a
 * fixed prefix and, when an object is given, its class and calling method name.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

public final class DebugLog
{
    /**
     * Shared by both log methods; it is public and not final, so setting it to null makes logError
     * and logInfo throw NullPointerException.
     */
    public static LogFilter logger;

    public static final void logError(final String tag, final String message, final Throwable throwable) {
        if (logger.isLoggable(Log.ERROR)) {
            // With a null object, error messages get only the fixed prefix before the text, with
            // no class or method name.
            Log.e(tag, formatMessage(message, null), throwable);
        }
        if (67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    // Prefixes the message with the object's class name and the calling method's name
    public static final String formatMessage(final String message, final Object object) {
        String newMsg = "com.jb@";
        // If a step below throws, the catch keeps whatever was appended so far, so the message
        // text itself may be missing.
        try {
            if (object != null) {
                newMsg += object.getClass().getName();
                newMsg += "::";
                // Frame 0 is formatMessage and frame 1 its direct caller, so index 2 names the
                // method that called logInfo.
                newMsg += new Exception().getStackTrace()[2].getMethodName();
                newMsg += "@";
            }
            newMsg += message;
        } catch (Exception e) {
            //并不会影响
        }
        if (Build.BRAND.equals("noah")) {
            if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return newMsg;
    }

    public static final void logInfo(final String tag, final String message, final Object object) {
        if (logger.isLoggable(Log.INFO)) {
            Log.i(tag, formatMessage(message, object));
        }
        if (Build.BRAND.equals("noah")) {
            if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }
    static {
        // Runs when the class loads, so logger is set before any log call.
        logger = new LogFilter();
    }
}
