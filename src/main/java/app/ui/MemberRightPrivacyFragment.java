/*
 * Reads the member data from the arguments once in onCreate, and onCreateView fills the layout
 * from it, leaving any view whose data is missing at its layout default. Rule rows are inflated
 * into the container one by one and counted, and that count decides whether the empty-state text
 * shows. The title is set once the activity has been created, and the privacy link navigates
 * through a content redirect rather than opening a page itself.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.shop.s001042.R;

/**
 * Member rights page, opened from the member zone menu with the member's 7000 data under
 * "MEMBERZONE_DATA": the card name, the member's name, one row per custom member rule of the shop,
 * and a link to the privacy policy.
 */
public class MemberRightPrivacyFragment extends BaseRequestFragment {

    private VipMemberDataRoot vipData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments vipData stays null, and the page shows only its layout defaults and
        // the empty-state text.
        if (getArguments() != null) {
            vipData = getArguments().getParcelable("MEMBERZONE_DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memberzone_memberright_layout, container, false);
        TextView cardNameText = (TextView) view.findViewById(R.id.memberright_card_name);
        TextView memberNameText = (TextView) view.findViewById(R.id.memberright_member_name);
        LinearLayout rulesContainer = (LinearLayout) view.findViewById(R.id.memberright_rules_container);
        TextView emptyText = (TextView) view.findViewById(R.id.memberright_empty);
        TextView privacyText = (TextView) view.findViewById(R.id.memberright_privacy);

        // Each lookup below is null-checked step by step, since the card, the member info and the
        // full name can each be absent on their own.
        VipMemberData data = vipData != null ? vipData.getDatum() : null;
        if (data != null && data.getVipShopMemberCard() != null) {
            cardNameText.setText(data.getVipShopMemberCard().getName());
        }
        if (data != null && data.getVipMemberInfo() != null && data.getVipMemberInfo().getFullName() != null) {
            memberNameText.setText(data.getVipMemberInfo().getFullName());
        }

        // One title/value row per rule, in the order the server sent them.
        int ruleCount = 0;
        if (data != null && data.mVipMemberCustomRuleList != null) {
            for (VipMemberData.VipMemberCustomRule rule : data.mVipMemberCustomRuleList) {
                // Inflating with the container as parent but attach false gives the row the
                // container's layout params; addView then attaches it.
                View row = inflater.inflate(R.layout.member_custom_list_item, rulesContainer, false);
                ((TextView) row.findViewById(R.id.member_custom_list_item_title)).setText(rule.getRuleTitle());
                ((TextView) row.findViewById(R.id.member_custom_list_item_point)).setText(rule.getRuleValue());
                rulesContainer.addView(row);
                ruleCount++;
            }
        }
        // Zero covers both a null and an empty rule list. For example, an empty list adds no rows,
        // so the empty text shows.
        emptyText.setVisibility(ruleCount == 0 ? View.VISIBLE : View.GONE);

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy policy is the web page that MemberFragment shows.
                ContentFragmentNavigator navigator = new ContentFragmentNavigator();
                // All four fields are set before navigate(getActivity()) uses them.
                navigator.fragmentClass = MemberFragment.class;
                navigator.action = "com.torlanix.CONTENT_REDIRECT";
                navigator.enterAnim = R.anim.zoom_in;
                navigator.exitAnim = R.anim.none_anim;
                navigator.navigate(getActivity());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title uses the activity's strings and action bar, so it is set here, once the
        // activity has been created.
        ActionBarHelper.setCustomTitle(activity.getString(R.string.memberzone_memberright_title), activity);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // This page sends no requests.
    }
}
