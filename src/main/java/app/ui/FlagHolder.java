/*
 * Mutable box for a single boolean, which starts out false.
 */
package app.ui;

final class FlagHolder {
	boolean flag = false;
}
