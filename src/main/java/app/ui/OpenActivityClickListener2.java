/*
 * Click listener that, on every click, opens the CantRegisterPage screen from the
 * UserRegisterFragment's activity through AppHelper.startClassPage.
 */
package app.ui;

import android.view.View;

final class OpenActivityClickListener2
    implements View.OnClickListener
{

    OpenActivityClickListener2(UserRegisterFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        AppHelper.startClassPage(fragment.getActivity(), CantRegisterPage.class);
    }

    private UserRegisterFragment fragment;
}
