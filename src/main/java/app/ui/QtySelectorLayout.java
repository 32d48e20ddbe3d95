/*
 * Quantity picker made of a minus button, a plus button and a text field. updateButtons enables
 * minus above 1 and plus below maxQty. setQty and setMaxQty both refresh the buttons. Click
 * handling goes only through setPlusListener and setMinusListener.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

public class QtySelectorLayout extends LinearLayout {
    private Context context;

    public TextView qtyText;
    private ImageButton minusButton;
    private ImageButton plusButton;

    public int maxQty;

    public QtySelectorLayout(Context context) {
        super(context);
        this.init(context);
    }

    public QtySelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public QtySelectorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }
	
	private void init(Context context) {
		this.context = context;
		View view = inflate(context, R.layout.sku_qty_layout, this);

		this.minusButton = (ImageButton) view.findViewById(R.id.addcart_btn_qty_minus);
		this.plusButton = (ImageButton) view.findViewById(R.id.addcart_btn_qty_plus);
		this.qtyText = (TextView) view.findViewById(R.id.addcart_qty);

		// The watcher is attached before the text is set to "1", so it also sees that initial
		// value.
		this.qtyText.addTextChangedListener(new QuantityTextWatcher(this));
		this.qtyText.setText("1");
	}


    /**
     * The current text is parsed as an int, so text that is empty or not numeric makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void setMaxQty(int maxQty) {
		this.maxQty = maxQty;

		String tempQtyText = this.qtyText.getText().toString();

		int qtyTextInt = 0;

		if (tempQtyText != null)
			qtyTextInt = Integer.parseInt(tempQtyText);

		this.updateButtons(qtyTextInt);
	}

	public void setQty(int currentLvStock) {
		this.qtyText.setText(String.valueOf(currentLvStock));

		this.updateButtons(currentLvStock);
	}

	/**
	 * Example: with maxQty 5, a qty of 5 enables minus and disables plus, and a qty of 1 disables
	 * minus. maxQty starts at 0, so plus stays disabled until setMaxQty raises it.
	 */
	void updateButtons(int qty) {

		this.minusButton.setEnabled(1 < qty);

		this.plusButton.setEnabled(qty < this.maxQty);
	}

	public void setPlusListener(OnClickListener listener) {
		this.plusButton.setOnClickListener(listener);
	}

	public void setMinusListener(OnClickListener listener) {
		this.minusButton.setOnClickListener(listener);
	}

	/**
	 * Throws on every call, so a click listener set on the whole layout never takes effect; use
	 * the plus and minus setters instead.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		throw new UnsupportedOperationException(" NOT SUPPORT THIS METHOD HERE! ");
	}
}
