/*
 * Keeps a private ArrayList that starts empty.
 */
package app.ui;

import java.util.ArrayList;

public final class ArrayListHolder {
    public ArrayListHolder() {
        this.items = new ArrayList();
    }

    /**
     * Field initializers run before the constructor body, so this null is replaced by the new
     * list.
     */
    private ArrayList items = null;
}
