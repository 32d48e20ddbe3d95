package app.ui;

import android.view.View;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;

/**
 * Tap on a drop-down member field: asks the screen, through the event bus, to show the item's
 * choices for the tapped field.
 */
final class DropDownClickListener implements View.OnClickListener {
    private VipMemberForm form;
    private VipMemberItemCommon item;

    DropDownClickListener(VipMemberForm vipMemberForm, VipMemberItemCommon item) {
        this.form = vipMemberForm;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        EventBus.getInstance().post(new MemberzoneSettingShowDialogEvent(view, this.item));
    }
}
