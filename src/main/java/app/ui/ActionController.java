/*
 * Shows one coupon's detail page and drives its status button through the take, use and finished
 * states. The coupon id comes from the fragment arguments; each resume sends request 1503, and
 * onCouponDetailLoaded fills the views from the returned item and picks the button's label, level
 * and click listener. The take and use results arrive in onCouponTakeResult and onCouponUsed,
 * which move the button to its next state. Coupons whose shop id does not pass UiHelper.isZeroFlag
 * are handed to a separate shop app, found by a package name built from the shop id. The exchange
 * dialogs form a chain: canShowCoupon shows the confirm dialog, and loadData shows the OK dialog
 * and cancels the earlier ones.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponStatus;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 優惠券詳細資訊頁面
 */
public class ActionController extends CouponDetailFragment3 {

	/**
	 * 加入 ActionController 的 傳入 coupon id 的成員變數
	 *
	 * @param couponId
	 * @return ActionController
	 */
	public static ActionController newInstance(int couponId) {
		ActionController f = new ActionController();
		Bundle d = new Bundle();
		// The same key is read back in initData and is written by TakeCouponClickListener when it
		// redirects to login, so the three must stay in step.
		d.putInt("com.torlanix.coupon.couponId", couponId);
		f.setArguments(d);
		return f;
	}

	@Override
	protected final void initData() {
		// 建立時，從bundle 內取得 Coupon 的 Id
		couponId = getArguments().getInt("com.torlanix.coupon.couponId");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration here is paired with the unregister in onPause, so events reach this
		// fragment only between resume and pause.
		EventBus.getInstance().register(this, false, 0);

		// Request coupon detail
		Request request = new Request(1503);
		// The detail is requested again on every resume, so coming back from the login page or the
		// shop app rebuilds the button state from fresh data.
		request.put("com.torlanix.extra.coupon.couponId", String.valueOf(this.couponId));
		request.setMemoryCacheEnabled(true);
		handleRequest(request);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getInstance().unregister(this);
	}


	/**
	 * Undoes what onCouponUsed turns on: the countdown timer is cancelled and cleared, and taking
	 * and sharing are disabled again.
	 */
	@Override
	protected final void releaseData() {
		// Stop countdown
		if (countDownView.timer != null) {
			countDownView.timer.cancel();
			countDownView.timer = null;
		}
		countDownView.setCountDown(false);
		setTakeEnabled(false);
		setShareEnabled(false);
	}

	Dialog exchangeDialog;
	private Dialog exchangeConfirmDialog;
	private Dialog exchangeOkDialog;
	/**
	 * Each listener holds this fragment and is created once, then reused as statusButton changes
	 * state; the detail and result handlers choose which one is attached.
	 */
	private TakeCouponClickListener takeCouponListener = new TakeCouponClickListener(
			this);
	private ActionClickListener useCouponListener = new ActionClickListener(
			this);
	private ForwardClickListener couponFinishedListener = new ForwardClickListener(
			this);
	private ToggleClickListener installAppListener = new ToggleClickListener(
			this);
	private CouponToggleClickListener shopUseListener = new CouponToggleClickListener(
			this);
	DialogDismissListener6 exchangeListener = new DialogDismissListener6(this);
	private LogoutConfirmListener exchangeConfirmListener = new LogoutConfirmListener(
			this);
	UseCouponClickListener exchangeCancelListener = new UseCouponClickListener(
			this);
	private ClearAuthDialogListener exchangeOkListener = new ClearAuthDialogListener(
			this);

	@Override
	protected final void loadData() {
		// Show coupon exchange complete
		exchangeOkDialog = createConfirmDialog(
				R.string.coupon_exchange_dialog_ok_title,
				R.string.coupon_exchange_dialog_ok_desc, null, exchangeOkListener);
		exchangeOkDialog.show();
		
		// Either dialog may never have been created, hence the null checks; the OK dialog is shown
		// first and the earlier dialogs are closed after it.
		if(exchangeConfirmDialog != null) exchangeConfirmDialog.cancel();
		if(exchangeDialog != null) exchangeDialog.cancel();
	}

	@Override 
	protected final boolean canShowCoupon() {
		exchangeConfirmDialog = createConfirmDialog(
				R.string.coupon_exchange_confirm_dialog_title,
				R.string.coupon_exchange_confirm_dialog_desc, exchangeListener,
				exchangeConfirmListener);
		exchangeConfirmDialog.show();

		// The result is whether the confirm dialog reports itself showing right after show().
		return exchangeConfirmDialog.isShowing();
	}

	@Override
	protected final void onCouponUsed(Bundle data) {
		PhpCouponStatus couponStatus = data
				.getParcelable("com.torlanix.extra.php.coupon.use");
		// A missing status or any value other than "success" shows an error dialog with the
		// server's msg (null when there is no status) and leaves the coupon and button unchanged.
		if (couponStatus == null || !TextHelper.isEqual(couponStatus.status, "success")) {
			String msg = couponStatus != null ? couponStatus.msg : null;
			ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
			builder.title = builder.activity.getString(R.string.dialog_error_title);
			builder.message = msg;
			builder.showDialog();
			return;
		}
		
		if (couponItem != null && couponItem.coupon != null) {
			// Marks the item held in memory as used, so its state matches the button until the
			// next reload replaces it.
			couponItem.coupon.user_usage_status = true;
		}

		// Show coupon code if available
		if (!couponStatus.code.isEmpty()) {
			// The code is appended right after the label text, and only when the server returned a
			// non-empty code.
			couponCodeText.setText(getString(R.string.coupon_code)
					+ couponStatus.code);
		}

		// Set button status
		setTakeEnabled(true);

		// Start countdown
		countDownContainer.setVisibility(View.VISIBLE);
		// Level 2 with the "finished" label and listener is the same state that
		// onCouponDetailLoaded picks for a used coupon when takeEnabled is set.
		statusButton.getBackground().setLevel(2);
		statusButton.setText(R.string.btn_label_couponfinish);
		statusButton.setOnClickListener(couponFinishedListener);
		statusButton.setEnabled(true);
		// The callback is set before start so that the end of the countdown reaches this fragment.
		countDownView.setCountDownFinishedCallback(this);
		countDownView.start();

		// Enable coupon share
		setShareEnabled(true);

	}

	@Override
	protected final void onCouponTakeResult(Bundle data) {
		PhpCouponStatus couponStatus = data
				.getParcelable("com.torlanix.extra.php.coupon.take");
		if (couponStatus == null || !TextHelper.isEqual(couponStatus.status, "success")) {
			String msg = couponStatus != null ? couponStatus.msg : null;
			ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
			builder.title = builder.activity.getString(R.string.dialog_error_title);
			builder.message = msg;
			builder.showDialog();
			return;
		}

		// Shop ids that pass UiHelper.isZeroFlag are handled here: the item is marked taken and
		// the button switches to "use". Other shops are passed to the shop app if it is installed;
		// otherwise an install prompt is shown.
		if (UiHelper.isZeroFlag(couponItem.shop.id)) {
			if (couponItem != null && couponItem.coupon != null) {
				couponItem.coupon.user_take_status = true;
			}
			statusButton.getBackground().setLevel(1);
			statusButton.setText(R.string.btn_label_usecoupon);
			statusButton.setEnabled(true);
			statusButton.setOnClickListener(useCouponListener);
			UiHelper.showToast(activity3, getString(R.string.coupon_receive_success));
		} else {
			if (isShopAppInstalled()) {
				launchShopApp("com.torlanix.coupon.shopTaking", true, true);
			} else {
				showInstallShopAppDialog();
			}
		}

	}

	final void launchShopApp(String key, boolean needLogin,
			boolean dismissFragment) {
		// Create and prepare data bundle
		Bundle data = new Bundle();
		// The message targets the Coupon page and carries the coupon id as text, so the shop app
		// can open the same coupon; the caller's key is also set to true in the bundle.
		final NotifyMessage msg = new NotifyMessage();
		msg.TargetType = PageType.Coupon.toString();
		msg.CustomField1 = String.valueOf(couponId);
		data.putParcelable("com.torlanix.o2o.notify.message", msg);
		data.putInt("com.torlanix.coupon.couponId", couponId);
		data.putBoolean("com.torlanix.coupon.needLogin", true);
		data.putBoolean(key, true);

		// Retrieve package name
		String shopPackageName = getShopPackageName(couponItem);

		// Launch shop app
		Intent intent = activity3
				.getPackageManager()
				.getLaunchIntentForPackage(shopPackageName);
		// The launch intent comes from the package manager for the package name derived from the
		// shop id.
		intent.putExtras(data);
		startActivity(intent);

	}

	@Override
	protected final void onCouponDetailLoaded(Bundle data) {
		PhpCouponItem detailCouponItem = data
				.getParcelable("com.torlanix.extra.php.coupon.detail");

		// A null detail shows the "taken over" error, and its listener is DialogBackClickListener;
		// the fields and views keep their previous state.
		if (detailCouponItem == null) {
			ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
			builder.title = builder.activity.getString(R.string.dialog_error_title);
			builder.message = activity3.getString(R.string.coupon_taked_over);
			builder.listener = new DialogBackClickListener(this);
			builder.showDialog();
			return;
		}
		couponItem = detailCouponItem;
		// Save coupon content id
		if (couponItem.content != null) {
			// Coupon name
			nameText.setText(TextHelper.emptyIfBlank(couponItem.content.title));

			// Coupon image
			ImageLoader.getInstance().displayImage(
					TextHelper.defaultIfBlank(couponItem.content.uuid, ""), couponImage);
		}
		if (couponItem.coupon != null) {
			// Button status
			statusButton.getBackground().setLevel(0);

			// Coupon status description
			if (couponItem.coupon.type_id != 0
					&& (couponItem.coupon.type_id != 1 || couponItem.coupon.count_limit <= couponItem.coupon.usage_limit)) {
				// Out of coupons when type_id is not 0 and either type_id is not 1 or the limit is
				// reached. With type_id 0 the coupon is always takeable. With type_id 1, a
				// count_limit of 100 and a usage_limit of 100 it is out, while a usage_limit of 99
				// leaves it takeable. Any other type_id is always out.
				statusButton.getBackground().setLevel(3);
				statusButton.setText(R.string.btn_label_out_of_coupon);
				statusButton.setEnabled(false);
			} else {
				// This default can still be replaced by the login, take and use checks further
				// down.
				statusButton.setText(R.string.btn_label_getcoupon);
				statusButton.setEnabled(true);
				statusButton.setOnClickListener(takeCouponListener);
			}

			// Coupon store name
			titleBarText.setText(TextHelper.emptyIfBlank(couponItem.shop.title));

			// Coupon kind icon
			if (isSpecialKind(couponItem.coupon.kind)) {
				// Special kinds show the "Gift" label and remove sharing, both the menu item and
				// the options menu.
				vipText.setVisibility(View.VISIBLE);
				vipText.setText("Gift");

				// Hide share menu
				shareMenuItem.setVisible(false);
				setHasOptionsMenu(false);
			}

			// Unlimited coupons hide the count view, though its text is still set below.
			if (couponItem.coupon.type.equals("不限量")) {
				countText.setVisibility(View.GONE);
			}

			// Coupon quantity
			countText
					.setText(TextHelper.emptyIfZero(
							couponItem.coupon.count_limit,
							activity3.getString(R.string.coupon_total_count,
									couponItem.coupon.count_limit)));

			// Coupon description
			explainContentText.setText(TextHelper.emptyIfBlank(couponItem.coupon.description));

			// Coupon usage time
			String date_start = TextHelper.defaultIfBlank(couponItem.coupon.use_start_date, " ");
			// A blank start date becomes a single space, so the period reads " ~end" instead of
			// starting with "~".
			String date_end = TextHelper.emptyIfBlank(couponItem.coupon.use_end_date);
			expireContentText.setText(date_start + "~" + date_end);
			branchStoreText.setText(TextHelper.emptyIfBlank(couponItem.coupon.store));

			// Coupon remark
			commentText.setText(TextHelper.emptyIfBlank(couponItem.coupon.remark));

			// Button status
			PhpCouponItem couponItem = this.couponItem;
			// The else branch runs only when the user is logged in and the coupon is both taken
			// and used. Otherwise, an unused special-kind coupon gets the day-based state, and
			// every other coupon gets a take or use state.
			if (!isLoggedIn() || !isCouponTaken() || !isCouponUsed()) {
				if (!couponItem.coupon.user_usage_status
						&& isSpecialKind(couponItem.coupon.kind)) {
					// Special kind coupon
					this.calculateRemainingDays(couponItem);
				} else {

					if (!isLoggedIn() || !isCouponTaken()) {
						if (UiHelper.isZeroFlag(couponItem.shop.id)) {
							// mallTaking is set by TakeCouponClickListener when it sends the user
							// to login. When it is present, the take request 1505 is sent at once,
							// so the take completes after login without a second tap.
							if (getArguments().getBoolean("com.torlanix.coupon.mallTaking", false)) {
								Request request = new Request(1505);
								request.put("com.torlanix.data.operation.coupon.take.couponId",
										String.valueOf(this.couponId));
								request.setMemoryCacheEnabled(true);
								handleRequest(request);
							} else {
								statusButton.setOnClickListener(takeCouponListener);
								statusButton.setEnabled(true);
							}
						} else {
							// Coupons of other shops get the install-app listener instead of
							// taking in place.
							statusButton.setOnClickListener(installAppListener);
							statusButton.setEnabled(true);
						}
					} else {
						// The coupon is taken but not used, so it shows the "use" state. The
						// listener depends on whether the coupon is used here or through the shop
						// app.
						statusButton.getBackground().setLevel(1);
						statusButton.setText(R.string.btn_label_usecoupon);
						statusButton.setEnabled(true);

						if (UiHelper.isZeroFlag(couponItem.shop.id)) {
							statusButton.setOnClickListener(useCouponListener);
						} else {
							statusButton.setOnClickListener(shopUseListener);
						}

					}

				}
			} else {
				// A used coupon shows the "finished" state while takeEnabled is set; otherwise it
				// is shown as used up and disabled.
				if (takeEnabled) {
					// Coupon finished
					statusButton.getBackground().setLevel(2);
					statusButton.setText(R.string.btn_label_couponfinish);
					statusButton.setEnabled(true);
					statusButton.setOnClickListener(this.couponFinishedListener);
				} else {
					statusButton.getBackground().setLevel(3);
					statusButton.setText(R.string.btn_label_usedcoupon);
					statusButton.setEnabled(false);
				}
			}

		}

	}

	final boolean isShopAppInstalled() {
		PackageInfo info = null;
		try {
			// The package is looked up by the name derived from the shop id; NameNotFoundException
			// leaves info null, so the result is false.
			info = activity3.getPackageManager().getPackageInfo(
					getShopPackageName(couponItem), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info != null;
	}

    /**
     * Pads the shop id to six digits: id 1042 has 4 digits, so two zeros give
     * "com.torlanix.shop.s001042". Ids with six or more digits are appended unchanged; id 0 gives
     * six zeros plus "0".
     */
    private static String getShopPackageName(PhpCouponItem couponItem) {
		StringBuffer sb = new StringBuffer();
		sb.append("com.torlanix.shop.s");

		int shopId = couponItem.shop.id;
		int digits = 0;
		for (int temp = shopId; temp > 0; temp /= 10) {
			digits++;
		}

		if (digits < 6) {
			for (int i = 0; i < 6 - digits; i++) {
				sb.append("0");
			}
		}

		sb.append(String.valueOf(shopId));
		UiHelper.noOp();
		return sb.toString();
	}

	final void showInstallShopAppDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity3);
		// The dialog cannot be dismissed with back, so it closes only through install or cancel;
		// the shop title is shown in double quotes inside the message.
		builder.setCancelable(false);
		builder.setTitle(activity3.getString(R.string.coupon_install_shopapp_dialog_title));
		builder.setMessage(activity3.getString(R.string.coupon_install_shopapp_dialog_message_head)
				+ "\"" + couponItem.shop.title + "\""
				+ activity3.getString(R.string.coupon_install_shopapp_dialog_message_tail));
		builder.setPositiveButton(activity3.getString(R.string.install),
				new InstallAppClickListener(this));
		builder.setNegativeButton(activity3.getString(R.string.cancel),
				new DialogCancelListener(this));
		builder.create().show();
	}

	/**
	 * 是否為某類的coupon
	 *
	 * @param couponKind
	 */
	private static boolean isSpecialKind(String couponKind) {
		// "opencard" and "birthday" are compared ignoring case, while "vip" and "locationwizard"
		// must match exactly. For example "OpenCard" counts as special but "VIP" does not; null
		// never does.
		return couponKind != null
				&& (couponKind.toLowerCase().equals("opencard")
				|| couponKind.toLowerCase().equals("birthday")
				|| couponKind.equals("vip") || couponKind
				.equals("locationwizard"));
	}

	/**
	 * 依據日期判斷計算該Coupon是否還有多久落入可用狀態,所計算的公式是 useCoupon 的開始日期減掉當前日期
	 */
	private void calculateRemainingDays(PhpCouponItem phpCouponItem) {
		DateFormat df = null;
		String prestentDateString = null;
		String startDateString = null;
		Date nowDate = null;
		long nowMillis = 0;
		long startMillis = 0;
		try {
			long systemTime = System.currentTimeMillis();
			nowDate = new Date();
			nowDate.setTime(systemTime);
			// Formatting the current time to yyyy-MM-dd and parsing it back gives today's local
			// midnight, so the difference counts whole calendar days.
			df = new SimpleDateFormat("yyyy-MM-dd");
			prestentDateString = df.format(nowDate);

			df = new SimpleDateFormat("yyyy-MM-dd");
			nowDate = df.parse(prestentDateString);
			nowMillis = nowDate.getTime();

			// The start date is read from the couponItem field; the parameter is only passed on to
			// updateUseButtonState.
			startDateString = couponItem.coupon.use_start_date;
			df = new SimpleDateFormat("yyyy-MM-dd");
			Date startDate = df.parse(startDateString);
			startMillis = startDate.getTime();

			// 開始時間到當前時間所相隔的時間
			long diff = startMillis - nowMillis;
			// Dividing by the milliseconds in a day gives days: a start three days after today
			// gives 259,200,000 / 86,400,000 = 3. A ParseException here or in updateUseButtonState
			// is caught below and leaves the button as it was set earlier.
			long seconds = diff / (24 * 60 * 60 * 1000);
			updateUseButtonState((int) seconds, phpCouponItem);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}

	}

	/**
	 * 依剩餘天數更新使用按鈕狀態
	 *
	 * @param leftDays
	 * @throws java.text.ParseException
	 */
	private void updateUseButtonState(int leftDays,
	                                          PhpCouponItem item) throws ParseException {
		DateFormat df = null;
		String prestentDateString = null;
		String startDateString = null;
		Date nowDate = null;
		long nowMillis = 0;
		long startMillis = 0;
		long systemTime = System.currentTimeMillis();

		nowDate = new Date();
		nowDate.setTime(systemTime);
		// The format-and-parse round trip drops milliseconds, so the present time and the start
		// time are compared at one-second precision. The start date must include a time part, or
		// the parse throws.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		prestentDateString = df.format(nowDate);

		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		nowDate = df.parse(prestentDateString);
		nowMillis = nowDate.getTime();

		startDateString = couponItem.coupon.use_start_date;
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = df.parse(startDateString);
		startMillis = startDate.getTime();

		// Once the start time is reached the coupon is usable whatever leftDays says. Before that,
		// a start later today gives leftDays 0 and the "soon" text, while a positive value shows
		// the days left. A negative leftDays with a start still ahead leaves the button unchanged.
		if (nowMillis >= startMillis) {
			statusButton.getBackground().setLevel(1);
			statusButton.setText(R.string.btn_label_usecoupon);
			statusButton.setEnabled(true);
			if (UiHelper.isZeroFlag(item.shop.id)) {
				statusButton.setOnClickListener(useCouponListener);
			} else {
				statusButton.setOnClickListener(shopUseListener);
			}
		} else {
			if (leftDays > 0) {
				// Coupon remaining days
				statusButton.getBackground().setLevel(3);
				statusButton.setText(getString(
						R.string.location_wizard_coupon_remain_day, leftDays));
				statusButton.setEnabled(false);
			} else if (leftDays == 0) {
				statusButton.getBackground().setLevel(3);
				statusButton
						.setText(getString(R.string.location_wizard_coupon_soon_use));
				statusButton.setEnabled(false);
			}
		}
	}




}
