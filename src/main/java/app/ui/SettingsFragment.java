/*
 * Builds and runs the settings screen: a RecyclerView list of notification switches, app actions,
 * an optional referee entry and links. Notification state is kept both in shared preferences and
 * in a server profile. onResume fetches that profile with request 705, and onRequestFinished
 * copies its switches into preferences and rebuilds the list. Item listeners call the static
 * helpers; each toggle flips a preference and then sends the updated profile through
 * setProfileSwitch. Referee settings arrive as result type 9000 and decide, through
 * handleRefereeStatus, which worker page a referee tap opens, either at once or after that result
 * comes in.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

import o.Con;

public class SettingsFragment extends BaseRequestFragment
{
	private RecyclerView recyclerView;
	private SettingsAdapter adapter;
	private ArrayList<PlayerControl> items;

	/**
	 * True once a type 9000 result with code API0001 has been applied; any connection error resets
	 * it.
	 */
	private boolean refereeLoaded = false;
	boolean refereeRequestPending = false;

	/**
	 * The last profile returned by request 705; until it arrives, setProfileSwitch sends nothing.
	 */
	private NotifyProfileReturnCode notifyProfile;
	/**
	 * The one-based position of the clickable referee row, recorded as items.size() right after
	 * the row is added; 0 means the list has no such row.
	 */
	private int refereeItemIndex;
	/**
	 * Set when handleRefereeStatus had to request the referee settings first, so the 9000 result
	 * opens the worker page once it arrives.
	 */
	private boolean pendingRefereeCheck = false;
	private boolean isRequireLogin;
	private boolean isEmployeeColumnVisible;

	// Called by the item listeners
	static void startRating(SettingsFragment fragment)
	{
		// Does nothing while the fragment has no activity.
		Activity activity = fragment.getActivity();
		if (activity != null)
		{
			activity.startActivity(DialogHost.ClickableButtonState.createMarketIntent(activity));
		}
	}

	static void showPrivacyAnnouncement(SettingsFragment fragment)
	{
		if (fragment.getActivity() != null)
		{
			AppHelper.openPrivacyAnnouncement(fragment.getActivity());
		}
	}

	static void clearSearchRecord(SettingsFragment fragment)
	{
		Context activity = fragment.getActivity();
		if (activity != null)
		{
			// Clears every key in the search-record preferences file; commit writes synchronously
			// before the toast shows.
			SharedPreferences.Editor editor = activity.getSharedPreferences("com.torlanix.searchview.searchResult", 0)
					.edit();
			editor.clear();
			editor.commit();
			UiHelper.showToast(activity, fragment.getString(R.string.setting_clear_temp_msg));
		}
	}

	static void openNoticeFragment(SettingsFragment fragment)
	{
		// Pushes LicensesFragment into content_frame and adds it to the back stack, so Back
		// returns to the settings.
		AppCompatActivity activity = fragment.activity;
		if (activity != null)
		{
			FragmentNavigator navigator = FragmentNavigator.create();
			navigator.containerId = R.id.content_frame;
			navigator.fragment = new LicensesFragment();
			navigator.addToBackStack = true;
			navigator.navigate(activity);
		}
	}

	static void toggleServiceReply(SettingsFragment fragment)
	{
		// Flips the stored switch, reads it back and pushes the new value to the server profile.
		// For example, pref_serv_reply true becomes false and CustomerService is sent as false;
		// the other toggles follow the same pattern.
		PreferenceHelper.Preferences pref = PreferenceHelper.getPreferences(TorlaNixApp.getInstance());
		pref.toggleBoolean("pref_serv_reply", pref.preferences);
		fragment.setProfileSwitch(NotifyType.CustomerService, PreferenceHelper.Preferences.getBooleanSafe("pref_serv_reply", pref.preferences));
	}

	static boolean markRefereeRequestPending(SettingsFragment fragment, boolean pending)
	{
		// Sets the pending flag that the 9000 handler requires, together with pendingRefereeCheck,
		// before it opens the worker page.
		fragment.refereeRequestPending = true;
		return true;
	}

	static void togglePromotion(SettingsFragment fragment)
	{
		// Same pattern as the service-reply toggle, for the Activity type under pref_promotion.
		PreferenceHelper.Preferences pref = PreferenceHelper.getPreferences(TorlaNixApp.getInstance());
		pref.toggleBoolean("pref_promotion", pref.preferences);
		fragment.setProfileSwitch(NotifyType.Activity, PreferenceHelper.Preferences.getBooleanSafe("pref_promotion", pref.preferences));
	}

	static void togglePriceDrop(SettingsFragment fragment)
	{
		PreferenceHelper.Preferences pref = PreferenceHelper.getPreferences(TorlaNixApp.getInstance());
		pref.toggleBoolean("pref_price_drop", pref.preferences);
		fragment.setProfileSwitch(NotifyType.TraceList, PreferenceHelper.Preferences.getBooleanSafe("pref_price_drop", pref.preferences));
	}

	static void toggleTradesOrder(SettingsFragment fragment)
	{
		PreferenceHelper.Preferences pref = PreferenceHelper.getPreferences(TorlaNixApp.getInstance());
		pref.toggleBoolean("pref_trades_order", pref.preferences);
		fragment.setProfileSwitch(NotifyType.TradesOrder, PreferenceHelper.Preferences.getBooleanSafe("pref_trades_order", pref.preferences));
	}

	static void showServiceAnnouncement(SettingsFragment fragment)
	{
		if (fragment.getActivity() != null)
		{
			AppHelper.openServiceAnnouncement(fragment.getActivity());
		}
	}

	static void toggleECoupon(SettingsFragment fragment)
	{
		PreferenceHelper.Preferences pref = PreferenceHelper.getPreferences(TorlaNixApp.getInstance());
		pref.toggleBoolean("pref_ecoupon", pref.preferences);
		fragment.setProfileSwitch(NotifyType.ECoupon, PreferenceHelper.Preferences.getBooleanSafe("pref_ecoupon", pref.preferences));
	}

	static void clearImageCache(SettingsFragment fragment)
	{
		FragmentActivity activity = fragment.getActivity();
		// Both image caches are cleared even when the fragment is detached; only the toast needs
		// the activity.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		if (activity != null)
		{
			UiHelper.showToast(fragment.activity, fragment.getString(R.string.setting_clear_temp_msg));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.settings_fragment, container, false);

		recyclerView = (RecyclerView) layout.findViewById(R.id.settings_recyclerview);
		adapter = new SettingsAdapter();
		// buildItems fills items before the adapter takes the list, and the adapter then shares
		// that same list, so later setTitle calls on items show after notifyDataSetChanged.
		buildItems(PreferenceHelper.getPreferences(TorlaNixApp.getInstance()));
		adapter.items = items;

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		ActionBarHelper.setCustomTitle(activity.getString(R.string.actionbar_title_setting), activity);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Tracking Screen Name
		AppHelper.setScreenName2("設定頁");
		AppHelper.sendScreenView();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		/* Get Notify Profile. */
		SharedPreferences sharedPref = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
		// A missing guid is sent as an empty string; the profile is fetched on every resume, with
		// memory caching enabled on the request.
		String guid = sharedPref.getString("com.torlanix.app.guid", "");
		
		Request getProfileRequest = new Request(705);
		getProfileRequest.setMemoryCacheEnabled(true);
		getProfileRequest.put("com.torlanix.extra.guid", guid);
		handleRequest(getProfileRequest);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		this.optionsMenu.setMenuVisible(false, false);
	}
	
	@Override
	public void onRequestFinished(final Request request, Bundle resultData)
	{
		if (!requests.contains(request))
		{
			return;
		}

		requests.remove(request);

		switch (request.getRequestType())
		{
			case 705:
			{
				// Each server switch is copied into its local key: Activity to pref_promotion,
				// TraceList to pref_price_drop, TradesOrder to pref_trades_order, ECoupon to
				// pref_ecoupon and CustomerService to pref_serv_reply. Other types are skipped.
				notifyProfile = resultData.getParcelable("com.torlanix.extra.notifyProfileGet");
				PreferenceHelper.Preferences pref = PreferenceHelper.getPreferences(TorlaNixApp.getInstance());
				SharedPreferences.Editor editor = pref.preferences.edit();
				for (NotifyProfile profile : notifyProfile.Data.APPPushProfileList)
				{
					if (profile.type.equals(NotifyType.Activity.name()))
					{
						editor.putBoolean("pref_promotion", profile.switchValue);
					}
					else if (profile.type.equals(NotifyType.TraceList.name()))
					{
						editor.putBoolean("pref_price_drop", profile.switchValue);
					}
					else if (profile.type.equals(NotifyType.TradesOrder.name()))
					{
						editor.putBoolean("pref_trades_order", profile.switchValue);
					}
					else if (profile.type.equals(NotifyType.ECoupon.name()))
					{
						editor.putBoolean("pref_ecoupon", profile.switchValue);
					}
					else if (profile.type.equals(NotifyType.CustomerService.name()))
					{
						editor.putBoolean("pref_serv_reply", profile.switchValue);
					}
				}
				editor.commit();
				// Rebuilding reads the values just committed, so the switches now match the
				// server. The old list is cleared before the adapter is pointed at the new one.
				buildItems(PreferenceHelper.getPreferences(TorlaNixApp.getInstance()));
				adapter.items.clear();
				adapter.items = items;
				adapter.notifyDataSetChanged();
				break;
			}
			case 9000:
				LocationRefereeSetting setting = (LocationRefereeSetting) resultData.get("com.torlanix.extra.referee.setting");
				// Only return code API0001 is applied; any other code only clears
				// refereeRequestPending below.
				if (setting.getReturnCode().equals("API0001"))
				{
					isRequireLogin = setting.getIsRequireLogin();

					SharedPreferences sharedPref = PreferenceHelper.getPreferences(TorlaNixApp.getInstance()).preferences;
					SharedPreferences.Editor editor = sharedPref.edit();
					// Persists the login requirement under newrefereelogin.
					editor.putBoolean("newrefereelogin", isRequireLogin).commit();
					isEmployeeColumnVisible = setting.getIsEmployeeColumnVisible();
					refereeLoaded = true;
					// The referee row sits at refereeItemIndex - 1. For example, if it was the
					// 12th item added, the index is 12 and the row is items.get(11).
					items.get(refereeItemIndex - 1).setTitle(getString(R.string.setting_referee_msg1));
					adapter.notifyDataSetChanged();

					// A referee tap made before the settings loaded is completed here. The wait
					// flag is then cleared so later results do not reopen the page.
					if (pendingRefereeCheck && refereeRequestPending)
					{
						handleRefereeStatus();
						pendingRefereeCheck = false;
					}
				}

				refereeRequestPending = false;
				break;
		}
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode)
	{
		super.onRequestConnectionError(request, statusCode);
		// A connection error on any request marks the referee settings as not loaded.
		refereeLoaded = false;
		// The referee item only exists when its index was recorded
		if (refereeItemIndex > 0)
		{
			items.get(refereeItemIndex - 1).setTitle(getString(R.string.setting_referee_msg3));
			adapter.notifyDataSetChanged();
		}
		refereeRequestPending = false;
	}

	private void buildItems(PreferenceHelper.Preferences pref)
	{
		try
		{
			// Builds a fresh list and resets the index each time, so a rebuild never points at a
			// row of the old list.
			items = new ArrayList<PlayerControl>();
			refereeItemIndex = 0;
			
			items.add(new TextOnlyItem(getString(R.string.setting_notify_title)));
			items.add(new IconTextItem(
					R.drawable.icon_common_qa,
					getString(R.string.setting_qa_title),
					getString(R.string.setting_qa_msg),
					PreferenceHelper.Preferences.getBooleanSafe("pref_serv_reply", pref.preferences),
					new DelegateRunnableA(this)));
			items.add(new IconTextItem(
					R.drawable.icon_common_sale,
					getString(R.string.setting_promotion_title),
					getString(R.string.setting_promotion_msg),
					PreferenceHelper.Preferences.getBooleanSafe("pref_promotion", pref.preferences),
					new DelegateRunnableB(this)));
			items.add(new IconTextItem(
					R.drawable.icon_common_pricedrop,
					getString(R.string.setting_price_drop_title),
					getString(R.string.setting_price_drop_msg),
					PreferenceHelper.Preferences.getBooleanSafe("pref_price_drop", pref.preferences),
					new DelegateRunnableC(this)));
			items.add(new IconTextItem(
					R.drawable.icon_common_progress,
					getString(R.string.setting_trades_order_title),
					getString(R.string.setting_trades_order_msg),
					PreferenceHelper.Preferences.getBooleanSafe("pref_trades_order", pref.preferences),
					new TradesOrderSwitchListener(this)));

			// The service module map is read reflectively from Con
			if (UiHelper.isZero(1042) ? true : ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("ECoupon"))
			{
				// The e-coupon switch is added when UiHelper.isZero(1042) is true, or otherwise
				// when the map holds ECoupon; the map is read only in the second case.
				items.add(new IconTextItem(
						R.drawable.icon_ecoupon_price,
						getString(R.string.setting_ecoupon_title),
						getString(R.string.setting_ecoupon_msg),
						PreferenceHelper.Preferences.getBooleanSafe("pref_ecoupon", pref.preferences),
						new DelegateRunnableD(this)));
			}

			items.add(new EmptyShareContent());
			
			items.add(new TextOnlyItem(getString(R.string.setting_other_title)));
			items.add(new IconActionItem(
					R.drawable.icon_common_currentversion,
					getString(R.string.setting_version_title),
					"2.3.0",
					null));
			items.add(new IconActionItem(
					R.drawable.icon_common_rate,
					getString(R.string.setting_rating_title),
					getString(R.string.setting_rating_msg),
					new RatingClickListener(this)));
			
			// The referee entry appears only when the map holds Referee.
			if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("Referee"))
			{
				String recommendCode = pref.preferences.getString("newrefereeStore", null);
				String recommendName = pref.preferences.getString("newrefereeName", null);
				// A stored store code means the referee is already known: the row shows the code
				// and name with no listener, and refereeItemIndex stays 0.
				boolean hasRecommendInfo = recommendCode != null;

				if (hasRecommendInfo)
				{
					items.add(new IconActionItem(
							R.drawable.icon_common_recommend,
							getString(R.string.referee),
							String.format(getString(R.string.setting_referee_msg2), recommendCode, recommendName),
							null));
				}
				else
				{
					// Without stored info, the referee request goes out now and the row starts
					// with the msg1 title. Type 9000 results and connection errors later retitle
					// the row through refereeItemIndex.
					handleRequest(AppHelper.buildNewsRequest());
					items.add(new IconActionItem(
							R.drawable.icon_common_recommend,
							getString(R.string.referee),
							getString(R.string.setting_referee_msg1),
							new RefereeClickListener(this)));
					refereeItemIndex = items.size();
				}
			}
			items.add(new DrawableTextItem(
					R.drawable.icon_common_privacy,
					getString(R.string.setting_privacy_announcement),
					new PrivacyAnnouncementClickListener(this)));
			items.add(new DrawableTextItem(
					R.drawable.icon_common_service,
					getString(R.string.setting_service_announcement),
					new ServiceAnnouncementClickListener(this)));
			items.add(new DrawableTextItem(
					R.drawable.icon_common_clean,
					getString(R.string.setting_clear_temp_title),
					new ClearTempClickListener(this)));
			items.add(new DrawableTextItem(
					R.drawable.icon_common_clean,
					getString(R.string.setting_clear_search_record),
					new ClearSearchRecordClickListener(this)));
			items.add(new DrawableTextItem(
					R.drawable.icon_common_opensource,
					getString(R.string.setting_3rd_party_sorfware_notice),
					new ThirdPartyNoticeClickListener(this)));
		}
		catch (Throwable throwable)
		{
			// Reflection failures and any other throwable are rethrown unchecked, so buildItems
			// needs no throws clause.
			throw SettingsFragment.<RuntimeException>rethrow(throwable);
		}
	}

	final void setProfileSwitch(NotifyType type, boolean flag)
	{
		// Before request 705 has returned there is no profile, so a toggle made then only changes
		// the local preference.
		if (notifyProfile == null)
		{
			return;
		}

		for (NotifyProfile n : notifyProfile.Data.APPPushProfileList)
		{
			// Every entry of the matching type is updated, then the whole profile is sent with
			// NotifyProfileAction.Common.
			if (n.type.equals(type.name()))
			{
				n.switchValue = flag;
			}
		}

		if (notifyProfile != null)
		{
			handleRequest(AppHelper.buildNotifyProfileRequest(notifyProfile, NotifyProfileAction.Common));
		}
	}

	final void handleRefereeStatus()
	{
		FragmentActivity activity = getActivity();
		
		// With the settings loaded, opens either the worker page that needs login or the direct
		// one, according to isRequireLogin, and passes isEmployeeColumnVisible along.
		if (refereeLoaded)
		{
			if (activity != null && this.isRequireLogin)
			{
				AppHelper.startWorkerPage(getActivity(), this.isEmployeeColumnVisible);
			}
			else if (activity != null && !this.isRequireLogin)
			{
				AppHelper.startWorkerPageDirect(getActivity(), this.isEmployeeColumnVisible);
			}
			refereeRequestPending = false;
		}
		else
		{
			// Otherwise records the wait and asks for the settings again. The 9000 handler
			// finishes the job when pendingRefereeCheck and refereeRequestPending are both set.
			pendingRefereeCheck = true;
			handleRequest(AppHelper.buildNewsRequest());
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at run time, so a checked throwable passes through untouched.
		// The RuntimeException return type only lets callers write throw; the method never
		// returns.
		throw (T) thrown;
	}
}
