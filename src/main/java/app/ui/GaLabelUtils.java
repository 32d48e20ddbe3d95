/*
 * Turns a home-page section key into a fixed Chinese label by comparing it against "MobileHome_"
 * plus each HomeSpType constant name in turn and returning the first match. Keys not in the list
 * return an empty string.
 */
package app.ui;

public final class GaLabelUtils
{
    /**
     * Prefix shared by every key; a key without it, such as bare SpBanner, never matches.
     */
    private static String keyPrefix = "MobileHome_";

    /**
     * dataKey must not be null, since dataKey.equals is called first; matching is case-sensitive,
     * e.g. MobileHome_SpBanner matches but mobilehome_spbanner returns an empty string.
     */
    public static final String getSectionTitle(String dataKey)
    {
        if (dataKey.equals(keyPrefix + HomeSpType.SpBanner.name()))
        {
            return "促銷看板";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpThemeAAd.name()))
        {
            return "主題活動A區看板";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpThemeAPd.name()))
        {
            return "主題活動A區商品";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpThemeBAd.name()))
        {
            return "主題活動B區看板";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpThemeBPd.name()))
        {
            return "主題活動B區商品";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpThemeCAd.name()))
        {
            return "主題活動C區看板";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpThemeCPd.name()))
        {
            return "主題活動C區商品";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpThemeDAd.name()))
        {
            return "主題活動D區看板";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpThemeDPd.name()))
        {
            return "主題活動D區商品";
        }

        if (dataKey.equals(keyPrefix + HomeSpType.SpHotSpotAAd.name()))
        {
            return "焦點活動(A)2大圖";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpHotSpotAText.name()))
        {
            return "焦點活動(A)文字";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpHotSpotBAd.name()))
        {
            return "焦點活動(B)2大圖";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpHotSpotBText.name()))
        {
            return "焦點活動(B)文字";
        }
        // The SpHotSpotE and SpHotSpotF keys return the (C) and (D) labels; the label letter is
        // not derived from the constant name.
        if (dataKey.equals(keyPrefix + HomeSpType.SpHotSpotEAd.name()))
        {
            return "焦點活動(C)2大圖";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpHotSpotEText.name()))
        {
            return "焦點活動(C)文字";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpHotSpotFAd.name()))
        {
            return "焦點活動(D)2大圖";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpHotSpotFText.name()))
        {
            return "焦點活動(D)文字";
        }

        if (dataKey.equals(keyPrefix + HomeSpType.SpBlogOfficial.name()))
        {
            return "資訊模組";
        }
        if (dataKey.equals(keyPrefix + HomeSpType.SpRcmdCatOfficial.name()))
        {
            return "推薦商品";
        }
        else
        {
            // Unknown keys yield an empty string rather than null, so callers can use the result
            // without a null check.
            return "";
        }
    }
}
