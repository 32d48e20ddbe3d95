package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.salepage.SellingQty;

import java.util.ArrayList;

/**
 * Captures ArrayList<SellingQty> for Gson, because the element type is erased at runtime.
 */
final class SellingQtyListTypeToken extends TypeToken<ArrayList<SellingQty>>
{
  private SellingQtyListOperation operation;

  SellingQtyListTypeToken(SellingQtyListOperation paramSellingQtyListOperation)
  {
    this.operation = paramSellingQtyListOperation;
  }
}
