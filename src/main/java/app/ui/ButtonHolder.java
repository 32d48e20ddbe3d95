/*
 * A list row holding a single Button: a tap reads the LayoutTemplateData stored as the button's
 * tag and opens that layout template through AppHelper with 0.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * 按鈕列表ViewHolder
 */
public final class ButtonHolder extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {

    private Button button;

    public ButtonHolder(Button view) {
        super(view);
        this.button = view;
        // The button's tag must be a LayoutTemplateData, or null, by the time it is tapped; any
        // other type makes the cast in onClick throw ClassCastException.
        this.button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LayoutTemplateData data = (LayoutTemplateData) v.getTag();
        AppHelper.startLayoutTemplate(v.getContext(), 0, data);
    }
}
