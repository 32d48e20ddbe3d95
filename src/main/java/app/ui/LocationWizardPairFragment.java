/*
 * Pairs the member with an in-store beacon and shows the outcome. onCreate sets up the shared
 * BeaconManager and a region; onStart binds it, and onBeaconServiceConnect then starts ranging
 * with BeaconRangeNotifier2. A one-second Timer calls countAndNotify through PollingTask, and from
 * the fifth tick on it posts a sticky connect or disconnect event, chosen by hasBeaconInfo.
 * hasBeaconInfo is set when a type-8001 reply succeeds. The event handler shows success or
 * failure. The flags isConnected, isMenuOpened and dialog decide when onStart or closing the
 * sliding menu resets the counter and turns ranging back on.
 */
package app.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.locationwizard.LocationWizardBeaconInfoRoot;
import com.torlanix.data.model.locationwizard.LocationWizardMemberInfoRoot;
import com.torlanix.event.LocationWizardConnectEvent;
import com.torlanix.event.SlidingMenuCloseEvent;
import com.torlanix.shop.s001042.R;

import java.util.Timer;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;

public class LocationWizardPairFragment extends BaseRequestFragment implements BeaconConsumer {
	private static final int WHITE_COLOR = Color.parseColor("#FFFFFF");
	/**
	 * Five seconds, in milliseconds, between background scans.
	 */
	private static final long BETWEEN_SCAN_PERIOD = 5000L;

	TextView memberCodeText;
	private TextView memberCellPhoneText;
	private RelativeLayout memberLayout;

	private ImageView shopMatchImage;
	private ImageView notSupportImage;
	private TextView pairHintText;
	private TextView tellStaffText;

	private Button homeButton;

	private GifImageView gifView;

	private AlertDialog dialog;
	private Timer timer;
	private PollingTask timerTask;

	/**
	 * Used as the home button's click handler, but only after a successful connect event.
	 */
	private OpenSettingsClickListener clickListener = new OpenSettingsClickListener(this);
	
	private boolean isConnected = false;

	private boolean isMenuOpened;
	
	BeaconManager beaconManager;
	Region region;

	/**
	 * Count of polling ticks since the last reset; the result is decided once it reaches five.
	 */
	int counter = 0;

	boolean isRanging = false;
	boolean hasBeaconInfo = false;

	/**
	 * Counts one polling tick; from the fifth tick on, posts whether the beacon info was confirmed.
	 */
	static void countAndNotify(LocationWizardPairFragment fragment) {
		fragment.counter++;
		if (fragment.counter >= 5) {
			if (fragment.hasBeaconInfo) {
				EventBus.getDefault().postSticky(new LocationWizardConnectEvent("bluetoothIsConnect"));
				return;
			}
			EventBus.getDefault().postSticky(new LocationWizardConnectEvent("bluetoothIsDisconnect"));
		}
	}

	/**
	 * Stops ranging, then unbinds the fragment from the beacon service. A RemoteException from
	 * stopping is only printed, so the unbind still happens.
	 */
	static void stopRanging(LocationWizardPairFragment fragment) {
		try {
			fragment.beaconManager.stopRangingBeaconsInRegion(fragment.region);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		fragment.beaconManager.unbind(fragment);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TorlaNixApp app = (TorlaNixApp) this.getActivity().getApplication();

        // Stores the BeaconManager instance on the application object as well as in this fragment.
        app.beaconManager = BeaconManager.getInstanceForApplication(app);
        beaconManager = app.beaconManager;
        
        // Adds a parser for the given beacon byte layout, so the manager can recognise beacons in
        // that format.
        beaconManager.getBeaconParsers().add(
                new BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
        beaconManager.setBackgroundBetweenScanPeriod(BETWEEN_SCAN_PERIOD);
        
        // With all three identifiers null, the region matches any beacon that the parsers
        // recognise.
        region = new Region("myRangingUniqueId", null, null, null);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.location_wizard_coupon_pair, container, false);

		memberCodeText = (TextView) view.findViewById(R.id.memberCode);
		memberCellPhoneText = (TextView) view.findViewById(R.id.memberCellPhone);
		pairHintText = (TextView) view.findViewById(R.id.location_wizard_pair);

		tellStaffText = (TextView) view.findViewById(R.id.tell_staff);

		homeButton = (Button) view.findViewById(R.id.navigateToHome);

		shopMatchImage = (ImageView) view.findViewById(R.id.location_wizard_shop_match);
		notSupportImage = (ImageView) view.findViewById(R.id.location_wizard_not_support);

		gifView = (GifImageView) view.findViewById(R.id.location_wizard_gif_view);

		memberLayout = (RelativeLayout) view.findViewById(R.id.member_layout);
		// The one rounded white drawable serves as the background of both member fields.
		RoundRectDrawable roundRect = new RoundRectDrawable(WHITE_COLOR, 15.0F, 15.0F, 8.0F);
		// setBackground exists only from Jelly Bean on; older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			memberCodeText.setBackground(roundRect);
			memberCellPhoneText.setBackground(roundRect);
		} else {
			memberCodeText.setBackgroundDrawable(roundRect);
			memberCellPhoneText.setBackgroundDrawable(roundRect);
		}
		
		// Type 8000 fetches the member info that onRequestFinished shows in the two text fields.
		Request request = new Request(8000);
		request.setMemoryCacheEnabled(true);
		this.handleRequest(request);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ActionBarHelper.setCustomTitle(activity.getString(
				R.string.actionbar_title_location_wizard_pair), activity);

		try {
			// AltBeacon's checkAvailability returns false when Bluetooth is off and throws a
			// RuntimeException when Bluetooth LE is not supported. The first case asks the user to
			// turn Bluetooth on; the second is handled by the catch below.
			if (BeaconManager.getInstanceForApplication(this.getActivity()).checkAvailability()) {
				startTimer();
			} else {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		        startActivityForResult(enableBtIntent, 0);
			}
			
		} catch (RuntimeException e) {
			// If Bluetooth LE is unavailable, the failure view and a dialog that does not close on
			// an outside touch are shown, and no timer is started.
			showStatus("fail");

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.location_wizard_not_support_bluetooth_title))
					.setMessage(getString(R.string.location_wizard_not_support_bluetooth_message))
					.setPositiveButton(getString(R.string.ok), null).show()
					.setCanceledOnTouchOutside(false);
		}

	}

	/**
	 * The task runs on the Timer's thread right away and then about once a second; timer and
	 * timerTask are always set together here.
	 */
	private void startTimer() {
		timer = new Timer();
		timerTask = new PollingTask(this);
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// resultCode is not checked, so the member info is fetched again and polling starts
		// whatever the user chose in the enable-Bluetooth screen.
		super.onActivityResult(requestCode, resultCode, data);
		
		Request request = new Request(8000);
		request.setMemoryCacheEnabled(true);
		this.handleRequest(request);
		
		isRanging = true;
		startTimer();
	}

	public void onEventMainThread(LocationWizardConnectEvent event) {
		isRanging = false;

		// The event is sticky and registration in onResume asks for sticky events, so without this
		// removal the same result would be handled again after the next resume.
		EventBus.getDefault().removeStickyEvent(event);

		if (event.getCurrentStatus().equals("bluetoothIsConnect")) {
			isConnected = true;
			showStatus("success");
			// The home button gets its click handler only after a successful connect.
			homeButton.setOnClickListener(clickListener);
		} else if (event.getCurrentStatus().equals("bluetoothIsDisconnect")) {
			try {
				beaconManager.stopRangingBeaconsInRegion(region);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			beaconManager.unbind(this);

			// Storing the dialog keeps it non-null, and that stops onStart and closing the menu
			// from turning ranging back on.
			showStatus("fail");

			AlertDialog.Builder builderDelay = new AlertDialog.Builder(getActivity());
			dialog =
					builderDelay
							.setTitle(getString(R.string.location_wizard_delay_time_title))
							.setMessage(getString(R.string.location_wizard_delay_time_message))
							.setPositiveButton(getString(R.string.ok), null).show();
			dialog.setCanceledOnTouchOutside(false);

		}
	}

	public void onEventMainThread(String status) {
		// Any string event marks the menu as open; only "onSlidingMenuOpened" also stops ranging,
		// and only once a timer exists.
		isMenuOpened = true;
		if (status.equals("onSlidingMenuOpened")) {
			if (timer != null) {
				isRanging = false;
			}
		}
	}
	
	public void onEventMainThread(SlidingMenuCloseEvent event) {
		isMenuOpened = false;
		
		// Closing the menu restarts the five-tick count unless pairing already succeeded or the
		// delay dialog was shown.
		if (!isConnected && dialog == null) {
			counter = 0;
			isRanging = true;
		}
	}

	/**
	 * Both branches hide the hint and the animation; a status other than "success" or "fail" only
	 * hides them.
	 */
	private void showStatus(String status) {

		pairHintText.setVisibility(View.INVISIBLE);
		gifView.setVisibility(View.INVISIBLE);

		if (status.equals("success")) {

			shopMatchImage.setVisibility(View.VISIBLE);
			homeButton.setVisibility(View.VISIBLE);

		} else if (status.equals("fail")) {

			notSupportImage.setVisibility(View.VISIBLE);
			tellStaffText.setVisibility(View.VISIBLE);

		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// timer is non-null only after startTimer, which also sets timerTask, so both can be
		// cancelled here.
		if (timer != null) {
			timer.cancel();
			timerTask.cancel();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();

		AppHelper.setScreenName2("門市小幫手配對");
        AppHelper.sendScreenView();

		new StringBuilder(":::").append(timer);
		// Restarting the count needs a running timer, a closed menu, no delay dialog and no
		// success yet.
		if (timer != null && !isMenuOpened && dialog == null && !isConnected) {
			new StringBuilder(":::").append(timer);
			counter = 0;
			isRanging = true;
		}
		
        // Binding leads to onBeaconServiceConnect, which starts ranging; onStop reverses this.
        beaconManager.bind(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registering here, with sticky delivery on, lets a result posted while paused arrive on
		// resume.
		EventBus.getDefault().register(this, true, 0);
	}

	@Override
	public void onStop() {
		super.onStop();

		try {
			// A RemoteException is only printed, so unbind still runs.
			beaconManager.stopRangingBeaconsInRegion(region);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        beaconManager.unbind(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Ranging is marked off while paused, and events stop arriving until the next onResume.
		isRanging = false;

		EventBus.getDefault().unregister(this);
	}

    @Override
    public void onRequestFinished(com.foxykeep.datadroid.requestmanager.Request request,
            Bundle resultData) {
        // Results for requests this fragment no longer tracks are ignored, and a repeat delivery
        // is dropped.
        if (!this.requests.contains(request)) {
            return;
        }
        this.requests.remove(request);

		// If the fragment is no longer attached, the result is dropped before any view is touched.
		if (activity == null) {
			return;
		}

		switch (request.getRequestType()) {
			case 8000:
				LocationWizardMemberInfoRoot memberInfo = resultData
						.getParcelable("com.torlanix.extra.crmCoupon.memberInfo");
				// The fields are filled only for the API0001 return code; any other code leaves
				// them hidden.
				if (memberInfo.getReturnCode().equals(ReturnCodeEnum.API0001.toString())) {
					String memberCode = memberInfo.getCrmMemberInfo().getMemberCode();
					String memberCellPhone = memberInfo.getCrmMemberInfo().getMemberCellPhone();
					memberCodeText.setVisibility(View.VISIBLE);
					memberCellPhoneText.setVisibility(View.VISIBLE);
					memberCodeText.setText(memberCode);
					// With no phone number, a fixed placeholder string is shown.
					if (memberCellPhone != null) {
						memberCellPhoneText.setText(memberCellPhone);
					} else {
						memberCellPhoneText.setText(getString(R.string.no_member_cellphone));
					}
				}
				break;
			case 8001 :
				LocationWizardBeaconInfoRoot beaconInfo = resultData.getParcelable("com.torlanix.extra.locationwizard_beaconInfo");
				// The API0001 return code is the only way hasBeaconInfo becomes true, and that
				// decides which event countAndNotify posts.
				if (beaconInfo.getReturnCode().equals(ReturnCodeEnum.API0001.toString())) {
					hasBeaconInfo = true;
				}
				break;
			default:
				break;
		}
    }
    
	@Override
	public void onBeaconServiceConnect() {
		beaconManager.setRangeNotifier(new BeaconRangeNotifier2(this));
        try {
            // A RemoteException while starting ranging is swallowed, so no ranging results arrive
            // and polling later reports a disconnect.
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {}
	}

	/** BeaconConsumer **/
	@Override
	public Context getApplicationContext() {
		// BeaconConsumer callbacks are served by the host activity; getActivity must not be null
		// when they run.
		return getActivity().getApplicationContext();
	}
	
	@Override
	public void unbindService(ServiceConnection serviceConnection) {
		getActivity().unbindService(serviceConnection);
	}
	
	@Override
	public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
		return getActivity().bindService(intent, serviceConnection, i);
	}

	enum Proximity {
		Unknown,
		Immediate,
		Near,
		Far
	}
}
