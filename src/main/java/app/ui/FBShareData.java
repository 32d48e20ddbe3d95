package app.ui;

import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.shop.s001042.R;

/**
 * Pairs FB data with an int share type, such as the typeOne to typeFive values below.
 */
public final class FBShareData {
    public FBData fbData;
    public int shareType;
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
