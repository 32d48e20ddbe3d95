/*
 * Holds sale ranking data and an icon drawable; getViewId returns R.id.hotsale_ranking so a list
 * can choose the matching row type.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.shop.s001042.R;

public class SaleRankingItem <T extends SaleRankingData> implements ViewTypeProvider<SaleRankingData>
{
    public SaleRankingData saleRankingData;
    public Drawable icon;

    public static final int BACK_ITEM_LAYOUT = R.layout.sidebar_back_item;
    public static final int SIDEBAR_LAYOUT = R.layout.sidebarview_layout;

    /**
     * The no-argument constructor leaves both saleRankingData and icon null.
     */
    public SaleRankingItem()
    {

    }

    public SaleRankingItem(T saleRankingData, Drawable icon)
    {
        this.saleRankingData = saleRankingData;
        this.icon = icon;
    }

    @Override
    public final int getViewId()
    {
        return R.id.hotsale_ranking;
    }
}
