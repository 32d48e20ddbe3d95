package app.ui;

import android.view.View;

import com.foxykeep.datadroid.requestmanager.Request;

final class ChangePasswordClickListener2
    implements View.OnClickListener
{
    ChangePasswordClickListener2(ChangePasswordFragment owner)
    {
        this.owner = owner;
    }

    /**
     * Sends request type 638 with the old and new password texts and shop id "1042". The request
     * is sent only when checkPasswordInput accepts the owner's fields.
     */
    public final void onClick(View view)
    {
        // The progress mask is shown before validation runs.
        owner.progressMask.setVisibility(0);
        if(ChangePasswordFragment.checkPasswordInput(owner))
        {
            String orig = owner.origPasswd.editText.getText().toString().toString();
            String newPwd = owner.newPasswd.editText.getText().toString().toString();
            Request request = new Request(638);
            request.setMemoryCacheEnabled(true);
            request.put("oldPassword", orig);
            request.put("newPassword", newPwd);
            request.put("shopId", "1042");
            owner.handleRequest(request);
        }
    }

    private ChangePasswordFragment owner;
}
