/*
 * Click listener that opens the context menu of whichever view was clicked, so one instance works
 * for any view it is set on.
 */
package app.ui;

import android.view.View;

final
class ContextMenuClickListener2
        implements View.OnClickListener
{
    private SalePageViewHolder owner;

    ContextMenuClickListener2(SalePageViewHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View imageSharing)
    {
        imageSharing.showContextMenu();
    }
}
