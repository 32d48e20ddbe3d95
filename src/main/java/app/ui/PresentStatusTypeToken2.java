/*
 * Gson type token for PresentStatus that also keeps a reference to the BirthdayPresentOperation
 * that creates it.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.memberzone.PresentStatus;

/* package */ final class PresentStatusTypeToken2 extends TypeToken<PresentStatus> {

    private BirthdayPresentOperation owner;

    /* package */ PresentStatusTypeToken2(BirthdayPresentOperation owner) {
        this.owner = owner;
    }

}
