// Stand-in for DataDroid's RequestService (the library is not served): maps a request type to the
// Operation that runs it. RequestManager creates an instance by its no-arg constructor and runs
// the Operation on its own executor, so the Service itself is never started.
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;

public abstract class RequestService extends Service {

    /** The work behind one request type. It runs on a worker thread. */
    public interface Operation {
        Bundle execute(Context context, Request request)
                throws ConnectionException, DataException, CustomRequestException;
    }

    /** The Operation for this request type, or null when the type is unknown. */
    public abstract Operation getOperationForType(int requestType);

    /** How many requests may run at the same time. */
    protected int getMaximumNumberOfThreads() {
        return 1;
    }

    /** The result data passed to onRequestCustomError; null by default. */
    protected Bundle onCustomRequestException(Request request, CustomRequestException exception) {
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
