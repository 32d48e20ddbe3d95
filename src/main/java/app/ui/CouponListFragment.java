/*
 * Shows one of two coupon lists in a RecyclerView, picked by the list type argument, and loads it
 * through BaseRequestFragment's request handling. onCreate reads the list type and shop id, and
 * onCreateView builds the adapter and the spacing. onResume sends request 1501 for the full list,
 * or request 1502 for the user's list when the auth cookie is present. onRequestFinished then
 * fills the adapter, or shows an empty-state image chosen by list type. The progress bar is shown
 * whenever a request is sent and hidden when one finishes.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;

/**
 * Lists coupons as "com.torlanix.coupon.allList" (request 1501) or as "com.torlanix.coupon.myList"
 * (request 1502, login required). The choice comes from the argument under LIST_TYPE_KEY.
 */
public class CouponListFragment extends BaseRequestFragment
{
  /**
   * The argument key is the class's full name, which keeps it apart from the other keys read from
   * the arguments.
   */
  public static final String LIST_TYPE_KEY = CouponListFragment.class.getName();
  private CouponListAdapter adapter;
  private ImageView emptyView;
  String listType;
  /**
   * Click listener handed to the adapter in onCreateView; it is built in the constructor with a
   * reference to this fragment.
   */
  private CouponItemClickListener loadListener;
  private ProgressBar progressBar;
  private RecyclerView recyclerView;
  private int shopId;
  private SpacingItemDecoration itemDecoration;

  public CouponListFragment()
  {
    this.loadListener = new CouponItemClickListener(this);
  }

  /**
   * Replaces the content frame with target under tag, on the activity that hosts fragment. The
   * animations are the forward enter and exit pair, then the reverse pair used when popping back.
   */
  static void openFragment(CouponListFragment fragment, Bundle arguments, Fragment target, String tag, boolean flag, String title)
  {
    FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(com.torlanix.shop.s001042.R.anim.enter_right,
        com.torlanix.shop.s001042.R.anim.leave_left, com.torlanix.shop.s001042.R.anim.enter_left,
        com.torlanix.shop.s001042.R.anim.leave_right);
    // The transaction is always put on the back stack.
    if (1 != 0) {
      transaction.addToBackStack(null);
    }
    transaction.replace(com.torlanix.shop.s001042.R.id.content_frame, target, tag);
    // commitAllowingStateLoss does not throw if the activity state was already saved, and
    // executePendingTransactions runs the swap before this method returns.
    transaction.commitAllowingStateLoss();
    fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    this.listType = getArguments().getString(LIST_TYPE_KEY);

    // Without a shop id argument, the lists load for shop 1042.
    this.shopId = getArguments().getInt("com.torlanix.coupon.shopid", 1042);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(com.torlanix.shop.s001042.R.layout.coupon_list_layout, container, false);

    this.progressBar = ((ProgressBar)view.findViewById(com.torlanix.shop.s001042.R.id.coupon_list_progressbar));
    this.emptyView = ((ImageView)view.findViewById(com.torlanix.shop.s001042.R.id.coupon_list_empty));
    this.recyclerView = ((RecyclerView)view.findViewById(com.torlanix.shop.s001042.R.id.coupon_list_recyclerview));
    this.adapter = new CouponListAdapter();
    // The personal list uses view mode 0, and every other list type uses mode 1.
    if (this.listType.equals("com.torlanix.coupon.myList"))
      this.adapter.viewMode = 0;
    else {
      this.adapter.viewMode = 1;
    }
    this.adapter.clickListener = this.loadListener;
    this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    this.recyclerView.setAdapter(this.adapter);
    this.itemDecoration = new SpacingItemDecoration();
    this.itemDecoration.spacing = UiHelper.dpToPx(4.0F);
    this.recyclerView.addItemDecoration(this.itemDecoration);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    // The title is set only when this argument exists; otherwise it is left unchanged here.
    if (getArguments().containsKey("com.torlanix.coupon.shop.title"))
      ActionBarHelper.setCustomTitle(getArguments().getString("com.torlanix.coupon.shop.title"), this.activity);
  }

  @Override
  public void onResume()
  {
    super.onResume();

    if (this.listType.equals("com.torlanix.coupon.allList"))
    {
      int shopId = this.shopId;
      Request request = new Request(1501);
      request.put("com.torlanix.extra.coupon.shopId", String.valueOf(shopId));
      request.setMemoryCacheEnabled(true);

      // super.handleRequest is called directly, so this class's override is bypassed and the next
      // line shows the progress bar instead.
      super.handleRequest(request);

      this.progressBar.setVisibility(View.VISIBLE);
    }
    else if (this.listType.equals("com.torlanix.coupon.myList")) {
      UserSessionManager userSessionManager = UserSessionManager.getInstance(getActivity());

      // Login is judged only by whether the stored "com.torlanix.cookie.auth" preference is
      // non-null.
      boolean isLoggedIn = userSessionManager.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;

      if (isLoggedIn)
      {
        if (this.adapter.getItemCount() == 0) {
          this.emptyView.setVisibility(View.INVISIBLE);
        }

        int shopId = this.shopId;
        Request request = new Request(1502);
        request.put("com.torlanix.extra.mylist.shopId", String.valueOf(shopId));
        request.setMemoryCacheEnabled(true);

        super.handleRequest(request);

        this.progressBar.setVisibility(View.VISIBLE);
      }
      else
      {
        // When logged out, nothing is requested, and the coupon empty image stays up with no
        // spinner.
        this.progressBar.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.setBackgroundResource(com.torlanix.shop.s001042.R.drawable.bg_emptysign_coupon);
      }
    }
  }

  @Override
  public final void handleRequest(Request request)
  {
    super.handleRequest(request);

    this.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);

    // When the my-list becomes visible without a login, the user is sent on through AppHelper's
    // redirect. The pager shows its first page before the page's onCreate has read listType.
    if ((isVisibleToUser) && ("com.torlanix.coupon.myList".equals(this.listType))) {
      UserSessionManager userSessionManager = UserSessionManager.getInstance(getActivity());

      boolean isLoggedIn = userSessionManager.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null;

      if (!isLoggedIn)
      {
        FragmentActivity activity = getActivity();
        AppHelper.buildClassRedirectWithBundle((String) null, (Bundle) null, false).navigate(activity);
      }
    }
  }

  @Override
  public void onRequestFinished(Request request, Bundle resultData)
  {
    // The finished request is dropped from the base class's pending list first.
    this.requests.remove(request);

    // Coupons stay null for any other request type, which then falls through to the empty branch.
    ArrayList coupons = null;

    if (request.getRequestType() == 1501)
      coupons = resultData.getParcelableArrayList("com.torlanix.extra.php.couponList");
    else if (request.getRequestType() == 1502) {
      coupons = resultData.getParcelableArrayList("com.torlanix.extra.php.couponMyLIST");
    }

    this.progressBar.setVisibility(View.GONE);

    boolean hasData = (coupons != null) && (coupons.size() > 0);
    if (hasData) {
      this.emptyView.setVisibility(View.INVISIBLE);

      // The adapter is cleared and refilled from the result, so each finished request replaces the
      // rows instead of adding to them.
      this.adapter.coupons.clear();
      this.adapter.notifyDataSetChanged();
      this.adapter.coupons.addAll(coupons);
      this.adapter.notifyDataSetChanged();
    } else {
      this.emptyView.setVisibility(View.VISIBLE);
      // The empty image depends on list type: the coupon picture for the personal list and the
      // promotion picture for the full list.
      if (this.listType.equals("com.torlanix.coupon.myList")) {
        this.emptyView.setBackgroundResource(com.torlanix.shop.s001042.R.drawable.bg_emptysign_coupon);
      } else if (this.listType.equals("com.torlanix.coupon.allList"))
        this.emptyView.setBackgroundResource(com.torlanix.shop.s001042.R.drawable.bg_emptysign_promotion);
    }
  }
}
