/*
 * Public fields only. The ints start at 0 and cidList at null until the caller fills them.
 */
package com.torlanix.data.model.apirequest;

import java.util.ArrayList;

/**
 * JSON body of request 207.
 */
public final class RecommendSalePageListValue {

    public int shopId;
    public String orderby;
    public int startIndex;
    public int maxCount;
    public ArrayList<String> cidList;

    public RecommendSalePageListValue() {
    }
}
