package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class CellPhoneRequestFactory implements RequestFactory {
    @Override
    public final Request createCachedRequest(String cellPhone, int shopId) {
        // The cached variant asks whether the phone is registered (621) and the plain one starts a
        // registration (622), as ShopRequestFactory's 630 and 631. Both enable the memory cache and
        // send the shop id as a string.
        Request request = new Request(621);
        request.setMemoryCacheEnabled(true);
        request.put("cellPhone", cellPhone);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }

    @Override
    public final Request createRequest(String t, int shopId) {
        Request request = new Request(622);
        request.setMemoryCacheEnabled(true);
        request.put("cellPhone", t);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }
}
