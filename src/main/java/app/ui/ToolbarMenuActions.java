/*
 * Contract for toolbar menus: show or hide the items, and refresh the cart.
 */
package app.ui;

public interface ToolbarMenuActions {

    void setMenuVisible(boolean isVisible, boolean isAnimated);

    void refreshCart();
}
