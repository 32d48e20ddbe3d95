/*
 * Defines a dialog fragment base that posts a dismiss event on the event bus, plus a nested dialog
 * where a signed-in user types an e-coupon code and submits it as a network request. The nested
 * dialog builds its view from the arguments set in newInstance and sends the code from its OK
 * button through the shared request manager. Each request in flight is kept in a list that
 * survives recreation, and every callback acts only on requests found there. On resume the dialog
 * reattaches that list and, if no auth cookie is stored, opens the login screen; a failed login
 * dismisses it.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.event.TorlanixDialogFragmentDismissEvent;
import com.torlanix.event.PickECouponSuccessEvent;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;

public abstract class AlertDialogFragment extends DialogFragment {

    /**
     * Every dismissal routed through this method posts the event afterwards, including those from
     * the nested dialog's cancel button, result handling and failed login.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().post(new TorlanixDialogFragmentDismissEvent());
    }

    /**
     * Serves as three listeners at once: request listener for its own requests, view click
     * listener for the layout's OK and cancel buttons, and dialog click listener for the success
     * dialog shown after a good result.
     */
    public static final class ECouponKeyinDialogFragment extends
            AlertDialogFragment implements RequestManager.RequestListener, View.OnClickListener,
            DialogInterface.OnClickListener {

        private View dialogView;
        protected EditText editText;
        private ECouponRequestManager requestManager;
        /**
         * Requests sent by this dialog that have no result yet. Callbacks ignore any request not
         * in this list, and the list is saved to the instance state.
         */
        private ArrayList<Request> pendingRequests;
        private UserSessionManager sessionManager;
        /**
         * Result of the last type 3004 request, kept so the success dialog's button can post it
         * later; it is null until such a result arrives.
         */
        private ReturnCode returnCode;

        /**
         * Title and message go into the fragment arguments, which are restored when the framework
         * recreates the fragment; onCreateDialog reads them back under the same keys.
         */
        public static ECouponKeyinDialogFragment newInstance(String title, String msg) {
            ECouponKeyinDialogFragment fragment = new ECouponKeyinDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", msg);
            fragment.setArguments(args);
            return fragment;
        }

        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.sessionManager = UserSessionManager.getInstance(this.getActivity());
            this.requestManager = ECouponRequestManager.getInstance(this.getActivity());
            // A recreated fragment takes back the saved list, so requests sent before recreation
            // are still matched when their results arrive; a fresh fragment starts with an empty
            // list.
            if (savedInstanceState != null) {
                this.pendingRequests = savedInstanceState.getParcelableArrayList("savedStateRequestList");
            } else {
                this.pendingRequests = new ArrayList();
            }
        }

        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle actargs = this.getArguments();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
            alertDialogBuilder.setTitle(actargs.getString("title"));
            alertDialogBuilder.setMessage(actargs.getString("message"));
            this.dialogView = this.getActivity().getLayoutInflater()
                    .inflate(R.layout.ecoupon_keyin_dialog, null);
            final EditText editText = (EditText) this.dialogView.findViewById(R.id.ecoupon_dialog_edit);
            // Every edit of the code field passes through the watcher, which forces the text to
            // upper case.
            editText.addTextChangedListener(new UpperCaseTextWatcher(this, editText));
            alertDialogBuilder.setView(this.dialogView);
            // With cancel disabled, back presses and outside touches do not close the dialog, so
            // the layout's own buttons are the way out.
            this.setCancelable(false);
            // These are views inside the custom layout rather than builder buttons, so clicks
            // reach onClick(View) and the dialog stays open after OK until a result arrives.
            this.dialogView.findViewById(R.id.dialog_ok).setOnClickListener(this);
            this.dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
            // The field points at the same view as the local at the line above; onClick reads the
            // typed code from it.
            this.editText = (EditText) this.dialogView.findViewById(R.id.ecoupon_dialog_edit);
            return alertDialogBuilder.create();
        }

        public final void onResume() {
            super.onResume();
            // Paired with onPause, which removes this listener only while requests are pending;
            // here it is registered again together with the current pending list.
            this.requestManager.reattach(this, this.pendingRequests);
            String targetIntent = this.sessionManager.cookieStore.preferences.getString("com.torlanix.cookie.auth", null);
            // A missing auth cookie means no one is signed in, so the login screen opens for a
            // result with request code 10 and the home button extra set to false. Otherwise the
            // dialog window's soft input mode is set.
            if (targetIntent == null)
            {
				Intent intent = new Intent(this.getActivity(), LoginActivity.class);
				Bundle targetArguments = new Bundle();
				targetArguments.putBoolean("com.torlanix.extra.loadHomeBtn", false);
				intent.putExtra("com.torlanix.extra.targetArguments", targetArguments);
				startActivityForResult(intent, 10);
				
            } else {
                this.getDialog().getWindow().setSoftInputMode(5);
            }
        }

        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The cookie is read again after the login screen returns; if it is still missing,
            // login did not complete and the dialog is dismissed.
            if (requestCode == 10) {
                String attachData = this.sessionManager.cookieStore.preferences.getString("com.torlanix.cookie.auth", null);
                if (attachData == null) {
                    this.dismiss();
                }
            }
        }

        public final void onPause() {
            super.onPause();
            // The listener is detached only while something is outstanding; onResume reattaches it
            // with the same list.
            if (!this.pendingRequests.isEmpty()) {
                this.requestManager.removeRequestListener(this);
            }
        }

        public final void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved under the key that onCreate reads back.
            outState.putParcelableArrayList("savedStateRequestList", this.pendingRequests);
        }

        public final void onRequestFinished(Request request, Bundle resultData) {
            // Removing the request before acting means each result is handled once, and results
            // for other requests fall through.
            if (this.pendingRequests.contains(request)) {
                this.pendingRequests.remove(request);
                switch (request.getRequestType()) {
                    // For type 3004, the code API0001 counts as success and opens a dialog with
                    // this fragment as its button listener; any other code shows the server
                    // message as a toast. The key-in dialog closes in both cases.
                    case 3004:
                        this.returnCode = (ReturnCode) resultData.get("com.torlanix.extra.pickby.code");
                        if (this.returnCode.ReturnCode.equals(ReturnCodeEnum.API0001.toString())) {
                            ActivityHelper.showEcouponDialog(this.getActivity(), this.getString(R.string.ecoupon_keyin_success),
                                    this.returnCode.Message, null, null, this, null);
                        } else {
                            UiHelper.showToast(this.getActivity(), this.returnCode.Message);
                        }
                        this.dismiss();
                        break;
                }
            }
        }

        public final void onRequestConnectionError(Request request, int statusCode) {
            if (this.pendingRequests.contains(request)) {
                this.pendingRequests.remove(request);
                this.showFailureDialog();
            }
        }

        public final void onRequestDataError(Request request) {
            if (this.pendingRequests.contains(request)) {
                this.pendingRequests.remove(request);
                this.showFailureDialog();
            }
        }

        /**
         * Used by all three error callbacks. The failure dialog's OK and cancel buttons get
         * InputDialogClickListener and NoOpDialogClickListener, each built with this fragment.
         */
        private void showFailureDialog() {
            ActivityHelper.showEcouponDialog(this.getActivity(), this.getString(R.string.ecoupon_keyin_dialog_fail),
                    "", this.getString(R.string.ecoupon_keyin_dialog_ok),
                    this.getString(R.string.torlanix_cancel), new InputDialogClickListener(this), new NoOpDialogClickListener(this));
        }

        public final void onRequestCustomError(Request request, Bundle resultData) {
            if (this.pendingRequests.contains(request)) {
                this.pendingRequests.remove(request);
                // The failure is logged with its result data before the shared failure dialog
                // appears.
                CancelAwareContinuation.logRequestFailure(request, resultData);
                this.showFailureDialog();
            }
        }

        /**
         * Lets other code send a request through this dialog so its result reaches these
         * callbacks, tracked the same way as the OK button path.
         */
        public final void executeRequest(Request request) {
            this.requestManager.execute(request, this);
            this.pendingRequests.add(request);
        }

        public final void onClick(View v) {
            if (v.getId() == R.id.dialog_ok) {
                // The stored device guid (empty string when absent) and the typed code are built
                // into the request. The toast signals loading while the dialog stays open.
                String guid = this.getActivity().getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", "");
                Request request = AppHelper.buildMemberRequest(1042, this.editText.getText().toString(), guid);
                this.requestManager.execute(request, this);
                this.pendingRequests.add(request);
                UiHelper.showToast(this.getActivity(), this.getString(R.string.ecoupon_keyin_loading));
            } else {
                if (v.getId() == R.id.dialog_cancel) {
                    this.dismiss();
                }
            }
        }

        /**
         * Button of the success dialog from onRequestFinished: posts the return code saved there,
         * then dismisses, which also posts the dismiss event.
         */
        public final void onClick(DialogInterface dialog, int which) {
            EventBus.getDefault().post(new PickECouponSuccessEvent(this.returnCode));
            this.dismiss();
        }
    }
}
