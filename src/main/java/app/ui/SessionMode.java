/*
 * Two-value mode enum with constants Session and None.
 */
package app.ui;

public enum SessionMode {
    Session,
    None
}
