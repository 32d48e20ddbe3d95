/*
 * Implements ToolbarMenuActions with both methods left empty, so calling them changes nothing.
 */
package app.ui;

public final class EmptyCartSearchMenu implements ToolbarMenuActions {

    @Override
    public final void setMenuVisible(boolean isVisible, boolean isAnimated) {

    }

    @Override
    public final void refreshCart() {

    }
}
