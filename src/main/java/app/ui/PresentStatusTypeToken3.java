/*
 * Gson type token that captures PresentStatus as a full type for deserialization; it keeps the
 * open card present operation that creates it.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.memberzone.PresentStatus;

final class PresentStatusTypeToken3 extends TypeToken<PresentStatus> {

    PresentStatusTypeToken3(OpenCardPresentOperation2 container) {
        this.owner = container;
    }

    private OpenCardPresentOperation2 owner;
}
