package app.ui;

/**
 * Interface to check boolean flag
 */
public interface Predicate2 {
    /**
     * Returns the current value of the checked flag.
     */
    boolean check();
}
