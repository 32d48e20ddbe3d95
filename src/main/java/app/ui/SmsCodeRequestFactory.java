/*
 * Builds request type 632 for a phone number with shop id "1042", memory caching enabled and four
 * values read from the SalePageView.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class SmsCodeRequestFactory
        implements RequestBuilder
{
    public SmsCodeRequestFactory(SalePageView api)
    {
        this.api = api;
    }

    public final Request createRequest(String phone, String authCode, String jSessionId)
    {
        String token = api.getShareUrl();
        String source = api.getPageName();
        String device = api.getShareTitle();
        String appVer = api.getAppVersion();

        Request request = new Request(632);
        request.setMemoryCacheEnabled(true);
        request.put("cellPhone", phone);
        request.put("shopId", String.valueOf(1042));
        request.put("token", token);
        // The third argument, jSessionId, fills the "code" entry. token, source, device and appVer
        // come from getShareUrl, getPageName, getShareTitle and getAppVersion, in that order.
        request.put("code", jSessionId);
        request.put("source", source);
        request.put("device", device);
        request.put("appVer", appVer);

        return request;
    }

    private SalePageView api;
}
