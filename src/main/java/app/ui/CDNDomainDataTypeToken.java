/*
 * Gson type token for CDNDomainData that also keeps the CdnDomainOperation passed to its
 * constructor.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.openapp.CDNDomainData;

final class CDNDomainDataTypeToken extends TypeToken<CDNDomainData> {

    private CdnDomainOperation config;

    CDNDomainDataTypeToken(CdnDomainOperation config) {
        this.config = config;
    }
}
