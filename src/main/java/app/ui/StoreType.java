package app.ui;

/**
 * The store type enumeration
 */
public enum StoreType {

    /**
     * The type of the home store
     */
    Home,

    /**
     * The type of the family mart
     */
    Family,

    /**
     * The type of the seven eleven
     */
    SevenEleven;
}
