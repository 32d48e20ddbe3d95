package app.ui;

import android.content.DialogInterface;

/**
 * Lets callers pass null as a button listener; the dialog still closes when the button is clicked.
 */
final class DelegatingClickListener implements DialogInterface.OnClickListener {

    /**
     * Delegate.
     */
    private DialogInterface.OnClickListener delegate;

    /**
     * Constructor.
     *
     * @param delegate
     */
    DelegatingClickListener(final DialogInterface.OnClickListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Forwards the click to the delegate, or dismisses the dialog when there is none.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (delegate != null){
            delegate.onClick(dialog, which);
        }else{
            dialog.dismiss();
        }
    }

}
