package app.ui;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one SKU property row (e.g. the colours): one button per property value, labelled
 * and tagged with the value. All buttons share the width of the widest label, so the row layout
 * can wrap them evenly.
 */
public final class SkuPropertyAdapter extends SkuItemAdapter {
    private final List<String> properties;
    private final SkuHelper skuHelper;
    private final ArrayList<View> items = new ArrayList<>();
    private int itemWidth = -1;

    public SkuPropertyAdapter(SkuSelectionActivity activity, List<String> properties, SkuHelper skuHelper) {
        super(activity);
        this.properties = properties;
        this.skuHelper = skuHelper;
    }

    @Override
    public Button createView(LayoutInflater inflater, int position) {
        Button button = (Button) inflater.inflate(R.layout.salepage_addcart_sku_property_btn, null);
        String property = properties.get(position);
        button.setText(property);
        // SkuSelectorLayout and PropNameClickListener read the value back from the tag.
        button.setTag(property);
        button.setWidth(getItemWidth());
        return button;
    }

    @Override
    public List<View> getItems() {
        return items;
    }

    /**
     * Width of the widest label at 14sp plus 16dp of padding on each side, at least 60dp.
     */
    @Override
    public int getItemWidth() {
        if (itemWidth < 0) {
            Paint paint = new Paint();
            paint.setTextSize(UiHelper.spToPx(14));
            float widest = 0f;
            for (String property : properties) {
                widest = Math.max(widest, paint.measureText(property == null ? "" : property));
            }
            itemWidth = Math.max(UiHelper.dpToPx(60f), Math.round(widest) + UiHelper.dpToPx(32f));
        }
        return itemWidth;
    }

    @Override
    public void onViewAdded(View view) {
        items.add(view);
    }
}
