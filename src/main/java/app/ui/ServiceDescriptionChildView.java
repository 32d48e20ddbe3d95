/*
 * Compound view that inflates a fixed layout into itself. It fills the heading, description and
 * reference texts from three styled XML attributes. Every constructor goes through initAttributes,
 * which reads the attributes before inflating, so the texts are ready when the child views are
 * filled.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

public class ServiceDescriptionChildView extends RelativeLayout {

    private String headText;
    private String desText;
    private String refText;

    /**
     * Package-private so the hosting fragment can hide the reference text directly. Assigned
     * during construction, so it is set before any caller can reach it.
     */
    TextView refView;

    public ServiceDescriptionChildView(Context context) {
        super(context);

        initAttributes(null, 0);
    }

    public ServiceDescriptionChildView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs, 0);
    }

    public ServiceDescriptionChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // When the view is built from code, attrs is null, so all three strings come back null and
        // the texts stay blank.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableResources.ServiceDescriptionChildView, defStyle, 0);

        // Indices 0, 1 and 2 follow the order of the
        // StyleableResources.ServiceDescriptionChildView array. Reordering that array swaps which
        // text lands where.
        headText = typedArray.getString(0);
        desText = typedArray.getString(1);
        refText = typedArray.getString(2);

        typedArray.recycle();

        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View childRootView = inflater.inflate(R.layout.service_description_child_view, this, true);

        TextView headView = (TextView) childRootView.findViewById(R.id.service_description_child_head);
        TextView desView = (TextView) childRootView.findViewById(R.id.service_description_child_des);
        refView = (TextView) childRootView.findViewById(R.id.service_description_child_ref);

        headView.setText(headText);
        desView.setText(desText);
        refView.setText(refText);
    }
    /**
     * Works only after construction, which has already assigned refView.
     */
    public void setOnRefClickListener(View.OnClickListener onClickListener){
        refView.setOnClickListener(onClickListener);
    }
}
