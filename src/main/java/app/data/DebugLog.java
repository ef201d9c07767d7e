package app.data;

/**
 * Called by ApiHelper with a tag and text for URLs and server replies.
 */
public class DebugLog {
    public static boolean debug;

    // messages are discarded
    static public void log (String tag, String message) {
        boolean enabled = debug;
    }
}
