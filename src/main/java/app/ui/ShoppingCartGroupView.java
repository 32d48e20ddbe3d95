/*
 * Compound view for one shopping-cart promotion group. It inflates its layout into itself and
 * keeps references to its text views and modify button. ShoppingCartTextBuilder turns the
 * promotion matching an id into display text: a possibly shortened title line followed by each
 * condition's rule. The first rule uses one format, and every later rule is preceded by a
 * separator and uses a second format.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.shoppingcart.ShoppingCartCondition;
import com.torlanix.data.model.shoppingcart.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.ShoppingCartPromotion;
import com.torlanix.shop.s001042.R;

import org.apache.commons.collections.CollectionUtils;

public class ShoppingCartGroupView extends RelativeLayout {

    TextView groupItemText;

    TextView tagText;

    ShoppingCartTextBuilder textBuilder;

    TextView titleText;

    TextView ruleText;

    TextView priceText;

    private Button modifyButton;

    static {
        Color.parseColor("#a9a9a9");
    }

    public ShoppingCartGroupView(Context context) {
        super(context);
        initViews();
    }

    public ShoppingCartGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShoppingCartGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by every constructor, so the child views and builder exist before any setter runs.
     */
    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view means the returned root is this view itself, so the lookups below
        // search its children.
        View layout = inflater.inflate(R.layout.shoppingcart_group_view_layout, this, true);

        groupItemText = (TextView) layout.findViewById(R.id.shoppingcart_groupview_groupitem);
        titleText = (TextView) layout.findViewById(R.id.shoppingcart_groupview_title);
        ruleText = (TextView) layout.findViewById(R.id.shoppingcart_groupview_rule);
        priceText = (TextView) layout.findViewById(R.id.shoppingcart_groupview_price);
        tagText = (TextView)layout.findViewById(R.id.shoppingcart_groupview_tag);
        modifyButton = (Button)layout.findViewById(R.id.shoppingcart_groupview_modify);

        textBuilder = new ShoppingCartTextBuilder();
    }

    /**
     * Only the modify button receives the listener, not the whole group view.
     */
    public void setonModifyClickListener(View.OnClickListener theListener) {
        modifyButton.setOnClickListener(theListener);
    }

    public static final class ShoppingCartTextBuilder {

        /**
         * Replaced at the start of every buildGroupText call, so one builder instance must not
         * serve overlapping calls.
         */
        private StringBuilder builder;

        /**
         * Returns an empty string for a null title. A title longer than 18 characters keeps its
         * first 18 and gets the truncation string. Every non-null title ends with the line-break
         * string. For example, a 20-character title keeps 18 characters, while an 18-character one
         * is kept whole.
         */
        private static String buildTitle(ShoppingCartPromotion promotion) {

            if (promotion.Title != null) {

                int limit = 18;

                if (promotion.Title.length() > limit) {
                    return promotion.Title.substring(0, limit)
                            + TorlaNixApp
                                    .getInstance()
                                    .getString(
                                            R.string.shoppingcart_select_coupon_end_of_string)
                            + TorlaNixApp.getInstance().getString(R.string.nextline);
                }
                return promotion.Title
                        + TorlaNixApp.getInstance().getString(R.string.nextline);
            }

            return "";
        }

        /**
         * @param data {@link ShoppingCartData}
         * @param promotionId promotion id
         * @return {@link String}
         */
        public final String buildGroupText(ShoppingCartData data,
                final int promotionId) {

            builder = new StringBuilder();

            // CollectionUtils.find returns the first element the predicate accepts, or null, and
            // the result is then an empty string.
            ShoppingCartPromotion promotion = (ShoppingCartPromotion) CollectionUtils
                    .find(data.PromotionList, new PromotionIdPredicate3(this,
                            promotionId));

            if (promotion != null) {

                builder.append(ShoppingCartTextBuilder.buildTitle(promotion));

                // The length just after the title marks where rules begin. appendRule compares
                // against it to tell whether it is writing the first rule.
                final int flag = builder.length();

                // Conditions must be non-null; an empty list leaves only the title line.
                for (ShoppingCartCondition item : promotion.Conditions) {
                    appendRule(flag, item.TotalQty, item.DiscountPrice);
                }
            }

            return builder.toString();
        }

        /**
         * Both formats receive quantity and price as their two arguments. For example, with
         * conditions A and B the output is title, rule(A), then the separator and rule-behind(B).
         */
        private void appendRule(final int flag, int qty, final float price) {

            if (builder.length() == flag) {
                builder.append(String.format(TorlaNixApp.getInstance()
                                .getString(R.string.shoppingcart_select_coupon_rules),
                        qty, price));
            } else {
                builder.append(TorlaNixApp.getInstance().getString(
                        R.string.shoppingcart_select_coupon_skip));
                builder.append(String.format(TorlaNixApp.getInstance()
                                .getString(R.string.shoppingcart_select_coupon_rules_behind),
                        qty, price));
            }

        }
    }
}
