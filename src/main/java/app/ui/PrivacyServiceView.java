/*
 * LinearLayout that inflates a layout holding two TextViews and lets its owner attach a separate
 * click listener to each through setPrivacyListener and setServiceListener. Each constructor
 * inflates the same layout and passes only the context on.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrivacyServiceView extends LinearLayout {
    private TextView privacyView;
    private TextView serviceView;

    public PrivacyServiceView(Context context) {
        super(context);
        initViews(context);
    }

    public PrivacyServiceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public PrivacyServiceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root makes the two TextViews children of this view, so the
        // lookups below find them.
        View inflate = inflate(context, LoginStep.LINK_TEXT_LAYOUT, this);
        this.privacyView = (TextView) inflate.findViewById(AnnouncementDispatcher.ID_TV_PRIVACY);
        this.serviceView = (TextView) inflate.findViewById(AnnouncementDispatcher.ID_TV_SERVICE);
    }

    public void setPrivacyListener(View.OnClickListener onClickListener) {
        this.privacyView.setOnClickListener(onClickListener);
    }

    public void setServiceListener(View.OnClickListener onClickListener) {
        this.serviceView.setOnClickListener(onClickListener);
    }
}
