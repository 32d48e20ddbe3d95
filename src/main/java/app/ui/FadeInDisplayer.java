/*
 * Image-loader displayer that sets a loaded bitmap on its target and fades the wrapped view in
 * from fully transparent. A bitmap that came from the memory cache is shown at once with no fade.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class FadeInDisplayer
        implements BitmapDisplayer {
    private final int durationMs;

    // The passed duration is ignored; the fade always lasts 500 ms.
    public FadeInDisplayer(int duration) {
        this.durationMs = 500;
    }

    public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        // Only disk-cache or network loads animate; memory-cache hits appear instantly.
        if (loadedFrom != LoadedFrom.MEMORY_CACHE) {
            View localView = imageAware.getWrappedView();
            int i = this.durationMs;
            // If the target wraps no view, the bitmap is still set but nothing is animated.
            if (localView != null) {
                localView.setAlpha(0.0F);
                localView.animate().alpha(1.0F).setDuration(i).setInterpolator(new DecelerateInterpolator());
            }
        }
    }
}
