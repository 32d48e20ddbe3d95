/*
 * List row for an info-module item that shows its title, main picture and a type icon, and opens
 * the item's detail screen when clicked. bind stores the wrapped item and its section title in
 * fields that onClick reads later, so a row must be bound before it can be clicked. The item type
 * is compared case-insensitively with the Video, Album and Article names of ShopItemType.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.ui.HomeTabs.HomeTab;

public final class InfoModuleViewHolder<T extends InfoModuleItem> extends
        AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {
    private ImageView picView;
    private ImageView typeIcon;
    private TextView titleView;
    private InfoModuleItemOfficial item;
    /**
     * Section title of the bound entity, used to build the analytics label on click.
     */
    private String sourceKey;

    @Override
    public final void bind(Object entity) {
        InfoModuleItem t = (InfoModuleItem) entity;
        this.item = t.item;
        sourceKey = t.title;

        this.titleView.setText(this.item.ModuleTitle);
        String url = this.item.MainPicURL;
        // Only video items get "http:" prepended to the picture URL; album and article URLs are
        // loaded unchanged.
        if (this.item.InfoModuleTypeDesc.toLowerCase().equals(ShopItemType.Video.name().toLowerCase())) {
            url = "http:" + url;
            typeIcon.setImageResource(R.drawable.icon_common_video);
        } else {
            if (this.item.InfoModuleTypeDesc.toLowerCase().equals(ShopItemType.Album.name().toLowerCase())) {
                typeIcon.setImageResource(R.drawable.icon_common_album);
            } else if (this.item.InfoModuleTypeDesc.toLowerCase().equals(ShopItemType.Article.name().toLowerCase())) {
                typeIcon.setImageResource(R.drawable.icon_common_article);
            }
        }
        ImageLoader.getInstance().displayImage(url, this.picView);
    }

    public InfoModuleViewHolder(View view) {
        super(view);
        // The whole row is the click target. The layout's description and date views are hidden
        // below, leaving only the picture, type icon and title.
        view.setOnClickListener(this);

        this.picView = ((ImageView) view.findViewById(R.id.recommandation_img));
        this.typeIcon = ((ImageView) view.findViewById(R.id.recommandation_type_img));
        this.titleView = ((TextView) view.findViewById(R.id.recommandation_title));
        view.findViewById(R.id.recommandation_description).setVisibility(View.GONE);
        view.findViewById(R.id.recommandation_date).setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        try {
            new HomeTabs();
            // The click is logged before navigating, labelled from the section title stored by
            // bind.
            AppHelper.sendEvent("首頁版位", "ad_click", GaLabelUtils.getSectionTitle(sourceKey));
            String itemType2 = item.InfoModuleTypeDesc;
            int itemType3 = item.ModuleId;
            new HomeTabs();
            String args = HomeTab.InfoModule.name();
            String itemType4 = o.Con.\u02cb.get(args);
            if (itemType4 == null) {
                itemType4 = "";
            }
            // Falls back to a default title when no description is mapped.
            if (itemType4.equals("")) {
                itemType4 = "主題推薦";
            } else {
                // A non-empty entry is read a second time and used as the title.
                args = HomeTab.InfoModule.name();
                itemType4 = o.Con.\u02cb.get(args);
                if (itemType4 == null) {
                    itemType4 = "";
                }

            }
            // Opens the detail screen for the item's type and id with the chosen title. The
            // clicked view's context must be a FragmentActivity, or the cast throws.
            AppHelper.buildInfoModuleDetail(itemType2, itemType3, itemType4).navigate((FragmentActivity) v.getContext());
        } catch (Throwable localThrowable) {
            throw localThrowable;
        }
    }
}
