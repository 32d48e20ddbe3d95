/*
 * ViewHolder whose click handler reads the LayoutTemplateData stored as the clicked view's tag and
 * opens that layout template, passing 0 as the id argument.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * 套版 HolderB
 */
public final class TemplateItemViewHolderB extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {

	public TemplateItemViewHolderB(View itemView) {
		super(itemView);
	}

	@Override
	public void onClick(View v) {
		LayoutTemplateData data = (LayoutTemplateData) v.getTag();
		AppHelper.startLayoutTemplate(v.getContext(), 0, data);
	}
}
