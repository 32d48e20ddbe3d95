/*
 * Looks up the row's MemberZoneConsumeView once, when the holder is built, so binding a recycled
 * row needs no new search.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.shop.s001042.R;

/**
 * Row of the spending-by-channel list (memberzone_custom_item): one MemberZoneConsumeView.
 */
final class MemberzoneViewHolder extends RecyclerView.ViewHolder {
    MemberZoneConsumeView shopConsumeView;

    MemberzoneViewHolder(View itemView) {
        super(itemView);
        // The cast throws if the view under this id is of another type.
        shopConsumeView = (MemberZoneConsumeView) itemView.findViewById(R.id.memberzone_custom_consume);
    }
}
