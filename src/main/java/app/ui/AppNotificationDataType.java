/*
 * Captures the generic type AppNotificationData for Gson through a TypeToken subclass; the
 * constructor only stores the given operation.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.openapp.AppNotificationData;

final class AppNotificationDataType extends TypeToken<AppNotificationData>
{
  private AppNotificationOperation operation;

  AppNotificationDataType(AppNotificationOperation paramAppNotificationOperation)
  {
    this.operation = paramAppNotificationOperation;
  }
}
