/*
 * Turns a RadioGroup check change into the checked button's child position and passes it to the
 * owning DialogHelper's listener, if one is set.
 */
package app.ui;

import android.view.View;
import android.widget.RadioGroup;

final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    private DialogHelper owner;

    RadioGroupCheckListener(DialogHelper ref) {
        owner = ref;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        /* 回傳被選取按鈕在 group 中的位置 */
        final View checkedRadioButton = group.findViewById(group.getCheckedRadioButtonId());
        // When the check is cleared, no view is found and indexOfChild gives -1.
        int index = group.indexOfChild(checkedRadioButton);

        if(owner.listener != null) {
            owner.listener.onBannerSelected(index);
        }
    }

}
