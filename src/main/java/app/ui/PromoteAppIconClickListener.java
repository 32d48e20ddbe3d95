/*
 * A click on a promoted app's icon opens that app's shop home, using the owning fragment's
 * activity and the app's ShopId.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.mallapp.PromoteApp;

final class PromoteAppIconClickListener implements View.OnClickListener
{
    private PromoteApp promoteApp;
    private PromoteAppListFragment.PromoteAppAdapter adapter;

    PromoteAppIconClickListener(PromoteAppListFragment.PromoteAppAdapter adapter, PromoteApp promoteApp)
    {
        this.adapter = adapter;
        this.promoteApp = promoteApp;
    }

    @Override
    public final void onClick(View v)
    {
        AppHelper.startShopHome(adapter.getFragment().getActivity(), promoteApp.ShopId);
    }
}
