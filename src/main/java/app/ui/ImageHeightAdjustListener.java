package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image-loading listener that, once a bitmap arrives, sets the target view's height to the image's
 * height scaled to screen width. Start, failure and cancel are ignored.
 */
final class ImageHeightAdjustListener implements ImageLoadingListener {

    ImageHeightAdjustListener(InfomoduleViewHolder.VideoViewHolder videoViewHolder){
        this.callback = videoViewHolder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Ratio of screen width to image width. For example, a 1080-pixel screen and a 540-pixel
        // image give 2.0.
        double height = (double)UiHelper.getScreenWidth()/loadedImage.getWidth();
        // The view's layout params must be RelativeLayout ones, or this cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Scaled height plus a fixed 100 pixels. With ratio 2.0 and a 300-pixel-tall image, this
        // gives 600 + 100 = 700; the int cast truncates any fraction.
        layoutParams.height = (int)(height*loadedImage.getHeight())+100;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    private InfomoduleViewHolder.VideoViewHolder callback;
}
