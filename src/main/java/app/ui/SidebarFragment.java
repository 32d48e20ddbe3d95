/*
 * Builds the mall sidebar: onCreate adds fixed menu entries and an about-mall section header, and
 * a resume before categories have loaded requests the category list (type 101), whose items are
 * inserted between the two groups. Badge counts for the cart and trace entries go through
 * sidebarController.notifyEntry and are refreshed on resume, on results 801 and 805, and on string
 * events from the EventBus. The subscription runs from onResume to onPause. sectionOffset, set
 * once in onCreate, is the shared index where categories are inserted and headers are placed.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.category.MallCategory;
import com.torlanix.data.model.category.MallCategoryList;
import com.torlanix.event.ShoppingCartCountEvent;
import com.torlanix.shop.s001042.R;
import com.torlanix.sidebar.SidebarAdapter;
import com.torlanix.sidebar.SimpleSectionedListAdapter;
import com.torlanix.sidebar.models.SideBarMallCategory;

import java.util.ArrayList;
import java.util.Iterator;

public final class SidebarFragment extends SidebarFragment2 {
    /**
     * Becomes true only after a category response with at least one item; until then every resume
     * asks for categories again.
     */
    private boolean allCategoriesLoaded = false;
    /**
     * Created in onCreate; its prefs.getCount() supplies the cart badge number.
     */
    private ShoppingCartCountHolder sidebarAdapter;
    /**
     * Entry count just before the about-mall section, recorded in onCreate; categories are
     * inserted here and both section headers derive from it.
     */
    private int sectionOffset;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.sidebarAdapter = new ShoppingCartCountHolder(this.getActivity(), this);
        // This one bundle is passed to every entry below except the fan page entry.
        Bundle extras = new Bundle();
        extras.putBoolean("com.torlanix.extra.loadHomeBtn", true);
        SidebarEntryHandler model = this.sidebarController;
        // Entries are appended, so the order here is the menu order.
        SidebarAdapter.SidebarItem item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.home", this.getString(R.string.btn_text_searcheither), R.drawable.icon_side_search, false, MallSearchFragment.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.home", this.getString(R.string.sidebar_mall_home), R.drawable.icon_side_home, false, MallMainFragment.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.notify", this.getString(R.string.sidebar_notify), R.drawable.icon_side_message, false, NotifyFragment.class, extras);
        model.adapter.entries.add(item);
        // Added after the notify entry, into the same bundle object the earlier entries were
        // given.
        extras.putString("com.torlanix.extra.realFragmentName", MallMainFragment.class.getName());
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.user", this.getString(R.string.sidebar_user_login), R.drawable.icon_side_member, false, MemberFragment.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        // Cart and order pass true where every other entry passes false for that argument.
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.cart", this.getString(R.string.sidebar_cart), R.drawable.icon_side_cart, true, CartFragment.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.order", this.getString(R.string.sidebar_trade), R.drawable.icon_side_order, true, TradeActivity.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.ecoupon", this.getString(R.string.sidebar_ecoupon), R.drawable.icon_side_ecoupon, false, EcouponFragment.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.couponSection", this.getString(R.string.sidebar_coupon_list), R.drawable.icon_side_coupon, false, CouponListFragment.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.promotion", this.getString(R.string.sidebar_promotion), R.drawable.icon_side_offer, false, PromotionFragment.class, extras);
        model.adapter.entries.add(item);
        // Counts every entry in the adapter at this point, the nine added above plus any present
        // before; with none before, sectionOffset is 9 and the header sits above the share entry.
        this.sectionOffset = this.sidebarController.adapter.getCount();
        SimpleSectionedListAdapter adapter = this.sectionAdapter;
        SimpleSectionedListAdapter.Section section = new SimpleSectionedListAdapter.Section(this.sectionOffset, this.getString(R.string.sidebar_about_mall));
        // Any previous sections are replaced by this one header, stored under its position after
        // that is copied from rawPosition.
        adapter.sections.clear();
        section.position = section.rawPosition;
        adapter.sections.append(section.position, section);
        adapter.notifyDataSetChanged();
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.share", this.getString(R.string.share_app_sidebar_title), R.drawable.icon_sidebar_share, false, ShareFragment.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.intro", this.getString(R.string.sidebar_about_mall), R.drawable.icon_side_info, false, AboutPage.class, extras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.info", this.getString(R.string.sidebar_open_shop), R.drawable.icon_side_openshop, false, OpenShopPage.class, extras);
        model.adapter.entries.add(item);
        // The fan page entry gets its own bundle carrying only the modify-title flag.
        Bundle fanpageExtras = new Bundle();
        fanpageExtras.putBoolean("bundle.ismodifytitle", true);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.fanpage", this.getString(R.string.sidebar_mallfanpage), R.drawable.icon_side_fans, false, FanpageFragment.class, fanpageExtras);
        model.adapter.entries.add(item);
        model = this.sidebarController;
        item = new SidebarAdapter.SidebarItem(0, "com.torlanix.sidebar.settings", this.getString(R.string.sidebar_setting), R.drawable.icon_side_setting, false, SettingsFragment.class, extras);
        model.adapter.entries.add(item);
        // One notify after all appends refreshes the list once.
        this.sidebarController.adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.sidebar, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume so the account entry and cart badge reflect changes made while
        // away.
        this.updateAccountEntry();
        this.sidebarController.notifyEntry("com.torlanix.sidebar.cart", this.sidebarAdapter.prefs.getCount());
        if (!this.allCategoriesLoaded) {
            // Request type 101 answers with the category list under the mallCategoryList key.
            Request request = new Request(101);
            request.setMemoryCacheEnabled(true);
            this.handleRequest(request);
        }

        // Paired with unregister in onPause.
        EventBus.getDefault().register(this, true, 0);
    }

    @Override
    public final void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Only requests recorded in pendingRequests are handled; each is removed first, so a
        // second finish for it is ignored.
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            switch(request.getRequestType()) {
            case 101:
                ArrayList sectionList = new ArrayList();
                // The all-category header goes at sectionOffset, directly above the first inserted
                // category.
                sectionList.add(new SimpleSectionedListAdapter.Section(this.sectionOffset, this.getString(R.string.sidebar_all_category)));
                MallCategoryList categoryList = (MallCategoryList)bundle.getParcelable("com.torlanix.extra.mallCategoryList");
                // With sectionOffset 9 and three categories, they land at 9, 10 and 11, pushing
                // share and the later entries to 12 and beyond.
                int insertPosition = this.sectionOffset;
                Iterator iterator = categoryList.data.iterator();

                while(iterator.hasNext()) {
                    MallCategory category = (MallCategory)iterator.next();
                    SidebarEntryHandler model = this.sidebarController;
                    SideBarMallCategory sideBarCategory = new SideBarMallCategory(category);
                    model.adapter.entries.add(insertPosition, sideBarCategory);
                    ++insertPosition;
                }

                // An empty list leaves the flag false, so the next resume asks again.
                if (categoryList.data.size() > 0) {
                    this.allCategoriesLoaded = true;
                }

                // Called after all inserts so the list refreshes once for the whole batch.
                this.sidebarController.adapter.notifyDataSetChanged();
                // The about-mall header moves past the inserted categories: with offset 9 and
                // three categories it sits at 12, above share again.
                sectionList.add(new SimpleSectionedListAdapter.Section(this.sectionOffset + categoryList.data.size(), this.getString(R.string.sidebar_about_mall)));
                SimpleSectionedListAdapter.Section[] sections = new SimpleSectionedListAdapter.Section[sectionList.size()];
                // setSections replaces the single header set in onCreate with these two.
                this.sectionAdapter.setSections((SimpleSectionedListAdapter.Section[])sectionList.toArray(sections));
                return;
            case 801:
                int traceSalePageCount = bundle.getInt("com.torlanix.extra.traceSalePageCount");
                // The trace sale page count becomes that entry's badge.
                this.sidebarController.notifyEntry("com.torlanix.sidebar.traceSalePageList", traceSalePageCount);
                return;
            case 805:
                int traceShopCount = bundle.getInt("com.torlanix.extra.traceShopCount");
                // The trace shop count becomes that entry's badge.
                this.sidebarController.notifyEntry("com.torlanix.sidebar.traceShopList", traceShopCount);
            default:
            }
        }
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long id) {
        // With a null name and flag 1 (POP_BACK_STACK_INCLUSIVE), every back stack entry is popped
        // before the base class handles the selection.
        this.getActivity().getSupportFragmentManager().popBackStackImmediate(null, 1);
        super.onListItemClick(listView, view, position, id);
    }

    /**
     * String events drive the refreshes; a string matching none of the checks below is ignored.
     */
    public final void onEventMainThread(String event) {
        // Opening the menu requests the trace-shop count (805) and the request built by
        // AppHelper.buildShopRequest.
        if (event.equals("onSlidingMenuOpened")) {
            Request traceShopRequest = new Request(805);
            traceShopRequest.setMemoryCacheEnabled(true);
            this.handleRequest(traceShopRequest);
            this.handleRequest(AppHelper.buildShopRequest());
        } else if (!event.equals("onUserLoggedIn") && !event.equals("onResetHttpCookies")) {
            if (event.equals("onUserDataAvailable")) {
                this.updateAccountEntry();
                // The event is removed as a sticky event once the account entry is updated.
                EventBus.getDefault().removeStickyEvent("onUserDataAvailable");
            } else if (event.equals("onTraceItemAddOrRemoveSuccess")) {
                this.handleRequest(AppHelper.buildShopRequest());
            } else if (event.equals("onTraceShopAddOrRemoveSuccess")) {
                Request traceShopRequest = new Request(805);
                traceShopRequest.setMemoryCacheEnabled(true);
                this.handleRequest(traceShopRequest);
            } else {
                // Logging out refreshes the cart badge and account entry but sends no request.
                if (event.equals("onUserLoggedOut")) {
                    this.sidebarController.notifyEntry("com.torlanix.sidebar.cart", this.sidebarAdapter.prefs.getCount());
                    this.updateAccountEntry();
                }

            }
        } else {
            // Login or cookie reset runs the same two requests as opening the menu, after
            // refreshing the cart badge.
            this.sidebarController.notifyEntry("com.torlanix.sidebar.cart", this.sidebarAdapter.prefs.getCount());
            Request traceShopRequest = new Request(805);
            traceShopRequest.setMemoryCacheEnabled(true);
            this.handleRequest(traceShopRequest);
            this.handleRequest(AppHelper.buildShopRequest());
        }
    }

    public final void onEventMainThread(ShoppingCartCountEvent event) {
        // The event's own contents are not read; the count comes from prefs each time.
        this.sidebarController.notifyEntry("com.torlanix.sidebar.cart", this.sidebarAdapter.prefs.getCount());
    }
}
