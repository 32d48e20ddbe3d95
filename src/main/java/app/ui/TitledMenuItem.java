/*
 * Menu item whose width comes from LoginResources.facebookLoginBtnBg and whose name is the string
 * behind LOGIN_FB_CHECKSUM_COMPLETED, read from its context through CategoryLayoutSwitcher's
 * constant.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

public
final
class TitledMenuItem
        extends TitleProviderB
{
    public TitledMenuItem(FragmentActivity context)
    {
        super(context);
    }

    @Override
    public final int getWidth()
    {
        return LoginResources.facebookLoginBtnBg;
    }

    @Override
    public final String getName()
    {
        return context.getString(CategoryLayoutSwitcher.LOGIN_FB_CHECKSUM_COMPLETED);
    }
}
