package app.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private ActionController target;

    ActionClickListener(ActionController target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every click goes to the controller; the clicked view is ignored.
        ActionController.access$5300(this.target);
    }
}
