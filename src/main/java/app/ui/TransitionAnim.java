package app.ui;

import java.util.HashMap;

/**
 * The four fragment transition animations of a navigation step (enter, exit, pop enter, pop exit),
 * kept in a map under the keys below, and the directions they can slide in.
 */
public class TransitionAnim {
    public static final String ENTER = "enter";
    public static final String EXIT = "exit";
    public static final String POP_ENTER = "popEnter";
    public static final String POP_EXIT = "popExit";

    /**
     * The direction a new page slides in from.
     */
    public enum AnimationDirection {
        None,
        FromLeftToRight,
        FromRightToLeft,
        FromTopToBottom,
        FromBottomToTop
    }

    /**
     * Puts the four animation resource ids under their keys, in setCustomAnimations order.
     */
    public static HashMap<String, Integer> createAnimations(int enter, int exit, int popEnter, int popExit) {
        HashMap<String, Integer> animations = new HashMap<String, Integer>();
        animations.put(ENTER, enter);
        animations.put(EXIT, exit);
        animations.put(POP_ENTER, popEnter);
        animations.put(POP_EXIT, popExit);
        return animations;
    }
}
