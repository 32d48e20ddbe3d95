/*
 * Holds a promotion's target ids as a string-to-string map, plus a list id, and carries both
 * across Android parcels. loadTargets fills the map from one promotion's target list.
 * writeToParcel writes the map and then the list id, and the private parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package com.torlanix.promote;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.HashMap;

import app.ui.PromoteTargetListCreator;

public final class PromoteTargetListHelper implements Parcelable {
    public HashMap<String, String> targetMap;
    public String listId;

    /**
     * Public entry point for parcel restoring; the byte argument is ignored and the work is
     * delegated to the private constructor.
     */
    public PromoteTargetListHelper(Parcel source, byte unused) {
        this(source);
    }

    public PromoteTargetListHelper() {}

    private PromoteTargetListHelper(Parcel source) {
        targetMap = source.readHashMap(HashMap.class.getClassLoader());
        listId = source.readString();
    }

    public static final Creator<PromoteTargetListHelper> CREATOR = new PromoteTargetListCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(targetMap);
        dest.writeString(listId);
    }

    /**
     * load target product list from promotion
     */
    public final void loadTargets(ShopIntroduction shopIntroduce, int promotionIndex) {
        HashMap<String, String> targets = new HashMap<>();
        if (shopIntroduce != null && shopIntroduce.ShopIntroduceEntity_2.PromotionList != null 
                && shopIntroduce.ShopIntroduceEntity_2.PromotionList.size() > 0 
                && shopIntroduce.ShopIntroduceEntity_2.PromotionList.get(promotionIndex).PromotionTargetList != null) {
            for (Long id : shopIntroduce.ShopIntroduceEntity_2.PromotionList.get(promotionIndex).PromotionTargetList) {
                // Each id is stored as both key and value, so 42L becomes the entry "42" -> "42";
                // duplicate ids collapse to one entry.
                targets.put(String.valueOf(id), String.valueOf(id));
            }
        }
        // The map is replaced even when nothing was added, so a null introduction or an empty or
        // null promotion list leaves an empty map rather than the old one.
        this.targetMap = targets;
    }
}
