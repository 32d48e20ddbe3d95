/*
 * Hosts two coupon tabs, a promotion list and the user's own coupons, in a pager, and reports a
 * screen view whenever a tab is shown. Arguments set by newInstance choose a starting tab, which
 * onResume applies once after layout. While the fragment is resumed it listens on the event bus: a
 * login event writes the coupon count into the own-coupons tab title, and a successful pick
 * switches to that tab. Null checks on pager treat a missing pager as tab 0 with zero pages.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.event.ECouponLoginEvent;
import com.torlanix.event.PickECouponSuccessEvent;
import com.torlanix.shop.s001042.R;

public class EcouponFragment extends TabPagerFragment
{
    /**
     * 初始化Fragment
     */
    public static EcouponFragment newInstance(int tabIndex)
    {

        return newInstance(tabIndex, true);

    }

    /**
     * Packs the tab index and the home-button flag into the arguments so they survive re-creation
     * of the fragment; the tab key is read and then removed in onResume.
     */
    public static EcouponFragment newInstance(int tabIndex, boolean isLoadHomeBtn)
    {
        EcouponFragment ecouponFragment = new EcouponFragment();

        Bundle args = new Bundle();
        args.putInt("ecoupontabFragment.tab.key", tabIndex);
        args.putBoolean("com.torlanix.extra.loadHomeBtn", isLoadHomeBtn);
        ecouponFragment.setArguments(args);
        return ecouponFragment;

    }

    /**
     * The framework re-creates fragments through this no-argument constructor, so values must go
     * through newInstance and the arguments, not through fields.
     */
    public EcouponFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called and the key-in coupon action is added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
        UiHelper.noOp();
        // Sets the action bar title to the coupon-area string before the base class builds the
        // pager view.
        ActionBarHelper.setCustomTitle(activity.getString(R.string.ecoupon_ecoupon_area), activity);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // 折價券管理
        addTab(
            getString(R.string.ecoupon_tab_ecoupon_promotion),
            ECouponPromotionListFragment.class, null);
        // 我的折價券
        addTab(
            getString(R.string.ecoupon_tab_my_ecoupon),
            ECouponFragment.class, null);

        // With both tabs added, the adapter is refreshed and the tab strip is bound to the pager.
        // Tab 0 is the promotion list and tab 1 is my coupons, the indices that onPageSelected,
        // onStart and the pick event depend on.
        tabAdapter.notifyDataSetChanged();
        slidingTabs.setViewPager(pager);

        // Sends the screen view for the initial tab, since no page change has happened yet.
        onPageSelected(0);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registered here and unregistered in onPause, so coupon events are handled only while the
        // fragment is resumed.
        EventBus.getDefault().register(this, false, 0);
        // The requested tab is applied once: the key is removed afterwards, so later resumes keep
        // whatever tab the user is on.
        if(getArguments().containsKey("ecoupontabFragment.tab.key"))
        {
            final int tabIndex = getArguments().getInt("ecoupontabFragment.tab.key");
            if (pager != null) {
                // After the first layout, once the pages are attached: the page shown may open the login.
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        pager.setCurrentItem(tabIndex);
                    }
                });
            }
            getArguments().remove("ecoupontabFragment.tab.key");
        }

        // Because the tab switch above is only posted, this still reads the tab that was shown
        // before it; if that tab is 0, its screen view is sent again on every resume.
        int currentPagerIndex = pager == null ? 0 : pager.getCurrentItem();
        if (currentPagerIndex == 0)
        {
            String screenName;
            boolean isZero = UiHelper.isZero(1042);

            if (isZero)
            {
                screenName = "商城折價券列表頁";
            }
            else
            {
                screenName = "商店折價券列表頁";
            }
            AppHelper.setScreenName2(screenName);
            AppHelper.sendScreenView();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        int currentPagerIndex = pager == null ? 0 : pager.getCurrentItem();
        // Reports the own-coupons screen only when the pager has pages and tab 1 is current; a
        // missing pager or adapter counts as zero pages.
        if ((pager == null ? 0 : pager.getAdapter() == null ? 0 : pager.getAdapter().getCount()) > 0 && currentPagerIndex == 1)
        {
            String screenName = "我的折價券";

            AppHelper.setScreenName2(screenName);
            AppHelper.sendScreenView();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        this.optionsMenu.setMenuVisible(false, false);

        inflater.inflate(R.menu.ecoupon_keyincoupon, menu);

        MenuItem actionTxt = menu.findItem(R.id.action_txt);
        View actionTxtView = actionTxt.getActionView();
        // The action uses a custom view, so its TextView needs its own click listener; taps on a
        // custom action view do not reach onOptionsItemSelected by themselves.
        TextView actionTxtText = (TextView) actionTxtView.findViewById(R.id.ecoupon_keyin);
        actionTxtText.setText(getString(R.string.ecoupon_keyincoupon));
        actionTxtText.setOnClickListener(
            new MenuItemClickListener(this, actionTxt));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case R.id.action_txt:

            // Opens the coupon key-in dialog.
            new DialogPresenter.DefaultDialogPresenter(getActivity()).showDialog();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {

    }

    public void onEventMainThread(final ECouponLoginEvent event)
    {

        String ecouponNumber = event.getEcouponNumber();

        // Scans every tab for a title that contains the my-coupons text and rewrites that title by
        // filling the event's coupon number into the format string.
        int pagerCount = pager == null ? 0 : pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < pagerCount; i++)
        {
            CharSequence title = getTabTitle(i);
            if (title.toString().indexOf(getString(R.string.ecoupon_tab_my_ecoupon)) >= 0)
            {
                String tabTitle = String.format(
                    getString(R.string.ecoupon_tab_my_ecoupon_with_num),
                    ecouponNumber);

                // If the tab strip does not exist yet, the search still runs but no title changes.
                if (slidingTabs != null)
                {
                    slidingTabs.getTabView(i).setText(tabTitle);
                }
            }
        }
    }

    public void onEventMainThread(final PickECouponSuccessEvent event)
    {
        UiHelper.noOp();

        if (pager != null)
        {
            // After a coupon is picked, switches to tab 1, the user's own coupons.
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        // Index 0 gets a mall or a shop list name depending on UiHelper.isZero(1042), index 1 gets
        // the my-coupons name, and any other index sends nothing.
        if (position == 0)
        {
            String screenName;
            boolean isZero = UiHelper.isZero(1042);

            if (isZero)
            {
                screenName = "商城折價券列表頁";
            }
            else
            {
                screenName = "商店折價券列表頁";
            }
            AppHelper.setScreenName2(screenName);
            AppHelper.sendScreenView();
        }
        else if (position == 1)
        {
            String screenName = "我的折價券";
            AppHelper.setScreenName2(screenName);
            AppHelper.sendScreenView();
        }
    }
}
