/*
 * Opens an e-coupon detail page when a list row is clicked: it reads the coupon from the view tag,
 * wraps a DialogHost fragment in a LoginStep with back stack enabled and slide animations, and
 * hands it to UiHelper.navigateToPage with the adapter's fragment's activity.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.shop.s001042.R;

final class ECouponDetailClickListener implements View.OnClickListener {

	private CouponListAdapter2 adapter;

	ECouponDetailClickListener(CouponListAdapter2 adapter){
		this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's tag must hold an ECouponCouponDetail; another type fails the cast,
        // and a null tag fails on reading ECouponId.
        ECouponCouponDetail eCouponDetail = (ECouponCouponDetail) v.getTag();
        DialogHost eCouponDetailFragment = DialogHost.newInstance(eCouponDetail.ECouponId, true, true);
        FragmentActivity activity = adapter.fragment.getActivity();

		LoginStep loginStep = new LoginStep(adapter.fragment.getActivity());
        loginStep.isBackStackEnabled = true;
        // The direction is fixed here, so of the branches below only the FromLeftToRight one runs,
        // using enter_left, leave_right, enter_right and leave_left.
        TransitionAnim.AnimationDirection animationDirection = TransitionAnim.AnimationDirection.FromLeftToRight;

        if (animationDirection.equals(TransitionAnim.AnimationDirection.FromBottomToTop)) {
            loginStep.animations = TransitionAnim.createAnimations(R.anim.enter_bottom,
                    R.anim.leave_top,
                    R.anim.enter_top,
                    R.anim.leave_bottom);
        } else if (animationDirection.equals(TransitionAnim.AnimationDirection.FromTopToBottom)) {
            loginStep.animations = TransitionAnim.createAnimations(R.anim.enter_top,
                    R.anim.leave_bottom,
                    R.anim.enter_bottom,
                    R.anim.leave_top);
        } else if (animationDirection.equals(TransitionAnim.AnimationDirection.FromLeftToRight)) {
            loginStep.animations = TransitionAnim.createAnimations(R.anim.enter_left,
                    R.anim.leave_right,
                    R.anim.enter_right,
                    R.anim.leave_left);
        } else if (animationDirection.equals(TransitionAnim.AnimationDirection.FromRightToLeft)) {
            loginStep.animations = TransitionAnim.createAnimations(R.anim.enter_right,
                    R.anim.leave_left,
                    R.anim.enter_left,
                    R.anim.leave_right);
        } else if (animationDirection.equals(TransitionAnim.AnimationDirection.None)) {
            loginStep.animations = null;
        }

		// The fragment is attached to the step after the animations are chosen and just before
		// navigation.
		loginStep.fragment = eCouponDetailFragment;
		UiHelper.navigateToPage(activity, loginStep);
    }
}
