/*
 * RecyclerView adapter that shows a list of SerializableContactInfo rows, each using one of three
 * layouts and holder types. getItemViewType maps each item's name field to 0, 1 or 2.
 * onCreateViewHolder inflates the layout and holder that match that number. onBindViewHolder gives
 * each holder its own item, the context and the extraItems list, which every row shares. The lists
 * are kept as passed in, so later changes to them show up on the next count or bind.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.shop.s001042.R;

import java.util.List;

public final class ConsumeRecordAdapter extends RecyclerView.Adapter {
    private List<SerializableContactInfo> items;
    private Context context;
    private List<SerializableContactInfo> extraItems;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned, which is only ever 0, 1 or 2, so each of
        // this adapter's own rows reaches one of the first three cases.
        switch (viewType) {
            case 0: {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.memberzone_all_cosume, parent, false);
                return new MemberZoneViewHolder.RecordHolder(rootView);
            }
            case 1: {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.memberzone_custom_item, parent, false);
                return new MemberZoneViewHolder.ConsumeHolder(rootView);
            }
            case 2: {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.member_custom_list_item, parent, false);
                return new MemberZoneViewHolder.PointItemHolder(rootView);
            }
            default: {
                return new MemberZoneViewHolder.PointItemHolder(null);
            }
        }
    }

    /**
     * The cast requires every holder built in onCreateViewHolder to be a MemberZoneViewHolder;
     * each row gets the same extraItems list next to its own item.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MemberZoneViewHolder) holder).bind(items.get(position), context, extraItems);
    }

    /**
     * items must be non-null because getItemCount calls size() on it, and each item's name must be
     * non-null because getItemViewType calls equals on it.
     */
    public ConsumeRecordAdapter(List<SerializableContactInfo> root, FragmentActivity activity, List<SerializableContactInfo> extra) {
        items = root;
        context = activity;
        extraItems = extra;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Example: a name of "SEC_TYPE" gives 1, which inflates memberzone_custom_item into a
     * ConsumeHolder; "THI_TYPE" and any unmatched name both give 2.
     */
    @Override
    public final int getItemViewType(int position) {
        if (items.get(position).name.equals("FIR_TYPE")) {
            return 0;
        } else if (items.get(position).name.equals("SEC_TYPE")) {
            return 1;
        } else if (items.get(position).name.equals("THI_TYPE")) {
            return 2;
        }
        return 2;
    }
}
