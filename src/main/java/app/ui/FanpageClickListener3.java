/*
 * Click listener for a fan page view: each click posts the FBData given at construction to the
 * shared EventBus as an FBShareData of typeThree, so share handling happens in EventBus
 * subscribers.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

final class FanpageClickListener3
    implements View.OnClickListener
{
    private FanPageViewHolder owner;
    private FBData fbData;

    FanpageClickListener3(FanPageViewHolder paramFanpageController, FBData data)
    {
        owner = paramFanpageController;
        fbData = data;
    }

    @Override
    public final void onClick(View paramView)
    {
        EventBus.getInstance().post(new FBShareData(fbData,
                                                         FBShareData.typeThree));
    }
}
