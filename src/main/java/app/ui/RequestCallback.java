package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Single-method interface for objects that accept a request to execute.
 */
public abstract interface RequestCallback {
  public abstract void handleRequest(Request request);
}
