/*
 * An abstract fragment base that lays out a coupon detail page and leaves data loading, release
 * and result handling to subclasses. onAttach keeps the activity, onCreate builds the share
 * factory and calls initData, and onCreateView binds the views and the count-down block. Finished
 * requests issued by this fragment are matched by type and passed to the abstract result handlers.
 * The share action view opens a context menu, and the chosen entry builds share content from the
 * current couponItem. Location events and the take/share flags are kept as state that listeners
 * such as UseCouponClickListener read.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.event.LocationEvent;
import com.torlanix.shop.s001042.R;

public abstract class CouponDetailFragment3 extends BaseRequestFragment implements Callback {

	/**
	 * Set in onAttach and used by onCreateView and createConfirmDialog to load strings and build
	 * dialogs, so those must run after attachment.
	 */
	protected Activity activity3;

	// UI components
	private ProgressBar progressBar;
	protected ImageView couponImage;
	protected TextView titleBarText;
	protected TextView nameText;
	protected TextView vipText;
	protected TextView countText;
	private TextView explainTitleText;
	private TextView expireTitleText;
	private TextView branchStoreTitleText;
	private TextView commentTitleText;
	protected TextView explainContentText;
	protected TextView expireContentText;
	protected TextView branchStoreText;
	protected TextView commentText;
	protected TextView countDownText;
	private TextView warningText;
	protected Button statusButton;

	// count down components
	protected View countDownContainer;
	private boolean destroyed;
	protected CountDownView countDownView;
	protected TextView couponCodeText;

	// Menu item
	protected MenuItem shareMenuItem;

	// Data members
	protected int couponId;
	/**
	 * Null means no coupon is loaded yet: the status checks and tryTakeCoupon then return false,
	 * and sharing uses whatever value is held when a menu entry is picked.
	 */
	protected PhpCouponItem couponItem;
	/**
	 * Replaced by each LocationEvent; UseCouponClickListener sends coordinates only when this is
	 * non-null.
	 */
	protected Location location;
	private boolean shareEnabled;
	/**
	 * Package-visible gate checked by tryTakeCoupon together with the coupon's take status.
	 */
	boolean takeEnabled;

	/***
	 * 動態產生被分享資訊
	 */
	private ShopLinkFactory.SecondaryLink shareContentFactory;

	/**
	 * onAction sends message 1 to this handler, and TextUpdateHandler is given this fragment so it
	 * can act on it.
	 */
	@SuppressLint("HandlerLeak")
	private TextUpdateHandler handler = new TextUpdateHandler(this);

	/**
	 * 將秒數轉為 mm：ss 格式
	 */
	static String formatCountDown(CouponDetailFragment3 fragment, long seconds) {
		// Splits whole seconds into minutes and leftover seconds; for example 125 gives 2 and 5,
		// and 600 gives 10 and 0.
		long minutes = seconds / 60L;
		long remainder = seconds % 60L;
		// Single-digit parts get a leading zero and are joined with a full-width colon, so 125
		// becomes "02：05" and 600 becomes "10：00".
		return (minutes / 10L == 0L ? "0" + minutes : "" + minutes) + "\uff1a"
				+ (remainder / 10L == 0L ? "0" + remainder : "" + remainder);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Kept for later use because onCreateView reads strings through this activity reference.
		this.activity3 = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before initData so share selections always find a factory.
		shareContentFactory = new ShopLinkFactory.SecondaryLink();
		this.setHasOptionsMenu(true);
		// initData runs before onCreateView, so subclasses cannot rely on any view field here;
		// they are still null.
		this.initData();
	}

	/**
	 * 初始化資料
	 */
	protected abstract void initData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View frgView = inflater.inflate(R.layout.coupon_detail_item, container, false);
		progressBar = (ProgressBar) frgView.findViewById(R.id.coupon_progressbar);
		couponImage = UiHelper.findView(frgView, R.id.id_img_coupon_pic);
		titleBarText = UiHelper.findView(frgView, R.id.id_tv_coupon_detail_titlebar);
		nameText = UiHelper.findView(frgView, R.id.id_tv_coupon_name);
		vipText = UiHelper.findView(frgView, R.id.id_tv_coupon_vip);
		countText = UiHelper.findView(frgView, R.id.id_tv_coupon_count);
		explainTitleText = UiHelper.findNestedView(frgView,
				R.id.id_inc_coupon_detail_item_explain, R.id.id_tv_coupon_item_description_title);
		explainContentText = UiHelper.findNestedView(frgView,
				R.id.id_inc_coupon_detail_item_explain, R.id.id_tv_coupon_item_description_content);
		expireTitleText = UiHelper.findNestedView(frgView, R.id.id_inc_coupon_detail_item_expire,
				R.id.id_tv_coupon_item_description_title);
		expireContentText = UiHelper.findNestedView(frgView, R.id.id_inc_coupon_detail_item_expire,
				R.id.id_tv_coupon_item_description_content);
		branchStoreTitleText = UiHelper.findNestedView(frgView,
				R.id.id_inc_coupon_detail_item_branch_store, R.id.id_tv_coupon_item_description_title);
		branchStoreText = UiHelper.findNestedView(frgView,
				R.id.id_inc_coupon_detail_item_branch_store, R.id.id_tv_coupon_item_description_content);
		commentTitleText = UiHelper.findNestedView(frgView,
				R.id.id_inc_coupon_detail_item_comment, R.id.id_tv_coupon_item_description_title);
		commentText = UiHelper.findNestedView(frgView,
				R.id.id_inc_coupon_detail_item_comment, R.id.id_tv_coupon_item_description_content);
		countDownText = UiHelper.findNestedView(frgView, R.id.id_inc_count_down, R.id.id_tv_count_down_txt);
		statusButton = UiHelper.findView(frgView, R.id.coupon_detail_status_btn);
		warningText = UiHelper.findView(frgView, R.id.id_tv_coupon_warning_content);

		// TextView filters also apply to setText, so explanation text is cut to 100 characters and
		// comment text to 300.
		explainContentText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		commentText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(300) });

		this.explainTitleText.setText(activity3.getString(R.string.coupon_explain));
		this.expireTitleText.setText(activity3.getString(R.string.coupon_expire));
		this.branchStoreTitleText.setText(activity3.getString(R.string.coupon_branch_store));
		this.commentTitleText.setText(activity3.getString(R.string.coupon_comment));
		this.warningText.setText(activity3.getString(R.string.coupon_warning_content));

		// Only a logged-in user gets background level 0 and the get-coupon label; otherwise the
		// button keeps its layout defaults.
		if (isLoggedIn()) {
			statusButton.getBackground().setLevel(0);
			statusButton.setText(R.string.btn_label_getcoupon);
		}

		// set up count down view
		countDownContainer = UiHelper.findView(frgView, R.id.id_inc_count_down);
		couponCodeText = UiHelper.findNestedView(frgView, R.id.id_inc_count_down, R.id.id_coupon_code);
		countDownView = UiHelper.findView(countDownContainer, R.id.id_countdown);
		countDownView.setStartTime(600);
		// Clicks on the count-down view go to CountDownClickListener, which receives this
		// fragment.
		countDownView.setOnClickListener(new CountDownClickListener(this));
		return frgView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The custom title is set once the activity has been created, after the view hierarchy
		// exists.
		ActionBarHelper.setCustomTitle(activity.getString(R.string.coupon_detail_title), activity);
	}

	/**
	 * 取出資料
	 */
	protected abstract void loadData();

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.salepage_share_type, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context item selections are offered to each fragment in turn, so a fragment that is not
		// visible returns false and leaves the selection to another fragment.
		if (!getUserVisibleHint()) {
			return false;
		}
		if (item != null) {
			// The payload is refreshed before every build so the shared content matches the coupon
			// currently shown.
			shareContentFactory.setPayload(couponItem);
		}
		// Each entry uses its own factory method: Facebook uses the primary content with
		// ShareContentBuilder, LINE the secondary, SMS the tertiary and mail the quaternary; other
		// ids go to the superclass.
		switch (item.getItemId()) {
		case R.id.share_fb:
			ShareContent shareContenFB = shareContentFactory.createPrimary();
			ShareContentBuilder shareHelper = new ShareContentBuilder(this);
			shareHelper.contentBuilder.setContentTitle(shareContenFB.getTitle());
			Uri contentUrl = Uri.parse(shareContenFB.getUrl());
			shareHelper.contentBuilder.setContentUrl(contentUrl);
			shareHelper.contentBuilder.setContentDescription(shareContenFB.getDescription());
			// An image URL is attached only when it is not blank.
			if (!TextHelper.isBlank(shareContenFB.getImageUrl())) {
				shareHelper.contentBuilder
						.setImageUrl(Uri.parse(shareContenFB.getImageUrl()));
			}
			shareHelper.share();
			return true;
		case R.id.share_line:
			ShareContent3 shareContenLine = shareContentFactory.createSecondary();
			FavoritePreferences.shareLine(getActivity(),
					shareContenLine.getShareText());
			return true;
		case R.id.share_sms:
			ShareContent4 shareContenSMS = shareContentFactory.createTertiary();
			FavoritePreferences.shareSms(getActivity(),
					shareContenSMS.getShareText());
			return true;
		case R.id.share_mail:
			ShareEmailContent shareContenEmail = shareContentFactory.createQuaternary();

			FavoritePreferences.shareMail(getActivity(),
					shareContenEmail.getSubject(),
					shareContenEmail.getBody(),
					shareContenEmail.getChooserTitle());
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		this.optionsMenu.setMenuVisible(false, false);
		inflater.inflate(R.menu.action_share, menu);

		shareMenuItem = menu.findItem(R.id.action_share);
		// Registering the action view lets ShowContextMenuClickListener2 open the share-type menu
		// that onCreateContextMenu inflates; the item itself starts hidden.
		registerForContextMenu(shareMenuItem.getActionView());
		shareMenuItem.setVisible(false);
		shareMenuItem.getActionView().setOnClickListener(new ShowContextMenuClickListener2(this));
	}

	/**
	 * 可被分享狀態
	 * 
	 * @param enabled
	 *            狀態
	 */
	public final synchronized void setShareEnabled(boolean enabled) {
		this.shareEnabled = enabled;
	}

	/**
	 * 可以被領取狀態
	 * 
	 * @param enabled
	 *            狀態
	 */
	public final synchronized void setTakeEnabled(boolean enabled) {
		// takeEnabled is read by tryTakeCoupon, which returns false while this is false.
		this.takeEnabled = enabled;
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Ignores requests this fragment did not issue, and any result that arrives before the
		// view exists, because progressBar is still null then.
		if (!this.requests.contains(request) || progressBar == null) {
			return;
		}

		progressBar.setVisibility(View.GONE);

		// The request is removed before dispatch, so a repeated callback for it is ignored by the
		// check above.
		this.requests.remove(request);
		// Type 1503 goes to onCouponDetailLoaded, 1504 (built by UseCouponClickListener) to
		// onCouponUsed, and 1505 to onCouponTakeResult; any other type only hides the progress
		// bar.
		switch (request.getRequestType()) {
		case 1503:
			this.onCouponDetailLoaded(resultData);
			break;
		case 1504:
			this.onCouponUsed(resultData);
			break;
		case 1505:
			this.onCouponTakeResult(resultData);
			break;
		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		super.onRequestConnectionError(request, statusCode);
		// Errors can arrive before onCreateView has bound the progress bar, hence the null check.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestDataError(Request request) {
		super.onRequestDataError(request);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Subclass cleanup runs after the superclass has finished its own destroy work.
		this.releaseData();
		this.destroyed = false;
	}

	protected final boolean isLoggedIn() {
		// The user counts as logged in whenever the auth cookie preference is present; its value
		// is not examined.
		return UserSessionManager.getInstance(getActivity()).cookieStore.preferences
				.getString("com.torlanix.cookie.auth", null) != null;
	}

	/**
	 * 是否已使用優惠券
	 */
	protected final boolean isCouponUsed() {
		// With no loaded item or coupon the answer is false rather than an exception.
		if (this.couponItem == null || this.couponItem.coupon == null) {
			return false; // default
		}

		return this.couponItem.coupon.user_usage_status;
	}

	/**
	 * 優惠券是否已被領走
	 */
	protected final boolean isCouponTaken() {
		if (this.couponItem == null || this.couponItem.coupon == null) {
			return false;
		}

		return this.couponItem.coupon.user_take_status;
	}

	/**
	 * 清除 release 資料
	 */
	protected abstract void releaseData();

	@Override
	public final void onAction() {
		// onAction only posts message 1; the update itself happens when the handler processes it.
		handler.sendEmptyMessage(1);
	}

	public void onEvent(LocationEvent event) {
		this.location = event.getLocation();
	}

	/**
	 * 回填取優惠券時狀態
	 * 
	 * @param b
	 *            取優惠券後結果
	 */
	protected abstract void onCouponTakeResult(Bundle b);

	/**
	 * 回填使用優惠券狀態
	 * 
	 * @param b
	 *            使用後結果
	 */
	protected abstract void onCouponUsed(Bundle b);

	/**
	 * 查詢玩優惠券細目後更新 UI
	 * 
	 * @param b
	 *            優惠券查結果
	 */
	protected abstract void onCouponDetailLoaded(Bundle b);

	/**
	 * 顯示優惠券內容
	 * 
	 * @return 成功: true 失敗: false
	 */
	protected abstract boolean canShowCoupon();

	/**
	 * 建置要求對話框
	 * 
	 * @param title
	 *            title
	 * @param message
	 *            message
	 * @param cancelListener
	 *            cancelListener
	 * @param okListener
	 *            okListener
	 * @return {@link AlertDialog}
	 */
	protected final AlertDialog createConfirmDialog(int title, int message,
			DialogInterface.OnClickListener cancelListener,
			DialogInterface.OnClickListener okListener) {
		// Building needs activity3, so this must be called after onAttach.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity3);
		builder.setTitle(activity3.getString(title));
		builder.setMessage(activity3.getString(message));
		// The dialog cannot be cancelled with back or an outside touch; if both listeners are null
		// it has no buttons at all.
		builder.setCancelable(false);

		if (cancelListener != null) {
			builder.setNegativeButton(activity3.getString(R.string.cancel), cancelListener);
		}

		if (okListener != null) {
			builder.setPositiveButton(activity3.getString(R.string.ok), okListener);
		}

		return builder.create();
	}

	/**
	 * 判斷會不會被領取
	 * 
	 * @return 會被領取為 true
	 */
	public final boolean tryTakeCoupon() {
		UiHelper.noOp();
		// Reads user_take_status, or false when the item or its coupon is missing.
		boolean ableToTake = (this.couponItem != null && this.couponItem.coupon != null) ?
				this.couponItem.coupon.user_take_status : false;
		// Only when that status and takeEnabled are both true does the subclass's canShowCoupon
		// decide the result.
		if (ableToTake && this.takeEnabled) {
			boolean canShowCoupon = this.canShowCoupon();
			return canShowCoupon;
		} else {
			return false;
		}
	}

}
