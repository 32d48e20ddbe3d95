/*
 * Builds a verify request for a Facebook login: createRequest passes snsId and snsType to
 * AppHelper.buildVerifyRequest with a fixed number and the label Facebook.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class FacebookRequestFactory implements RequestBuilder
{
    private SalePageView provider;

    public FacebookRequestFactory(SalePageView provider)
    {
        this.provider = provider;
    }

    @Override
	public final Request createRequest(final String snsId, final String snsType, final String snsName)
	{
        return AppHelper.buildVerifyRequest(snsId, 1042, "Facebook", snsType);
	}
}
