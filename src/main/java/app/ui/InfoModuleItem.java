/*
 * Pairs an InfoModuleItemOfficial with a title; getViewId returns R.id.info_module so a list can
 * pick the matching row type.
 */
package app.ui;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.shop.s001042.R;

public final class InfoModuleItem<T extends InfoModuleItemOfficial> implements ViewTypeProvider<InfoModuleItemOfficial>
{
    /**
     * Stored as the base type, though the constructor accepts any subtype T.
     */
    public InfoModuleItemOfficial item;
    public String title;

    public InfoModuleItem(T item, String title)
    {
        this.item = item;
        this.title = title;
    }

    @Override
    public final int getViewId()
    {
        return R.id.info_module;
    }
}
