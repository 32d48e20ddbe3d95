/*
 * Compound sidebar header that inflates its own layout into itself and wires its text and buttons
 * to click listeners. The message and favourites buttons post events on the EventBus. The intro
 * text depends on which keys a map read by reflection holds. Every constructor runs initViews, so
 * the reflection's checked exceptions propagate out of each constructor.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

import java.util.Map;

public class SideBarLoginBigView extends LinearLayout {

    private TextView shopNameText;
    private BadgeView messageButton;
    private BadgeView favButton;
    private TextView introText;
    private View loginArea;

    private final String displayMode = "normal";

    PrefKeys memberPrefs;
    TextView welcomeText;
    ImageView badgeView;


    /**
     * Values carried by SideBarLoginClickEvent; the message and favourites listeners post Message
     * and Fav.
     */
    public enum SideBarLoginItem {
        Message,
        Fav,
        Memberzone
    }

    public SideBarLoginBigView(Context context) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        super(context);
        initViews();
    }

    public SideBarLoginBigView(Context context, AttributeSet attrs) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        super(context, attrs);
        initViews();
    }

    public SideBarLoginBigView(Context context, AttributeSet attrs, int defStyle) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {

        memberPrefs = new PrefKeys(getContext());

        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // the lookups below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sidebar_login_bigview, this);
        this.setBackgroundColor(getResources().getColor(R.color.bg_side_member));

        shopNameText = (TextView) view.findViewById(R.id.sidebar_login_shopname);
        messageButton = (BadgeView) view.findViewById(R.id.sidebar_login_message);
        messageButton.setOnClickListener(new SideBarLoginMessageClickListener(this));
        favButton = (BadgeView) view.findViewById(R.id.sidebar_login_fav);
        favButton.setOnClickListener(new SideBarLoginFavClickListener(this));
        welcomeText = (TextView) view.findViewById(R.id.sidebar_login_welcome);
        introText = (TextView) view.findViewById(R.id.sidebar_login_into);

        // Shows the sidebar_entermemberzone text when the map has "LocationMember" or
        // "MemberModule", else sidebar_entermycount. The map is looked up once per key.
        if (((Map) PayloadLoader.findClass("o.Con").getField("ˎ").get(null)).containsKey("LocationMember") ||
                ((Map) PayloadLoader.findClass("o.Con").getField("ˎ").get(null)).containsKey("MemberModule")) {

            introText.setText(getResources().getString(R.string.sidebar_entermemberzone));

        } else {

            introText.setText(getResources().getString(R.string.sidebar_entermycount));
        }

        badgeView = (ImageView) view.findViewById(R.id.sidebar_badge);
        loginArea = view.findViewById(R.id.sidebar_login_area);

        shopNameText.setOnClickListener(new SideBarLoginClickListener2(this));
        loginArea.setOnClickListener(new SideBarLoginClickListener(this));
    }

    /**
     * Maps a title code to a prefix: 1 gives "Mr. ", 2 gives "Ms. ", and 0 or any other value
     * gives an empty string.
     */
    static String getTitlePrefix(int titleType) {
        switch (titleType) {
            case 0:
                return "";
            case 1:
                return "Mr. ";
            case 2:
                return "Ms. ";
            default:
                return "";
        }
    }

    /**
     * Shows the favourites badge only for a positive integer: "3" shows "3", while "0", "-2",
     * "abc" or null hide it. parseInt(null) throws NumberFormatException, so null is logged and
     * hidden like any other non-number.
     */
    public void setFavBadge(String text) {
        Integer num = null;
        try {
            num = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            Log.e("SideBarLoginBigView", "NumberFormatException " + e);
        }
        if (num != null && num > 0) {
            favButton.setBadge(text);
        } else {
            favButton.setBadgeVisibility(View.GONE);
        }
    }
}
