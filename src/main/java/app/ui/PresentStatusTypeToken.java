/*
 * Gson TypeToken that carries PresentStatus as its type for deserialization; it also holds the
 * operation that created it.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.memberzone.PresentStatus;

final class PresentStatusTypeToken extends TypeToken<PresentStatus> {
   private OpenCardPresentOperation owner;

   PresentStatusTypeToken(OpenCardPresentOperation owner) {
      this.owner = owner;
   }
}
