/*
 * Builds request type 634 from a phone number and four values read from the SalePageView, always
 * with shop id "1042" and memory caching enabled.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class OtpRequestFactory
    implements RequestBuilder
{

    public OtpRequestFactory(SalePageView api)
    {
        this.api = api;
    }

    public final Request createRequest(String phone, String authCode, String jSessionId)
    {
        // The api getters fill differently named keys: getShareUrl fills token, getPageName fills
        // source, getShareTitle fills device and getAppVersion fills appVer.
        String token = api.getShareUrl();
        String source = api.getPageName();
        String device = api.getShareTitle();
        String appVer = api.getAppVersion();

        Request request = new Request(634);
        request.setMemoryCacheEnabled(true);
        request.put("cellPhone", phone);
        request.put("shopId", String.valueOf(1042));
        request.put("token", token);
        request.put("source", source);
        request.put("device", device);
        request.put("appVer", appVer);

        return request;
    }

    private SalePageView api;
}
