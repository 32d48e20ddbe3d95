package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

final class FanPageClickListener implements View.OnClickListener
{
    private FBData fbData;
    private FanpageController fragment;

    FanPageClickListener(FanpageController fragment, FBData fbData)
    {
        this.fragment = fragment;
        this.fbData = fbData;
    }

    @Override
    public final void onClick(View v)
    {
        AppEventBus.getInstance().post(new FanpageEvent(fbData, FanpageEvent.shareMenuId));
    }
}
