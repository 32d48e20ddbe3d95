/*
 * Click handler held by a ServiceDescriptionFragment that opens the shopping cart from the
 * fragment's current activity when any view is tapped.
 */
package app.ui;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener
{
    private ServiceDescriptionFragment owner;

    ActivityClickListener(ServiceDescriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.startShoppingCart(owner.getActivity());
    }
}
