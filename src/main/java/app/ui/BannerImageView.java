package app.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * Picture of the shop home banner carousel. The layout template gives the banner height for a
 * 640 px wide picture; the view takes the full width and scales that height to it, so every
 * banner of the carousel has the same size before its picture has loaded.
 */
public class BannerImageView extends ImageView {
    private final int pictureHeight;

    public BannerImageView(Context context, int pictureHeight) {
        super(context);
        this.pictureHeight = pictureHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pictureHeight <= 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example height 250 on a 1080 px wide screen gives 422.
        setMeasuredDimension(width, Math.round(width * pictureHeight / 640f));
    }
}
