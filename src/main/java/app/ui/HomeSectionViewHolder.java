/*
 * Binds a home-page section header: its title, plus a "see more" link shown only when the header
 * carries a navigator. Tapping a clickable header logs an analytics event, labelled by matching
 * the title against two fixed section names, and then navigates.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

/**
 * 首頁標題分隔線 ViewHolder
 */
public final class HomeSectionViewHolder<T extends SectionHeaderItem> extends AnimatedListAdapter.ItemViewHolder
        implements View.OnClickListener {

    private TextView titleView;
    private TextView seeMoreView;
    private Navigator clickAction;
    private String sectionKey;

    public HomeSectionViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.seeMoreView = (TextView) itemView.findViewById(R.id.see_more);
    }

    @Override
    public final void bind(Object item) {
        final SectionHeaderItem headerItem = (SectionHeaderItem) item;
        this.titleView.setText(headerItem.title);

        // handle click event
        this.clickAction = headerItem.item;
        this.sectionKey = headerItem.title;

        // With no navigator the row is made unclickable and the link is hidden, so taps are not
        // handled.
        if (this.clickAction != null) {

            this.itemView.setClickable(true);
            this.seeMoreView.setVisibility(View.VISIBLE);

        } else {

            this.itemView.setClickable(false);
            this.seeMoreView.setVisibility(View.GONE);

        }


    }

    @Override
    public final void onClick(View v) {

        String label = "";

        // sectionKey is set in bind, so bind must run before any click; a title other than the two
        // listed yields the Title_more label.
        if (this.sectionKey.equals("主題推薦")) {

            label = "資訊模組_more";

        } else if (this.sectionKey.equals("熱銷排行榜")) {

            label = "熱銷排行榜_more";

        } else {

            label = "Title_more";

        }

        AppHelper.sendEvent("首頁版位", "ad_click", label);
        if (this.clickAction != null) {
            this.clickAction.navigate(v.getContext());
        }
    }
}
