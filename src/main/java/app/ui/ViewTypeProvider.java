/*
 * List items implement this to report a view id that tells which kind of row displays them.
 */
package app.ui;

public interface ViewTypeProvider<T>
{

    public abstract int getViewId();
}
