/*
 * Moves a header view on every scroll change to create a parallax effect. The header shifts by a
 * third of the vertical scroll offset unless an interpolator supplies the value.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {
	
	private View headerView;
	private ErrorDialogFragment.LoadingCallback parallaxInterpolator;
	
	public ParallaxScrollView(Context context) {
		super(context);
	}
	
	public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ParallaxScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
		
	public void setHeaderView(View view){
		headerView = view;
	}
	
	public void setParallaxInterpolator(ErrorDialogFragment.LoadingCallback interpolator){
		this.parallaxInterpolator = interpolator;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(headerView == null)
			return;
		
		// setTranslationY exists only from API 11, so on older versions the header stays put.
		final boolean zoom = android.os.Build.VERSION.SDK_INT >= 11;
		
		if(zoom){
			if(parallaxInterpolator != null)
				headerView.setTranslationY(parallaxInterpolator.getCount());
			else
				headerView.setTranslationY(t/3.0f);
		}
		
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
