package com.torlanix.data.model.notify;

import java.util.ArrayList;

/**
 * JSON body posted by request 703 (field name spelled as the server expects).
 */
public final class NotifyProfileInputData {

    public ArrayList<NotifyProfile> appPushProfileDataEntites;

    public NotifyProfileInputData() {
    }
}
