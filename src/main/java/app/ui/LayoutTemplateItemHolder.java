/*
 * Row holder that, on click, casts the clicked view's tag to LayoutTemplateData and starts that
 * layout template through AppHelper with 0.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class LayoutTemplateItemHolder extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {

    public LayoutTemplateItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        LayoutTemplateData data = (LayoutTemplateData) v.getTag();
        AppHelper.startLayoutTemplate(v.getContext(), 0, data);
    }
}
