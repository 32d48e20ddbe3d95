/*
 * On each click, posts an FBShareData event carrying the stored fan page data and
 * FBShareData.shareMenuId to the singleton EventBus, leaving the handling to its subscribers.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

final class FanPageClickListener implements View.OnClickListener
{
    private FBData fbData;
    private FanPageViewHolder fragment;

    FanPageClickListener(FanPageViewHolder fragment, FBData fbData)
    {
        this.fragment = fragment;
        this.fbData = fbData;
    }

    @Override
    public final void onClick(View v)
    {
        EventBus.getInstance().post(new FBShareData(fbData, FBShareData.shareMenuId));
    }
}
