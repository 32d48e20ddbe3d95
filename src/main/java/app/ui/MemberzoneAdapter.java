/*
 * Shows a list of SerializableContactInfo entries, one row each, in a single row layout. Each row
 * shows a shop icon or a generic icon, plus a line of text. The list is held by reference, so the
 * owner must notify the adapter after changing it.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.shop.s001042.R;

import java.util.List;

public final class MemberzoneAdapter extends RecyclerView.Adapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberzoneViewHolder viewHolder = (MemberzoneViewHolder) holder;
        SerializableContactInfo item = this.items.get(position);
        // item.name must be non-null. Only the exact, case-sensitive string "location" gets the
        // shop icon.
        if (item.name.equals("location")) {
            viewHolder.shopConsumeView.setIcon(R.drawable.icon_buydetail_shop);
        } else {
            viewHolder.shopConsumeView.setIcon(R.drawable.icon_buydetail_other);
        }

        // Title and imageUrl are joined with no separator; for example, "A" and "B" show "AB".
        viewHolder.shopConsumeView.setShopConsume(item.title + item.imageUrl);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflaterMenu = LayoutInflater.from(parent.getContext());
        View menuView = inflaterMenu.inflate(R.layout.memberzone_custom_item, parent, false);
        MemberzoneViewHolder viewHolder = new MemberzoneViewHolder(menuView);
        return viewHolder;
    }

    private List<SerializableContactInfo> items;

    public MemberzoneAdapter(List<SerializableContactInfo> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
