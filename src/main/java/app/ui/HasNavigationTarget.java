/*
 * Implemented by types that can hand out a UrlResolver as their navigation target.
 */
package app.ui;

public interface HasNavigationTarget {

    UrlResolver getNavigationTarget();
}
