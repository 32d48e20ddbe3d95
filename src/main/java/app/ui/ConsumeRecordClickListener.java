/*
 * Click handler that logs a tracking event and then navigates to MemberZoneRecordFragment. It
 * passes the two member detail lists built by MemberZoneView as serializable bundle extras.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

/**
 * Opens the consume record page with the member detail lists.
 */
final class ConsumeRecordClickListener implements View.OnClickListener {

    private MemberZoneView view;
    private ArrayList custommemberList;
    private ArrayList othermemberList;

    /**
     * The lists are kept by reference, so whatever they contain at click time is what gets sent.
     */
    ConsumeRecordClickListener(MemberZoneView view,
            ArrayList custommemberList, ArrayList othermemberList) {
    	this.view = view;
    	this.custommemberList = custommemberList;
    	this.othermemberList = othermemberList;
    }

    @Override
    public final void onClick(View v) {
    	
    	/** @ConsumeRecordClickListener
         * UI事件追蹤：累計消費金額 */
        AppHelper.sendEvent("ui_action", "location_member", "累計消費金額");
    	
    		// The context is read from the owning view when the click happens, not at
    		// construction.
    		Context context = view.getContext();
    		ArrayList custommemberData = custommemberList;
    		ArrayList othermemberData = othermemberList;
    		
    		Bundle args = new Bundle();
    		args.putSerializable("memberzone.cosumerecord.custommember.data", custommemberData);
    		args.putSerializable("memberzone.cosumerecord.othermember.data", othermemberData);
    		
    		// The navigator is given the content redirect action, the zoom_in enter animation and
    		// the none_anim exit animation, then launches from the view's context.
    		ContentFragmentNavigator navigator = new ContentFragmentNavigator();
    		navigator.fragmentClass = MemberZoneRecordFragment.class;
    		navigator.action = "com.torlanix.CONTENT_REDIRECT";
    		navigator.enterAnim = R.anim.zoom_in;
    		navigator.exitAnim = R.anim.none_anim;
    		navigator.extras = args;

    		navigator.navigate(context);
    }
}
