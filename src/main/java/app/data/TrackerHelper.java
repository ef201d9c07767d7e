package app.data;

import app.model.Notice;
import com.squareup.otto.Bus;

/**
 * Wraps one static Otto event bus; track posts a new empty Event on each call, so subscribers
 * learn only that something happened.
 */
public class TrackerHelper {

    public static class Event {}

    public static Bus tracker = new Bus();

    public static void track(Notice message) {
        Event ev = new Event();
        tracker.post(ev);
    }

    public static void register(Object subscriber) {
        tracker.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        tracker.unregister(subscriber);
    }
}
