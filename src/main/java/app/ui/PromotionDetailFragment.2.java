package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public class PromotionDetailFragment
    extends BaseSidebarFragment
{
    public PromotionDetailFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The argument list must be present; ArrayList.addAll(null) throws NullPointerException.
        ArrayList infoList = getArguments().getParcelableArrayList("com.torlanix.extra.data");
        // Items are appended to the sidebar model, not swapped in.
        sidebarController.model.items.addAll(infoList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View localView = inflater.inflate(R.layout.sidebar_subentry, container, false);
        // The back button is handled by a listener bound to this fragment.
        BackClickListener localBackClickListener = new BackClickListener(this);
        localView.findViewById(R.id.sidebar_subentry_back_btn).setOnClickListener(localBackClickListener);
        Object localObject = (TextView)localView.findViewById(R.id.sidebar_subentry_title);
        String str = getArguments().getString("com.torlanix.extra.title");
        ((TextView)localObject).setText(str);
        return localView;
    }

    /**
     * This fragment does nothing with request results.
     */
    @Override
    public void onRequestFinished(Request request, Bundle response)
    {
    }
}
