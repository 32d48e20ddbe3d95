/*
 * Custom header view that inflates the member zone layout into itself and shows a user name in one
 * of its text views through the VIP member callback. Every constructor calls init, so userNameView
 * is looked up before any setUserName call.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.shop.s001042.R;

public class MemberZoneHeaderView extends RelativeLayout implements VipMemberCallback {

    private TextView userNameView;

    public MemberZoneHeaderView(Context context) {
        super(context);
        init();
    }

    public MemberZoneHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemberZoneHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout becomes a child of this view and the returned view
        // is this view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.memberzone_mallview_layout,
                this, true);
        userNameView = (TextView) view.findViewById(R.id.memberzone_username);
    }

    @Override
    public final void showVipMember(VipMemberDataRoot vipMemberDataRoot) {

    }

    @Override
    public void setUserName(String userName) {
        userNameView.setText(userName);
    }
}
