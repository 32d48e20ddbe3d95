/*
 * Recomputes the quantity controls whenever the quantity text changes, by parsing the field's text
 * and passing the number to the layout's button update.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/* 描述 : 偵測商品數量QTY變化，更新掛上此watcher的控制面板 */

final class QuantityTextWatcher implements TextWatcher {
    private QtySelectorLayout controller;
    QuantityTextWatcher(QtySelectorLayout layout) {
        this.controller = layout;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // Reads the layout's field rather than s. parseInt throws on empty or non-numeric text, so
        // the field must hold an integer while this watcher is attached.
        int qty = Integer.parseInt(controller.qtyText.getText().toString());
        controller.updateButtons(qty);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
        // ignore
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // ignore
    }

}
