package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

/**
 * The click is not handled here. It is posted to the EventBus as a typeFive FBShareData carrying
 * fbData.
 */
final class FanPageClickListener2 implements View.OnClickListener {
    private FanPageViewHolder owner;
    private FBData fbData;

    FanPageClickListener2(FanPageViewHolder owner, FBData fbData) {
        this.owner = owner;
        this.fbData = fbData;
    }

    public final void onClick(View v) {
        EventBus.getInstance().post(new FBShareData(this.fbData, FBShareData.typeFive));
    }
}
