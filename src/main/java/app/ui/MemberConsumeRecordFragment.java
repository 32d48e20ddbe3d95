/*
 * Fragment that lists the SerializableContactInfo records handed to it through its arguments in a
 * vertical RecyclerView. onCreate reads the list and onCreateView inflates the layout and gives
 * the RecyclerView a LinearLayoutManager. onActivityCreated then sets the action-bar title and
 * attaches a MemberzoneAdapter, so it depends on both earlier steps having run. Request results
 * are received but take no action.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

import java.util.List;

public class MemberConsumeRecordFragment extends BaseRequestFragment {
    private List<SerializableContactInfo> consumeRecords;
    private RecyclerView recyclerView;
    private MemberzoneAdapter consumeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must hold a Serializable list under this key; the cast is unchecked, and a
        // missing entry leaves consumeRecords null for the adapter.
        consumeRecords = (List<SerializableContactInfo>) getArguments().getSerializable("memberzone.other.comsume.data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memberzone_cosume_record_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.memberCustom_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActionBarHelper.setCustomTitle(activity.getString(R.string.memberzone_consume_point_pagetitle), activity);

        // The adapter is attached only here, after recyclerView was found in onCreateView and
        // consumeRecords was read in onCreate.
        consumeAdapter = new MemberzoneAdapter(consumeRecords);
        recyclerView.setAdapter(consumeAdapter);
    }
}
