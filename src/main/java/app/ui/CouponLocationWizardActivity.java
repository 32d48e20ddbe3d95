/*
 * Runs an in-store coupon redemption screen. It requests member info (request type 8000), runs a
 * Bluetooth check task every second on a timer, and ranges for any beacon once the beacon service
 * is bound in onStart. Server replies arrive in onRequestFinished by request type.
 * LocationWizardConnectEvent arrives in onEventMainThread, which stops the timer and switches the
 * screen to success or failure. The exchanged flag and delayDialog decide whether scanning
 * restarts on onStart and onRestart. The timer is cancelled in onPause, onDestroy and by the
 * long-press manual path.
 */
package app.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;
import com.torlanix.data.model.php.PhpCouponStatus;
import com.torlanix.event.LocationWizardConnectEvent;
import com.torlanix.shop.s001042.R;

import java.util.Timer;

import app.ui.EventBus;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

public class CouponLocationWizardActivity extends BaseRequestActivity implements BeaconConsumer {

	private TextView verifyText;
	private TextView couponTitleText;
	TextView memberCodeText;
	private TextView memberCellPhoneText;
	private Button checkButton;
	private RelativeLayout manualVerifyLayout;
	private ImageView notSupportImage;
	private TextView tellStaffText;
	private GifImageView gifView;

	private Bundle extras;

	int couponId;
	int userCouponId;

	private final static int cardColor = Color.parseColor("#FFFFFF");

	/**
	 * Package-private so LocationWizardLongClickListener can cancel the timer and its task; stays
	 * null when Bluetooth was off or unsupported in onCreate.
	 */
	Timer scanTimer;
	private AlertDialog delayDialog;
	BluetoothConnectionCheckTask scanTask;
	/**
	 * Reset to 0 each time onRestart restarts scanning.
	 */
	int missedCount = 0;

	BeaconManager beaconManager;
	Region beaconRegion;

	/**
	 * Becomes true only on a "bluetoothIsConnect" event; after that onStart no longer binds the
	 * beacon manager, onRestart no longer restarts the timer, and Back asks for confirmation.
	 */
	private boolean exchanged = false;
	/**
	 * Set true only when a type-8001 reply carries return code API0001.
	 */
	boolean memberFound = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.coupon_location_wizard);

		verifyText = (TextView) findViewById(R.id.coupon_verify);
		memberCodeText = (TextView) findViewById(R.id.coupon_memberCode);
		memberCellPhoneText = (TextView) findViewById(R.id.coupon_memberCellPhone);
		checkButton = (Button) findViewById(R.id.coupon_check);
		manualVerifyLayout = (RelativeLayout) findViewById(R.id.coupon_manually_vertify);
		couponTitleText = (TextView) findViewById(R.id.coupon_title);
		notSupportImage = (ImageView) findViewById(R.id.location_wizard_not_support);
		tellStaffText = (TextView) findViewById(R.id.tell_staff);
		gifView = (GifImageView) findViewById(R.id.location_wizard_gif_view);

		// One drawable instance serves as the background of both member text views.
		RoundRectDrawable bg = new RoundRectDrawable(cardColor, 15f, 15f, 8f);
		// setBackground exists from API 16; older devices need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			memberCodeText.setBackground(bg);
			memberCellPhoneText.setBackground(bg);
		} else {
			memberCodeText.setBackgroundDrawable(bg);
			memberCellPhoneText.setBackgroundDrawable(bg);
		}

		extras = this.getIntent().getExtras();

		// Bundle.getInt yields 0 when a key is absent, so a missing id becomes 0 rather than
		// failing.
		this.couponId = extras.getInt("com.torlanix.coupon.id");
		this.userCouponId = extras.getInt("com.torlanix.user.coupon.id");
		this.couponTitleText.setText(extras
				.getString("com.torlanix.coupon.title"));

		try {
			BeaconManager beaconManager = BeaconManager
					.getInstanceForApplication(this);
			// With Bluetooth off the user is asked to enable it; onActivityResult then starts the
			// timer whatever the result code.
			if (!beaconManager.checkAvailability()) {
				Intent enableBtIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableBtIntent, 0);
			} else {
				// 掃描開始
				scanTimer = new Timer();
				scanTask = new BluetoothConnectionCheckTask(this);
				// First run at once, then every 1000 ms.
				scanTimer.schedule(scanTask, 0, 1000);
			}
		} catch (RuntimeException e) {
			// A RuntimeException from the availability check is taken as no Bluetooth support: the
			// failure view shows, with a dialog that ignores touches outside it.
			this.updateStatus("fail");

			String title = getString(R.string.location_wizard_not_support_bluetooth_title);
			String message = getString(R.string.location_wizard_not_support_bluetooth_message);
			String btnWord = getString(R.string.ok);

			new AlertDialog.Builder(this)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(btnWord, null)
					.show().setCanceledOnTouchOutside(false);
		}


		TorlaNixApp app = ((TorlaNixApp) this.getApplication());
		// The manager is stored on the application object and the same instance is used by this
		// screen.
		app.beaconManager = BeaconManager.getInstanceForApplication(app);
		beaconManager = app.beaconManager;

		BeaconParser iBeaconParser = new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
		beaconManager.getBeaconParsers().add(iBeaconParser);
		// Waits 5000 ms between scans while in background mode.
		beaconManager.setBackgroundBetweenScanPeriod(5000l);

		// 未指定id --> 任何Beacon符合的都在範圍內
		this.beaconRegion = new Region("myRangingUniqueId", null, null, null);

		this.setSupportActionBar((Toolbar) findViewById(R.id.activity_coupon_location_wizard_toolbar));
		this.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		ActionBarHelper.setCustomTitle(getString(R.string.coupon_detail_title),
				this);

		// Member info is loaded here and again in onActivityResult; the reply is handled in case
		// 8000 below.
		Request rq = new Request(8000);
		rq.setMemoryCacheEnabled(true);
		this.handleRequest(rq);

		this.manualVerifyLayout
				.setOnLongClickListener(new LocationWizardLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTask.cancel();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		AppHelper.setScreenName2("門市小幫手優惠券核銷");

		// 沒兌換過，才去掃描，有兌換過就不掃描了
		if (!this.exchanged) {
			this.beaconManager.bind(this);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle responseData) {
		// Only replies still in the inherited requests list are handled, and each is removed
		// first, so one reply is processed once.
		if (!this.requests.contains(request))
			return;

		this.requests.remove(request);

		this.setSupportProgressBarIndeterminateVisibility(Boolean.FALSE);

		switch (request.getRequestType()) {
		case 8000:
			LocationWizardMemberInfoRoot rootModel = responseData
					.getParcelable("com.torlanix.extra.crmCoupon.memberInfo");
			// Any return code other than API0001 leaves the member views untouched.
			if (rootModel.getReturnCode().equals(
					ReturnCodeEnum.API0001.toString())) {

				String memberNo = rootModel.getCrmMemberInfo().getMemberCode();
				String memberCellPhone = rootModel.getCrmMemberInfo()
						.getMemberCellPhone();
				this.manualVerifyLayout.setVisibility(View.VISIBLE);
				this.memberCodeText.setText(memberNo);
				// A null cell phone shows a placeholder string instead.
				if (memberCellPhone != null) {
					this.memberCellPhoneText.setText(memberCellPhone);
				} else {
					this.memberCellPhoneText
							.setText(getString(R.string.no_member_cellphone));
				}
			}
			break;

		case 8001:
			LocationWizardBeaconInfoRoot beaconRootModel = responseData
					.getParcelable("com.torlanix.extra.locationwizard_beaconInfo");
			if (beaconRootModel.getReturnCode().equals(
					ReturnCodeEnum.API0001.toString())) {
				memberFound = true;
			}
			break;

		case 1504:
			PhpCouponStatus couponStatus = (PhpCouponStatus) responseData
					.getParcelable("com.torlanix.extra.php.coupon.use");
			// Success with a non-empty code shows that code in a dialog whose OK button goes to
			// FinishOnClickListener4; success with an empty code shows nothing. A null status or
			// any other status shows the error dialog, with a null message when the status itself
			// is null.
			if (couponStatus != null
					&& TextHelper.isEqual(couponStatus.status,
							"success")) {
				if (!couponStatus.code.isEmpty()) {
					String code = couponStatus.code;
					String title = this.getString(R.string.coupon_initiative_exchange_title);
					String msg = this.getString(R.string.coupon_initiative_exchange_coupon_code, code);
					String btnWord = this.getString(R.string.ok);
					new AlertDialog.Builder(this).setTitle(title)
							.setMessage(msg)
							.setPositiveButton(btnWord, new FinishOnClickListener4(this))
							.show();
				}

			} else {
				String msg = couponStatus != null ? couponStatus.msg : null;

				ErrorDialogFragment.Builder errorBuilder = new ErrorDialogFragment.Builder(this);
				errorBuilder.title = errorBuilder.activity.getString(R.string.dialog_error_title);
				errorBuilder.message = msg;
				errorBuilder.listener = new FinishOnClickListener(this);
				errorBuilder.showDialog();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again, so each restart builds new ones.
	 */
	private void startScanning() {
		scanTimer = new Timer();
		scanTask = new BluetoothConnectionCheckTask(this);
		scanTimer.schedule(scanTask, 0, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs whether or not the user agreed to enable Bluetooth.
		Request rq = new Request(8000);
		rq.setMemoryCacheEnabled(true);
		this.handleRequest(rq);

		this.startScanning();
	}

	public void onEventMainThread(LocationWizardConnectEvent event) {
		// The sticky copy posted below comes straight back to this screen: it is handled once.
		if (EventBus.getDefault().getStickyEvent(LocationWizardConnectEvent.class) == event) {
			return;
		}
		// 取消計時與計時任務
		if (scanTimer != null) {
			scanTimer.cancel();
			scanTask.cancel();
		}
		// Keeps the latest status for later sticky subscribers; the identity check above skips it
		// when this screen receives it back.
		EventBus.getDefault().postSticky(event);

		// "bluetoothIsConnect" marks the redemption done: the check button appears and finishes
		// the screen through FinishOnClickListener2.
		if (event.getCurrentStatus().equals("bluetoothIsConnect")) {
			this.updateStatus("success");
			this.exchanged = true;

			checkButton.setOnClickListener(new FinishOnClickListener2(this));
		} else if (event.getCurrentStatus().equals("bluetoothIsDisconnect")) {
			try
			{
				// On disconnect, ranging stops and the manager unbinds so no more beacon callbacks
				// arrive before the failure view and delay dialog show.
				this.beaconManager.stopRangingBeaconsInRegion(this.beaconRegion);
			}
			catch (RemoteException e)
			{
				e.printStackTrace();
			}

			this.beaconManager.unbind(this);

			this.updateStatus("fail");

			String title = getString(R.string.location_wizard_delay_time_title);
			String message = getString(R.string.location_wizard_delay_time_message);
			String btnWord = getString(R.string.ok);

			this.delayDialog = new AlertDialog.Builder(this)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(btnWord, null)
					.show();

			// Once delayDialog is set, onRestart will not restart the timer.
			this.delayDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * verifyText is hidden for every status; "success" shows the check button, "fail" swaps the
	 * animation for the not-supported image and staff hint, and other strings change nothing more.
	 */
	private void updateStatus(String status) {
		this.verifyText.setVisibility(View.INVISIBLE);

		if (status.equals("success")) {
			checkButton.setVisibility(View.VISIBLE);
		} else if (status.equals("fail")) {
			gifView.setVisibility(View.INVISIBLE);
			notSupportImage.setVisibility(View.VISIBLE);
			tellStaffText.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// registerSticky delivers any stored sticky event at once; one this screen posted itself
		// is skipped in onEventMainThread.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 取消計時與計時任務，不論現在是哪種status
		if (this.scanTimer != null) {
			this.scanTimer.cancel();
			this.scanTask.cancel();
		}
		// Pairs with registerSticky in onResume, so events arrive only while the screen is in the
		// foreground.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBeaconServiceConnect() {
		// Ranging can start only after the service connects; results go to BeaconRangeNotifier. A
		// RemoteException is swallowed, so ranging just does not start.
		beaconManager.setRangeNotifier(new BeaconRangeNotifier(this));
		try {
			beaconManager.startRangingBeaconsInRegion(beaconRegion);
		} catch (RemoteException e) {
		}
	}

	@Override
	public void onBackPressed() {
		// After redemption, leaving needs confirmation, and FinishDialogListener closes the screen
		// on OK.
		if (this.exchanged) {

			String message = getString(R.string.location_wizard_exit_exchange);
			String cancelWord = getString(R.string.torlanix_cancel);
			String confirmWord = getString(R.string.ok);

			new AlertDialog.Builder(this)
					.setMessage(message)
					.setNegativeButton(cancelWord, null)
					.setPositiveButton(confirmWord, new FinishDialogListener(this))
					.show();

		} else {
			this.finish();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try
		{
			// Runs on every stop, pairing with the bind in onStart.
			this.beaconManager.stopRangingBeaconsInRegion(this.beaconRegion);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		this.beaconManager.unbind(this);
	}

	/**
	 * Stops ranging once the store beacon has sent the redeem request, so it is sent only once;
	 * the check timer goes on and reports the result.
	 */
	static void stopScanning(CouponLocationWizardActivity activity) {
		try {
			activity.beaconManager.stopRangingBeaconsInRegion(activity.beaconRegion);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		activity.beaconManager.unbind(activity);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Scanning resumes only if nothing was redeemed and the delay dialog never appeared.
		if ((this.exchanged == false) && (this.delayDialog == null)) {
			missedCount = 0;
			this.startScanning();
		}
	}

	enum BeaconProximity {
		Unknown, Immediate, Near, Far
	}
}
