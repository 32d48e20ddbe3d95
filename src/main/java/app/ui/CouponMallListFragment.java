/*
 * Shows coupons grouped by shop in an expandable list, loading them through a request of type 1507
 * while the adapter has no model. The finished request passes its MallListModel straight to the
 * adapter, toggles the empty image and expands every group. A group click opens a coupon list for
 * that shop when the group's count exceeds one, and otherwise opens that group's first coupon. A
 * child click opens the tapped coupon. Both paths skip coupons that are disabled or whose
 * count_limit is not above usage_limit. Navigation replaces the content frame through one
 * animated, back-stacked transaction helper.
 */
package app.ui;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.MallListFeed;
import com.torlanix.data.model.php.MallListModel;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CouponMallListFragment extends BaseRequestFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener
{
    public static final String CLASS_NAME = CouponMallListFragment.class.getName();
    private ExpandableListView listView;
    private CouponMallAdapter adapter;
    private ImageView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Declares that this fragment takes part in the options menu, so the host activity calls
        // its menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.coupon_mall_list, container, false);
        this.listView = (ExpandableListView) view.findViewById(R.id.coupon_mall_list);
        this.emptyView = (ImageView) view.findViewById(R.id.empty);
        // The adapter starts with no model and gets one only in onRequestFinished, so isEmpty
        // stays true and onResume keeps requesting until a non-null model arrives.
        this.adapter = new CouponMallAdapter(getActivity());
        this.listView.setAdapter(adapter);
        // This fragment receives both group and child clicks. Its handlers return true, so the
        // list's own expand or collapse on a group tap never runs.
        this.listView.setOnGroupClickListener(this);
        this.listView.setOnChildClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public void onResume()
    {
        super.onResume();

        if(adapter != null && adapter.isEmpty())
        {
            // Fires the mall coupon request only while the adapter has no model. A model with zero
            // feeds counts as loaded and is not fetched again on later resumes. The request is
            // also marked for the request manager's memory cache.
            final Request request = new Request(1507);
            request.setMemoryCacheEnabled(true);
            handleRequest(request);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        // Handles only requests that this fragment issued and still tracks in the inherited
        // requests list. Each one is dropped from the list before its result is used, so a second
        // delivery of the same request is ignored.
        if(this.requests.contains(request))
        {
            this.requests.remove(request);
            if(request.getRequestType() == 1507)
            {
                // The model is assigned even when it is null. A null model leaves isEmpty true, so
                // the next onResume asks again.
                final MallListModel data = resultData.getParcelable("com.torlanix.extra.php.mallcouponList");
                adapter.data = data;
                // The empty image shows for a null model, a null feed list or zero feeds, and is
                // hidden otherwise.
                if(data == null || data.getFeeds() == null || data.getFeeds().size() <= 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    emptyView.setVisibility(View.GONE);
                }
                // Expands every group so each shop's coupons are visible at once. For example,
                // with 3 feeds i runs from 1 to 3 and groups 0, 1 and 2 are expanded.
                final int size = adapter.getGroupCount();
                for(int i = 1; i<=size; i++)
                    listView.expandGroup(i-1);

            }
        }
    }

    /**
     * Adapter that reads directly from the model the fragment assigns: each feed is a group and
     * its latests list supplies the children. Observers are not stored and all ids are 0 and
     * unstable, so assigning a new model sends the list no change notice.
     */
    public static final class CouponMallAdapter implements ExpandableListAdapter
    {
        private LayoutInflater inflater;
        /**
         * Package-visible so the enclosing fragment can set and read it. Null means nothing has
         * been loaded yet.
         */
        MallListModel data;

        public CouponMallAdapter(FragmentActivity context)
        {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer)
        {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer)
        {

        }

        @Override
        public int getGroupCount()
        {
            // Zero groups when the model or its feed list is null; otherwise there is one group
            // per feed.
            return (data == null || data.getFeeds() == null) ? 0 : data.getFeeds().size();
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // Zero children when the model, the feed list, that feed or its latests list is null.
            return (data == null || data.getFeeds() == null
                    || data.getFeeds().get(groupPosition) == null
                    || data.getFeeds().get(groupPosition).getLatests() == null)? 0 : data.getFeeds().get(groupPosition).getLatests().size();
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            return (data == null || data.getFeeds() == null) ? null : data.getFeeds().get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            return 0;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            // Delegates to getCoupon, so the list's child object and the click handlers come from
            // the same lookup.
            return this.getCoupon(groupPosition, childPosition);
        }

        public final PhpCouponItem getCoupon(int groupPosition, int childPosition)
        {
            // Returns null when any level is missing, following the same checks as
            // getChildrenCount, and otherwise casts the latests entry to PhpCouponItem. The
            // positions themselves are not range-checked.
            return (data == null
                    || data.getFeeds() == null
                    || data.getFeeds().get(groupPosition) == null
                    || data.getFeeds().get(groupPosition).getLatests() == null) ? null : (PhpCouponItem) data.getFeeds().get(groupPosition).getLatests().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return 0;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            // Only the inflated header view is reused. Text, arrow visibility and ellipsis are set
            // again on every call, so a recycled header never keeps an earlier group's state.
            // Needs a loaded model whose group has at least one latests entry, because the title
            // comes from the first coupon's shop.
            View v = convertView;
            if(v == null)
            {
                v = this.inflater.inflate(R.layout.disount_header_textview, null, false);

            }
            final ArrowDrawable arrow = new ArrowDrawable(Color.parseColor("#999999"));
            // A count above one shows the arrow and puts the "more" string before the shop title
            // and coupon-name suffix. A count of 1 or less hides the arrow and shows only the
            // title with the suffix. This is the same test onGroupClick uses.
            if(data.getFeeds().get(groupPosition).getCount() > 1)
            {
                ((ImageView)v.findViewById(R.id.discount_textview_arrow)).setVisibility(View.VISIBLE);
                ((ImageView)v.findViewById(R.id.discount_textview_arrow)).setImageDrawable(arrow);
                ((TextView)v.findViewById(R.id.discount_textview_txt)).setText(inflater.getContext().getString(R.string.mallcoupon_more)+data.getFeeds().get(groupPosition).getLatests().get(0).getShop().getTitle()+inflater.getContext().getString(R.string.mallcoupon_couponname));

            }
            else
            {
                ((ImageView)v.findViewById(R.id.discount_textview_arrow)).setVisibility(View.GONE);
                ((TextView)v.findViewById(R.id.discount_textview_txt)).setText(data.getFeeds().get(groupPosition).getLatests().get(0).getShop().getTitle()+inflater.getContext().getString(R.string.mallcoupon_couponname));

            }
            ((TextView)v.findViewById(R.id.discount_textview_txt)).setSingleLine();
            ((TextView)v.findViewById(R.id.discount_textview_txt)).setEllipsize(TextUtils.TruncateAt.END);
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            // New rows get a CouponListViewHolder stored as the view tag, and recycled rows read
            // it back. Every row is then rebound to the coupon at this position.
            View v = convertView;
            CouponListViewHolder holder;
            if(v == null)
            {
                holder = new CouponListViewHolder();
                v = holder.createView(this.inflater.getContext());

                v.setTag(holder);
            }
            else
            {
                holder = (CouponListViewHolder) v.getTag();
            }
            holder.bindView(this.inflater.getContext()
                    , ImageLoader.getInstance()
                    , data.getFeeds().get(groupPosition).getLatests().get(childPosition)
                    , null);

            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled()
        {
            return false;
        }

        @Override
        public boolean isEmpty()
        {
            // Empty only while no model is set. onResume checks this to decide whether to send the
            // request.
            return data == null;
        }

        @Override
        public void onGroupExpanded(int groupPosition)
        {

        }

        @Override
        public void onGroupCollapsed(int groupPosition)
        {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId)
        {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId)
        {
            return 0;
        }

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        // Fetched before the branch because the single-coupon path needs it. The multi-coupon path
        // reads the same first coupon again for its shop id and title.
        final PhpCouponItem item = adapter.getCoupon(groupPosition, 0);
        // A count above one opens the full list for that shop instead of a detail page.
        boolean close = adapter.data.getFeeds().get(groupPosition).getCount() > 1;
        if(close)
        {
            Bundle bundle = new Bundle();
            bundle.putString(CouponListFragment.LIST_TYPE_KEY, "com.torlanix.coupon.allList");
            bundle.putInt("com.torlanix.coupon.shopid", adapter.getCoupon(groupPosition, 0).getShop().getId());
            bundle.putString("com.torlanix.coupon.shop.title", adapter.getCoupon(groupPosition, 0).getShop().getTitle());
            // The home-button flag is copied only when this fragment's own arguments carry it, so
            // the next screen inherits the same setting.
            if(getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn"))
                bundle.putBoolean("com.torlanix.extra.loadHomeBtn", this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
            Fragment fragment = Fragment.instantiate(this.getActivity(), CouponListFragment.class.getName(), bundle);
            replaceFragment(fragment, CouponListFragment.class.getName(), true, null);
        }
        else // show coupon detail page.
        {
            // A coupon counts as out of date when it is disabled or when count_limit is not above
            // usage_limit. For example, count_limit 5 with usage_limit 5 is blocked, while 6 with
            // 5 opens.
            boolean isOutofDated = (!item.coupon.isEnabled
                    || (item.coupon.count_limit <= item.coupon.usage_limit));
            if(!isOutofDated)
            {
                openCoupon(item);
            }
        }

        // Always consumes the click, so the list never toggles the group itself.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // Uses the same availability test as the group path. Blocked coupons still return true, so
        // the click is consumed with no navigation.
        final PhpCouponItem item = adapter.getCoupon(groupPosition, childPosition);
        boolean isOutofDated = (!item.coupon.isEnabled
                || (item.coupon.count_limit <= item.coupon.usage_limit));
        if(isOutofDated)
            return true;

        openCoupon(item);

        return true;
    }

    private void openCoupon(PhpCouponItem item)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.coupon.couponId", item.id);
        if(getArguments() != null && getArguments().containsKey("com.torlanix.extra.loadHomeBtn"))
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
        Fragment fragment;
        // When UiHelper.isZero(1042) is true the bundle goes to ActionController, and otherwise to
        // CouponDetailFragment2. In both cases the transaction is tagged with
        // CouponDetailFragment3's class name.
        if(UiHelper.isZero(1042))
        	fragment = Fragment.instantiate(this.getActivity(), ActionController.class.getName(), bundle);
        else
        	fragment = Fragment.instantiate(this.getActivity(), CouponDetailFragment2.class.getName(), bundle);
        replaceFragment(fragment, CouponDetailFragment3.class.getName(), true, null);
    }

    private void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, String stackname) {
        FragmentManager fm = this.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        
        // Sets slide animations for entering and leaving, then the reverse pair that plays when
        // the back stack pops.
        ft.setCustomAnimations(R.anim.enter_right, R.anim.leave_left, R.anim.enter_left, R.anim.leave_right);
        // Every transaction built here goes on the back stack without a name, so Back returns to
        // this list.
        ft.addToBackStack(null);
        ft.replace(R.id.content_frame, fragment, tag);
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // has saved its state. executePendingTransactions then applies the swap immediately rather
        // than on a later pass.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
