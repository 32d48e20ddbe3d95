/*
 * Callback receiving a selected short sale page and its list position.
 */
package app.ui;

import com.torlanix.data.model.salepage.SalePageShort;

public interface SalePageShortListener {

    void onSalePageSelected(SalePageShort salePage, int position);
}
