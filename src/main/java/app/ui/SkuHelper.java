package app.ui;

import android.support.v4.util.ArrayMap;

import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepage.SKUPropertySetWithPic;
import com.torlanix.data.model.salepage.SellingQty;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds SKU property sets keyed by SKU id and works out how many units of one SKU may be bought.
 * updateSellingQty copies fresh stock counts onto the stored sets, and getAvailableQty caps that
 * stock by the per-order limit.
 */
public final class SkuHelper {

    /**
     * Keyed by SKU id; entries are read back as SKUPropertySet.
     */
    ArrayMap<Integer, SKUPropertySetWithPic> skuPropertySets = new ArrayMap();
    public ArrayMap<String, Integer> skuIdMap = new ArrayMap();
    boolean hasSku = true;
    private SkuCallback callback;

    public interface ChangeNotifier {

        void setNextNotifer(ChangeNotifier changeNotifier);

        void notifyChanged();
    }

    public interface SkuCallback {
        String getMessage();

        void onSkuChanged();
    }

    public SkuHelper(SkuSelectionActivity skuCallback){
        this.callback = skuCallback;
    }

    public final void updateSellingQty(ArrayList<SellingQty> sellingQtyList) {
        SKUPropertySet sKUPropertySet;
        Iterator it = sellingQtyList.iterator();
        while (it.hasNext()) {
        	SellingQty sellingQty = (SellingQty) it.next();
            sKUPropertySet = (SKUPropertySet) this.skuPropertySets.get(sellingQty.SaleProductSKUId);
            // Counts for SKU ids missing from the map are skipped.
            if (sKUPropertySet != null) {
                sKUPropertySet.SellingQty = sellingQty.SellingQty;
            }
        }
    }

    public final int getAvailableQty(int propertyId) {
        SKUPropertySet property = (SKUPropertySet) this.skuPropertySets.get(propertyId);
        if (property != null) {
            // An OnceQty of 0 means no per-order cap, so the full selling quantity is returned.
            if (property.OnceQty == 0) {
                return property.SellingQty;
            }
            // Returns the smaller of stock and cap. For example, stock 8 with cap 5 gives 5, and
            // stock 3 with cap 5 gives 3.
            return property.SellingQty > property.OnceQty ? property.OnceQty : property.SellingQty;
        } else {
            // An unknown SKU id yields 0.
            return 0;
        }
    }


}
