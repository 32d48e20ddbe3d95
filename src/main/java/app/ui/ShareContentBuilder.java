/*
 * Wraps the Facebook SDK link share. Chained setters fill a ShareLinkContent.Builder, and share()
 * builds the content and sends it through the share dialog, or directly through ShareApi when the
 * dialog cannot show. The static helpers format referral links for a sale page. Callers set
 * shareCallback themselves; the constructors set the other three fields.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Provide method to build and share facebook link content.
 */
public class ShareContentBuilder {

    public ShareDialog shareDialog;
    public CallbackManager callbackManager;
    public FacebookCallback<Sharer.Result> shareCallback;
    public ShareLinkContent.Builder contentBuilder;

    public static String buildShareUrl(int shopId, String salePageSlug) {
        return String.format("%s://%s/ref/%d/%s", "http", "tw.shop.example", Integer.valueOf(1042), salePageSlug);
    }

    /**
     * Appends the index to the link: shop 5, slug abc and index 2 give a link ending in
     * /ref/5/abc/2.
     */
    public static String buildIndexedShareUrl(int shopId, String salePageSlug, int index) {
        return String.format("%s://%s/ref/%d/%s/%d", "http", "tw.shop.example", Integer.valueOf(shopId), salePageSlug, Integer.valueOf(index));
    }

    public final void share() {
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent content = this.contentBuilder.build();
        // The dialog is preferred. The direct API path needs a current profile and a token granted
        // publish_actions; without them nothing is shared.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            this.shareDialog.show(content);
        } else if (profile != null) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            boolean hasPublishPermission = accessToken != null && accessToken.getPermissions().contains("publish_actions");
            if (hasPublishPermission) {
                ShareApi.share(content, this.shareCallback);
            }
        }
    }

    /**
     * Chained setters for the link content; a blank image URL is skipped, so the share has no
     * image.
     */
    public final ShareContentBuilder title(String title) {
        this.contentBuilder.setContentTitle(title);
        return this;
    }

    public final ShareContentBuilder description(String description) {
        this.contentBuilder.setContentDescription(description);
        return this;
    }

    public final ShareContentBuilder url(String url) {
        this.contentBuilder.setContentUrl(Uri.parse(url));
        return this;
    }

    public final ShareContentBuilder imageUrl(String imageUrl) {
        if (!TextHelper.isBlank(imageUrl)) {
            this.contentBuilder.setImageUrl(Uri.parse(imageUrl));
        }
        return this;
    }

    /**
     * Leaves every field null, so contentBuilder and shareDialog must be assigned before the
     * setters or share are used.
     */
    public ShareContentBuilder() {
    }

    /**
     * Creates a callback manager, a dialog bound to the activity and an empty content builder.
     */
    public ShareContentBuilder(Activity activity) {
        this.callbackManager = CallbackManager.Factory.create();
        this.shareDialog = new ShareDialog(activity);
        this.contentBuilder = new ShareLinkContent.Builder();
    }

    /**
     * Does the same as the activity form, with the dialog bound to the fragment.
     */
    public ShareContentBuilder(Fragment fragment) {
        this.callbackManager = CallbackManager.Factory.create();
        this.shareDialog = new ShareDialog(fragment);
        this.contentBuilder = new ShareLinkContent.Builder();
    }
}
