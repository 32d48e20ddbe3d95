/*
 * Read-only view over an InstallmentShopInstallmentList, in which each getter returns one field of
 * the plan directly.
 */
package app.ui;

import android.os.Parcelable;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

import java.util.ArrayList;

public class InstallmentInfoWrapper {
    InstallmentShopInstallmentList installment;

    /**
     * Leaves installment null, so every getter throws NullPointerException until the
     * package-visible field is set.
     */
    public InstallmentInfoWrapper() {
    }

    public InstallmentInfoWrapper(Parcelable p) {
        // Any other Parcelable type throws ClassCastException here.
        this.installment = (InstallmentShopInstallmentList) p;
    }

    public int getInstallmentCount() {
        return this.installment.InstallmentDef;
    }

    public ArrayList getBankList() {
        return this.installment.BankList;
    }

    public boolean hasInterest() {
        return this.installment.HasInterest;
    }

    public String getInterestDisplayName() {
        return this.installment.InterestDisplayName;
    }
}
