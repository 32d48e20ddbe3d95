/*
 * Binds one layout item to an ad image whose height follows the screen width, and turns a tap into
 * an analytics event plus a layout-template launch. The image's tag carries item.data from bind to
 * onClick, and the click uses the fields set by the last bind.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ScaledAdImageViewHolder<T extends LayoutItemData> extends AnimatedListAdapter.ItemViewHolder implements View
        .OnClickListener {

    private int adPosition;
    private String analyticsLabel;

    private ImageView imageView;

    @Override
    public final void bind(Object obj) {
        LayoutItemData item = (LayoutItemData) obj;
        adPosition = item.sectionId;
        analyticsLabel = item.templateKey;
        // Scale the image height to the screen width, based on a 640px wide source
        float ratio = 640f / item.data.PicHeight;
        // The height works out to screenWidth × PicHeight / 640. PicHeight 320 on a 1080 px screen
        // gives ratio 2.0 and height 540, while PicHeight 0 makes the ratio infinite and the
        // height 0.
        int imageHeight = Math.round(UiHelper.getScreenWidth() / ratio);
        imageView.getLayoutParams().height = imageHeight;
        imageView.setVisibility(View.VISIBLE);

        // The address passes through UiHelper.toProductionUrl before "http:" is prefixed, unlike
        // the unscaled ad holder.
        String imageUrl = UiHelper.toProductionUrl(item.data.PicturePath.FullUrl);
        ImageLoader.getInstance().displayImage("http:" + imageUrl, imageView);
        imageView.setTag(item.data);
    }

    public ScaledAdImageViewHolder(ImageView itemView) {
        super(itemView);
        imageView = itemView;
        imageView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        LayoutTemplateData data = (LayoutTemplateData) view.getTag();

        AppHelper.sendEvent("\u9996\u9801\u7248\u4f4d", "ad_click",
                GaLabelUtils.getSectionTitle(analyticsLabel));

        AppHelper.startLayoutTemplate(view.getContext(), adPosition, data);
    }
}
