package app.ui;

import android.location.Location;

import com.torlanix.data.model.php.PhpLocationElement;
import com.torlanix.data.model.php.PhpLocationItem;

import java.util.Comparator;

/**
 * Orders PhpLocationItem objects nearest-first by distance from origin. Any other type fails the
 * cast with ClassCastException.
 */
public final class DistanceComparator
  implements Comparator
{
  // origin used by the no-argument constructor
  private static final LatLng DEFAULT_ORIGIN = new LatLng();

  private LatLng origin;

  /**
   * Runs before any constructor, so the no-argument constructor always sees these coordinates.
   */
  static
  {
    DEFAULT_ORIGIN.latitude = 25.038141D;
    DEFAULT_ORIGIN.longitude = 121.550246D;
  }

  public DistanceComparator()
  {
    setOrigin(DEFAULT_ORIGIN.latitude, DEFAULT_ORIGIN.longitude);
  }

  public DistanceComparator(double paramDouble1, double paramDouble2)
  {
    setOrigin(paramDouble1, paramDouble2);
  }

  private float[] distancesFrom(PhpLocationElement paramPhpLocationElement)
  {
    float[] arrayOfFloat = new float[3];
    // The coordinates are strings: a non-numeric or null one gives an empty result, which compare
    // orders first. results[0] is the distance in meters.
    try
    {
      Location.distanceBetween(Double.parseDouble(paramPhpLocationElement.latitude), Double.parseDouble(paramPhpLocationElement.longitude), this.origin.latitude, this.origin.longitude, arrayOfFloat);
    }
    catch (NumberFormatException | NullPointerException e)
    {
      return new float[0];
    }
    return arrayOfFloat;
  }

  public final int compare(Object paramObject1, Object paramObject2)
  {
    PhpLocationItem localPhpLocationItem1 = (PhpLocationItem)paramObject1;
    PhpLocationItem localPhpLocationItem2 = (PhpLocationItem)paramObject2;
    float[] arrayOfFloat1 = distancesFrom(localPhpLocationItem1.location);
    float[] arrayOfFloat2 = distancesFrom(localPhpLocationItem2.location);
    if (((arrayOfFloat1 == null) || (arrayOfFloat1.length == 0)) && ((arrayOfFloat2 == null) || (arrayOfFloat2.length == 0)))
      return 0;
    if (((arrayOfFloat1 == null) || (arrayOfFloat1.length == 0)) && ((arrayOfFloat2 != null) && (arrayOfFloat2.length != 0)))
      return -1;
    if (((arrayOfFloat1 != null) && (arrayOfFloat1.length != 0)) && ((arrayOfFloat2 == null) || (arrayOfFloat2.length == 0)))
      return 1;
    // Equal distances return 0, so a stable sort keeps them in input order.
    if (arrayOfFloat1[0] < arrayOfFloat2[0])
      return -1;
    if (arrayOfFloat1[0] > arrayOfFloat2[0])
      return 1;
    return 0;
  }

  void setOrigin(double paramDouble1, double paramDouble2)
  {
    // The origin object is created once and then overwritten in place, so DEFAULT_ORIGIN itself is
    // never modified.
    if (this.origin == null)
      this.origin = new LatLng();
    this.origin.latitude = paramDouble1;
    this.origin.longitude = paramDouble2;
  }

  static final class LatLng
  {
    double latitude;
    double longitude;
  }
}
