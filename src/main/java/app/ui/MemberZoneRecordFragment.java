package app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Member card spending page (累計消費金額): the total with its last update, the online and store
 * totals and the shop's custom member rules, built by MemberZoneView from the 7000 data. A store
 * row with channel records opens them in MemberConsumeRecordFragment.
 */
public class MemberZoneRecordFragment extends BaseRequestFragment {
    private List<SerializableContactInfo> recordItems;
    private List<SerializableContactInfo> channelItems;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists are put by ConsumeRecordClickListener; a missing one is shown as empty.
        Bundle args = getArguments();
        recordItems = args != null ? (List<SerializableContactInfo>) args.getSerializable("memberzone.cosumerecord.custommember.data") : null;
        channelItems = args != null ? (List<SerializableContactInfo>) args.getSerializable("memberzone.cosumerecord.othermember.data") : null;
        if (recordItems == null) {
            recordItems = new ArrayList<SerializableContactInfo>();
        }
        if (channelItems == null) {
            channelItems = new ArrayList<SerializableContactInfo>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memberzone_cosume_record_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.memberCustom_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarHelper.setCustomTitle(activity.getString(R.string.memberzone_consume_record_pagetitle), activity);

        // The channel list goes to every row, so the store row can open the per-channel records.
        recyclerView.setAdapter(new ConsumeRecordAdapter(recordItems, activity, channelItems));
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // This page sends no requests.
    }
}
