/*
 * Shows one coupon's detail page and lets the user share, take or use it. On each resume without
 * the needLogin flag, the coupon id from the arguments drives a detail request, and
 * onRequestFinished fills the views and sets the status button from the coupon's take and usage
 * flags, the login state and the shopTaking and shopUsing arguments. Take and use requests go
 * through the same request path, and their results update the loaded coupon's flags in place. A
 * successful use shows the returned code and starts the count-down, whose finish calls onAction.
 * The latest location from onEvent decides which use request is built.
 */
package app.ui;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponStatus;
import com.torlanix.event.LocationEvent;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * Implements Callback so the count-down view can call onAction when it finishes, as registered on
 * a successful use.
 */
public class CouponDetailFragment2 extends BaseRequestFragment implements Callback {

  /**
   * The id goes under the same key onCreate reads back; the needLogin, shopTaking and shopUsing
   * flags are not set here, so they read as false unless the bundle gets them elsewhere.
   */
  public static CouponDetailFragment2 newInstance(int couponId) {
    CouponDetailFragment2 fragment = new CouponDetailFragment2();
    Bundle args = new Bundle();
    args.putInt("com.torlanix.coupon.couponId", couponId);
    fragment.setArguments(args);
    return fragment;
  }

  private ProgressBar progressBar;

  // Coupon Item
  private ImageView couponImageView;
  private TextView titleView;
  private TextView shopNameView;
  private TextView vipView;
  private TextView countView;
  private TextView branchStoreTitleView;
  private TextView branchStoreContentView;

  // countDown
  private View countDownContainer;
  private TextView couponCodeView;
  private CountDownView countDownView;
  private TextView explainTitleView;
  private TextView explainContentView;
  private TextView expireTitleView;
  private TextView expireContentView;
  private TextView commentTitleView;
  private TextView commentContentView;
  private TextView warningContentView;

  private MenuItem shareMenuItem;

  // coupon data & status
  public PhpCouponItem couponItem;

  /**
   * Its text, background level, click listener and enabled state are all chosen in
   * onRequestFinished: level 0 for take, 2 after a use, 3 for used or sold out.
   */
  private CouponStatusButton statusButton;

  /**
   * Gets the loaded coupon as payload just before each share choice and builds a different content
   * object for each share target.
   */
  private ShopLinkFactory.SecondaryLink shareManager;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Stored in this class's own field, which view setup, dialogs and result handling use for
    // strings; onActivityCreated reads the base class's field instead.
    this.activity = activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Needs non-null arguments; a bundle without the key gives id 0.
    this.couponId = this.getArguments().getInt("com.torlanix.coupon.couponId");
    this.couponHelper = new CouponUtils();
    this.shareManager = new ShopLinkFactory.SecondaryLink();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.coupon_detail_item, container, false);

    progressBar = (ProgressBar) v.findViewById(R.id.coupon_progressbar);
    couponImageView = (ImageView) v.findViewById(R.id.id_img_coupon_pic);
    titleView = (TextView) v.findViewById(R.id.id_tv_coupon_detail_titlebar);
    shopNameView = (TextView) v.findViewById(R.id.id_tv_coupon_name);
    vipView = (TextView) v.findViewById(R.id.id_tv_coupon_vip);
    countView = (TextView) v.findViewById(R.id.id_tv_coupon_count);

    View explainContainer = v.findViewById(R.id.id_inc_coupon_detail_item_explain);
    explainTitleView = (TextView) explainContainer.findViewById(R.id.id_tv_coupon_item_description_title);
    explainContentView = (TextView) explainContainer.findViewById(R.id.id_tv_coupon_item_description_content);

    View expireContainer = v.findViewById(R.id.id_inc_coupon_detail_item_expire);
    expireTitleView = (TextView) expireContainer.findViewById(R.id.id_tv_coupon_item_description_title);
    expireContentView = (TextView) expireContainer.findViewById(R.id.id_tv_coupon_item_description_content);

    View branchStoreContainer = v.findViewById(R.id.id_inc_coupon_detail_item_branch_store);
    branchStoreTitleView = (TextView) branchStoreContainer.findViewById(R.id.id_tv_coupon_item_description_title);
    branchStoreContentView = (TextView) branchStoreContainer.findViewById(R.id.id_tv_coupon_item_description_content);

    View commentContainer = v.findViewById(R.id.id_inc_coupon_detail_item_comment);
    commentTitleView = (TextView) commentContainer.findViewById(R.id.id_tv_coupon_item_description_title);
    commentContentView = (TextView) commentContainer.findViewById(R.id.id_tv_coupon_item_description_content);

    // count down container
    countDownContainer = v.findViewById(R.id.id_inc_count_down);
    couponCodeView = (TextView) countDownContainer.findViewById(R.id.id_coupon_code);
    countDownView = (CountDownView) countDownContainer.findViewById(R.id.id_countdown);
    countDownView.setStartTime(600);

    countDownView.setOnClickListener(new ActionClickListener3(this));

    statusButton = (CouponStatusButton) v.findViewById(R.id.coupon_detail_status_btn);

    warningContentView = (TextView) v.findViewById(R.id.id_tv_coupon_warning_content);

    // Limit content max size
    this.explainContentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
    this.commentContentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

    // set container strings
    explainTitleView.setText(activity.getString(R.string.coupon_explain));
    expireTitleView.setText(activity.getString(R.string.coupon_expire));
    branchStoreTitleView.setText(activity.getString(R.string.coupon_branch_store));
    commentTitleView.setText(activity.getString(R.string.coupon_comment));

    warningContentView.setText(activity.getString(R.string.coupon_warning_content));

    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ActionBarHelper.setCustomTitle(super.activity.getString(R.string.coupon_detail_title), super.activity);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    this.getActivity().getMenuInflater().inflate(R.menu.salepage_share_type, menu);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Context item callbacks reach every fragment until one returns true, so only the fragment
    // visible to the user handles the choice.
    if (this.getUserVisibleHint()) {
      if (item == null)
        return false;

      // Set before each choice so the shared content always reflects the latest loaded coupon.
      this.shareManager.setPayload(this.couponItem);
      switch (item.getItemId()) {
        case R.id.share_fb:
          app.ui.ShareContent shareContent = this.shareManager.createPrimary();
          ShareContentBuilder shareHelper = new ShareContentBuilder(this);

          shareHelper.contentBuilder.setContentTitle(shareContent.getTitle());
          shareHelper.contentBuilder.setContentUrl(Uri.parse(shareContent.getUrl()));
          shareHelper.contentBuilder.setContentDescription(shareContent.getDescription());
          // A blank image URL leaves the image unset instead of parsing an empty Uri.
          if (!TextHelper.isBlank(shareContent.getImageUrl())) {
            shareHelper.contentBuilder.setImageUrl(Uri.parse(shareContent.getImageUrl()));
          }
          shareHelper.share();

          return true;
        case R.id.share_line:
          ShareContent3 shareLineContent = this.shareManager.createSecondary();
          FavoritePreferences.shareLine(this.getActivity(), shareLineContent.getShareText());
          return true;
        case R.id.share_sms:
          ShareContent4 shareTertiaryContent = this.shareManager.createTertiary();
          FavoritePreferences.shareSms(this.getActivity(), shareTertiaryContent.getShareText());
          return true;
        case R.id.share_mail:
          ShareEmailContent shareEmailContent = this.shareManager.createQuaternary();
          FavoritePreferences.shareMail(this.getActivity(), shareEmailContent.getSubject(),
              shareEmailContent.getBody(), shareEmailContent.getChooserTitle());
          return true;
        default:
          return super.onContextItemSelected(item);
      }
    }
    return false;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    this.optionsMenu.setMenuVisible(false, false);
    inflater.inflate(R.menu.action_share, menu);
    this.shareMenuItem = menu.findItem(R.id.action_share);

    // The action view is the anchor for the share context menu, and its click listener opens it;
    // the item stays hidden until a non-special coupon loads.
    registerForContextMenu(this.shareMenuItem.getActionView());
    this.shareMenuItem.setVisible(false);
    this.shareMenuItem.getActionView().setOnClickListener(new ShowContextMenuClickListener(this));
  }

  @Override
  public void onStart() {
    super.onStart();
    AppHelper.setScreenName2("優惠券內容頁");
    AppHelper.sendScreenView();
  }

  @Override
  public void onResume() {
    super.onResume();

    Bundle arg = this.getArguments();
    // While this flag stays in the arguments, every resume navigates away instead of loading the
    // coupon.
    if (arg.getBoolean("com.torlanix.coupon.needLogin", false)) {
      // jump to login page
      Bundle extra = new Bundle();
      extra.putInt("com.torlanix.coupon.couponId", couponId);
      extra.putBoolean("com.torlanix.coupon.needLogin", arg.getBoolean("com.torlanix.coupon.needLogin", false));
      extra.putBoolean("com.torlanix.coupon.shopTaking", arg.getBoolean("com.torlanix.coupon.shopTaking", false));
      extra.putBoolean("com.torlanix.coupon.shopUsing", arg.getBoolean("com.torlanix.coupon.shopUsing", false));
      AppHelper.buildClassRedirectWithBundle((String) null, (Bundle) null, false).navigate(getActivity());
    } else {
      // coupon detail request
      Request request = new Request(1503);
      request.put("com.torlanix.extra.coupon.couponId", String.valueOf(this.couponId));
      request.setMemoryCacheEnabled(true);
      super.handleRequest(request);

      if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onDestroy() {
    // Stops a running count-down timer and clears the local use flag so a recreated fragment
    // starts from the untaken state.
    super.onDestroy();
    if (countDownView != null) {
      if (countDownView.timer != null) {
        countDownView.timer.cancel();
        countDownView.timer = null;
      }
      countDownView.setCountDown(false);
    }
    this.isCouponTaken = false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestFinished(Request request, Bundle resultData) {
    // Only results for requests this fragment still tracks are handled; removing the request makes
    // a repeated delivery a no-op.
    if (!this.requests.contains(request))
      return;

    this.requests.remove(request);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    String msg;

    switch (request.getRequestType()) {
      // coupon detail
      case 1503:
        PhpCouponItem result = resultData.getParcelable("com.torlanix.extra.php.coupon.detail");
        if (result != null) {
          this.couponItem = result;

          // Validate response data integrity
          if (this.couponItem.content == null ) {
            break;
          }
          // Display coupon content
          titleView.setText(TextHelper.emptyIfBlank(this.couponItem.content.title));
          ImageLoader.getInstance().displayImage(TextHelper.defaultIfBlank(this.couponItem.content.uuid, ""),
              couponImageView);

          shopNameView.setText(TextHelper.emptyIfBlank(this.couponItem.shop.title));

          // A special coupon gets the "Gift" label and cannot be shared; any other coupon makes
          // the share item visible.
          if (CouponUtils.isSpecialCoupon(this.couponItem)) {
            vipView.setVisibility(View.VISIBLE);
            vipView.setText("Gift");
            shareMenuItem.setVisible(false);
          } else {
            shareMenuItem.setVisible(true);
          }

          // Type 0 hides the count line, but its text is still set below.
          boolean isDigitCoupon = this.couponItem.getCoupon().type_id == 0;
          if (isDigitCoupon) {
            countView.setVisibility(View.GONE);
          }
          countView.setText(TextHelper.emptyIfZero(this.couponItem.coupon.count_limit,
              activity.getString(R.string.coupon_total_count, this.couponItem.coupon.count_limit)));

          // set content
          explainContentView.setText(TextHelper.emptyIfBlank(this.couponItem.coupon.description));

          // A blank start becomes a space and a blank end becomes empty, so two blank dates show "
          // ~", and start A with end B shows "A~B".
          String startTime = TextHelper.defaultIfBlank(this.couponItem.coupon.use_start_date, " ");
          String endTime = TextHelper.emptyIfBlank(this.couponItem.coupon.use_end_date);
          expireContentView.setText(startTime + "~" + endTime);

          branchStoreContentView.setText(TextHelper.emptyIfBlank(this.couponItem.coupon.store));
          commentContentView.setText(TextHelper.emptyIfBlank(this.couponItem.coupon.remark));

          // The first matching case wins: an unused special coupon, a taken and used coupon, a
          // taken coupon, a sold-out type 1 coupon, and otherwise a choice driven by the
          // arguments. A special coupon not yet used never reaches the used or sold-out checks.
          if (CouponUtils.isSpecialCoupon(this.couponItem) &&
              (this.couponItem == null ||
              this.couponItem.coupon == null ||
              !this.couponItem.coupon.user_usage_status)) {
            this.statusButton.setCouponRemainStatus(this.couponItem, this.remainStatusListener);

          } else if (this.isLoggedIn() &&
              this.couponItem != null &&
              this.couponItem.coupon != null &&
              this.couponItem.coupon.user_take_status &&
              this.couponItem != null &&
              this.couponItem.coupon != null &&
              this.couponItem.coupon.user_usage_status
              ) {
            // used coupon
            this.statusButton.getBackground().setLevel(3);
            this.statusButton.setText(R.string.btn_label_usedcoupon);
            this.statusButton.setEnabled(false);

          } else if (this.isLoggedIn() &&
              this.couponItem != null &&
              this.couponItem.coupon != null &&
              this.couponItem.coupon.user_take_status) {
            this.statusButton.setCouponRemainStatus(couponItem, this.remainStatusListener);

          } else if (couponItem.getCoupon().type_id == 1 &&
              (couponItem.coupon.count_limit <= couponItem.coupon.usage_limit)) {
            // out of coupon
            this.statusButton.getBackground().setLevel(3);
            // Example: a type 1 coupon with count_limit 100 and usage_limit 100 matches, because
            // 100 <= 100, and the button is disabled.
            this.statusButton.setText(R.string.btn_label_out_of_coupon);
            this.statusButton.setEnabled(false);

          } else {
            // Without either flag the user takes the coupon by hand; with both set, shopUsing wins
            // and the coupon is used at once.
            if (!getArguments().getBoolean("com.torlanix.coupon.shopUsing", false) &&
                !getArguments().getBoolean("com.torlanix.coupon.shopTaking", false)) {
              // get coupon
              this.statusButton.getBackground().setLevel(0);
              this.statusButton.setText(R.string.btn_label_getcoupon);
              this.statusButton.setOnClickListener(this.getCouponListener);
              this.statusButton.setEnabled(true);
            } else {

              if (getArguments().getBoolean("com.torlanix.coupon.shopUsing", false)) {
                this.useCoupon();

              } else if (getArguments().getBoolean("com.torlanix.coupon.shopTaking", false)) {
                // take the coupon directly
                int couponId = this.couponId;
                // Type 1505 is answered by the take case below; only the coupon id is sent.
                Request req = new Request(1505);
                req.put("com.torlanix.data.operation.coupon.take.couponId", String.valueOf(couponId));
                req.setMemoryCacheEnabled(true);
                super.handleRequest(req);

                if (progressBar != null) {
                  progressBar.setVisibility(View.VISIBLE);
                }
              }
            }
          }

        } else {
          // no coupon detail: show the taken-over error
          ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
          // A detail result with no coupon shows the coupon_taked_over message in an error dialog.
          builder.title = builder.activity.getString(R.string.dialog_error_title);
          builder.message = activity.getString(R.string.coupon_taked_over);
          builder.listener = new BackPressDialogListener(this);
          builder.showDialog();
        }
        break;

      // take coupon
      case 1505:

        PhpCouponStatus statusResult = resultData.getParcelable("com.torlanix.extra.php.coupon.take");

        // Only the exact status "success" counts. The local take flag is updated so the button can
        // show the remaining status without reloading the detail.
        if (statusResult != null && TextHelper.isEqual(statusResult.status, "success")) {
          if (this.couponItem != null && this.couponItem.coupon != null) {
            this.couponItem.coupon.user_take_status = true;
          }

          this.statusButton.setCouponRemainStatus(this.couponItem, this.remainStatusListener);

          UiHelper.showToast(activity, getString(R.string.coupon_receive_success));

        } else {
          // With no status parcel, the dialog gets a null message.
          msg = statusResult != null ? statusResult.msg : null;
          ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
          builder.title = builder.activity.getString(R.string.dialog_error_title);
          builder.message = msg;
          builder.showDialog();
        }
        break;

      // use coupon
      case 1504:
        // Reuses the variable from the take case; the use result is stored under its own key.
        statusResult = resultData.getParcelable("com.torlanix.extra.php.coupon.use");

        if (statusResult != null && TextHelper.isEqual(statusResult.status, "success")) {

          if (this.couponItem != null && this.couponItem.coupon != null) {
            this.couponItem.coupon.user_usage_status = true;
          }

          // The code is appended to the coupon_code label only when it is not empty.
          if (!statusResult.code.isEmpty()) {
            couponCodeView.setText(getString(R.string.coupon_code) + statusResult.code);
          }
          this.isCouponTaken = true;

          // The callback is registered before start so that finishing reaches onAction.
          countDownView.setCountDownFinishedCallback(this);
          countDownView.start();
          countDownContainer.setVisibility(View.VISIBLE);

          // Level 2 with the finish label; a further click now goes to the use listener.
          statusButton.getBackground().setLevel(2);
          statusButton.setText(R.string.btn_label_couponfinish);
          statusButton.setOnClickListener(this.useCouponListener);

        } else {
          msg = statusResult != null ? statusResult.msg : null;
          ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
          builder.title = builder.activity.getString(R.string.dialog_error_title);
          builder.message = msg;
          builder.showDialog();
        }
        break;
    }
  }

  /**
   * Only hides the progress bar; the base class handles the error itself.
   */
  @Override
  public void onRequestConnectionError(Request request, int statusCode) {
    super.onRequestConnectionError(request, statusCode);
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

  /**
   * Every request sent through this method shows the progress bar; code in this class that calls
   * the base method directly sets visibility on its own.
   */
  @Override
  public final void handleRequest(final Request request) {
    super.handleRequest(request);
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Logged in means an auth cookie entry exists in the session preferences; any stored value, even
   * empty, counts.
   */
  final boolean isLoggedIn() {
    return UserSessionManager.getInstance(getActivity()).cookieStore.preferences
        .getString("com.torlanix.cookie.auth", null) != null;
  }

  /**
   * Called when the count-down started by a successful use finishes; the dialog's OK goes to
   * exchangeOkListener.
   */
  @Override
  public final void onAction() {
    createConfirmDialog(R.string.coupon_exchange_dialog_ok_title, R.string.coupon_exchange_dialog_ok_desc,
        this.exchangeOkListener).show();
  }

  /**
   * Same dialog shape as onAction, with its own strings and exchangeDoneListener.
   */
  void showExchangeDialog() {
    createConfirmDialog(R.string.coupon_exchange_dialog_title, R.string.coupon_exchange_dialog_desc,
        this.exchangeDoneListener).show();
  }

  /**
   * Reads an arguments flag that defaults to false when absent.
   */
  boolean isSuccessFinish() {
    return getArguments().getBoolean("com.torlanix.coupon.issuccess.finish", false);
  }

  /**
   * Created with the fragment and passed to setCouponRemainStatus in three places: two detail
   * branches and a successful take.
   */
  private ClickActionListener remainStatusListener = new ClickActionListener(this);

  /**
   * Needs a loaded coupon with non-null coupon and content parts, since it reads the user coupon
   * id and title from them.
   */
  private void startCouponUserActivity() {
    Intent i = new Intent(getActivity(), CouponLocationWizardActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("com.torlanix.coupon.id", couponId);
    bundle.putInt("com.torlanix.user.coupon.id", couponItem.coupon.user_coupon_id);
    bundle.putString("com.torlanix.coupon.title", couponItem.content.title);
    i.putExtras(bundle);
    startActivity(i);
  }

  private CouponTakeClickListener getCouponListener = new CouponTakeClickListener(this);

  private ActionClickListener4 useCouponListener = new ActionClickListener4(this);

  /**
   * Confirm action for showExchangeConfirmDialog.
   */
  CouponDialogListener exchangeConfirmListener = new CouponDialogListener(this);

  /**
   * Confirm action for showExchangeDialog.
   */
  ActionConfirmListener exchangeDoneListener = new ActionConfirmListener(this);

  /**
   * Confirm action for the dialog shown by onAction.
   */
  private LogoutDialogListener exchangeOkListener = new LogoutDialogListener(this);

  private CouponUtils couponHelper;

  /**
   * Set from the arguments in onCreate and sent with every detail, take and use request.
   */
  protected int couponId;

  /**
   * True only between a successful use result and onDestroy.
   */
  public boolean isCouponTaken;

  private Activity activity;

  /**
   * Both branches look up "LocationWizard" in a static Map read by reflection from a class that
   * PayloadLoader finds; if the key is present, the wizard activity opens instead of a request.
   * Without it, a known location gives a request built with its latitude and longitude, and no
   * location gives a type 1504 request with only the coupon id.
   */
  final void useCoupon() {
    try {
      if (this.location != null) {

        // Let's go to use coupon activity
        boolean isLocationWizardAvailable = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null))
            .containsKey("LocationWizard");
        if (isLocationWizardAvailable) {
          startCouponUserActivity();
        } else {
          Request couponUseRequest = AppHelper.buildUseCouponRequest(this.couponId, location.getLatitude(), location.getLongitude());
          super.handleRequest(couponUseRequest);

          if (this.progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
          }
        }
      } else {
        // a LocationWizard entry switches to the location wizard activity
        boolean isLocationWizardAvailable = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null))
            .containsKey("LocationWizard");

        if (isLocationWizardAvailable) {
          startCouponUserActivity();

        } else {
          int couponId = this.couponId;
          Request req = new Request(1504);
          req.put("com.torlanix.data.operation.coupon.use.couponId", String.valueOf(couponId));
          req.setMemoryCacheEnabled(true);
          super.handleRequest(req);

          if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
          }
        }
      }
    } catch (Throwable thrown) {
      // Reflection throws checked exceptions such as a missing class or field; they are rethrown
      // unchanged without being declared.
      throw sneakyThrow(thrown);
    }
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public boolean showExchangeConfirmDialog() {
    AlertDialog dlg = createConfirmDialog(R.string.coupon_exchange_confirm_dialog_title, R.string.coupon_exchange_confirm_dialog_desc, this.exchangeConfirmListener);
    dlg.show();
    // Reports whether the dialog is showing right after show was called.
    return dlg.isShowing();
  }

  /**
   * The dialog can't be dismissed by back or an outside touch, only by its buttons. Cancel just
   * closes it, and a null confirmListener leaves cancel as the only button.
   */
  final AlertDialog createConfirmDialog(int titleStringId, int contentStringId, DialogInterface.OnClickListener confirmListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getString(titleStringId));
    builder.setMessage(activity.getString(contentStringId));
    builder.setCancelable(false);

    // create cancel button
    builder.setNegativeButton(this.activity.getString(R.string.cancel), null);

    // create trigger button
    if (confirmListener != null) {
      builder.setPositiveButton(this.activity.getString(R.string.ok), confirmListener);
    }

    return builder.create();
  }

  /**
   * Null until the first LocationEvent; each event replaces it, so useCoupon sees the latest one.
   */
  private Location location;

  public void onEvent(LocationEvent event) {
    this.location = event.getLocation();
  }
}
