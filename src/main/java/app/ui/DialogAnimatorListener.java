/*
 * Animator listener that keeps its DialogFragmentHelper and inherits every callback unchanged from
 * AnimatorListenerAdapter.
 */
package app.ui;

import android.animation.AnimatorListenerAdapter;

final class DialogAnimatorListener extends AnimatorListenerAdapter
{
    private DialogFragmentHelper owner;

    DialogAnimatorListener(DialogFragmentHelper owner)
    {
        this.owner = owner;
    }
}
