/*
 * Click listener for a property option. An unselected view's tag string becomes the item's
 * property name, and the item is marked as clicked and refreshed.
 */
package app.ui;

import android.view.View;

public final class PropNameClickListener implements View.OnClickListener {
    private SkuSelectionActivity owner;
    private SkuSelectorLayout item;

    PropNameClickListener(SkuSelectionActivity owner, SkuSelectorLayout item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Already selected options are ignored. The view's tag must be set, because toString is
        // called on it.
        if (!view.isSelected()) {
            String propName = view.getTag().toString();
            item.setPropName(propName);
            item.setClicked(true);
            item.notifyChanged();
        }
    }
}
