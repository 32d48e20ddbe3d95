/*
 * Wraps a FragmentActivity by handing it unchanged to the TitleProviderA constructor.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

public final class ActivityViewHolder extends TitleProviderA {

    public ActivityViewHolder(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

}
