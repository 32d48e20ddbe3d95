/*
 * Builds a memory-cached request of type 625 that carries a phone number, a verification type and
 * a code, with shopId fixed at "1042".
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class VerifyCodeRequestFactory implements RequestBuilder {
    private SalePageView host;

    public VerifyCodeRequestFactory(SalePageView host) {
        this.host = host;
    }

    @Override
    public final Request createRequest(String codeReq1, String cellPhoneReq, String cellPhoneCode) {
        Request request = new Request(625);
        request.setMemoryCacheEnabled(true);
        // The parameter names do not match the keys: the first argument is stored as cellPhone,
        // the second as verifyType and the third as code.
        request.put("cellPhone", codeReq1);
        request.put("shopId", String.valueOf(1042));
        request.put("code", cellPhoneCode);
        request.put("verifyType", cellPhoneReq);
        return request;
    }
}
