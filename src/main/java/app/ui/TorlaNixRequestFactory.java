/*
 * Request builder that passes the phone and identifier to AppHelper.buildVerifyRequest with shop
 * 1042 and a fixed vendor string, and returns that helper's Request unchanged.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class TorlaNixRequestFactory
    implements RequestBuilder
{
    public TorlaNixRequestFactory(SalePageView api)
    {
        this.api = api;
    }

    public final Request createRequest(String phone, String identifier, String jSessionId)
    {
        return AppHelper.buildVerifyRequest(phone, 1042, "DemoVendor", identifier);
    }

    private SalePageView api;
}
