/*
 * A LinearLayout that inflates the flashtextview layout into itself when it is built. It exposes
 * the section, line image, left text and flash section views as public fields, so callers can
 * show, hide or fill them.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

/**
 * 帶閃銷區塊view
 */
public class FlashTextView extends LinearLayout {

    public TextView leftText;
    public View sectionView;
    public View flashTextSection;
    public ImageView lineImage;

    public FlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FlashTextView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Every constructor calls this after super, so the child fields are set before a caller can
     * reach them; inflating with this as root attaches the layout's views directly to this
     * container.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.flashtextview, this);
        sectionView = view.findViewById(R.id.id_view_section);
        lineImage = (ImageView) view.findViewById(R.id.id_img_line_product);
        leftText = (TextView) view.findViewById(R.id.lefttext);
        flashTextSection = view.findViewById(R.id.flash_text_section);
    }

    /**
     * Relies on initViews having found a TextView with id lefttext; if it did not, leftText is
     * null and this throws NullPointerException.
     */
    public void setLeftText(String text) {
        leftText.setText(text);
    }
}
