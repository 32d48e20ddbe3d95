/*
 * Shows the banks of one credit-card installment plan. It reads the plan from the
 * "com.extra.shopinstallmentlist" argument that PaymentDescriptionView.onClick sets. It then sets
 * the toolbar title, picks an interest or zero-interest icon, and fills a summary line and a
 * bullet list of banks. It also hides the options menu.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

public class InstallmentBankListFragment extends BaseToolbarFragment {
    private InstallmentInfoWrapper installmentInfo;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        Parcelable installment = getArguments().getParcelable("com.extra.shopinstallmentlist");
        // The wrapper is created only for the expected type but is used below without a check, so
        // the argument must be an InstallmentShopInstallmentList.
        if (installment instanceof InstallmentShopInstallmentList) {
            this.installmentInfo = new InstallmentInfoWrapper(installment);
        }

        ActionBarHelper.setCustomTitle(this.activity.getString(com.torlanix.shop.s001042.R.string.installment_creditcard_installment), this.activity);
        View view = layoutInflater.inflate(com.torlanix.shop.s001042.R.layout.installment_banklist_layout, container, false);
        TextView bankName2 = (TextView) view.findViewById(com.torlanix.shop.s001042.R.id.installment_banklist_txt);
        TextView bankName1 = (TextView) view.findViewById(com.torlanix.shop.s001042.R.id.installment_banklist_txtBanklist);
        if (this.installmentInfo.hasInterest()) {
            bankName2.setCompoundDrawablesWithIntrinsicBounds(com.torlanix.shop.s001042.R.drawable.icon_delivery_staging, 0, 0, 0);
        } else {
            bankName2.setCompoundDrawablesWithIntrinsicBounds(com.torlanix.shop.s001042.R.drawable.icon_delivery_zeropercent, 0, 0, 0);
        }

        // The summary format receives two arguments in order: the plan's InstallmentDef count,
        // then its interest display name.
        bankName2.setText(String.format(this.getString(com.torlanix.shop.s001042.R.string.installment_total_bank_count_with_interest), installmentInfo.getInstallmentCount(), this.installmentInfo.getInterestDisplayName()));
        bankName1.setText(TextHelper.buildHtmlBulletList(this.installmentInfo.getBankList()));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Runs after the base class has set up the menu, and then switches that menu to not
        // visible.
        this.optionsMenu.setMenuVisible(false, false);
    }

    @Override
    public final ToolbarMenuActions wrapMenu(Menu menu) {
        return new CartSearchMenu(menu);
    }
}
