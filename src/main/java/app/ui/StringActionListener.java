/*
 * Listener for a two-string change, an int-and-string result, and a one-string selection.
 */
package app.ui;

public abstract interface StringActionListener
{
  public abstract void onChange(String paramString1, String paramString2);

  public abstract void onResult(int paramInt, String paramString);

  public abstract void onSelect(String paramString);
}
