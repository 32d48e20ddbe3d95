/*
 * Holds a Context so SkuSelectorLayout can reach system services through it.
 */
package app.ui;

import android.content.Context;

final class ContextHolder {
    Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
