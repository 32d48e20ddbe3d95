/*
 * A RadioGroup that inflates radiobanner_layout into itself. Both constructors install a
 * RadioGroupCheckListener wrapping this group, one for code and one for XML inflation. The
 * selection listener starts as null and is set only through setRadioBannerOnClickListener.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioGroup;

import com.torlanix.shop.s001042.R;

public class DialogHelper extends RadioGroup {

    /**
     * Package-visible and null until the setter runs. Any code reading it must handle the unset
     * case.
     */
    AlbumSelectionListener listener;

    public DialogHelper(Context context) {
        super(context);
        // attachToRoot is true, so the layout's children are added directly to this group and
        // become its radio buttons.
        LayoutInflater.from(getContext()).inflate(R.layout.radiobanner_layout, this, true);
        setOnCheckedChangeListener(new RadioGroupCheckListener(this));

    }

    public DialogHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.radiobanner_layout, this, true);
        setOnCheckedChangeListener(new RadioGroupCheckListener(this));
    }

    public void setRadioBannerOnClickListener(AlbumSelectionListener listener) {
        this.listener = listener;
    }

    public interface AlbumSelectionListener {
        public void onBannerSelected(int userPick);
    }
}
