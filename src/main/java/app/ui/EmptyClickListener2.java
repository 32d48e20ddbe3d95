/*
 * Click listener bound to a ChangePasswordFragment whose onClick takes no action on any click.
 */
package app.ui;

import android.view.View;

final class EmptyClickListener2
    implements View.OnClickListener
{

    EmptyClickListener2(ChangePasswordFragment owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {


    }

    private ChangePasswordFragment owner;
}
