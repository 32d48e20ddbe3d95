/*
 * Predicate that accepts only layout entries whose Code is the mall banner code; a
 * non-LayoutTemplateCodeAndData argument throws ClassCastException, and a null Code throws
 * NullPointerException.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class LayoutCodeMatcher implements Predicate
{
    private MallHomepageFragment owner;

    LayoutCodeMatcher(MallHomepageFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean evaluate(Object paramObject)
    {
        return ((LayoutTemplateCodeAndData)paramObject).Code.equals("MobileHome_MallBanner");
    }
}
