/*
 * Dialog button handler that closes the dialog and then, if a callback was given, passes it the
 * text currently in the owner fragment's phone input field. The text is read when the button is
 * clicked.
 */
package app.ui;

import android.content.DialogInterface;

final class InputDialogClickListener2 implements DialogInterface.OnClickListener {
    
    private LoginRegFragment owner;
    private StringCallback2 callback;
    
    InputDialogClickListener2(LoginRegFragment owner, StringCallback2 callback){
        
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Dismiss
        dialog.dismiss();
        
        // Callback
        if(callback != null)
        	callback.onValue(owner.phoneInput.editText.getText().toString());
        	
    }
}
