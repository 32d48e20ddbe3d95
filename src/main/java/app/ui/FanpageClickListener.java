/*
 * Turns a tap on a fan page row into an FBShareData event carrying that row's data and the typeOne
 * share type, posted on the default EventBus for a subscriber to act on.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

import app.ui.EventBus;

final class FanpageClickListener implements View.OnClickListener {
  private FanPageViewHolder owner;
  private FBData fbData;

  FanpageClickListener(FanPageViewHolder owner, FBData fbData) {
    this.owner = owner;
    this.fbData = fbData;
  }

  @Override
  public final void onClick(View view) {
    EventBus.getDefault().post(new FBShareData(this.fbData, FBShareData.typeOne));
  }
}
