/*
 * Switches the sale page list between three layouts when an album choice arrives: big pictures,
 * small pictures in two columns, or a divided list. Each switch removes the owner's current item
 * decoration and builds a new one whose top offset is the tab bar controller's hide distance. It
 * then sets the recycler's column count and the adapter's display mode, and records the mode in
 * the owner's listMode. The class also exposes string resource ids as public constants for other
 * screens.
 */
package app.ui;

import com.torlanix.shop.s001042.R;

public class CategoryLayoutSwitcher implements DialogHelper.AlbumSelectionListener {
    /**
     * Public copies of string resource ids, so that other classes, such as the titled menu item,
     * can reach these strings through this class.
     */
    public static final int LOGIN_PASSWORD_OVER_LIMITS = R.string.login_password_over_limits;
    public static final int LOGIN_CHECKSUM_NEXTSTEP = R.string.login_checksum_nextstep;
    public static final int LOGIN_CHECKSUM_RESENT_CHECKSUM = R.string.login_checksum_resent_checksum;
    public static final int LOGIN_CHECKSUM_STOP_RESEND_VERIFY_CODE = R.string.login_checksum_stop_resend_verify_code;
    public static final int LOGIN_CHECKSUM_VERIFY_COMPLETED = R.string.login_checksum_verify_completed;
    public static final int LOGIN_CHECKSUM_VERIFY_TIP_WITHOUT_DIAL = R.string.login_checksum_verify_tip_without_dial;
    public static final int LOGIN_FB_CHECKSUM_COMPLETED = R.string.login_fb_checksum_completed;
    public static final int LOGIN_FB_NEXT_TIP = R.string.login_fb_next_tip;
    public static final int CANCEL = R.string.cancel;
    public static final int DATA_ERROR = R.string.data_error;
    public static final int LOGIN_FB_PHONECHECK_NEXTSTEP = R.string.login_fb_phonecheck_nextstep;
    public static final int LOGIN_MAIN_CELLPHONE_FORMAT_ERROR_TIP = R.string.login_main_cellphone_format_error_tip;
    public static final int LOGIN_CHECKSUM_COMPLETED = R.string.login_checksum_completed;
    public static final int LOGIN_CHECKSUM_DIAL_VERIFY = R.string.login_checksum_dial_verify;
    public static final int LOGIN_MAIN_FBBTN = R.string.login_main_fbbtn;
    public static final int LOGIN_CHECKSUM_SUSPEND_DIAL_VERIFY_SERVICE = R.string.login_checksum_suspend_dial_verify_service;
    public static final int LOGIN_PROCESS_CANCEL = R.string.login_process_cancel;
    public static final int LOGIN_PROCESS_CONFIRM = R.string.login_process_confirm;
    public static final int LOGIN_MAIN_LOGIN_AND_REGISTER = R.string.login_main_login_and_register;
    public static final int LOGIN_PROCESS_RETRY = R.string.login_process_retry;
    public static final int LOGIN_CHECKSUM_INPUT_HINT = R.string.login_checksum_input_hint;
    public static final int LOGIN_PASSWORD_FORGET_PASSWD_DIALOG_TIP = R.string.login_password_forget_passwd_dialog_tip;
    public static final int LOGIN_PASSWORD_FORGET_PASSWD_NO = R.string.login_password_forget_passwd_no;
    public static final int LOGIN_SETTING_PASSWD_ERROR = R.string.login_setting_passwd_error;
    public static final int NETWORK_ERROR = R.string.network_error;
    public static final int OK = R.string.ok;
    public static final int USER_LOGIN_SUCCESS = R.string.user_login_success;
    public static final int LOGIN_CHECKSUM_VERIFY_CANCEL = R.string.login_checksum_verify_cancel;
    public static final int LOGIN_PASSWORD_FORGET_PASSWD_YES = R.string.login_password_forget_passwd_yes;
    public static final int LOGIN_PASSWORD_INPUT_PASSWORD_HINT = R.string.login_password_input_password_hint;

    /**
     * The fragment whose recycler view, adapter, decoration and mode fields are rewritten on each
     * switch.
     */
    private SalePageListMainFragment owner;

    public CategoryLayoutSwitcher() {
    }

    /**
     * Every mode switch dereferences owner, so only instances built with this constructor can
     * handle onBannerSelected. The public no-arg constructor leaves owner null.
     */
    CategoryLayoutSwitcher(SalePageListMainFragment owner) {
        this.owner = owner;
    }

    /**
     * spanCount is a mode number, not a column count: 0 gives big pictures in one column, 1 gives
     * small pictures in two columns, and any other value, such as 2 or -1, gives the list.
     */
    @Override
    public final void onBannerSelected(int spanCount) {
        // 切換版型時需要變換顯示，所以需要重新初始化
        owner.recyclerView.removeItemDecoration(owner.itemDecoration);
        // Forces item offsets to be measured again now that the set of decorations has changed.
        owner.recyclerView.invalidateItemDecorations();
        switch (spanCount) {
            case 0:
                AppHelper.sendEvent("ui_action", "category_display", "layout_大圖");
                owner.itemDecoration = new GridSpacingItemDecoration();
                // The header flag is copied from the recycler view so the decoration knows a
                // header picture is present.
                if(owner.recyclerView.hasHeaderPicture) {
                    ((GridSpacingItemDecoration) owner.itemDecoration).hasHeader = true;
                }
                ((GridSpacingItemDecoration) owner.itemDecoration).spanCount = spanCount;
                ((GridSpacingItemDecoration) owner.itemDecoration).spacing = UiHelper.dpToPx(0.0F);
                ((GridSpacingItemDecoration) owner.itemDecoration).topOffset = owner.tabBarController.getHideDistance();
                // The decoration's spanCount field got the mode number, 0 here, while the real
                // column count goes to setViewSpan; spacing is 0 dp for big pictures.
                owner.recyclerView.addItemDecoration(owner.itemDecoration);
                owner.recyclerView.setViewSpan(1);
                // The adapter's displayMode must match the span set just above. The
                // notifyDataSetChanged call at the end rebinds every row with it.
                owner.adapter.displayMode = 0;
                // listMode keeps the fragment's own record of the layout in step with the
                // adapter's displayMode.
                owner.listMode = VerifyChannel.b;
                break;
            case 1:
                AppHelper.sendEvent("ui_action", "category_display", "layout_小圖");
                owner.itemDecoration = new GridSpacingItemDecoration();
                if(owner.recyclerView.hasHeaderPicture) {
                    ((GridSpacingItemDecoration) owner.itemDecoration).hasHeader = true;
                }
                ((GridSpacingItemDecoration) owner.itemDecoration).spanCount = spanCount;
                ((GridSpacingItemDecoration) owner.itemDecoration).spacing = UiHelper.dpToPx(8.0F);
                ((GridSpacingItemDecoration) owner.itemDecoration).topOffset = owner.tabBarController.getHideDistance();
                // This branch uses 8 dp spacing, a decoration spanCount of 1, and two columns
                // through setViewSpan.
                owner.recyclerView.addItemDecoration(owner.itemDecoration);
                owner.recyclerView.setViewSpan(2);
                owner.adapter.displayMode = 1;
                owner.listMode = VerifyChannel.s;
                break;
            // Every other value lands here; the list uses a line divider instead of grid spacing
            // and sets no header flag.
            default:
                AppHelper.sendEvent("ui_action", "category_display", "layout_列表");
                // getActivity() is null once the fragment is detached, so this branch relies on
                // the fragment being attached.
                owner.itemDecoration = new LineDividerDecoration(owner.getActivity());
                ((LineDividerDecoration) owner.itemDecoration).topOffset = owner.tabBarController
                        .getHideDistance();
                owner.recyclerView.addItemDecoration(owner.itemDecoration);
                owner.recyclerView.setViewSpan(1);
                // Display mode 2 pairs with one column and the divider decoration.
                owner.adapter.displayMode = 2;
                owner.listMode = VerifyChannel.l;
                break;
        }
        // Rebinding is required because existing view holders were bound for the previous
        // displayMode.
        owner.adapter.notifyDataSetChanged();
    }
}
