package app.ui;

/**
 * Sort order of a product list. The letters are the codes the server uses in a banner's
 * TargetProperty ("o=c&m=s"). The declaration order must match the order-by spinner entries and
 * the OrderByApi constants, which are matched by position.
 */
public enum ListFilterType {

	/** Recommended (related) order. */
	c,

	/** Newest first. */
	n,

	/** Price, high to low. */
	h,

	/** Price, low to high. */
	l;

	/** The order a list opens with when none is given. */
	public static final ListFilterType DEFAULT = c;

}
