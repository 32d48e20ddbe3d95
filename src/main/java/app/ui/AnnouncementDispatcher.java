/*
 * Decides whether an announcement action is handed to a listener. Actions whose frequency is
 * "once" are remembered in a persisted store, so each fires only the first time. dispatchAction
 * looks up the action by index. For a "once" action it checks the store by announcement id, then
 * either records and forwards an unseen action or moves on to the next index. Actions with any
 * other frequency are forwarded every time. The ID_ constants only copy view resource ids.
 */
package app.ui;

import com.torlanix.MainActivity;
import com.torlanix.data.model.appmain.Announcement;
import com.torlanix.data.model.appmain.AnnouncementAction;
import com.torlanix.shop.s001042.R;

public class AnnouncementDispatcher {

    public static final int ID_BTN_LOGIN = R.id.id_btn_login;
    public static final int ID_BTN_NEXT = R.id.id_btn_next;
    public static final int ID_BTN_RESEND_CHECKSUM = R.id.id_btn_resend_checksum;
    public static final int ID_ET_PASSWD = R.id.id_et_passwd;
    public static final int ID_ET_PHONE = R.id.id_et_phone;
    public static final int ID_IMG_EYE = R.id.id_img_eye;
    public static final int ID_INC_VERIFY_BOARD = R.id.id_inc_verify_board;
    public static final int ID_BTN_DIAL_VERIFY = R.id.id_btn_dial_verify;
    public static final int ID_BTN_DISABLE = R.id.id_btn_disable;
    public static final int ID_LAYOUT_PHONE = R.id.id_layout_phone;
    public static final int ID_LOGIN_MAIN_LINK_TIP = R.id.id_login_main_link_tip;
    public static final int ID_BTN_FB_LOGIN = R.id.id_btn_fb_login;
    public static final int ID_BTN_FINISH = R.id.id_btn_finish;
    public static final int ID_TV_FORGET_PASSWD = R.id.id_tv_forget_passwd;
    public static final int ID_ET_CHECKSUM = R.id.id_et_checksum;
    public static final int ID_TV_NO_RECEIVE_SMS = R.id.id_tv_no_receive_sms;
    public static final int ID_BTN_INPUT_PASSWD = R.id.id_btn_input_passwd;
    public static final int ID_TV_PHONE_NUM = R.id.id_tv_phone_num;
    public static final int ID_TV_PRIVACY = R.id.id_tv_privacy;
    public static final int ID_ET_INPUT = R.id.id_et_input;
    public static final int ID_TV_SERVICE = R.id.id_tv_service;

    /**
     * Receives the announcement and the index of the action that actually fired, which can be
     * later than the index first requested.
     */
    public interface AnnouncementListener {
        public void onAnnouncementAction(Announcement announcement, int actionIndex);
    }

    private AnnouncementListener listener;

    private AnnouncementStore store;

    public AnnouncementDispatcher() {

    }

    /**
     * Both arguments are activities: the first builds the store and the second becomes the
     * listener. Dispatching a "once" action needs the store, which only this constructor creates.
     */
    public AnnouncementDispatcher(MainActivity con, MainActivity listener) {
        store = new AnnouncementStore(con);
        this.listener = listener;
    }


    public final void dispatchAction(Announcement announcement, int actionIndex) {

        // actionIndex must be a valid position in the actions list, or get throws.
        AnnouncementAction action = announcement.getActions().get(actionIndex);
        // The comparison is case-sensitive, and a null frequency throws here.
        boolean isDoneOnce = action.getFrequency().equals("once");

        boolean isAlreadyShown = false;
        if (isDoneOnce)
            isAlreadyShown = isAlreadyShown(announcement.getActions().get(actionIndex));

        if (isDoneOnce) {
            if (!isAlreadyShown) {
                // The stored announcement gathers every "once" action already fired. The new
                // action is appended and the whole object is saved back before the listener hears
                // of it.
                Announcement announcementStore = store.getAnnouncement();
                announcementStore.getActions().add(announcement.getActions().get(actionIndex));
                store.saveAnnouncement(announcementStore);
                if (listener != null) {
                    listener.onAnnouncementAction(announcement, actionIndex);
                }
            } else if (announcement.getActions().size() > (actionIndex + 1)) {
                // Skips ahead: with three actions where index 0 is "once" and already shown, index
                // 1 is dispatched next. After the last index the recursion stops without notifying
                // the listener.
                dispatchAction(announcement, (actionIndex + 1));
            }
        } else {
            if (listener != null) {
                listener.onAnnouncementAction(announcement, actionIndex);
            }
        }
    }


    private boolean isAlreadyShown(AnnouncementAction action) {
        if (store.getAnnouncement() != null && store.getAnnouncement().getActions().size() > 0) {
            for (AnnouncementAction announcementAction : store.getAnnouncement().getActions()) {
                // Matching is by announcement id, not by the action itself, so any stored action
                // carrying the same id counts as shown.
                if (announcementAction.getAnnouncementId() == action.getAnnouncementId())
                    return true;
            }
        }
        return false;
    }

}
