package app.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expression pattern holder
 */
public class PatternHolder {

    private Pattern pattern;

    /**
     * Leaves pattern null, so matcher throws NullPointerException and getPattern returns null.
     */
    public PatternHolder() {
    }

    public PatternHolder(String input) {
        // Compiles once. An invalid expression throws PatternSyntaxException here.
        this.pattern = Pattern.compile(input);
    }

    /**
     * Builds the matcher of input with the held pattern.
     *
     * @param input to match.
     * @return matcher
     */
    public final Matcher matcher(String input) {
        return pattern.matcher(input);
    }

    public final Pattern getPattern() {
        return pattern;
    }
}
