package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Ad picture at the top of a home-page theme section: shown across the screen width with its
 * height kept in proportion; a tap opens the ad's target.
 */
public final class ThemeAdViewHolder<T extends LayoutItemData> extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {

    private int adPosition;
    private String analyticsLabel;

    private ImageView imageView;

    public ThemeAdViewHolder(ImageView itemView) {
        super(itemView);
        imageView = itemView;
        imageView.setOnClickListener(this);
    }

    @Override
    public final void bind(Object obj) {
        LayoutItemData item = (LayoutItemData) obj;
        adPosition = item.sectionId;
        analyticsLabel = item.templateKey;
        // The picture height is given for a 640px wide picture; it is scaled to the screen width.
        if (item.data.PicHeight > 0) {
            imageView.getLayoutParams().height = Math.round(UiHelper.getScreenWidth() * item.data.PicHeight / 640f);
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("http:" + UiHelper.toProductionUrl(item.data.PicturePath.FullUrl), imageView);
        // onClick reads the template back from this tag.
        imageView.setTag(item.data);
    }

    @Override
    public final void onClick(View view) {
        LayoutTemplateData data = (LayoutTemplateData) view.getTag();
        AppHelper.sendEvent("\u9996\u9801\u7248\u4f4d", "ad_click", GaLabelUtils.getSectionTitle(analyticsLabel));
        AppHelper.startLayoutTemplate(view.getContext(), adPosition, data);
    }
}
