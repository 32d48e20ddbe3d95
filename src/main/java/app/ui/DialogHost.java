/*
 * Shows the detail page for one e-coupon, whose id and flags come from the fragment arguments.
 * onResume sends a detail request, and onRequestFinished routes each tracked result by request
 * type. The detail result picks a ButtonState (hidden or clickable) and a CouponButtonState
 * strategy from the coupon's TypeDef, and it fills the banner, texts and share menu; when an auth
 * cookie exists it then asks for the member status list, which refines the button and banner. A
 * status button click goes to the current coupon state, which either starts login (request code 0,
 * handled in onActivityResult) or sends a pick request whose result returns through onPickResult.
 * The inner states read the fragment's detail, so they assume it has already loaded.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.shop.s001042.R;

import java.util.HashMap;
import app.ui.ShopLinkFactory.TertiaryLink;

/**
 * Implements View.OnClickListener so that ClickableButtonState can install this fragment as the
 * status button's listener; onClick then forwards to whichever CouponButtonState the detail result
 * chose.
 */
public class DialogHost extends BaseRequestFragment implements View.OnClickListener {

    /**
     * Decides only whether the status button is shown and clickable. It is set in onCreate from
     * the shopping-cart flag and chosen again when the detail arrives, because opencard and
     * birthday coupons also get HiddenButtonState.
     */
    private ButtonState mainButtonState;
    private FacebookLoginHelper memberManager;
    private UserSessionManager sessionManager;
    private ECouponTypeChecker typeChecker;
    private ProgressBar progressBar;
    private ECouponBannerView banner;
    private TextView descriptionText;
    private TextView noticeText;
    private View emptyView;
    private Button statusButton;
    /**
     * Null until the request-type 3001 result is stored. onDestroyView clears it, so onResume
     * fetches it again, and onContextItemSelected returns false while it is null.
     */
    private ECouponIncludeDetail detail;
    /**
     * Assigned only when mainButtonState is not hidden and the detail has loaded; it stays null
     * before that, which is why onClick and the 3008 branch check it.
     */
    private CouponButtonState couponButtonState;
    /**
     * Non-null only when onCreateOptionsMenu inflated the share action, that is, when the
     * hide-menu argument is false.
     */
    private MenuItem shareMenuItem;

    /**
     * Builds the share content for each context-menu target from the loaded detail. It is created
     * in onCreate outside shopping-cart mode, and again for special and firstdownload coupon
     * types.
     */
    private TertiaryLink couponAction;

    public DialogHost() {}

    /**
     * Returns a fragment with its arguments already attached; the keys are read back in onCreate,
     * onCreateOptionsMenu, onResume and onActivityResult.
     */
    public static DialogHost newInstance(int couponId, Boolean isShoppingCart,
	    boolean isHideMenu) {
	DialogHost fragment = new DialogHost();
	fragment.setArguments(createArguments(couponId, isShoppingCart,
		isHideMenu));
	return fragment;
    }

    /**
     * Returns only the argument Bundle, with isHideMenu false, for callers that attach it to a
     * fragment they create themselves.
     */
    public static Bundle newInstance(int couponId, Boolean isShoppingCart) {
	return createArguments(couponId, isShoppingCart, false);
    }

    /**
     * putBoolean takes a primitive, so the boxed isShoppingCart is unboxed here and a null value
     * throws NullPointerException.
     */
    private static Bundle createArguments(int couponId, Boolean isShoppingCart,
	    boolean isHideMenu) {
	Bundle args = new Bundle();
	args.putInt("bundle.id", couponId);
	args.putBoolean("bundle.isshoppingcart", isShoppingCart);
	args.putBoolean("bundle.ishide.menu", isHideMenu);
	return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The current profile of this helper supplies the id sent with status-list requests; when
	// there is no profile, an empty string is sent instead.
	this.memberManager = new FacebookLoginHelper();
	boolean isShoppingcart = getArguments().getBoolean(
		"bundle.isshoppingcart");
	// Shopping-cart mode hides the main button from the start, and the detail result keeps it
	// hidden. In the other branch the share builder is prepared and the button will call back into
	// this fragment.
	if (isShoppingcart) {
	    this.mainButtonState = new HiddenButtonState();
	} else {
	    this.couponAction = new TertiaryLink();
	    this.mainButtonState = new ClickableButtonState(this);
	}
	// Needed so that onCreateOptionsMenu runs and can add the share action.
	setHasOptionsMenu(true);
	sessionManager = UserSessionManager.getInstance(getActivity());
	typeChecker = new ECouponTypeChecker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	View view = inflater.inflate(R.layout.ecoupon_detail_layout, container,
		false);
	progressBar = (ProgressBar) view
		.findViewById(R.id.ecoupon_detail_progressbar);

	banner = (ECouponBannerView) view
		.findViewById(R.id.ecoupon_common_banner);
	emptyView = view.findViewById(R.id.empty_view);

	// The listener is given this fragment so that the how-to-use row can open its page from the
	// fragment's context.
	view.findViewById(R.id.ecoupon_detail_howtouse).setOnClickListener(
		new OpenUrlClickListener2(this));
	((TextView) view.findViewById(R.id.ecoupon_detail_promotion_explain)
		.findViewById(R.id.id_tv_coupon_item_description_title))
		.setText(R.string.ecoupon_detail_explain);
	// The explanation and notice sections reuse one item layout that has a title and a content
	// view. The titles are fixed here, and the content views are kept so the detail result can
	// fill them.
	descriptionText = ((TextView) view.findViewById(
		R.id.ecoupon_detail_promotion_explain).findViewById(
		R.id.id_tv_coupon_item_description_content));
	((TextView) view.findViewById(R.id.ecoupon_detail_notic).findViewById(
		R.id.id_tv_coupon_item_description_title)).setText(R.string.ecoupon_notic);
	noticeText = ((TextView) view.findViewById(R.id.ecoupon_detail_notic)
		.findViewById(R.id.id_tv_coupon_item_description_content));

	statusButton = (Button) view.findViewById(R.id.ecoupon_detail_status_btn);
	// Stays disabled until a coupon state enables it from the detail alone or from the member
	// status.
	statusButton.setEnabled(false);

	return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
	    ContextMenu.ContextMenuInfo menuInfo) {
	// The context menu is registered on the share action view in onCreateOptionsMenu, so tapping
	// share lists these share targets.
	super.onCreateContextMenu(menu, v, menuInfo);
	MenuInflater inflator = getActivity().getMenuInflater();
	inflator.inflate(R.menu.salepage_share_type, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
	// Android passes a context item selection to each fragment until one returns true, so a
	// fragment the user cannot see returns false and leaves the item to the others.
	if (!this.getUserVisibleHint()) {
	    return false;
	}
	if (this.detail == null) {
	    return false;
	}
	if (item != null)
	    couponAction.setPayload(detail);

	// Each target gets its own content object: line and sms send one text, mail sends a subject,
	// body and chooser title, and share_fb passes title, description, URL and image URL to
	// ShareContentBuilder.
	switch (item.getItemId()) {
	case R.id.share_line: {
	    ShareContent3 content = couponAction.createSecondary();
	    FavoritePreferences.shareLine(this.getActivity(),
		    content.getShareText());
	    return true;
	}
	case R.id.share_sms: {
	    ShareContent4 content = couponAction.createTertiary();
	    FavoritePreferences.shareSms(this.getActivity(),
		    content.getShareText());
	    return true;
	}
	case R.id.share_mail: {
	    ShareEmailContent content = couponAction.createQuaternary();
	    FavoritePreferences.shareMail(this.getActivity(),
		    content.getSubject(), content.getBody(),
		    content.getChooserTitle());
	    return true;
	}
	case R.id.share_fb:
	    ShareContent content = couponAction.createPrimary();
	    new ShareContentBuilder(this).title(content.getTitle())
		    .description(content.getDescription()).url(content.getUrl())
		    .imageUrl(content.getImageUrl()).share();
	    return true;
	default:
	    return super.onContextItemSelected(item);
	}
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	super.onCreateOptionsMenu(menu, inflater);
	this.optionsMenu.setMenuVisible(false, false);
	// The share action is added only when the hide-menu argument is false, which is also its
	// default when the key is missing.
	boolean inFragmentHost = !getArguments().getBoolean("bundle.ishide.menu",
		false);
	if (inFragmentHost) {
	    inflater.inflate(R.menu.action_share, menu);
	    shareMenuItem = menu.findItem(R.id.action_share);
	    // Registering the action view connects it to onCreateContextMenu, and the click listener
	    // holds this fragment for that view.
	    registerForContextMenu(shareMenuItem.getActionView());
	    shareMenuItem.getActionView().setOnClickListener(
		    new ContextMenuClickListener3(this));
	}

    }

    @Override
    public void onResume() {
	super.onResume();
	// Loads only when no detail is held. After onDestroyView clears it, returning to the fragment
	// fetches the coupon again, and the memory cache can serve a repeated request.
	if (detail == null) {
	    int couponId = getArguments().getInt("bundle.id");
	    Request request = new Request(3001);
	    request.put(ECouponDetailOperation.idExtraKey, couponId);
	    request.setMemoryCacheEnabled(true);
	    handleRequest(request);
	}
    }

    @Override
    public void onStart() {
	super.onStart();
	// The screen name and screen view are sent on every start, not just on the first creation.
	AppHelper.setScreenName2("折價券詳細頁");
	AppHelper.sendScreenView();
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
	// Clearing detail here pairs with the check in onResume, so a recreated view always gets fresh
	// data.
	this.detail = null;
    }

    @Override
    public void onStop() {
	super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	switch (requestCode) {
	// Request code 0 is the one the coupon states use when they start LoginActivity. resultCode is
	// not checked; login success is judged by the auth cookie being present in the session
	// preferences, and then the member status list is requested again.
	case 0:
	    // login success
	    if (sessionManager
		    .cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
		String couponId = String
			.valueOf(getArguments().getInt("bundle.id"));

		Request request = AppHelper.buildMemberListRequest(couponId,
			memberManager.getCurrentProfile() != null ? memberManager
				.getCurrentProfile().getId() : "");
		handleRequest(request);
	    }
	    break;
	}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	ActionBarHelper.setCustomTitle(
		this.activity.getString(R.string.ecoupon_detail), this.activity);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
	// The progress bar shown by pickCoupon is hidden for every finished request, including ones
	// this fragment no longer tracks.
	progressBar.setVisibility(View.GONE);
	// Only requests still listed as pending are handled, and each is removed first, so one
	// request's result is processed only once.
	if (this.requests.contains(request)) {
	    this.requests.remove(request);
	    switch (request.getRequestType()) {
	    case 3001:
		detail = (ECouponIncludeDetail) resultData
			.get("com.torlanix.extra.detail");
		// Three outcomes: API0001 fills the page, API0009 shows the empty view, and any other code
		// shows the out-of-order dialog with FinishAndRestartListener.
		if (detail.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
		    // A success code with no ECouponDetail_2 falls through to the same out-of-order dialog
		    // as a failure code.
		    if (detail.ECouponDetail_2 != null) {
			boolean isShoppingcart = getArguments().getBoolean(
				"bundle.isshoppingcart");
			if (isShoppingcart) {
			    this.mainButtonState = new HiddenButtonState();
			} else {
			    String typeDef = detail.ECouponDetail_2.TypeDef;
			    // TypeDef is compared in lower case, so "OpenCard" or "Birthday" also hides the
			    // button; every other type outside shopping-cart mode gets a clickable button
			    // wired to onClick.
			    if (typeDef.toLowerCase().equals("opencard")
				    || typeDef.toLowerCase().equals("birthday")) {
				this.mainButtonState = new HiddenButtonState();
			    } else {
				this.mainButtonState = new ClickableButtonState(
					this);
			    }
			}
			mainButtonState.setupButton(statusButton);

			boolean isFirstDownload = detail.ECouponDetail_2.TypeDef
				.toLowerCase().equals("firstdownload");

			// Only firstdownload coupons swap the button background; the other types keep the
			// layout's default.
			if (isFirstDownload) {
			    this.statusButton
				    .setBackgroundResource(R.drawable.btn_ecoupon_status_firstdownload);
			}

			if (ECouponTypeChecker
				.isSpecialType(detail.ECouponDetail_2.TypeDef)
				|| isFirstDownload) {
			    // A new builder replaces the one from onCreate for special and firstdownload
			    // types, and it is created even in shopping-cart mode, where onCreate made none.
			    this.couponAction = new TertiaryLink();
			}

			// banner layout type depends on the coupon type
			if (ECouponTypeChecker
				.isSpecialType(detail.ECouponDetail_2.TypeDef)) {
			    // Banner layouts by type, checked in this order: special types use 1, code uses 2,
			    // firstdownload uses 3, and every other type uses 99. Each is applied after
			    // removing the previous views.
			    banner.removeAllViews();
			    banner.initView(banner.getContext(), 1);
			} else if (detail.ECouponDetail_2.TypeDef.toLowerCase()
				.equals("code")) {
			    banner.removeAllViews();
			    banner.initView(banner.getContext(), 2);
			} else if (detail.ECouponDetail_2.TypeDef.toLowerCase()
				.equals("firstdownload")) {
			    banner.removeAllViews();
			    banner.initView(banner.getContext(), 3);
			} else if (!ECouponTypeChecker
				.isSpecialType(detail.ECouponDetail_2.TypeDef)
				&& !detail.ECouponDetail_2.TypeDef.toLowerCase()
					.equals("code")
				&& !detail.ECouponDetail_2.TypeDef
					.toLowerCase().equals("firstdownload")) {
			    banner.removeAllViews();
			    banner.initView(banner.getContext(), 99);
			}
			// The banner first gets the coupon with no member status; the 3008 result calls
			// setData again with a one-entry status map.
			banner.setData(detail.ECouponDetail_2, null, "");
			banner.updateDates();

			// Coupon states by type: special uses Normal, code uses Code (which hides the button),
			// firstdownload uses FirstDownload, and any other type uses Normal and also hides the
			// share item. For example, "Code" leads to CodeCouponButtonState.
			if (mainButtonState instanceof HiddenButtonState == false) {

			    if (ECouponTypeChecker
				    .isSpecialType(detail.ECouponDetail_2.TypeDef)) {

				couponButtonState = new NormalCouponButtonState();

			    } else if (detail.ECouponDetail_2.TypeDef
				    .toLowerCase().equals("code")) {

				couponButtonState = new CodeCouponButtonState();

			    } else if (!ECouponTypeChecker
				    .isSpecialType(detail.ECouponDetail_2.TypeDef)
				    && !detail.ECouponDetail_2.TypeDef
					    .toLowerCase().equals("code")
				    && !detail.ECouponDetail_2.TypeDef
					    .toLowerCase().equals(
						    "firstdownload")) {
				couponButtonState = new NormalCouponButtonState();
				if (shareMenuItem != null) {
				    shareMenuItem.setVisible(false);
				}
			    } else if (detail.ECouponDetail_2.TypeDef
				    .toLowerCase().equals("firstdownload")) {

				couponButtonState = new FirstDownloadButtonState();

			    }
			    couponButtonState.setupButton(statusButton);
			}

			// hide menu item share
			String typeDef = detail.ECouponDetail_2.TypeDef;
			// Share is hidden for opencard, birthday, code and every type that is neither special
			// nor firstdownload. It stays visible only for firstdownload and for special types
			// other than those three.
			if (typeDef.toLowerCase().equals("opencard")
				|| typeDef.toLowerCase().equals("birthday")
				|| detail.ECouponDetail_2.TypeDef
					.toLowerCase().equals("code")
				|| (!ECouponTypeChecker
					.isSpecialType(detail.ECouponDetail_2.TypeDef)
					&& !detail.ECouponDetail_2.TypeDef
						.toLowerCase().equals("code")
					&& !detail.ECouponDetail_2.TypeDef
						.toLowerCase().equals("firstdownload"))) {

			    boolean inFragmentHost = !getArguments()
				    .getBoolean("bundle.ishide.menu", false);
			    if (inFragmentHost) {
				shareMenuItem.setVisible(false);
			    }
			}

			// A logged-in user gets a status-list request whose 3008 result sets the button from
			// member status. Without a login, the button is set from the detail alone.
			if (sessionManager
				.cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
			    String couponId = String.valueOf(getArguments()
				    .getInt("bundle.id"));
			    Request status_request = AppHelper
				    .buildMemberListRequest(
					    couponId,
					    memberManager.getCurrentProfile() != null ? memberManager
						    .getCurrentProfile().getId()
						    : "");
			    handleRequest(status_request);
			} else {
			    if (mainButtonState instanceof HiddenButtonState == false)

			    {
				couponButtonState.setupButtonForDetail(
					statusButton, detail.ECouponDetail_2);

			    }
			}

			descriptionText
				.setText(detail.ECouponDetail_2.Description);
			// Firstdownload coupons show their own HTML notice string; every other type shares the
			// general one.
			if (detail.ECouponDetail_2.TypeDef.toLowerCase().equals(
				"firstdownload")) {
			    noticeText
				    .setText(Html
					    .fromHtml(getString(R.string.ecoupon_detail_notice_firstdownload)));
			} else {
			    noticeText.setText(Html
				    .fromHtml(getString(R.string.ecoupon_detail_notice)));
			}
		    } else {
			ActivityHelper.showEcouponDialog(
				getActivity(),
				getString(R.string.ecoupon_dialog_outoforder),
				"", null, null,
				new FinishAndRestartListener(this), null);
		    }
		} else if (detail.ReturnCode.equals(ReturnCodeEnum.API0009
			.toString())) {
		    if (shareMenuItem != null) {
			shareMenuItem.setVisible(false);
		    }
		    // API0009 shows the empty view instead of a dialog and hides share, since there is no
		    // coupon to share.
		    emptyView.setVisibility(View.VISIBLE);
		} else {
		    ActivityHelper.showEcouponDialog(
			    getActivity(),
			    getString(R.string.ecoupon_dialog_outoforder), "",
			    null, null, new FinishAndRestartListener(this), null);
		}
		break;
	    // Result of pickCoupon. Only API0001 reaches the state's onPickResult; any other code
	    // shows the server Message in an alert.
	    case 3002:
		ReturnCode coupon_code = (ReturnCode) resultData
			.get("com.torlanix.extra.pickby.ecouponid");
		if (coupon_code.ReturnCode.equals(ReturnCodeEnum.API0001
			.toString())) {
		    couponButtonState.onPickResult(coupon_code);

		} else {
		    new AlertDialog.Builder(getActivity())
			    .setTitle(R.string.ecoupon_get_fail_title)
			    .setMessage(coupon_code.Message)
			    .setPositiveButton(R.string.ok,
				    new EmptyDialogClickListener2(this)).show();
		}
		break;

	    // Result of claimCoupon. Every return code goes to onPickResult, which for firstdownload
	    // also handles API2001; API2001 additionally triggers a status refresh so the button shows
	    // the picked state.
	    case 3014:
		ReturnCode code = (ReturnCode) resultData
			.get("com.torlanix.extra.pickby.ecouponid");
		couponButtonState.onPickResult(code);
		if (code.ReturnCode.equals(ReturnCodeEnum.API2001.toString())) {
		    String couponId = String.valueOf(getArguments()
			    .getInt("bundle.id"));
		    Request status_request = AppHelper.buildMemberListRequest(
			    couponId,
			    memberManager.getCurrentProfile() != null ? memberManager
				    .getCurrentProfile().getId() : "");
		    handleRequest(status_request);
		}
		break;
	    case 3008:
		ECouponStatusList couponList = (ECouponStatusList) resultData
			.get("com.torlanix.extra.get.member.ecoupon.status.list");
		// Both the status list and the detail must still be present, since onDestroyView may have
		// cleared detail while the request was in flight.
		if (couponList != null
			&& couponList.MemberECouponStatusList != null
			&& detail != null && detail.ECouponDetail_2 != null) {
		    if (!(mainButtonState instanceof HiddenButtonState)
			    && couponButtonState != null) {
			// Only the first status entry is used, both for the button here and for the banner
			// below.
			couponButtonState.setupButtonForStatus(statusButton,
				couponList.MemberECouponStatusList.get(0),
				detail.ECouponDetail_2);
		    }

		    // The banner looks up the status by key, so the single entry is stored under "Key" and
		    // the same key is passed to setData.
		    HashMap<String, ECouponMemberECouponStatusList> temp = new HashMap<String, ECouponMemberECouponStatusList>();
		    temp.put("Key", couponList.MemberECouponStatusList.get(0));
		    banner.setData(detail.ECouponDetail_2, temp, "Key");
		}
		break;
	    }
	}
    }

    @Override
    public void onClick(View v) {
	// Clicks are ignored while the button is hidden, and before the detail result has chosen a
	// coupon state.
	if (!(mainButtonState instanceof HiddenButtonState)
		&& couponButtonState != null) {
	    couponButtonState.onAction();
	}
    }

    /**
     * Inner, non-static strategy for the status button, so it can read the fragment's detail and
     * progress bar. The fragment calls setupButton first, then setupButtonForDetail or
     * setupButtonForStatus, and calls onPickResult when a pick request finishes.
     */
    abstract class CouponButtonState {
	public abstract void onAction();

	public abstract void setupButton(Button statusButton);

	/**
	 * Needs detail.ECouponDetail_2 to be loaded. Firstdownload coupons go through claimCoupon;
	 * every other type sends request type 3002 with the coupon id and the stored app guid (empty
	 * when none is saved), and shows the progress bar until onRequestFinished hides it.
	 */
	protected final void pickCoupon() {

	    ECouponTypeChecker checker = new ECouponTypeChecker();
	    String typeDef = detail.ECouponDetail_2.TypeDef;
	    boolean isFirstDownload = typeDef.toLowerCase().equals(
		    "firstdownload");

	    if (isFirstDownload) {
		claimCoupon();
	    } else {
		String guid = DialogHost.this.getActivity()
			.getSharedPreferences(
				"com.torlanix.shared.preference",
				Context.MODE_PRIVATE).getString(
				"com.torlanix.app.guid", "");
		Request coupon_request = AppHelper.buildCouponRequest(
			3002,
			ECouponDetailOperation2.idKey,
			detail.ECouponDetail_2.Id, ECouponDetailOperation2.guidKey,
			guid);
		DialogHost.this.handleRequest(coupon_request);
		progressBar.setVisibility(View.VISIBLE);
	    }
	}

	/**
	 * Which branch runs depends on UiHelper.isZero(1042). The first hands the coupon to the shop's
	 * own app: it opens the market when the shop package is not installed, otherwise it launches
	 * that app with an indexed URL for this coupon's ECoupon page. The second sends request type
	 * 3014 with the coupon id and guid.
	 */
	private void claimCoupon() {
	    if (UiHelper.isZero(1042)) {
		FragmentActivity activity = DialogHost.this.getActivity();

		final int shopId = detail.ECouponDetail_2.ShopId;
		PageType actionPageType = PageType.ECoupon;
		int actionPagePayLoad = detail.ECouponDetail_2.Id;

		String url = ShareContentBuilder.buildIndexedShareUrl(
			detail.ECouponDetail_2.ShopId, actionPageType.name(),
			actionPagePayLoad);

		// The package to look for is derived from the coupon's ShopId.
		boolean fixedAppExisted = ShopAppLauncher
			.isPackageInstalled(ShopAppLauncher
				.getShopPackageName(shopId));
		if (!fixedAppExisted) {
		    ShopAppLauncher.openMarket(activity, shopId);
		} else {
		    ShopAppLauncher.launchShopApp(activity, shopId, url);
		}

	    } else {
		String guid = DialogHost.this.getActivity()
			.getSharedPreferences(
				"com.torlanix.shared.preference",
				Context.MODE_PRIVATE).getString(
				"com.torlanix.app.guid", "");
		Request request = AppHelper.buildCouponRequest(
			3014,
			ECouponDetailOperation2.idKey, detail.ECouponDetail_2.Id,
			ECouponDetailOperation2.guidKey, guid);
		DialogHost.this.handleRequest(request);

	    }
	}

	public abstract void onPickResult(ReturnCode result);

	public abstract void setupButtonForStatus(Button statusButton,
		ECouponMemberECouponStatusList status,
		ECouponDetail detailCouponDetail);

	public abstract void setupButtonForDetail(Button statusButton,
		ECouponDetail detailCouponDetail);

    }

    /**
     * Used for code coupons: the button is hidden, and every callback does nothing, so clicks,
     * pick results and status updates leave the page unchanged.
     */
    public final class CodeCouponButtonState extends CouponButtonState {
	private DialogHost fragment = DialogHost.this;

	@Override
	public final void setupButton(Button statusButton) {
	    statusButton.setVisibility(View.GONE);
	}

	@Override
	public final void onAction() {
	}

	@Override
	public final void onPickResult(ReturnCode result) {
	}

	@Override
	public final void setupButtonForStatus(Button statusButton,
		ECouponMemberECouponStatusList status,
		ECouponDetail detailCouponDetail) {
	}

	@Override
	public final void setupButtonForDetail(Button statusButton,
		ECouponDetail detailCouponDetail) {
	}
    }

    /**
     * Also serves as the listener of its own success dialog, whose click opens the user's coupon
     * page.
     */
    public final class NormalCouponButtonState extends CouponButtonState
	    implements DialogInterface.OnClickListener {
	private DialogHost fragment = DialogHost.this;

	@Override
	public final void setupButton(Button statusButton) {
	    statusButton.setText(fragment
		    .getString(R.string.ecoupon_i_want_get_ecoupon));
	}

	@Override
	public final void onAction() {
	    // A user who is logged in, judged by the auth cookie, picks the coupon at once and an
	    // analytics event is sent. Otherwise LoginActivity starts with request code 0, and
	    // onActivityResult refreshes the status afterwards.
	    if (UserSessionManager.getInstance(fragment.getActivity())
		    .cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
		pickCoupon();
		AppHelper.sendEvent("ui_action", "btn_press", "領取一般券");
	    } else {
		Intent intent = new Intent(fragment.getActivity(),
			LoginActivity.class);
		Bundle arg = new Bundle();
		// Tells the login screen not to load its home button, through the target-arguments extra.
		arg.putBoolean("com.torlanix.extra.loadHomeBtn", false);
		intent.putExtra("com.torlanix.extra.targetArguments", arg);
		fragment.startActivityForResult(intent, 0);
	    }
	}

	@Override
	public final void onPickResult(ReturnCode result) {
	    // On the 3002 path this is called only for API0001, so it always uses the success title
	    // and the server Message.
	    String title = fragment.getString(R.string.ecoupon_get_title);
	    ActivityHelper.showEcouponDialog(fragment.getActivity(), title,
		    result.Message, null, null, this, null);
	}

	@Override
	public final void setupButtonForStatus(Button statusButton,
		ECouponMemberECouponStatusList status,
		ECouponDetail detailCouponDetail) {
	    // Enabled first, then narrowed: an already-picked normal coupon is disabled with the
	    // picked text, a total count of 0 shows out-of-coupon, and otherwise the button is hidden
	    // once the current epoch milliseconds pass the number parsed from EndDateTime.
	    statusButton.setEnabled(true);
	    if (status.HasNormalCoupon) {
		statusButton.setEnabled(false);
		// Level 1 of the background drawable is used for every disabled look in these states,
		// together with the disabled font color.
		statusButton.getBackground().setLevel(1);
		statusButton.setText(fragment
			.getString(R.string.ecoupon_detail_u_already_pick));
		statusButton.setTextColor(fragment.getResources().getColor(
			R.color.font_common_disabled));
	    } else if (detailCouponDetail.CouponTotalCount == 0) {
		setOutOfCoupon(statusButton);
	    } else {
		if (System.currentTimeMillis() > PushIntentHandler
			.parseFirstNumber(detailCouponDetail.EndDateTime)) {
		    statusButton.setVisibility(View.GONE);
		}
	    }
	}

	private void setOutOfCoupon(Button statusButton) {
	    statusButton.setEnabled(false);
	    statusButton.getBackground().setLevel(1);
	    statusButton.setText(fragment
		    .getString(R.string.ecoupon_detail_out_of_coupon));
	    statusButton.setTextColor(fragment.getResources().getColor(
		    R.color.font_common_disabled));
	}

	@Override
	public final void setupButtonForDetail(Button statusButton,
		ECouponDetail detailCouponDetail) {
	    // Without member status, only the count and expiry are known. The expiry check runs after
	    // the count check, so a sold-out coupon that has expired ends up hidden, not showing the
	    // out-of-coupon text.
	    if (detailCouponDetail.CouponTotalCount == 0) {
		setOutOfCoupon(statusButton);
	    } else {
		statusButton.setEnabled(true);
	    }

	    if (System.currentTimeMillis() > PushIntentHandler
		    .parseFirstNumber(detailCouponDetail.EndDateTime)) {
		statusButton.setVisibility(View.GONE);
	    }
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    // Opens the MyECoupon page through the main activity once the user taps the success
	    // dialog.
	    String url = ShareContentBuilder.buildShareUrl(1042, PageType.MyECoupon.name());
	    AppHelper.startMainActivityWithUri(fragment.getActivity(), url);
	}
    }

    /**
     * Used for firstdownload coupons. Picking goes through claimCoupon, and eligibility depends on
     * a locally stored pick flag and on the app's register time.
     */
    public final class FirstDownloadButtonState extends CouponButtonState
	    implements DialogInterface.OnClickListener {
	private DialogHost fragment = DialogHost.this;

	@Override
	public final void onAction() {
	    if (UserSessionManager.getInstance(fragment.getActivity())
		    .cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
		pickCoupon();
		AppHelper.sendEvent("ui_action", "btn_press", "領取一般券");
	    } else {
		Intent intent = new Intent(fragment.getActivity(),
			LoginActivity.class);
		Bundle arg = new Bundle();
		arg.putBoolean("com.torlanix.extra.loadHomeBtn", false);
		intent.putExtra("com.torlanix.extra.targetArguments", arg);
		fragment.startActivityForResult(intent, 0);
	    }
	}

	@Override
	public final void setupButton(Button statusButton) {
	    statusButton.setText(fragment
		    .getString(R.string.ecoupon_i_want_get_ecoupon));
	}

	@Override
	public final void onPickResult(ReturnCode result) {
	    String title;
	    // API0001 and API2001 both store the first-download pick flag, so later checks treat the
	    // user as having picked. Only the success dialog gets this state as its listener for
	    // opening the coupon page; API2001 uses the already-picked title, and other codes use the
	    // failure title.
	    if (result.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
		title = fragment.getString(R.string.ecoupon_get_title);
		ECouponPreferences pref = new ECouponPreferences(
			fragment.getActivity());
		pref.setFirstDownloadPickFlag(true);
		ActivityHelper.showEcouponDialog(fragment.getActivity(), title,
			result.Message, null, null, this, null);
	    } else if (result.ReturnCode.equals(ReturnCodeEnum.API2001.toString())) {
		title = fragment
			.getString(R.string.ecoupon_detail_u_already_pick);
		ECouponPreferences pref = new ECouponPreferences(
			fragment.getActivity());
		pref.setFirstDownloadPickFlag(true);
		ActivityHelper.showEcouponDialog(fragment.getActivity(), title,
			result.Message, null, null, null, null);
	    } else {
		title = fragment.getString(R.string.ecoupon_get_fail_title);
		ActivityHelper.showEcouponDialog(fragment.getActivity(), title,
			result.Message, null, null, null, null);
	    }

	}

	@Override
	public final void setupButtonForStatus(Button statusButton,
		ECouponMemberECouponStatusList status,
		ECouponDetail detailCouponDetail) {
	    // Checked in order: an expired coupon is hidden; an already-picked one is disabled; a
	    // count of 0 shows out-of-coupon; a stored pick flag shows lost qualification; and
	    // otherwise the button stays enabled only while isWithinCouponPeriod accepts the register
	    // time.
	    statusButton.setEnabled(true);
	    if (System.currentTimeMillis() > PushIntentHandler
		    .parseFirstNumber(detailCouponDetail.EndDateTime)) {
		statusButton.setVisibility(View.GONE);
	    } else if (status.HasNormalCoupon) {
		statusButton.setEnabled(false);
		statusButton.getBackground().setLevel(1);
		statusButton.setText(fragment
			.getString(R.string.ecoupon_detail_u_already_pick));
		statusButton.setTextColor(fragment.getResources().getColor(
			R.color.font_common_disabled));
	    } else if (detailCouponDetail.CouponTotalCount == 0) {
		setOutOfCoupon(statusButton);

	    } else {
		ECouponPreferences pref = new ECouponPreferences(
			fragment.getActivity());
		if (pref.isFirstDownloadPicked()) {
		    statusButton
			    .setText(R.string.ecoupon_invalidate_qualification);
		    statusButton.getBackground().setLevel(1);
		    statusButton.setTextColor(fragment.getResources().getColor(
			    R.color.font_common_disabled));
		    statusButton.setEnabled(false);
		} else {
		    // The empty branch leaves the button enabled, as set at the top of the method.
		    if (PushIntentHandler.isWithinCouponPeriod(
			    AppVersionTracker.getInstance().getRegisterTime(),
			    detailCouponDetail)) {

		    } else {
			statusButton
				.setText(R.string.ecoupon_invalidate_qualification);
			statusButton.getBackground().setLevel(1);
			statusButton.setTextColor(fragment.getResources()
				.getColor(R.color.font_common_disabled));
			statusButton.setEnabled(false);
		    }
		}
	    }
	}

	private void setOutOfCoupon(Button statusButton) {
	    statusButton.setEnabled(false);
	    statusButton.getBackground().setLevel(1);
	    statusButton.setText(fragment
		    .getString(R.string.ecoupon_detail_out_of_coupon));
	    statusButton.setTextColor(fragment.getResources().getColor(
		    R.color.font_common_disabled));
	}

	@Override
	public final void setupButtonForDetail(Button statusButton,
		ECouponDetail detailCouponDetail) {

	    // Same order as setupButtonForStatus, but without the server's already-picked check, so
	    // the local pick flag is the only sign of an earlier pick.
	    statusButton.setEnabled(true);
	    if (System.currentTimeMillis() > PushIntentHandler
		    .parseFirstNumber(detailCouponDetail.EndDateTime)) {
		statusButton.setVisibility(View.GONE);
	    } else if (detailCouponDetail.CouponTotalCount == 0) {
		setOutOfCoupon(statusButton);
	    } else {
		ECouponPreferences pref = new ECouponPreferences(
			fragment.getActivity());
		if (pref.isFirstDownloadPicked()) {
		    statusButton
			    .setText(R.string.ecoupon_invalidate_qualification);
		    statusButton.getBackground().setLevel(1);
		    statusButton.setTextColor(fragment.getResources().getColor(
			    R.color.font_common_disabled));
		    statusButton.setEnabled(false);
		} else {

		    if (PushIntentHandler.isWithinCouponPeriod(
			    AppVersionTracker.getInstance().getRegisterTime(),
			    detailCouponDetail)) {

		    } else {
			statusButton
				.setText(R.string.ecoupon_invalidate_qualification);
			statusButton.getBackground().setLevel(1);
			statusButton.setTextColor(fragment.getResources()
				.getColor(R.color.font_common_disabled));
			statusButton.setEnabled(false);
		    }
		}
	    }

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	    String url = ShareContentBuilder.buildShareUrl(1042, PageType.MyECoupon.name());
	    AppHelper.startMainActivityWithUri(fragment.getActivity(), url);
	}
    }

    /**
     * Used for shopping-cart mode and for opencard and birthday coupons; the fragment skips every
     * coupon-state call while this state is active.
     */
    public static final class HiddenButtonState implements ButtonState {
	@Override
	public final void setupButton(Button statusButton) {
	    statusButton.setVisibility(View.GONE);
	}
    }

    /**
     * Shows the button and installs the given listener. The no-argument constructor leaves the
     * listener null, so setupButton then clears any click listener.
     */
    public static class ClickableButtonState implements ButtonState {
	private View.OnClickListener clickListener;

	public ClickableButtonState() {
	}

	public ClickableButtonState(DialogHost clickListener) {
	    this.clickListener = clickListener;
	}

	@Override
	public final void setupButton(Button statusButton) {
	    statusButton.setVisibility(View.VISIBLE);
	    statusButton.setOnClickListener(clickListener);
	}

	@SuppressWarnings("deprecation")
	public static Intent createMarketIntent(Activity activity) {
	    String url = "market://details?id="
		    + activity.getPackageName().toString();
	    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    return marketIntent;
	}

	/**
	 * Counts calls in the appRater preferences and returns early once dontShowAgain is stored. The
	 * first call records its time. The dialog appears on any call where the count is at least 20
	 * and the current time is after that first time; for example, the twentieth counted call shows
	 * it. The three button listeners receive the same editor, and commit at the end saves the
	 * counters whether or not the dialog appeared.
	 */
	public static void showRateDialog(final BaseActivity activity) {
	    final SharedPreferences prefs = activity.getSharedPreferences(
		    "com.torlanix.utils.appRater", Context.MODE_PRIVATE);

	    if (prefs.getBoolean("dontShowAgain", false))
		return;

	    SharedPreferences.Editor editor = prefs.edit();

	    long launchCount = prefs.getLong("launchCount", 0) + 1;
	    editor.putLong("launchCount", launchCount);

	    // A stored 0, which is also the default when the key is missing, is taken to mean no first
	    // launch has been recorded yet.
	    Long dateFirstLaunch = prefs.getLong("dateFirstLaunch", 0);
	    if (dateFirstLaunch == 0) {
		dateFirstLaunch = System.currentTimeMillis();
		editor.putLong("dateFirstLaunch", dateFirstLaunch);
	    }

	    if (launchCount >= 20
		    && System.currentTimeMillis() > dateFirstLaunch) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.app_rate_dialog_title);
		builder.setMessage(activity.getString(
			R.string.app_rate_dialog_description,
			activity.getString(R.string.app_name)));
		builder.setPositiveButton(R.string.app_rate_dialog_rate,
			new DontShowAgainListener(activity, editor));
		builder.setNeutralButton(R.string.app_rate_dialog_later,
			new RemindLaterListener(editor));
		builder.setNegativeButton(R.string.app_rate_dialog_no_thanks,
			new NoThanksListener(editor));
		builder.show();

	    }
	    editor.commit();
	}
    }

    /**
     * Only chooses whether the status button is visible and clickable; what the button says and
     * does belongs to CouponButtonState.
     */
    interface ButtonState {
	void setupButton(Button statusButton);
    }

}
