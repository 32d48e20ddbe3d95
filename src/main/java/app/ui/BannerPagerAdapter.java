/*
 * Pages a list of image URLs into a ViewPager, one full-size ImageView per page, and reports taps
 * back as the tapped page index. The pager asks getCount for the size of the public imageUrls
 * list. instantiateItem builds and attaches each page and stores its position as the view tag.
 * onClick reads that tag back for the listener.
 */
package app.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 看圖功能
 */
public final class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener
{
    public BannerPagerAdapter(Context context,
                              AlbumItemClickListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Points at the page built most recently by instantiateItem, which need not be the page on
     * screen.
     */
    private ImageView currentImageView;

    @Override
    public int getCount()
    {
        return imageUrls.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        currentImageView = new ImageView(context);
        currentImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each entry of the raw list is cast to String, so imageUrls must hold only URL strings.
        ImageLoader.getInstance().displayImage((String) imageUrls.get(position), currentImageView);
        currentImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        currentImageView.setOnClickListener(this);
        // The boxed position is read back in onClick, so a tap on page 2 reports 2 to the
        // listener.
        currentImageView.setTag(position);
        ((ViewPager) container).addView(currentImageView);

        return currentImageView;
    }

    public ArrayList imageUrls = new ArrayList();
    private Context context;
    private DialogHelper.AlbumSelectionListener listener;

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // An identity check is enough because instantiateItem returns the ImageView itself as the
        // page key.
        return view == object;
    }

    @Override
    public void onClick(View v)
    {
        listener.onBannerSelected((Integer) v.getTag());
    }
}
