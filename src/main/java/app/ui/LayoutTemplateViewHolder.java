/*
 * List item holding a single image that opens the layout template stored in the clicked view's
 * tag.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class LayoutTemplateViewHolder extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {

    private ImageView imageView;

    public LayoutTemplateViewHolder(ImageView view) {
        super(view);
        imageView = view;
        imageView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The binder must set a LayoutTemplateData tag; 0 is passed here where
        // MallHomepageFragment's banner click passes 1042.
        LayoutTemplateData layoutTemplateData = (LayoutTemplateData) v.getTag();
        AppHelper.startLayoutTemplate(v.getContext(), 0, layoutTemplateData);
    }
}
