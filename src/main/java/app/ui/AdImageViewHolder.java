/*
 * Binds one layout item to a full-size ad image and turns a tap into an analytics event plus a
 * layout-template launch. bind copies sectionId and templateKey into fields and stores item.data
 * as the image's tag. onClick reads all three back, so a tap acts on whatever item was bound last.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class AdImageViewHolder<T extends LayoutItemData> extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {

    private String analyticsLabel;
    private int adPosition;

    private ImageView imageView;

    @Override
    public final void bind(Object obj) {
        LayoutItemData item = (LayoutItemData) obj;
        adPosition = item.sectionId;
        analyticsLabel = item.templateKey;
        // Prefixing "http:" gives a complete address only when FullUrl begins with "//".
        ImageLoader.getInstance().displayImage("http:" + item.data.PicturePath.FullUrl, imageView);
        imageView.setTag(item.data);
    }

    public AdImageViewHolder(ImageView itemView) {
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
