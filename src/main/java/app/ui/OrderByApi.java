package app.ui;

/**
 * The orderby values that the list and search requests (300, 301, 401, 506, 507) send. They are
 * matched to ListFilterType by position, so the order must stay c, n, h, l.
 */
public enum OrderByApi {
	// ListFilterType.c: the shop's recommended order.
	Curator,
	// ListFilterType.n
	Newest,
	// ListFilterType.h
	PriceHighToLow,
	// ListFilterType.l
	PriceLowToHigh
}
