/*
 * onCreate opens the preferences, onCreateView inflates the form, and onActivityCreated sets the
 * title and the sections that show. onStart registers for events and requests the shop's
 * location-binding info, and onStop unregisters. Save taps are validated and posted, and
 * onRequestFinished either closes the activity or shows the server message. Event-bus handlers
 * open the date pickers and select dialogs, hide the open-card frame and switch whether save can
 * be clicked.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.data.model.memberzone.VipShopInfo;
import com.torlanix.event.MemberzoneSettingAfterAddViewEvent;
import com.torlanix.event.MemberzoneSettingDatePickerEvent;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;
import com.torlanix.event.salepagelistevent.AddViewDoneEvent;
import com.torlanix.shop.s001042.R;
import o.Con;

/**
 * Member data form screen. It shows a first-fill layout or an edit layout, chosen from the stored
 * member type and the modules enabled in Con.ˎ. Saving posts the form as request 7003 or 7005.
 */
public class MemberSettingFragment extends BaseRequestFragment implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Request type of the info request that onStart sends; onRequestFinished matches replies to it
     * by this value.
     */
    private static final int LocationBindingRequestId = 1805;
    private MemberzoneScrollView scrollView;
    private FrameLayout openCardLayout;
    private TextView locationBindingText;
    private TextView infoTextView;
    private Button saveButton;
    private RelativeLayout settingHeader;
    /**
     * Holds the stored member type (KEY_TYPE_DEF) and card id (KEY_CARD_ID). It is created in
     * onCreate, so it is ready by the time onActivityCreated and onStart read it.
     */
    private PrefKeys preferences;
    private TextView locationBelowTextView;
    private View locationBelowView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new PrefKeys(this.getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The options menu inherited from the base class is hidden on this screen.
        this.optionsMenu.setMenuVisible(false, false);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop. The onEventMainThread handlers below are the
        // methods this registration serves.
        EventBus.getInstance().register(this, false, 0);

        // Sent on every start with the memory cache on. The shop id passed here is the same 1042
        // that the save requests send, and the reply can relabel the location-binding entry.
        Request req = new Request(LocationBindingRequestId);
        req.put("com.torlanix.extra.shopId", "1042");
        req.setMemoryCacheEnabled(true);
        handleRequest(req);
        // Same test as in onActivityCreated. It passes when the MemberModule key exists and the
        // stored type is empty or Normal, or when the LocationMember key exists and the type is
        // not LocationVip. Example: with only MemberModule present and type LocationVip, no clause
        // holds and the second screen name is sent.
        if ((Con.ˎ.containsKey("MemberModule") && preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equals(""))||
            (Con.ˎ.containsKey("MemberModule") && preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.Normal.value)) ||
                (Con.ˎ.containsKey("LocationMember") && !preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.LocationVip.value))) {
            AppHelper.setScreenName2("\u6703\u54e1\u8cc7\u6599\u9801");
            AppHelper.sendScreenView();
        } else {
            AppHelper.setScreenName2("\u6703\u54e1\u8cc7\u6599\u7de8\u8f2f");
            AppHelper.sendScreenView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.membercard_settingcard, container, false);
        saveButton = (Button) v.findViewById(R.id.settingcard_save);
        saveButton.setOnClickListener(this);
        // Only the AddViewDoneEvent handler below makes the button clickable again.
        saveButton.setClickable(false);
        saveButton.setText(getString(R.string.save));
        scrollView = (MemberzoneScrollView) v.findViewById(R.id.memberzone_scrollview);
        openCardLayout = (FrameLayout) v.findViewById(R.id.opencard_framelayout);
        // The form is loaded in grid mode. The save handler later reads scrollView.form to
        // validate it and to take its data.
        scrollView.load(new VipMemberForm.UsingVipMemberForm(getActivity()), MemberzoneScrollView.MODE_GRID);
        locationBindingText = (TextView) v.findViewById(R.id.member_has_locationmember);
        infoTextView = (TextView) v.findViewById(R.id.member_writen_info_alone);
        settingHeader = (RelativeLayout) v.findViewById(R.id.member_setting_header);
        locationBelowTextView = (TextView)v.findViewById(R.id.member_has_locationmember_below_text);
        locationBelowView = v.findViewById(R.id.member_has_locationmember_below_view);
        return v;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if ((Con.ˎ.containsKey("MemberModule") && preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equals(""))||
                (Con.ˎ.containsKey("MemberModule") && preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.Normal.value)) ||
                    (Con.ˎ.containsKey("LocationMember") && !preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.LocationVip.value))){
            // In the first-fill case the title and the save label switch to the fill-member-data
            // strings, and the header and the info text are shown.
            ActionBarHelper.setCustomTitle(activity.getString(R.string.memberzone_fillmemberdata_title), activity);
            saveButton.setText(getString(R.string.memberzone_fill_success));
            settingHeader.setVisibility(View.VISIBLE);
            infoTextView.setVisibility(View.VISIBLE);
            // The binding entry and the text and view below it show only when the LocationMember
            // key exists, and only then are taps on the entry routed to onClick.
            if(Con.ˎ.containsKey("LocationMember")){
                applyBindingBorder(R.color.membaerzone_setting_binding_text);
                locationBindingText.setVisibility(View.VISIBLE);
                locationBindingText.setOnClickListener(this);
                locationBelowTextView.setVisibility(View.VISIBLE);
                locationBelowView.setVisibility(View.VISIBLE);
            } else{
                locationBindingText.setVisibility(View.GONE);
                locationBelowTextView.setVisibility(View.GONE);
                locationBelowView.setVisibility(View.GONE);
            }
        } else {
            // In the edit case the card-setting title is used and the header is hidden. The save
            // label stays as set in onCreateView.
            ActionBarHelper.setCustomTitle(activity.getString(R.string.membercard_card_setting), activity);
            settingHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The request is dropped from the tracked list before it is handled, so a repeated
        // callback for the same request is ignored.
        if (requests.contains(request)) {
            requests.remove(request);
            // A detached fragment has no activity, so its replies are skipped and no views are
            // touched or activity finished.
            if (getActivity() != null) {
                switch (request.getRequestType()) {
                    case LocationBindingRequestId:
                        VipShopInfo info = resultData.getParcelable("com.torlanix.extra.memberzone.shopvipinfo");
                        // The label is replaced only when the code is API0001 and both the datum
                        // and its button name are non-null. Otherwise the entry keeps the text
                        // from the layout.
                        if (info.getReturnCode().equals(ReturnCodeEnum.API0001.toString())) {
                            if (info.getDatum() != null
                                    && info.getDatum().getLocationBindingButtonName() != null) {
                                locationBindingText.setText(info.getDatum().getLocationBindingButtonName());
                                applyBindingBorder(R.color.membaerzone_setting_binding_text);

                            }
                        }
                        break;

                    case 7003:
                        ReturnCode r = resultData.getParcelable("com.torlanix.extra.returnCode");
                        // On API0001 a toast shows and the activity closes. Any other code shows
                        // the server message in an error dialog, and SaveFinishListener closes the
                        // activity when its button is pressed.
                        if (r.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                            Toast.makeText(getActivity(), getString(R.string.memberzone_fill_success), Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
                            builder.title = "";
                            builder.message = r.Message;
                            builder.listener = new SaveFinishListener(this);
                            builder.showDialog();
                        }
                        break;

                    case 7005:
                        ReturnCode r1 = resultData.getParcelable("com.torlanix.extra.returnCode");
                        // This works the same way as the 7003 case, except that the dialog uses
                        // LocationSaveFinishListener, which also finishes the activity.
                        if (r1.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                            Toast.makeText(getActivity(), getString(R.string.memberzone_fill_success), Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        } else {
                            ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
                            builder.title = "";
                            builder.message = r1.Message;
                            builder.listener = new LocationSaveFinishListener(this);
                            builder.showDialog();
                        }
                        break;
                }
            }
        }
    }

    // 儲存鍵與門市會員綁定入口
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        default:
            break;
        case R.id.settingcard_save:
            // A null form or a failed validation goes to the error dialog below, which names the
            // failed fields.
            if (scrollView.form != null && scrollView.form.validate()) {
                AppHelper.sendEvent("ui_action", "member", "會員資料儲存btn");

                // 已是門市 VIP 或未啟用門市會員模組時送 7003，否則送 7005
                if(preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.LocationVip.value)||!Con.ˎ.containsKey("LocationMember")){
                    // The card id comes from the scroll view's preferences and is -1 when none is
                    // stored.
                    VipMemberPostData postData = new VipMemberPostData(scrollView.form.getFormData(), 1042, scrollView.preferences.prefs.getLong(PrefKeys.KEY_CARD_ID, -1L));
                    Request r = new Request(7003);
                    r.put("com.torlanix.extra.gson.data", postData);
                    r.setMemoryCacheEnabled(true);
                    handleRequest(r);
                } else {
                    VipMemberPostData postData = new VipMemberPostData(scrollView.form.getFormData(), 1042, scrollView.preferences.prefs.getLong(PrefKeys.KEY_CARD_ID, -1L));
                    Request r = new Request(7005);
                    r.put("com.torlanix.extra.gson.data", postData);
                    r.setMemoryCacheEnabled(true);
                    handleRequest(r);
                }
            } else {
                ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
                builder.title = "";
                builder.message = String.format(getString(R.string.membercard_fillout_data),
                        scrollView.form != null ? android.text.TextUtils.join(", ", scrollView.form.errors.failedFields) : "");
                builder.showDialog();
            }

            break;
        case R.id.member_has_locationmember:
            AppHelper.sendEvent("ui_action", "location_member", "門市會員綁定入口btn");
            FragmentActivity a = getActivity();
            // The stored card id, or -1 when there is none, is passed under
            // MemberzoneSettingFragment.memberIdKey.
            long memberId = preferences.prefs.getLong(PrefKeys.KEY_CARD_ID, -1);
            Bundle b = new Bundle();
            b.putLong(MemberzoneSettingFragment.memberIdKey, memberId);
            // Opens MemberzoneSettingFragment through the content-redirect action, zooming in on
            // enter.
            ContentFragmentNavigator navigator = new ContentFragmentNavigator();
            navigator.fragmentClass = MemberzoneSettingFragment.class;
            navigator.action = "com.torlanix.CONTENT_REDIRECT";
            navigator.enterAnim = R.anim.zoom_in;
            navigator.exitAnim = R.anim.none_anim;
            navigator.extras = b;
            navigator.navigate(a);
            break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MemberzoneSettingDatePickerEvent event) {
        // A member whose stored type is neither empty nor Normal first sees a date-change dialog,
        // and DatePickerDialogListener opens the picker from its button. Any other member gets the
        // picker at once, seeded with the event's date.
        if (!preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equals("") 
                && !preferences.prefs.getString(PrefKeys.KEY_TYPE_DEF, "").equalsIgnoreCase(MemberLevel.Normal.value)) {
            ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
            builder.title = builder.activity.getString(R.string.member_zone_date_change_title);
            builder.message = builder.activity.getString(R.string.member_zone_date_change_content);
            builder.listener = new DatePickerDialogListener(this, event);
            builder.showDialog();
        } else {
            DatePickerFragment newFragment = DatePickerFragment.newInstance(event.getYear(), event.getMonth(), event.getDay());
            newFragment.dateField = event.getEditText();
            newFragment.show(getFragmentManager(), "datePicker");
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MemberzoneSettingShowDialogEvent event) {
        // The tapped view stops being focusable before the select dialog opens. This fragment is
        // passed twice, once for each listener interface it implements.
        event.getView().setFocusable(false);
        new MemberzoneDialogPresenter().showSelectDialog(getActivity(), event, this, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MemberzoneSettingAfterAddViewEvent event) {
        // The open-card frame is hidden whenever this event arrives.
        openCardLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AddViewDoneEvent event) {
        // Save stays clickable only while the latest AddViewDoneEvent reports done.
        if (event.isDone()) {
            saveButton.setClickable(true);
        } else {
            saveButton.setClickable(false);
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBindingBorder(int color) {
        // Starts from the blue_border shape and gives it a transparent fill and a 2-pixel stroke
        // in the binding-text color.
        GradientDrawable gbn = (GradientDrawable) getResources().getDrawable(R.drawable.blue_border);
        gbn.setColor(getResources().getColor(R.color.all_transparent));
        gbn.setStroke(2, getResources().getColor(R.color.membaerzone_setting_binding_text));
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            locationBindingText.setBackgroundDrawable(gbn);
        else
            locationBindingText.setBackground(gbn);
    }
}
