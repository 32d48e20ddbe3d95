/*
 * Builds datadroid Requests from a serial string and a type code, in a plain or a cached variant.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * 
 * Http 要求工廠
 * 
 */
public interface RequestFactory {
	Request createRequest(String sn, int type);
	
	Request createCachedRequest(String sn, int type);
}
