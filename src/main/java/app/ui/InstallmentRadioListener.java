/*
 * Radio button handler for picking an installment plan. It stores the chosen plan id in the cart
 * data and, when a request handler exists, sends a rebuilt checkout request.
 */
package app.ui;

import android.view.View;
import android.widget.RadioButton;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

final class InstallmentRadioListener implements View.OnClickListener {
   private CartCalculator owner;

   InstallmentRadioListener(CartCalculator owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      RadioButton radioButton = (RadioButton)view;
      // Only a checked button acts. Its tag must hold an InstallmentShopInstallmentList, or the
      // cast throws.
      if(radioButton.isChecked()) {
         DeliveryTypeSource source = this.owner.deliveryTypeSource;
         InstallmentShopInstallmentList installment = (InstallmentShopInstallmentList)radioButton.getTag();
         source.cartData.SelectedInstallmentId = installment.Id;
         // Without a handler the selection is still saved in the cart data, but no request is
         // sent.
         if(this.owner.requestHandler != null) {
            Request request = AppHelper.buildCheckoutRequest(this.owner.deliveryTypeSource.cartData, UiHelper.getVersionName());
            this.owner.requestHandler.handleRequest(request);
         }
      }

   }
}
