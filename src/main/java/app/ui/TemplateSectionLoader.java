/*
 * Inflates a promo hotspot template into a container, then fills its title, image-ad and text-link
 * areas from LayoutTemplateData lists chosen by section name. Each ad image and text row is tagged
 * with its data item and wired to the single click listener given at construction, so the listener
 * can tell which item was tapped. inflate must run before bind, because bind looks up views inside
 * the inflated hotspot.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TemplateSectionLoader
{
    Context context;
    View hotspotView;
    View.OnClickListener clickListener;
    ImageLoader imageLoader = ImageLoader.getInstance();

    public TemplateSectionLoader(FragmentActivity activity, View.OnClickListener clickListener)
    {
        context = activity;
        this.clickListener = clickListener;
    }

    /**
     * Adds a full-width, wrap-height ViewStub to the container and replaces it with the template
     * layout. The returned view is also kept for bind.
     */
    public View inflate(ViewGroup container)
    {
        ViewStub stub = new ViewStub(context);
        stub.setLayoutResource(R.layout.pm_hotspot_1_template);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(stub, param);
        hotspotView = stub.inflate();
        return hotspotView;
    }

    public void bind(String section, ArrayList<LayoutTemplateData> list)
    {
        // Section names are regex-matched, and only the letters A, B, E, F, G or H after MallPm
        // are accepted. For example, "MobileHome_MallPmATitle" binds the title, while
        // "MobileHome_MallPmCTitle" matches no branch and binds nothing.
        if (section.matches("MobileHome_MallPm[ABEFGH]Title"))
        {
            // bind template title
            TextView txtTemplateTitle = (TextView) hotspotView
                    .findViewById(R.id.pm_hotspot_1_template_title);
            txtTemplateTitle.setVisibility(View.VISIBLE);
            // Only the first entry supplies the title, so the list must hold at least one item.
            txtTemplateTitle.setText(list.get(0).Title);
        }
        else if (section.matches("MobileHome_MallPm[ABEFGH]Ad"))
        {
            // bind template ad's
            ViewGroup adContainer = (ViewGroup) hotspotView
                    .findViewById(R.id.pm_hotspot_1_template_ad_container);
            adContainer.setVisibility(View.VISIBLE);
            // The i-th data item goes to the i-th child of the ad container, so the layout needs
            // at least as many image children as the list has entries.
            int adCnt = list.size(); // image count
            for (int i = 0; i < adCnt; i++)
            {
                LayoutTemplateData adData = list.get(i);
                final ImageView img = (ImageView) adContainer.getChildAt(i);
                // The stored FullUrl gets an "http:" prefix before it is loaded.
                imageLoader.displayImage("http:" + adData.PicturePath.FullUrl, img);
                img.setTag(adData);
                img.setOnClickListener(clickListener);
            }
        }
        else if (section.matches("MobileHome_MallPm[ABEFGH]Text"))
        {
            ViewGroup textContainer = (ViewGroup) hotspotView
                    .findViewById(R.id.pm_hotspot_1_template_txt_container);
            int textCnt = list.size();
            // bind template text for each article
            for (int i = 0; i < textCnt; i++)
            {
                LayoutTemplateData textData = list.get(i);
                View item = textContainer.getChildAt(i);
                item.setVisibility(View.VISIBLE);
                TextView tv = (TextView) item.findViewById(R.id.sp_template_txt_title);
                // Each row gets line_text1 above the text and the common arrow on its right; the
                // four ints are left, top, right and bottom.
                tv.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.line_text1,
                        R.drawable.icon_common_arrow, 0);
                // "HighLight" entries get the red home text color; others keep whatever color the
                // view already has.
                if (textData.DisplayDef.equals("HighLight"))
                {
                    tv.setTextColor(context.getResources().getColor(R.color.home_text_red));
                }
                tv.setText(textData.Title);
                tv.setTag(textData);
                tv.setOnClickListener(clickListener);
            }
        }

    }

}
