// Stand-in for DataDroid's RequestManager (the library is not served): runs each Request's
// Operation (from a new instance of the RequestService subclass) on a thread pool and posts the
// result to the request's listeners on the main looper. An equal request already running gets
// the new listener instead of a second run. Results of requests with the memory cache enabled are
// kept for callListenerWithCachedData.
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.service.RequestService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestManager {

    private static final String TAG = "RequestManager";
    private static final int CACHE_SIZE = 50;

    public static interface RequestListener {
        void onRequestFinished(Request request, Bundle resultData);

        void onRequestConnectionError(Request request, int statusCode);

        void onRequestDataError(Request request);

        void onRequestCustomError(Request request, Bundle resultData);
    }

    private final Context context;
    private final Class<? extends RequestService> serviceClass;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    /** Requests running now, each with the listeners to call when it ends. */
    private final Map<Request, List<RequestListener>> inProgress = new HashMap<>();
    /** Last results of requests with the memory cache enabled, oldest first. */
    private final Map<Request, Bundle> memoryCache = new LinkedHashMap<Request, Bundle>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Request, Bundle> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    protected RequestManager(Context context, Class<? extends RequestService> requestService) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.serviceClass = requestService;
        int threads = (Integer) callProtected(newService(), "getMaximumNumberOfThreads", new Class<?>[0]);
        AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newFixedThreadPool(Math.max(1, threads), runnable -> {
            Thread thread = new Thread(runnable, requestService.getSimpleName() + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Runs the request, or only adds the listener when an equal request is already running. */
    public final void execute(Request request, RequestListener listener) {
        synchronized (lock) {
            List<RequestListener> listeners = inProgress.get(request);
            if (listeners != null) {
                addListener(listeners, listener);
                return;
            }
            listeners = new ArrayList<>();
            addListener(listeners, listener);
            inProgress.put(request, listeners);
        }
        executor.execute(() -> run(request));
    }

    public final boolean isRequestInProgress(Request request) {
        synchronized (lock) {
            return inProgress.containsKey(request);
        }
    }

    /** Adds a listener to a running request; does nothing when the request is not running. */
    public final void addRequestListener(RequestListener listener, Request request) {
        synchronized (lock) {
            List<RequestListener> listeners = inProgress.get(request);
            if (listeners != null) {
                addListener(listeners, listener);
            }
        }
    }

    /** The listener gets no callback for any running request. */
    public final void removeRequestListener(RequestListener listener) {
        synchronized (lock) {
            for (List<RequestListener> listeners : inProgress.values()) {
                listeners.remove(listener);
            }
        }
    }

    /** The listener gets no callback for this running request. */
    public final void removeRequestListener(RequestListener listener, Request request) {
        synchronized (lock) {
            List<RequestListener> listeners = inProgress.get(request);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Calls onRequestFinished right away with the cached result of an earlier run of this request.
     * With no cached result (cache not enabled, or the result is gone) it calls
     * onRequestConnectionError with -1, so the caller always hears back and can drop the request.
     */
    public final void callListenerWithCachedData(RequestListener listener, Request request) {
        Bundle cached = null;
        if (request.isMemoryCacheEnabled()) {
            synchronized (lock) {
                cached = memoryCache.get(request);
            }
        }
        if (cached != null) {
            listener.onRequestFinished(request, cached);
        } else {
            listener.onRequestConnectionError(request, -1);
        }
    }

    private void run(Request request) {
        RequestService service;
        try {
            service = newService();
        } catch (RuntimeException e) {
            Log.e(TAG, "Cannot create " + serviceClass.getName(), e);
            deliver(request, listener -> listener.onRequestDataError(request));
            return;
        }
        try {
            RequestService.Operation operation = service.getOperationForType(request.getRequestType());
            if (operation == null) {
                throw new DataException("No operation for request type " + request.getRequestType());
            }
            Bundle result = operation.execute(context, request);
            if (request.isMemoryCacheEnabled() && result != null) {
                synchronized (lock) {
                    memoryCache.put(request, result);
                }
            }
            deliver(request, listener -> listener.onRequestFinished(request, result));
        } catch (ConnectionException e) {
            Log.w(TAG, "Connection error for request type " + request.getRequestType(), e);
            int statusCode = e.getStatusCode();
            deliver(request, listener -> listener.onRequestConnectionError(request, statusCode));
        } catch (CustomRequestException e) {
            Log.w(TAG, "Custom error for request type " + request.getRequestType(), e);
            Bundle data;
            try {
                data = (Bundle) callProtected(service, "onCustomRequestException",
                        new Class<?>[] {Request.class, CustomRequestException.class}, request, e);
            } catch (RuntimeException inner) {
                Log.e(TAG, "onCustomRequestException failed", inner);
                data = null;
            }
            Bundle resultData = data;
            deliver(request, listener -> listener.onRequestCustomError(request, resultData));
        } catch (RuntimeException e) {
            // DataException and any other failure of the operation.
            Log.w(TAG, "Data error for request type " + request.getRequestType(), e);
            deliver(request, listener -> listener.onRequestDataError(request));
        } catch (Error e) {
            // Still tell the listeners, so the request does not stay in progress, then rethrow.
            deliver(request, listener -> listener.onRequestDataError(request));
            throw e;
        }
    }

    private interface Callback {
        void call(RequestListener listener);
    }

    /** On the main looper: ends the request and calls the listeners it has at that moment. */
    private void deliver(Request request, Callback callback) {
        mainHandler.post(() -> {
            List<RequestListener> listeners;
            synchronized (lock) {
                listeners = inProgress.remove(request);
            }
            if (listeners == null) {
                return;
            }
            for (RequestListener listener : listeners) {
                callback.call(listener);
            }
        });
    }

    private static void addListener(List<RequestListener> listeners, RequestListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private RequestService newService() {
        try {
            return serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + serviceClass.getName(), e);
        }
    }

    /** Calls a protected method of RequestService (overridden by the subclass) on the service. */
    private static Object callProtected(RequestService service, String name, Class<?>[] types, Object... args) {
        try {
            Method method = RequestService.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
