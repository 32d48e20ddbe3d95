/*
 * Commons-Collections predicate that accepts a LayoutTemplateCodeAndData only when its Code equals
 * "MobileHome_SpCarousel", matching case.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class SpCarouselPredicate
    implements Predicate
{
    SpCarouselPredicate(ShopHomeFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean evaluate(Object object)
    {
        // Any other object type throws ClassCastException, and a null Code throws
        // NullPointerException.
        LayoutTemplateCodeAndData data = (LayoutTemplateCodeAndData) object;
        return data.Code.equals("MobileHome_SpCarousel");
    }

    private ShopHomeFragment owner;
}
