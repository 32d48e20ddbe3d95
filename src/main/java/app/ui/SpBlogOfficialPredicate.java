/*
 * A commons-collections Predicate over home layout entries, used to pick the official info section
 * out of a list.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

/**
 * Matches the home layout section of official info modules, Code "MobileHome_SpBlogOfficial".
 */
final class SpBlogOfficialPredicate implements Predicate {
    private ShopHomeFragment fragment;

    SpBlogOfficialPredicate(ShopHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean evaluate(Object obj) {
        LayoutTemplateCodeAndData data = (LayoutTemplateCodeAndData) obj;
        // Calling equals on the literal makes an entry whose Code is null evaluate to false.
        return "MobileHome_SpBlogOfficial".equals(data.Code);
    }
}
