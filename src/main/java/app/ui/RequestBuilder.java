/*
 * Contract for building a datadroid Request from a file name, a file URL and a shop id.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public interface RequestBuilder {
    Request createRequest(String fileName, String fileUrl, String shopId);
}
