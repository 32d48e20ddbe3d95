/*
 * Shows a sale page promotion banner. Each constructor inflates the banner layout into this view
 * and keeps its rules and times text views, which the setters then fill.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

public class SalePagePromoteBanner extends RelativeLayout {
	private TextView rulesView;
	private TextView timesView;
	public SalePagePromoteBanner(Context context) {
		super(context);
		initViews();
	}
	public SalePagePromoteBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    public SalePagePromoteBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.salepage_promote_banner, this, true);
		rulesView = (TextView) view.findViewById(R.id.salepage_promote_rules);
		timesView = (TextView) view.findViewById(R.id.salepage_promote_times);
	}
	public void setRules(String[] rules) {
		// Builds the section prefix followed by the rules joined with "/". For example, {"A", "B"}
		// gives prefix + "A/B"; an empty array leaves only the prefix.
		StringBuilder sb = new StringBuilder("");
		sb.append(getContext().getString(R.string.sale_page_section_item));
		for (int i = 0; i < rules.length; i++) {
			sb.append(rules[i]);
			if (i < rules.length-1) {
				sb.append("/");
			}
		}
		rulesView.setText(sb);
	}
	public void setTimes(String startDate, String endDate) {
		// Shows the two strings joined by "~".
		timesView.setText(startDate+"~"+endDate);
	}
}
