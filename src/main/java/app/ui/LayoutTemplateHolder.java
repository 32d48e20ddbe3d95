/*
 * List item holder that makes the whole row clickable. A click reads the LayoutTemplateData stored
 * as the view's tag and opens that layout template.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class LayoutTemplateHolder extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {
    public LayoutTemplateHolder(final View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // The row's tag must hold a LayoutTemplateData when the row is bound; any other tag type
        // makes this cast throw ClassCastException.
        final LayoutTemplateData layoutTemplateData = (LayoutTemplateData) v.getTag();
        AppHelper.startLayoutTemplate(v.getContext(), 0, layoutTemplateData);
    }
}
