/*
 * Binds a layout item to a title row and opens its layout template on tap. bind keeps sectionId,
 * templateKey and item.data in fields, and onClick reads those fields rather than the view's tag.
 * The listener is set on the whole row, so a tap anywhere in it acts on the last bound item.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shop.s001042.R;

public final class TitleTextViewHolder<T extends LayoutItemData> extends AnimatedListAdapter.ItemViewHolder implements View.OnClickListener {

    private String analyticsLabel;
    private LayoutTemplateData templateData;
    private int adPosition;

    private TextView titleView;

    @Override
    public final void bind(Object obj) {
        LayoutItemData item = (LayoutItemData) obj;
        adPosition = item.sectionId;
        templateData = item.data;
        analyticsLabel = item.templateKey;
        // DisplayDef must be non-null. Only the exact "HighLight" colours the title red and any
        // other value gives black. The colour is set on every bind, so a recycled row never keeps
        // an old colour.
        if (templateData.DisplayDef.equals("HighLight")) {
            titleView.setTextColor(TorlaNixApp.getAppResources().getColor(R.color.home_text_red));
        } else {
            titleView.setTextColor(TorlaNixApp.getAppResources().getColor(R.color.black));
        }
        titleView.setText(item.data.Title);
        titleView.setTag(item.data);
    }

    public TitleTextViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.titleView = (TextView) itemView.findViewById(R.id.sp_template_txt_title);
    }

    @Override
    public final void onClick(View view) {
        AppHelper.sendEvent("\u9996\u9801\u7248\u4f4d", "ad_click",
                GaLabelUtils.getSectionTitle(analyticsLabel));

        AppHelper.startLayoutTemplate(view.getContext(), adPosition, templateData);
    }
}
