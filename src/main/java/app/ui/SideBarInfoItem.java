/*
 * Sidebar entry for one info-module type, article, album or video, whose subtitle names
 * InfoModuleListFragment. The type picks the drawable in getType2 and the title in getTitle2.
 * getExtras bundles the list id, the lower-cased type name and that title for the target screen.
 */
package app.ui;

import android.os.Bundle;

import com.torlanix.shop.s001042.R;

import java.util.List;
import java.util.Map;

/**
 * Represents a sidebar menu item.
 */
public final class SideBarInfoItem implements TreeNode {

    private ShopItemType infoType;

    public SideBarInfoItem(ShopItemType infoType) {
        this.infoType = infoType;
    }

    @Override
    public final void setTitle(String value) {
    }

    @Override
    public final int getType2() {
        if (infoType.equals(ShopItemType.Article)) {
            return R.drawable.sidebar_article;
        } else if (infoType.equals(ShopItemType.Album)) {
            return R.drawable.sidebar_album;
        } else if (infoType.equals(ShopItemType.Video)) {
            return R.drawable.sidebar_video;
        }
        // Any other type yields 0, which is not a valid resource id.
        return 0;
    }

    @Override
    public final String getSubtitle() {
        return InfoModuleListFragment.class.getName();
    }

    @Override
    public final Bundle getExtras() {
        Bundle bundle = new Bundle();
        bundle.putInt("infomoduleListId", 1042);
        // For example, Album becomes "album"; lower-casing uses the default locale.
        bundle.putString("infomoduleType", infoType.name().toLowerCase());
        // This calls getTitle2, so any reflective failure there surfaces here too.
        bundle.putString("actionBarTitle", getTitle2());
        bundle.putBoolean("isShowActionBarTitle", true);
        return bundle;
    }

    @Override
    public final String getTitle2() {
        try {
            // Titles are read reflectively from a static map on the class looked up by name.
            if (infoType.equals(ShopItemType.Article)) {
                // A missing map key gives null, which becomes an empty title. A missing class or
                // field throws and is rethrown below.
                Object s = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("Article");
                if (s == null) {
                    return "";
                }
                return (String) s;
            } else if (infoType.equals(ShopItemType.Album)) {
                Object s = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("Album");
                if (s == null) {
                    return "";
                }
                return (String) s;
            } else if (infoType.equals(ShopItemType.Video)) {
                Object s = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("Video");
                if (s == null) {
                    return "";
                }
                return (String) s;
            }
            return "";
        } catch (Throwable thrown) {
            // Checked reflection exceptions escape unwrapped and undeclared through the generic
            // rethrow.
            throw SideBarInfoItem.<RuntimeException>rethrow(thrown);
        }
    }

    @Override
    public final List<NavItem> getChildren2() {
        return null;
    }

    @Override
    public final String getKey2() {
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as-is. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }

}
