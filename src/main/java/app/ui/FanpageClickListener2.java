/*
 * Click handler for a fan page item that posts an FBShareData event for its FBData, tagged
 * typeFour, on the default EventBus.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

final class FanpageClickListener2 implements View.OnClickListener {
    private FanPageViewHolder owner;
    private FBData fbData;

    FanpageClickListener2(FanPageViewHolder owner, FBData fbData) {
        this.owner = owner;
        this.fbData = fbData;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getDefault().post(new FBShareData(this.fbData, FBShareData.typeFour));
    }
}
