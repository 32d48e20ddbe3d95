/*
 * Shows promotions in swipeable tabs: one all-promotions tab, then one tab per mall category.
 * onResume issues request 1001 for the shop's promotions only while the adapter is empty; its
 * handler groups them by CategoryId, adds the all tab and then issues request 101 for categories.
 * The 101 handler adds a tab per category from that grouping and restores the page saved in
 * onPause, so the two requests must complete in this order. onDestroyView drops the pager, adapter
 * and grouping so a recreated view fetches again.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.category.MallCategory;
import com.torlanix.data.model.category.MallCategoryList;
import com.torlanix.data.model.promotion.PromotionAllList;
import com.torlanix.data.model.promotion.PromotionShort;
import com.torlanix.shop.s001042.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

public class PromotionFragment extends BaseRequestFragment {
  private ViewPager pager;
  private TitlePageIndicator indicator;
  private TabAdapter adapter;
  /**
   * Keyed by CategoryId; filled while handling request 1001 and read while handling request 101.
   */
  private SparseArray<ArrayList<PromotionShort>> promotionsByCategory =
      new SparseArray<ArrayList<PromotionShort>>();
  private int savedPage;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.promote_activity_main,
        container, false);
    pager = (ViewPager) root.findViewById(R.id.promote_activity_main_pager);
    adapter = new TabAdapter(getChildFragmentManager());
    pager.setAdapter(adapter);
    indicator = (TitlePageIndicator) root.findViewById(R.id.promote_activity_main_pager_indicator);
    indicator.setViewPager(pager);

    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    ActionBarHelper.setCustomTitle(activity.getString(R.string.actionbar_title_promotion), activity);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Skips refetching on every resume; after onDestroyView a new, empty adapter is made, so the
    // data is requested again.
    if (adapter.getCount() <= 0) {
      Request request = new Request(1001);
      request.put("com.exta.shopid", Integer.toString(1042));
      request.setMemoryCacheEnabled(true);
      handleRequest(request);
    }
  }

  @Override
  public void onPause() {
    savedPage = pager.getCurrentItem();
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    pager = null;
    adapter = null;
    // Cleared so a recreated view does not append promotions onto lists left from the previous
    // load.
    promotionsByCategory.clear();
    super.onDestroyView();
  }

  @Override
  public void onRequestFinished(Request request, Bundle resultData) {
    // Ignores results for requests this fragment did not issue or has already handled; removing it
    // keeps a result from being handled twice.
    if (!requests.contains(request)) {
      return;
    }
    requests.remove(request);
    switch (request.getRequestType()) {
      case 1001: {
        PromotionAllList list = resultData
            .getParcelable("com.torlanix.extra.promotionAllList");
        ArrayList<PromotionShort> promotions = list.PromotionList;
        // With no promotions it returns before adding any tab or asking for categories, so the
        // pager stays empty and the next onResume retries.
        if (promotions == null || promotions.size() <= 0) {
          return;
        }
        int len = promotions.size();
        PromotionShort promotion;
        for (int i = 0; i < len; i++) {
          promotion = promotions.get(i);
          // Example: promotions with CategoryIds 3, 5, 3 give key 3 holding the first and third,
          // and key 5 holding the second.
          if (promotionsByCategory.get(promotion.CategoryId) == null) {
            ArrayList<PromotionShort> items = new ArrayList<PromotionShort>();
            items.add(promotion);
            promotionsByCategory.append(promotion.CategoryId, items);
          } else {
            promotionsByCategory.get(promotion.CategoryId).add(promotion);
          }
        }
        // Added first, so the all-promotions tab is page 0.
        adapter.add(getActivity().getString(R.string.actionbar_title_all_promotion),
            PromotionListFragment.newInstance(promotions));
        adapter.notifyDataSetChanged();
        Request req = new Request(101);
        req.setMemoryCacheEnabled(true);
        handleRequest(req);
        break;
      }
      case 101: {
        MallCategoryList list =
            resultData.getParcelable("com.torlanix.extra.mallCategoryList");
        MallCategory item;
        ArrayList<PromotionShort> promotions = null;
        // Tabs follow the order of list.data; a category with no promotions passes null to
        // PromotionListFragment.newInstance.
        for (int i = 0, size = list.data.size(); i < size; i++) {
          item = list.data.get(i);
          promotions = promotionsByCategory.get(item.Id);
          adapter.add(item.Name, PromotionListFragment.newInstance(promotions));
        }
        adapter.notifyDataSetChanged();
        // Restores the page recorded in onPause; on a first load savedPage is 0.
        indicator.setCurrentItem(savedPage);
        break;
      }
    }
  }

  /**
   * titles and fragments are parallel lists kept the same length by add, so the title at index i
   * belongs to the fragment at index i.
   */
  static final class TabAdapter extends FragmentPagerAdapter {
    final ArrayList<String> titles = new ArrayList<String>();
    final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public TabAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public final int getCount() {
      return fragments.size();
    }

    public final void add(String title, Fragment fragment) {
      titles.add(title);
      fragments.add(fragment);
    }

    @Override
    public final Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }
}
