/*
 * Shows a VIP member form inside a scroll view and posts its data when the save button is pressed.
 * The save button stays unclickable until an AddViewDoneEvent reports that the form views are
 * done. Clicking it validates the form and then either sends request 7004 or shows the failing
 * fields. The result of that request arrives in onRequestFinished. Success shows a toast, finishes
 * the activity and restarts the main activity. Failure shows the server message in a dialog whose
 * button also finishes the activity. Event bus handlers receive events only between onResume and
 * onPause.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.event.MemberzoneSettingAfterAddViewEvent;
import com.torlanix.event.MemberzoneSettingDatePickerEvent;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;
import com.torlanix.event.salepagelistevent.AddViewDoneEvent;
import com.torlanix.shop.s001042.R;

public class MemberzoneSettingFragment extends BaseRequestFragment implements View.OnClickListener, DialogInterface.OnClickListener
{
    /**
     * Argument key for the member id. getArguments() must return a bundle here, or onCreate throws
     * NullPointerException; a missing key reads as 0.
     */
    public static String memberIdKey = "com.memberzonesetting.memberid";

	private Long memberId;
	private MemberzoneScrollView scrollView;
	private Button saveButton;
	private FrameLayout openCardLayout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.memberId = this.getArguments().getLong(memberIdKey);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View memberZoneInputView = inflater.inflate(R.layout.membercard_settingcard, container, false);

        this.saveButton = (Button) memberZoneInputView.findViewById(R.id.settingcard_save);
        this.saveButton.setText(this.getString(R.string.ok));
        // setOnClickListener makes the view clickable, so the setClickable(false) below has to
        // come after it.
        this.saveButton.setOnClickListener(this);
        // enabled once the form views have been added
        this.saveButton.setClickable(false);

        this.scrollView = (MemberzoneScrollView) memberZoneInputView.findViewById(R.id.memberzone_scrollview);
        this.openCardLayout = (FrameLayout) memberZoneInputView.findViewById(R.id.opencard_framelayout);

        VipMemberForm.BoundVipMemberForm form = new VipMemberForm.BoundVipMemberForm(getActivity());
        // The form loaded here is the one onClick later validates and reads.
        this.scrollView.load(form, MemberzoneScrollView.MODE_LIST);

		return memberZoneInputView;
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the options menu on this screen.
        this.optionsMenu.setMenuVisible(false, false);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);	        
        ActionBarHelper.setCustomTitle(this.activity.getString(R.string.memberzone_storememberdata_title), this.activity);
	}

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the unregister in onPause, so the onEventMainThread handlers below run only
        // while the fragment is resumed.
        EventBus.getDefault().register(this, false, 0);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

	public void onEventMainThread(MemberzoneSettingDatePickerEvent event)
	{
        DatePickerFragment df = DatePickerFragment.newInstance(event.getYear(), event.getMonth(), event.getDay());
        // The picker opens on the event's year, month and day and is handed the event's edit text.
        df.dateField = event.getEditText();
        df.show(this.getFragmentManager(), "datePicker");
	}
	
	public void onEventMainThread(MemberzoneSettingShowDialogEvent event)
	{
		event.getView().setFocusable(false);
		
		MemberzoneDialogPresenter dialog = new MemberzoneDialogPresenter();
		dialog.showSelectDialog(getActivity(), event, this, this);
	}

	public void onEventMainThread(MemberzoneSettingAfterAddViewEvent event)
	{
		// Once the form views have been added, the open-card layout is hidden.
		this.openCardLayout.setVisibility(View.GONE);
	}
	
	public void onEventMainThread(AddViewDoneEvent event)
	{
		// The save button's clickable state follows the event, so a later event with isDone false
		// turns it off again.
		if (event.isDone() == true)
		{
			this.saveButton.setClickable(true);
		}
		else
		{
			this.saveButton.setClickable(false);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{
		// Results for requests this fragment did not issue are ignored. Removing the request makes
		// sure each result is handled once.
		if (this.requests.contains(request) == false) return; 
		this.requests.remove(request);
		
        switch (request.getRequestType())
        {
            // post of the VIP member data
            case 7004:
            {
                // Throws NullPointerException if the result bundle has no return code under this
                // key.
                ReturnCode returnCode = (ReturnCode) resultData.getParcelable("com.torlanix.extra.returnCode");
                // Only the API0001 code counts as success. Any other code shows the server's
                // message.
                if(returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString()))
                {
                    // request succeed;
	                Toast.makeText(getActivity(), this.getString(R.string.memberzone_sync_success), Toast.LENGTH_SHORT).show();
	                this.getActivity().finish();
                    AppHelper.startMainActivityNewTask(this.getActivity());
                }
                else
                {
	                ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
	                builder.title = "";
	                builder.message = returnCode.Message;
	                // Dismissing the error dialog finishes the activity.
	                builder.listener = new MemberzoneDialogClickListener(this);
	                builder.showDialog();
                }
            }
            break;
        }
	}

	@Override
	public void onClick(View view)
	{
		boolean isPass = false;
        // A scroll view with no form counts as failed validation.
        isPass = this.scrollView.form != null ? this.scrollView.form.validate() : false;
        if(isPass)
        {
            AppHelper.sendEvent(
                "ui_action",
                "location_member",
                "門市會員綁定儲存btn"
            );

            VipMemberPostData data = null;

            // The post data combines the form fields, the constant 1042 and the stored card id,
            // which is -1 when no card id has been saved.
            data = new VipMemberPostData(this.scrollView.form.getFormData(), 1042, this.scrollView.preferences.prefs.getLong(PrefKeys.KEY_CARD_ID, -1L));
            // The type 7004 must match the case in onRequestFinished, or the result is never
            // handled.
            Request request = new Request(7004);
            request.put("com.torlanix.extra.gson.data", data);
            request.setMemoryCacheEnabled(true);
            this.handleRequest(request);				
        }
        else
        {
	        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
	        builder.title = "";
	        // The message names the form's failing field. If there is no form, an empty name
	        // is filled in.
	        builder.message = String.format(this.getString(R.string.membercard_fillout_data), this.scrollView.form != null ? android.text.TextUtils.join(", ", this.scrollView.form.errors.failedFields) : "");
	        builder.showDialog();
        }
	}

	/**
	 * Presses on dialogs that use this fragment as their listener are ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
	}

}
