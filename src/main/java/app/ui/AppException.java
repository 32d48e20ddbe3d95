/*
 * Subclass of ShopRequestFactory that forwards its string argument to the superclass constructor.
 */
package app.ui;

public final class AppException
    extends ShopRequestFactory
{
    public AppException(String somethingElse)
    {
        super(somethingElse);
    }
}
