package app.ui;

import java.util.LinkedHashMap;

/**
 * Just a simple map between navigation tag id and page title.
 */
public final class PageTitleMap extends LinkedHashMap<String, String> {

    /**
     * Iteration returns these entries in insertion order.
     */
    public PageTitleMap() {
        put("Home", "最新動態");
        put("SalePageList", "超人氣商品");
        put("FacebookPage", "FB粉絲團");
    }

}
