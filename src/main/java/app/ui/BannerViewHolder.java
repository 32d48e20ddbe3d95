/*
 * Shows the picture of one home layout section and, on tap, logs an ad-click event and opens that
 * section's layout template. bind must run before a click can do anything useful, since it caches
 * the section id, template data and template key that onClick uses.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首頁版位的圖片ViewHolder
 */
public final class BannerViewHolder<T extends LayoutItemData> extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener
{

    private int itemId;
    private LayoutTemplateData templateData;
    private String title;
    private ImageView imageView;

    @Override
    @SuppressWarnings("unchecked")
    public void bind(Object item)
    {
        T templateItem = (T) item;
        this.itemId = templateItem.sectionId;
        this.templateData = templateItem.data;
        this.title = templateItem.templateKey;

        String pictureUrl = templateItem.data.PicturePath.FullUrl;
        pictureUrl = UiHelper.toProductionUrl(pictureUrl);
        ImageLoader.getInstance().displayImage("http:" + pictureUrl, this.imageView);
    }

    public BannerViewHolder(ImageView imageView)
    {
        super(imageView);

        this.imageView = imageView;
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The event label is derived from the template key cached in bind.
        AppHelper.sendEvent("首頁版位", "ad_click", GaLabelUtils.getSectionTitle(title));
        AppHelper.startLayoutTemplate(v.getContext(), itemId, templateData);
    }
}
