/*
 * View holder that is also the click handler for its tag. The clicked view's tag must hold a
 * LayoutTemplateData, which is passed with 0 to startLayoutTemplate.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

public final class LayoutTemplateTagClickListener extends AnimatedListAdapter.ItemViewHolder
	implements View.OnClickListener
{
	public LayoutTemplateTagClickListener(View v)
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
