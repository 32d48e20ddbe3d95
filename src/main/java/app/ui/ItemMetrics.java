/*
 * Gives an item's name together with its width and height as integers.
 */
package app.ui;

public interface ItemMetrics {

    String getName();

    int getWidth();

    int getHeight();
}
