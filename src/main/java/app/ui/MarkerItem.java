/*
 * Pairs a map Marker with the PhpLocationItem it was made for; both package-visible fields are set
 * in the constructor.
 */
package app.ui;

import com.google.android.gms.maps.model.Marker;
import com.torlanix.data.model.php.PhpLocationItem;

public final class MarkerItem {

  Marker marker;
  PhpLocationItem item;
  
  public MarkerItem(Marker marker, PhpLocationItem item) {
    this.marker = marker;
    this.item = item; 
  }
}
