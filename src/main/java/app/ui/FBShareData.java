package app.ui;

import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.shop.s001042.R;

/**
 * Pairs FB data with an int share type, such as the typeOne to typeFive values below.
 */
public final class FBShareData {
    public FBData fbData;
    public int shareType;
    // What the fan page rows post (FanPageAdapter): typeOne the share button, typeThree a photo
    // tap, typeFour a video tap, typeFive a link tap, shareMenuId a tap on the post's top bar.
    public static int typeOne = 1;
    public static int typeThree = 3;
    public static int typeFour = 4;
    public static int typeFive = 5;
    public static int shareMenuId = R.id.FBShare;

    public FBShareData(FBData data, int type) {
        this.fbData = data;
        this.shareType = type;
    }

}
