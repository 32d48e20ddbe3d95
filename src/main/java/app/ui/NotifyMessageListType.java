/*
 * Captures the generic type ArrayList of NotifyMessage for Gson, which a plain class literal
 * cannot express; the constructor only stores the operation.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.NotifyMessage;

import java.util.ArrayList;

final class NotifyMessageListType extends TypeToken<ArrayList<NotifyMessage>>
{
  private NotifyMessageListOperation operation;

  NotifyMessageListType(NotifyMessageListOperation paramNotifyMessageListOperation)
  {
    this.operation = paramNotifyMessageListOperation;
  }
}
