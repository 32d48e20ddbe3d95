/*
 * Five named states; each one's ordinal follows the declaration order below.
 */
package app.ui;

public enum SalePageStatus
{
  Normal,
  NoStart,
  SoldOut,
  UnListing,
  IsClosed
}
