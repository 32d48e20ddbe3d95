/*
 * Builds the Universal Image Loader display options for the main image and forwards a StateFlag
 * completion callback to MainActivity. onDone passes the stored activity to
 * MainActivity.notifyDone. With the no-argument constructor that activity stays null.
 */
package app.ui;

import android.graphics.Bitmap;

import com.torlanix.MainActivity;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The helper to handle the main image behavior
 */
public class MainImageHelper implements StateFlag.Callback {

    private MainActivity activity;


    public MainImageHelper() {

    }

    /**
     * Create the display options
     *
     * @return The display options
     */
    public static DisplayImageOptions createDisplayOptions() {

        // One placeholder serves while loading, for an empty URI and on failure. IN_SAMPLE_INT
        // shrinks by an integer sample factor during decoding. RGB_565 uses two bytes per pixel
        // rather than four.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_default) // resource or drawable
                .showImageForEmptyUri(R.drawable.bg_default) // resource or drawable
                .showImageOnFail(R.drawable.bg_default) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInDisplayer(500))
                .build();

    }


    public MainImageHelper(MainActivity p_activity) {
        this.activity = p_activity;
    }

    @Override
    public final void onDone() {
        MainActivity.notifyDone(activity);
    }

}
