package events;

/**
 * A popup or screen that registers with Analytics while it is up, so others can tell whether one
 * of its kind is showing (and drop it from the list).
 */
public interface Dismissable {

    /** An app event (an action name) for the registered screen or popup; ignored unless overridden. */
    default void onEvent(String event) {
    }
}
