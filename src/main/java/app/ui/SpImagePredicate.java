/*
 * Commons Collections predicate that returns true for a layout template entry whose Code is
 * "MobileHome_SpImage".
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class SpImagePredicate implements Predicate {
    private ShopHomeFragment fragment;

    SpImagePredicate(ShopHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public final boolean evaluate(Object obj) {
        LayoutTemplateCodeAndData data = (LayoutTemplateCodeAndData) obj;
        // Each element must be a LayoutTemplateCodeAndData with a non-null Code, or this line
        // throws.
        return data.Code.equals("MobileHome_SpImage");
    }
}
