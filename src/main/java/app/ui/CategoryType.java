package app.ui;

/**
 * Whose category a product list or product page belongs to: the shop's own categories or the
 * mall's. Passed in Bundles under the ".categoryType" extras.
 */
public enum CategoryType {

	Shop,

	Mall;

}
