/*
 * Click handler that opens the hot-sale ranking screen for the current shop. It builds extras for
 * a weekly top-100 ranking with the shop id and a localized title, then navigates through
 * ContentFragmentNavigator with a zoom-in entry animation.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.torlanix.mallapp.MallShopHomePageActivity;
import com.torlanix.shop.s001042.R;

public final class RankingButtonClickListener implements View.OnClickListener {
    
    private MallShopHomePageActivity activity;

    public RankingButtonClickListener(MallShopHomePageActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {

        // The shop id is read at click time, so it follows whichever shop the activity shows then.
        int shopId = MallShopHomePageActivity.getShopId(activity);
        
        String hotSaleRankingTitle = activity.getString(R.string.ranking_shop_home_title);
        
        // The extra keys must match the ones the ranking screen reads; the period is the literal
        // string Weekly.
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.ranking.extra.period", "Weekly");
        bundle.putInt("com.torlanix.ranking.extra.shopId", shopId);
        bundle.putString("com.torlanix.ranking.extra.title", hotSaleRankingTitle);
        bundle.putInt("com.torlanix.ranking.extra.rankCount", 100);

        ContentFragmentNavigator nav = new ContentFragmentNavigator();
        
        nav.fragmentClass = HotSaleRankingItem.class;
        nav.action = "com.torlanix.CONTENT_REDIRECT";
        nav.enterAnim = R.anim.zoom_in;
        nav.exitAnim = R.anim.none_anim;
        nav.extras = bundle;
        
        nav.navigate(activity);
        
    }
}
