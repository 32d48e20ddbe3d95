package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.php.PhpLocationItem;

/**
 * Captures PhpLocationItem for Gson, for the store detail reply of LocationDetailOperation.
 */
final class PhpLocationItemType extends TypeToken<PhpLocationItem>
{
  private LocationDetailOperation operation;

  PhpLocationItemType(LocationDetailOperation paramLocationDetailOperation)
  {
    this.operation = paramLocationDetailOperation;
  }
}
