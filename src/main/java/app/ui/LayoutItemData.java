/*
 * Pairs a section id and template key with its template data, and maps the key to a list view id.
 * The checks run in order, and matches needs the whole key to fit, so \w stands for exactly one
 * letter, digit or underscore.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.shop.s001042.R;

public final class LayoutItemData<T extends LayoutTemplateData> implements ViewTypeProvider<LayoutTemplateData> {
	public int sectionId;
	public String templateKey;
	public LayoutTemplateData data;

	public LayoutItemData(int sectionId, String templateKey, T data) {
		this.sectionId = sectionId;
		this.templateKey = templateKey;
		this.data = data;
	}

    @Override
    public final int getViewId() {
        if (templateKey.equals("MobileHome_SpBanner")) {
            return R.id.sp_banner;
        } else if (templateKey.matches("MobileHome_SpTheme\\wAd")) {
			return R.id.sp_theme_ad;
        } else if (templateKey.matches("MobileHome_SpTheme\\wPd")) {
			return R.id.sp_theme_pd;
        } else if (templateKey.matches("MobileHome_SpHotSpot\\wAd")) {
			return R.id.sp_hotspot_ad;
        } else if (templateKey.matches("MobileHome_SpHotSpot\\wText")) {
			return R.id.sp_hotspot_txt;
        }

		// 0 for any key that fits none of the five checks.
		return 0;
    }
}
