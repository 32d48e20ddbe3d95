package app.ui;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;

/**
 * Implemented by screens that show a VIP member's name and member data.
 */
public interface VipMemberCallback {

    /**
     * Sets the user name.
     */
    void setUserName(String cellPhone);

    /**
     * Show the information of this VIP member.
     * @param vipMemberData the VIP member data
     */
    void showVipMember(VipMemberDataRoot vipMemberData);
}
