package app.ui;

import android.view.View;

import com.torlanix.data.model.fanpage.FBData;

import app.ui.cD;

final class FanpageClickListener implements View.OnClickListener {
  private FanpageController owner;
  private FBData fbData;

  FanpageClickListener(FanpageController owner, FBData fbData) {
    this.owner = owner;
    this.fbData = fbData;
  }

  @Override
  public final void onClick(View view) {
    // Each click posts a new share-type FBShareData carrying this page's data.
    cD.ˊ().ˋ(new FBShareData(this.fbData, FBShareData.TYPE_SHARE));
  }
}
