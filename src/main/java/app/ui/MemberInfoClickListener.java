/*
 * On a tap, calls AppHelper.startMemberOrLogin with the activity held by the confirm screen's
 * holder.
 */
package app.ui;

import android.view.View;

final class MemberInfoClickListener implements View.OnClickListener {

    MemberInfoClickListener(ConfirmScreen.ActionViewHolder container) {
        this.owner = container;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.startMemberOrLogin(this.owner.activity);
    }

    private ConfirmScreen.ActionViewHolder owner;
}
