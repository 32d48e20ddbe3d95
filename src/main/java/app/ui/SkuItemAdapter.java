/*
 * Abstract source of SKU buttons for SkuSelectorLayout. Subclasses create each button, list the
 * created views, report the item width used for row wrapping, and react once a view is placed.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.List;

public abstract class SkuItemAdapter {
    private LayoutInflater inflater;

    public SkuItemAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    public abstract Button createView(LayoutInflater inflater, int position);

    public abstract List<View> getItems();

    public abstract int getItemWidth();

    public abstract void onViewAdded(View view);
}
