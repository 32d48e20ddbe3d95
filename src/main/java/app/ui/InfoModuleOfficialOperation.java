/*
 * DataDroid operation that posts a shop's ordered info-module list and returns the parsed reply.
 * It reads InfoModuleOfficialValues from the request and flattens it into form parameters. It then
 * runs a NetworkConnection against the official info-module URL, parses the response body with
 * ResponseParser into a list and stores it in the result Bundle under the infoModuleOfficial key.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.network.NetworkConnection;
import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.service.RequestService;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class InfoModuleOfficialOperation implements RequestService.Operation {
    @Override // com.foxykeep.datadroid.service.RequestService.Operation
    public final Bundle execute(Context context, Request request) {
        NetworkConnection networkConnection;
        InfoModuleOfficialValues infoModuleOfficialValues = (InfoModuleOfficialValues) request.getParcelable("com.torlanix.extra.infoModuleValues");
        ArrayList arrayList = new ArrayList();
        // shopId always comes first, and the module entries follow it in list order.
        arrayList.add(new BasicNameValuePair("shopId", String.valueOf(infoModuleOfficialValues.shopId)));
        int size = infoModuleOfficialValues.infoModuleClients.size();
        for (int i = 0; i < size; i++) {
            InfoModuleClientOfficial infoModuleClientOfficial = infoModuleOfficialValues.infoModuleClients.get(i);
            // Each client adds three indexed parameters. With two clients the list is shopId,
            // infos[0].InfoModuleId, infos[0].InfoModuleType, infos[0].Order, then the same three
            // names with infos[1]; the index keeps each module's fields together and preserves
            // order.
            arrayList.add(new BasicNameValuePair("infos[" + i + "].InfoModuleId", infoModuleClientOfficial.InfoModuleId));
            arrayList.add(new BasicNameValuePair("infos[" + i + "].InfoModuleType", infoModuleClientOfficial.InfoModuleType));
            arrayList.add(new BasicNameValuePair("infos[" + i + "].Order", String.valueOf(infoModuleClientOfficial.Order)));
        }
        String officialInfoModuleUrl = AppConfig.getOfficialInfoModuleUrl();
        networkConnection = new NetworkConnection(context, officialInfoModuleUrl);
        networkConnection.setParameters(arrayList);
        NetworkConnection.ConnectionResult result = networkConnection.execute();
        // The Type from InfoModuleItemListType tells ResponseParser what to build from the body;
        // the result is cast to ArrayList and stored as a parcelable list, so its elements must be
        // Parcelable.
        Type type = new InfoModuleItemListType(this).getType();
        String str = result.body;
        AppConfig.getOfficialInfoModuleUrl();
        ArrayList arrayList2 = (ArrayList) ResponseParser.fromJson(str, type);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.torlanix.extra.infoModuleOfficial", arrayList2);
        return bundle;
    }
}
