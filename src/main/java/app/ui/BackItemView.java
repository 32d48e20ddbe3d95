/*
 * A LinearLayout whose constructors each inflate a row with an icon and a title label and add it
 * as the only child. The setters pass the text color, text, icon resource and background color to
 * those views.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BackItemView extends LinearLayout {

    private ImageView icon;
    private TextView label;

    public BackItemView(Context context) {
        super(context);
        initViews();
    }

    public BackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BackItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot false and then calling addView makes the row a child of this
        // layout while keeping its own layout params.
        View sidebarItem = LayoutInflater.from(getContext()).inflate(SaleRankingItem.BACK_ITEM_LAYOUT, this, false);
        // Both lookups search inside the inflated row. Each setter below relies on these fields,
        // which every constructor fills through initViews.
        icon = (ImageView) sidebarItem.findViewById(SideBarAnimator.SIDEBAR_ITEM_ICON_ID);
        label = (TextView) sidebarItem.findViewById(SideBarAnimator.SIDEBAR_ITEM_TITLE_ID);
        addView(sidebarItem);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    };

    /**
     * Takes a color value, not a resource id, and colors this container rather than the inflated
     * row.
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    /**
     * Takes a drawable resource id, unlike the color setters.
     */
    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
