/*
 * Shows four ServiceDescriptionChildView sections and wires three of them to click listeners.
 * onCreate reads an optional loadHomeBtn flag from the arguments, and onCreateView inflates and
 * wires the sections. onResume re-checks the login cookie and disarms the addToMember section once
 * logged in. onActivityCreated sets the action bar title. The fragment issues no requests here, so
 * its request callback is empty.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

public class ServiceDescriptionFragment extends BaseRequestFragment
{

    private boolean loadHomeBtn;

    private ServiceDescriptionChildView addToMember;
    private ServiceDescriptionChildView shoppingCart;
    private ServiceDescriptionChildView receive;
    private ServiceDescriptionChildView memberZone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no such key, loadHomeBtn stays false.
        if (this.getArguments() != null && this.getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
            this.loadHomeBtn = this.getArguments().getBoolean("com.torlanix.extra.loadHomeBtn");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.service_description_layout, null, false);
        addToMember = (ServiceDescriptionChildView) v.findViewById(R.id.service_description_addtomember);
        shoppingCart = (ServiceDescriptionChildView) v.findViewById(R.id.service_description_shoppingcart);
        receive = (ServiceDescriptionChildView) v.findViewById(R.id.service_description_receive);
        memberZone = (ServiceDescriptionChildView) v.findViewById(R.id.service_description_memberzone);

        // The member zone section never shows its reference text.
        memberZone.refView.setVisibility(View.GONE);

        // Listeners sit on each whole section view, not on its reference text.
        addToMember.setOnClickListener(new ShowDialogClickListener(this));
        shoppingCart.setOnClickListener(new ActivityClickListener(this));
        receive.setOnClickListener(new ActivityOpenClickListener(this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isLogin;
        // A stored auth cookie in the session preferences counts as logged in. Nothing here
        // re-shows the reference or restores the listener, so the section stays disarmed for the
        // life of this view.
        if(UserSessionManager.getInstance(getActivity()).cookieStore.preferences.getString("com.torlanix.cookie.auth", null) != null) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        if (isLogin) {
            addToMember.refView.setVisibility(View.GONE);
            addToMember.setOnClickListener(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarHelper.setCustomTitle(activity.getString(R.string.sidebar_mall_service_intro), activity);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

    }
}
