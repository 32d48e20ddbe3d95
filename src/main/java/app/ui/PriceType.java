package app.ui;

/**
 * The three price kinds an item can be marked with.
 */
public enum PriceType {

    /**
     * 固定售價
     */
    Fixed,

    /**
     * 免費
     */
    Free,

    OverPrice;

}
