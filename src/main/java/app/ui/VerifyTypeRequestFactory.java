/*
 * Builds a memory-cached request of type 627 with cellPhone from the first argument, verifyType
 * from the second, and shopId fixed at "1042".
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class VerifyTypeRequestFactory implements RequestBuilder {
    private SalePageView host;

    public VerifyTypeRequestFactory(SalePageView host) {
        this.host = host;
    }

    @Override
    public final Request createRequest(String codeReq1, String cellPhoneReq, String cellPhoneCode) {
        // The third argument is not sent, so this request carries no code key.
        Request request = new Request(627);
        request.setMemoryCacheEnabled(true);
        request.put("cellPhone", codeReq1);
        request.put("shopId", String.valueOf(1042));
        request.put("verifyType", cellPhoneReq);
        return request;
    }
}
