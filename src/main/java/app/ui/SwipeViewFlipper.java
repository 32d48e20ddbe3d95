/*
 * ViewFlipper that reads each touch as either a tap or a horizontal swipe. A down event stops
 * automatic flipping and records the point. An up event within 15 px on both axes of the down
 * point counts as a click, and flipping stays stopped. Any other up event restarts flipping and
 * moves one view in the swipe's horizontal direction with matching animations. Every event is
 * consumed.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.torlanix.shop.s001042.R;

public class SwipeViewFlipper extends ViewFlipper {

	private float downX;
	private float upX;
	private float downY;
	private float upY;

	private Animation inPreviousAnim;
	private Animation outPreviousAnim;

	private Animation inNextAnim;
	private Animation outNextAnim;

	public SwipeViewFlipper(Context context) {
		super(context);

		this.inPreviousAnim = AnimationUtils.loadAnimation(context, R.anim.flipin);
		this.outPreviousAnim = AnimationUtils.loadAnimation(context, R.anim.flipout);

		this.inNextAnim = AnimationUtils.loadAnimation(context, R.anim.flipin_reverse);
		this.outNextAnim = AnimationUtils.loadAnimation(context, R.anim.flipout_reverse);
	}

	public SwipeViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.inPreviousAnim = AnimationUtils.loadAnimation(context, R.anim.flipin);
		this.outPreviousAnim = AnimationUtils.loadAnimation(context, R.anim.flipout);

		this.inNextAnim = AnimationUtils.loadAnimation(context, R.anim.flipin_reverse);
		this.outNextAnim = AnimationUtils.loadAnimation(context, R.anim.flipout_reverse);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.stopFlipping();
				this.downX = event.getX();
				this.downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				this.upX = event.getX();
				this.upY = event.getY();

				// Both distances must be under 15 px. Example: down at (100,50) and up at (105,60)
				// is a click, while up at (40,52) is a swipe.
				boolean isClick = (Math.abs(this.downX - this.upX) < 15) & (Math.abs(this.downY - this.upY) < 15);

				if(isClick){
					this.performClick();
					return true;
				}

				this.startFlipping();

				// A leftward swipe shows the previous view and a rightward swipe the next. An up
				// event with the same x but a vertical move of 15 px or more restarts flipping
				// without changing the view.
				if (this.upX < this.downX) {
					this.setInAnimation(this.inPreviousAnim);
					this.setOutAnimation(this.outPreviousAnim);
					this.showPrevious();
				} else if (this.upX > this.downX) {
					this.setInAnimation(this.inNextAnim);
					this.setOutAnimation(this.outNextAnim);
					this.showNext();
				}
				break;
		}
		return true;
	}

}
