/*
 * Shows the brand block at the top. Every constructor inflates its layout and hides the view until
 * a caller makes it visible, and onMeasure derives an exact height from the offered width.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torlanix.shop.s001042.R;

/**
 * 用來顯示最上方的大方塊。<br/>
 * 利用 custom view 依寬度動態計算高度。
 */
public class ShopBrandLayout extends LinearLayout {
	private LayoutInflater inflater;
	private FragmentActivity navigatorActivity;

	public ShopBrandLayout(Context context) {
		super(context);
		inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.shopbrandlayout, this);
		this.setVisibility(View.GONE);
	}

	public ShopBrandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.shopbrandlayout, this);
		this.setVisibility(View.GONE);
	}

	@TargetApi(11)
	public ShopBrandLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.shopbrandlayout, this);
		this.setVisibility(View.GONE);
	}

	public void setNavigatorActivity(FragmentActivity activity){
		navigatorActivity = activity;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is the width divided by 4.740741 and rounded, then passed as an EXACTLY spec so
		// the children measure against it. For example, width 1080 gives 228.
		int height = Math.round((float)width / 4.740741f);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
