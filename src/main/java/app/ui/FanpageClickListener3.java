package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

final class FanpageClickListener3
    implements View.OnClickListener
{
    private FanpageController owner;
    private FBData fbData;

    FanpageClickListener3(FanpageController paramFanpageController, FBData data)
    {
        owner = paramFanpageController;
        fbData = data;
    }

    @Override
    public final void onClick(View paramView)
    {
        // The FBData is fixed at construction, so every click posts a new typeThree event carrying
        // the same data.
        EventBus.getInstance().post(new FanpageEvent(fbData,
                                                         FanpageEvent.typeThree));
    }
}
