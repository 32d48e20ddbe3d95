package app.ui;

/**
 * What a shop promotion applies to (Promotion.PromotionTargetType): the whole shop or some shop
 * categories. Compared by name().
 */
public enum PromoteTargetType {
    Shop,
    Category
}
