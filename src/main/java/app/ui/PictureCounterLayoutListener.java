package app.ui;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlanix.product.LargePicturePagerActivity;

/**
 * Places the picture counter once layout has measured the views. Its top margin puts it just below
 * a width-sized square centred in the pager, or right above the description when that spot would
 * overlap it.
 */
public final class PictureCounterLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    private LargePicturePagerActivity activity;
    private TextView counterView;

    public PictureCounterLayoutListener(LargePicturePagerActivity largePicturePagerActivity, TextView textView) {
        this.activity = largePicturePagerActivity;
        this.counterView = textView;
    }

    public final void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16. Below that the listener stays
        // registered and repositions the counter on every layout pass.
        if (Build.VERSION.SDK_INT >= 16) {
            this.counterView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)this);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.counterView.getLayoutParams();
        // The margin is half the pager height plus half its width plus 10dp. For a pager 1000 high
        // and 600 wide, that is 500 + 300 + 10dp, the bottom edge of a centred 600 square plus a
        // gap.
        int topMargin = LargePicturePagerActivity.getPagerView(this.activity).getHeight() / 2 + LargePicturePagerActivity.getPagerView(this.activity).getWidth() / 2 + UiHelper.dpToPx(10.0f);
        if (LargePicturePagerActivity.getDescriptionView(this.activity) != null) {
            int descriptionHeight = LargePicturePagerActivity.getDescriptionView(this.activity).getHeight();
            int availableHeight = LargePicturePagerActivity.getPagerView(this.activity).getHeight() - descriptionHeight;
            // When the space above the description is not larger than the margin, the counter's
            // bottom meets the description's top. A 1000 pager with a 300 description gives 700,
            // minus the counter's own height.
            if (availableHeight <= topMargin) {
                topMargin = availableHeight - this.counterView.getHeight();
            }
        }
        layoutParams.setMargins(0, topMargin, UiHelper.dpToPx(16.0f), UiHelper.dpToPx(5.0f));
        this.counterView.setLayoutParams(layoutParams);
        LargePicturePagerActivity.getPagerView(this.activity).getHeight();
        LargePicturePagerActivity.getPagerView(this.activity).getWidth();
        UiHelper.noOp();
    }
}
