package com.torlanix.product;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

import app.ui.PageCounterListener;
import app.ui.PictureCounterLayoutListener;
import app.ui.PictureDescriptionCreator;
import app.ui.TextHelper;
import app.ui.ZoomImageView;

/**
 * Full-screen picture viewer: a pager of zoomable pictures from the extra imageUrls, opened at
 * imageIndex, with a page counter and, when a PictureDescription is given, the product's title
 * and prices under the pictures. Closing it returns the page shown last as "resultExtraPageIndex",
 * so the product page can jump to the same picture.
 */
public class LargePicturePagerActivity extends AppCompatActivity {

    /**
     * Title and prices shown under the pictures.
     */
    public static final class PictureDescription implements Parcelable {
        public static final Parcelable.Creator CREATOR = new PictureDescriptionCreator();

        public String title;
        public float price;
        public float suggestPrice;

        public PictureDescription() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them. The byte only tells this
         * constructor apart from the default one.
         */
        public PictureDescription(Parcel in, byte unused) {
            this.title = in.readString();
            this.price = in.readFloat();
            this.suggestPrice = in.readFloat();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeFloat(this.price);
            dest.writeFloat(this.suggestPrice);
        }
    }

    private ViewPager pager;
    private View descriptionView;
    private ArrayList<String> imageUrls;

    /**
     * The picture pager, read by PictureCounterLayoutListener to place the counter.
     */
    public static ViewPager getPagerView(LargePicturePagerActivity activity) {
        return activity.pager;
    }

    /**
     * The description panel, or null when no description was given.
     */
    public static View getDescriptionView(LargePicturePagerActivity activity) {
        return activity.descriptionView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_picture_pager_activity);

        Intent intent = getIntent();
        imageUrls = intent.getStringArrayListExtra("com.torlanix.product.extra.imageUrls");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        int imageIndex = intent.getIntExtra("com.torlanix.product.extra.imageIndex", 0);
        if (imageIndex < 0 || imageIndex >= imageUrls.size()) {
            imageIndex = 0;
        }
        PictureDescription description = intent.getParcelableExtra("com.torlanix.product.extra.pictureDescription");

        pager = (ViewPager) findViewById(R.id.large_picture_pager);
        pager.setAdapter(new PicturePagerAdapter());

        View panel = findViewById(R.id.large_picture_description);
        if (description != null) {
            descriptionView = panel;
            descriptionView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.large_picture_title)).setText(description.title);
            String dollarSign = getString(R.string.dollar_sign);
            ((TextView) findViewById(R.id.large_picture_price)).setText(dollarSign + TextHelper.formatDecimal(description.price));
            TextView suggestPriceText = (TextView) findViewById(R.id.large_picture_suggest_price);
            // The suggested price shows struck through, and only when it is above the price.
            if (description.suggestPrice > description.price) {
                suggestPriceText.setText(dollarSign + TextHelper.formatDecimal(description.suggestPrice));
                suggestPriceText.setPaintFlags(suggestPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                suggestPriceText.setVisibility(View.VISIBLE);
            } else {
                suggestPriceText.setVisibility(View.GONE);
            }
        } else {
            panel.setVisibility(View.GONE);
        }

        TextView counterText = (TextView) findViewById(R.id.large_picture_counter);
        counterText.setText((imageIndex + 1) + "/" + imageUrls.size());
        counterText.getViewTreeObserver().addOnGlobalLayoutListener(new PictureCounterLayoutListener(this, counterText));
        pager.setOnPageChangeListener(new PageCounterListener(this, counterText, imageUrls.size()));
        pager.setCurrentItem(imageIndex, false);

        findViewById(R.id.large_picture_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // The caller scrolls its own pictures to the one shown last.
        Intent result = new Intent();
        result.putExtra("resultExtraPageIndex", pager != null ? pager.getCurrentItem() : 0);
        setResult(RESULT_OK, result);
        super.finish();
        overridePendingTransition(R.anim.none_anim, R.anim.zoom_out);
    }

    /**
     * One zoomable picture per URL. A tap on a picture that is not zoomed in closes the viewer.
     */
    private final class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView imageView = new ZoomImageView(LargePicturePagerActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
