/*
 * A mutable holder for one string; the no-argument constructor leaves value null.
 */
package app.ui;

public class ValueHolder {

    public String value;

    public ValueHolder() {
    }

    public ValueHolder(String s) {
        value = s;
    }
}
