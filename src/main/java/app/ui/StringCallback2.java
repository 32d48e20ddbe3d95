/*
 * Single-method callback that hands its implementer one string.
 */
package app.ui;

public abstract interface StringCallback2
{
  public abstract void onValue(String paramString);
}
