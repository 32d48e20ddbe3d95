/*
 * Shows a section header with a title and a "more" label. Each constructor inflates the header
 * layout into this view and keeps the two text views, which the setters fill.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

public class ShopHeaderLayout extends LinearLayout {
	private TextView titleView;
	private TextView moreView;
	private View root;

	public ShopHeaderLayout(Context context) {
		super(context);
		initViews();
	}
	public ShopHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
   @TargetApi(11)
    public ShopHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// With attachToRoot true, inflate returns this layout itself, so root is this view and
		// setBackground changes the whole header.
		root = inflater.inflate(R.layout.shopheader_layout, this, true);
		titleView = (TextView) root.findViewById(R.id.shopheader_title);
		moreView = (TextView) root.findViewById(R.id.shopheader_more);
	}
	public void setBackground(int resource) {
		root.setBackgroundResource(resource);
	}
	public void setTitle(String title) {
		titleView.setText(title);
	}
	public void setMore(String moreText) {
		moreView.setText(moreText);
	}
	/**
	 * Arguments are drawable resource ids for start, top, end and bottom, with 0 meaning none.
	 * Start and end follow the layout direction.
	 */
	public void setMoreDrawable(int start, int top, int end, int bottom) {
		moreView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
	}
}
