/*
 * Event wrapping a promotion list. It reports whether the list holds anything and gives access to
 * its first promotion.
 */
package com.torlanix.event;

import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

public class SalePageToggleEvent {
    ArrayList<Promotion> promotions;
    public SalePageToggleEvent(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
    }

    /**
     * Returns true only when the list is non-null and has at least one element; a null or empty
     * list gives false.
     */
    public boolean getShouldSalePageToggleVisible(){
        if(promotions != null){
            if(promotions.size() > 0){
                return true;
            }
        }
        return false;

    }

    public Promotion getPromotion(){
        if(promotions != null && promotions.size() > 0){
            // Only the first promotion is returned, and any others are ignored; returns null in
            // exactly the cases where the method above returns false.
            return promotions.get(0);
        }
        return null;
    }
}
