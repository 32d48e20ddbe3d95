package app.ui;

import android.view.View;

import com.torlanix.data.model.php.PhpInfomoduleItemElement;

/**
 * Click on a product block of an article: passes the product element to the holder's action
 * listener, which opens the product page.
 */
final class SalePageClickListener4 implements View.OnClickListener {
    private InfomoduleViewHolder.SalePageItemViewHolder holder;
    private PhpInfomoduleItemElement salePage;

    SalePageClickListener4(InfomoduleViewHolder.SalePageItemViewHolder holder, PhpInfomoduleItemElement salePage) {
        this.holder = holder;
        this.salePage = salePage;
    }

    @Override
    public final void onClick(View v) {
        // A holder built without a listener ignores the click.
        if (holder.listener != null) {
            holder.listener.onSalePageElementClick(salePage);
        }
    }
}
