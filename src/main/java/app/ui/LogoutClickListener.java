/*
 * Logs the user out when the confirm dialog button is pressed: it records an analytics event,
 * clears stored member data, ends the session, restarts the main activity and posts a badge event
 * for the side bar.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.event.SideBarMemberZoneBadgeEvent;

final class LogoutClickListener
  implements DialogInterface.OnClickListener
{
  private ConfirmScreen fragment;

  LogoutClickListener(ConfirmScreen paramAccountFragment)
  {
    this.fragment = paramAccountFragment;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppHelper.sendEvent("ui_action", "member", "登出");
    this.fragment.store.clearMemberData();
    UserSessionManager.getInstance(this.fragment.getActivity()).logout();
    AppHelper.startMainActivity(this.fragment.getActivity());
    EventBus.getDefault().post(new SideBarMemberZoneBadgeEvent());
  }
}
