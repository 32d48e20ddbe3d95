/*
 * A commons-collections Predicate that picks the recommended-category section out of the home
 * layout entries by its Code.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

/**
 * Matches the home layout section of recommended categories, Code
 * "MobileHome_SpRcmdCatOfficial".
 */
final class SpRcmdCatOfficialPredicate implements Predicate {
    private ShopHomeFragment fragment;

    SpRcmdCatOfficialPredicate(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean evaluate(Object obj) {
        // Any object other than a LayoutTemplateCodeAndData fails this cast with a
        // ClassCastException.
        LayoutTemplateCodeAndData data = (LayoutTemplateCodeAndData) obj;
        return "MobileHome_SpRcmdCatOfficial".equals(data.Code);
    }
}
