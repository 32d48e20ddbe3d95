/*
 * Orders PhpLocationItem objects by distance from an origin point, nearest first. compare gets
 * each item's distance through distancesFrom, which parses the item's string coordinates. Items
 * whose coordinates fail to parse go before all items with a distance. Either constructor sets the
 * origin through setOrigin, which can also move it later.
 */
package app.ui;

import android.location.Location;

import com.torlanix.data.model.php.PhpLocationElement;
import com.torlanix.data.model.php.PhpLocationItem;

import java.util.Comparator;

public final class DistanceComparator
  implements Comparator
{
  // origin used by the no-argument constructor
  private static final LatLng DEFAULT_ORIGIN = new LatLng();

  private LatLng origin;

  static
  {
    DEFAULT_ORIGIN.latitude = 25.038141D;
    DEFAULT_ORIGIN.longitude = 121.550246D;
  }

  public DistanceComparator()
  {
    // setOrigin builds a new LatLng here, so later origin changes never alter DEFAULT_ORIGIN.
    setOrigin(DEFAULT_ORIGIN.latitude, DEFAULT_ORIGIN.longitude);
  }

  public DistanceComparator(double latitude, double longitude)
  {
    setOrigin(latitude, longitude);
  }

  private float[] distancesFrom(PhpLocationElement location)
  {
    // distanceBetween needs an array of length at least one; with three it also fills the bearings
    // into results[1] and results[2].
    float[] results = new float[3];
    // The coordinates are strings: a non-numeric or null one gives an empty result, which compare
    // orders first. results[0] is the distance in meters.
    try
    {
      Location.distanceBetween(Double.parseDouble(location.latitude), Double.parseDouble(location.longitude), this.origin.latitude, this.origin.longitude, results);
    }
    catch (NumberFormatException | NullPointerException e)
    {
      return new float[0];
    }
    return results;
  }

  public final int compare(Object first, Object second)
  {
    PhpLocationItem firstItem = (PhpLocationItem)first;
    PhpLocationItem secondItem = (PhpLocationItem)second;
    // Example: an item with latitude "abc" compared with one 500 m away gives an empty array and a
    // non-empty one, so the result is -1.
    float[] firstResults = distancesFrom(firstItem.location);
    float[] secondResults = distancesFrom(secondItem.location);
    if (((firstResults == null) || (firstResults.length == 0)) && ((secondResults == null) || (secondResults.length == 0)))
      return 0;
    if (((firstResults == null) || (firstResults.length == 0)) && ((secondResults != null) && (secondResults.length != 0)))
      return -1;
    if (((firstResults != null) && (firstResults.length != 0)) && ((secondResults == null) || (secondResults.length == 0)))
      return 1;
    if (firstResults[0] < secondResults[0])
      return -1;
    if (firstResults[0] > secondResults[0])
      return 1;
    return 0;
  }

  void setOrigin(double latitude, double longitude)
  {
    if (this.origin == null)
      this.origin = new LatLng();
    this.origin.latitude = latitude;
    this.origin.longitude = longitude;
  }

  static final class LatLng
  {
    double latitude;
    double longitude;
  }
}
