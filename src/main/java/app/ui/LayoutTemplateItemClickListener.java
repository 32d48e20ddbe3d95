/*
 * View holder that is also the click handler for its item. The clicked view's tag must hold a
 * LayoutTemplateData, which is passed with 0 to startLayoutTemplate.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class LayoutTemplateItemClickListener extends AnimatedListAdapter.ItemViewHolder
		implements View.OnClickListener
{
	public LayoutTemplateItemClickListener(View v)
	{
		super(v);
	}

	@Override
	public final void onClick(View v)
	{
		// Any other tag type throws ClassCastException.
		LayoutTemplateData param = (LayoutTemplateData)v.getTag();
		AppHelper.startLayoutTemplate(v.getContext(), 0, param);
	}
}
