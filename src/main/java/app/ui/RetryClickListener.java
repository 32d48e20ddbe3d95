package app.ui;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    private StoreListFragment loginFragment;

    RetryClickListener(StoreListFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    /**
     * Retries the load whichever button was pressed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StoreListFragment.retryLoad(loginFragment);
    }
}
