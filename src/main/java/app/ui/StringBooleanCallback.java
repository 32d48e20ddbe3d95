/*
 * Single callback that passes two strings together with a boolean.
 */
package app.ui;

public abstract interface StringBooleanCallback
{
  public abstract void onValueChanged(String paramString1, String paramString2, boolean paramBoolean);
}
