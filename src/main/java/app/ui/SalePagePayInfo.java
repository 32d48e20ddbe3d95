package app.ui;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.salepage.SalePageData;

import java.util.ArrayList;

/**
 * Index-based reads of a sale page's pay types, installment plans and shipping types, for the
 * payment and delivery description. Missing lists count as empty.
 */
public final class SalePagePayInfo {
    private final SalePageData data;

    public SalePagePayInfo(SalePageData data) {
        this.data = data;
    }

    public final int getPayTypeDefCount() {
        return this.data.PayTypeDefList != null ? this.data.PayTypeDefList.size() : 0;
    }

    /**
     * The pay type's name, for example "CreditCardOnce".
     */
    public final String getPayTypeDef(int position) {
        return this.data.PayTypeDefList.get(position);
    }

    /**
     * The display text of the pay type at the same position; the name when there is none.
     */
    public final String getPayType(int position) {
        if (this.data.PayTypeList != null && position < this.data.PayTypeList.length) {
            return this.data.PayTypeList[position];
        }
        return getPayTypeDef(position);
    }

    public final ArrayList<InstallmentShopInstallmentList> getInstallmentList() {
        return this.data.InstallmentList != null ? this.data.InstallmentList : new ArrayList<InstallmentShopInstallmentList>();
    }

    public final int getShippingTypeCount() {
        return this.data.ShippingTypeList != null ? this.data.ShippingTypeList.size() : 0;
    }

    /**
     * The shipping type's name, for example "Home" or "SevenEleven".
     */
    public final String getShippingTypeDef(int position) {
        return this.data.ShippingTypeList.get(position).ShippingTypeDef;
    }

    public final String getShippingTypeDisplay(int position) {
        return this.data.ShippingTypeList.get(position).DisplayString;
    }
}
