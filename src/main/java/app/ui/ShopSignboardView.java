/*
 * Shop header view inflated from XML. onFinishInflate looks up the picture, favorite toggle,
 * title, app icon and app button, plus the info container that holds the logo and total count. The
 * app button is the only view this class listens to. The public fields, such as appPackageName and
 * appInstalled, are set from outside. When appInstalled is true, a tap launches the named app, or
 * opens its store page when no launch intent is found; otherwise the tap does nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopSignboardView extends RelativeLayout implements View.OnClickListener {
    public LinearLayout infoContainer;
    public ImageButton appButton;
    public ImageView logoImage;
    public TextView totalCountText;
    public ImageView appIcon;
    public AspectRatio256ImageView pictureView;
    public FavoriteToggle favoriteCheckBox;
    public ShopIntroduceEntity shopIntroduce;
    public String appPackageName;
    /**
     * The Universal Image Loader singleton is fetched once, but this class loads no images itself.
     */
    public ImageLoader imageLoader;
    public boolean appInstalled;
    public TextView titleText;

    public ShopSignboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.imageLoader = ImageLoader.getInstance();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.pictureView = (AspectRatio256ImageView) this
                .findViewById(R.id.shop_signboard_pic);
        this.favoriteCheckBox = (FavoriteToggle) this.findViewById(R.id.shop_signboard_fav_chkbox);
        this.titleText = (TextView) this.findViewById(R.id.shop_signboard_title);
        this.appIcon = (ImageView) this
                .findViewById(R.id.shop_signboard_app_icon);
        this.appButton = (ImageButton) this.findViewById(R.id.shop_signboard_app_btn);
        this.appButton.setOnClickListener(this);
        this.infoContainer = (LinearLayout) this
                .findViewById(R.id.shop_signboard_info_container);
        // The logo and count are looked up inside infoContainer, so the layout must nest them
        // there.
        this.logoImage = (ImageView) this.infoContainer.findViewById(R.id.shop_signboard_logo);
        this.totalCountText = (TextView) this.infoContainer
                .findViewById(R.id.shop_signboard_totalcount);
    }

    public void onClick(View v) {
        // With appInstalled false the tap is ignored, even if appPackageName is set.
        if(appInstalled){
            Intent launchIntent = TorlaNixApp.getLaunchIntent(this.appPackageName);
            if (launchIntent != null) {
                getContext().startActivity(launchIntent);
                // The return keeps the store fallback below from also starting.
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+ this.appPackageName));
            getContext().startActivity(intent);
        }


    }
}
