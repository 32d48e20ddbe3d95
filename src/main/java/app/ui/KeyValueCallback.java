/*
 * Callback with three string hooks: put a pair, put a triple, and remove a pair.
 */
package app.ui;

public abstract interface KeyValueCallback
{
  public abstract void putPair(String paramString1, String paramString2);

  public abstract void putTriple(String paramString1, String paramString2, String paramString3);

  public abstract void removePair(String paramString1, String paramString2);
}
