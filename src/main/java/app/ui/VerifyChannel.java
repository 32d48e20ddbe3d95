/*
 * Declares three constants, b, s and l, with ordinals 0, 1 and 2.
 */
package app.ui;

public enum VerifyChannel {

	b,

	s,

	l;

}
