/*
 * Builds two kinds of datadroid request, types 631 and 630. Both are marked for memory caching and
 * carry a token and a shop id.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public class ShopRequestFactory implements RequestFactory{
    private String token;

    public ShopRequestFactory(String token) {
        this.token = token;
    }

    @Override
    public final Request createRequest(String token, int shopId) {
        String token2 = this.token;
        Request localRequest = new Request(631);
        localRequest.setMemoryCacheEnabled(true);
        localRequest.put("token", token2);
        localRequest.put("cellPhone", token);
        localRequest.put("shopId", String.valueOf(shopId));
        return localRequest;
    }

    @Override
    public final Request createCachedRequest(String token, int shopId) {
        // Unlike type 631, this request sends the argument itself as "token" and does not use the
        // stored field.
        Request localRequest = new Request(630);
        localRequest.setMemoryCacheEnabled(true);
        localRequest.put("token", token);
        localRequest.put("shopId", String.valueOf(shopId));
        return localRequest;
    }
}
