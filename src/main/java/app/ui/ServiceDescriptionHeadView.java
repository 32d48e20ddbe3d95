/*
 * Header view that inflates a fixed layout into itself and shows a description text read from its
 * styled attributes. Each constructor reads attribute index 0 of the view's styleable, recycles
 * the array and then calls bindDescription, so the text is set once, at construction.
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

public class ServiceDescriptionHeadView extends RelativeLayout
{
    public ServiceDescriptionHeadView(Context context)
    {
        super(context);

        TypedArray a = getContext().obtainStyledAttributes(null, StyleableResources.ServiceDescriptionHeadView, 0, 0);
        description = a.getString(0);
        // The TypedArray is recycled right after the read, as the framework requires, and is not
        // touched again.
        a.recycle();

        this.bindDescription();
    }

    public ServiceDescriptionHeadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableResources.ServiceDescriptionHeadView, 0, 0);
        description = a.getString(0);
        a.recycle();

        this.bindDescription();
    }

    public ServiceDescriptionHeadView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableResources.ServiceDescriptionHeadView, defStyle, 0);
        description = a.getString(0);
        a.recycle();

        this.bindDescription();
    }

    private String description;

    private void bindDescription()
    {
        // With attachToRoot set, the layout becomes a child of this view and the returned view is
        // this one, so the lookup below searches the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.service_description_head_view, this, true);

        TextView txtDescription = (TextView) view.findViewById(R.id.service_description_head);
        txtDescription.setText(description);
    }

}
