package app.ui;

/**
 * The app's event bus: greenrobot's EventBus 2.4, which calls each subscriber's onEvent /
 * onEventMainThread methods. getDefault and getInstance give the one shared bus.
 */
public class EventBus extends de.greenrobot.event.EventBus {
    private static EventBus defaultBus;

    public static synchronized EventBus getDefault() {
        if (defaultBus == null) {
            defaultBus = new EventBus();
        }
        return defaultBus;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    public static Config getConfig() {
        return new Config();
    }

    /**
     * Registers the subscriber with the given priority; a sticky one also gets the last sticky
     * events at once.
     */
    public void register(Object subscriber, boolean sticky, int priority) {
        if (sticky) {
            registerSticky(subscriber, priority);
        } else {
            register(subscriber, priority);
        }
    }

    /**
     * Posts a named event (a plain string) to the subscribers of String events.
     */
    public void postEvent(String name) {
        post(name);
    }

    /**
     * Start-up settings of the bus.
     */
    public static final class Config {
        public boolean debugMode;

        /**
         * Creates the shared bus at start-up rather than on first use.
         */
        public void init() {
            getDefault();
        }
    }
}
