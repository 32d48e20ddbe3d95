/*
 * A list row holder whose onClick reads LayoutTemplateData from the clicked view's tag and opens
 * that template with AppHelper, passing 0.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class LayoutTemplateHolder2 extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {

    public LayoutTemplateHolder2(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        LayoutTemplateData data = (LayoutTemplateData) v.getTag();
        AppHelper.startLayoutTemplate(v.getContext(), 0, data);
    }
}
