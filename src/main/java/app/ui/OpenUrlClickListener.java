/*
 * Dialog button handler that opens the login info page. Whichever button fires, it puts the
 * configured URL under the URL extra and navigates the fragment's activity to BaseFragment.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
   private LoginFragment fragment;

   OpenUrlClickListener(LoginFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      FragmentActivity activity = this.fragment.getActivity();
      String url = AppConfig.getLoginInfoUrl();
      Bundle bundle = new Bundle();
      bundle.putString("com.torlanix.extra.url", url);
      AppHelper.buildClassRedirect(BaseFragment.class, bundle).navigate(activity);
   }
}
