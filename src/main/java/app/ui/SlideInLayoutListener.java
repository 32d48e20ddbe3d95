/*
 * One-shot layout listener that hides a panel above its host by shifting both the panel and the
 * content up by the panel's measured height.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;

public final class SlideInLayoutListener implements View.OnLayoutChangeListener {
	private BrandPanel host;

	public SlideInLayoutListener(BrandPanel host) {
		this.host = host;
	}
	@Override
	public final void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Unregistering first stops later layouts from shifting again; e.g. a 120px panel moves
		// both views up 120px and sets the content's bottom margin to -120px.
		host.panelView.removeOnLayoutChangeListener(this);
		host.panelView.setTranslationY(-host.panelView.getHeight());
		host.contentView.setTranslationY(-host.panelView.getHeight());

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)host.contentView.getLayoutParams();
		params.bottomMargin = -host.panelView.getHeight();
		host.contentView.setLayoutParams(params);
	}
}
