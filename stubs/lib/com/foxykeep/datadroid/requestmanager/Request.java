// Stand-in for DataDroid's Request (the library is not served): a request type, a cache flag and
// typed parameters in a Bundle. Requests are values: equal type, flag and parameters make equal
// requests, also after a trip through a Parcel.
package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class Request implements Parcelable {

    private final int requestType;
    private boolean memoryCacheEnabled;
    private final Bundle params;

    public Request(int requestType) {
        this.requestType = requestType;
        this.params = new Bundle();
    }

    private Request(Parcel in) {
        this.requestType = in.readInt();
        this.memoryCacheEnabled = in.readInt() != 0;
        Bundle read = in.readBundle(Request.class.getClassLoader());
        this.params = read != null ? read : new Bundle();
    }

    public int getRequestType() {
        return requestType;
    }

    /** When true, RequestManager keeps the result for callListenerWithCachedData. */
    public void setMemoryCacheEnabled(boolean enabled) {
        this.memoryCacheEnabled = enabled;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public Request put(String name, boolean value) {
        params.putBoolean(name, value);
        return this;
    }

    public Request put(String name, byte value) {
        params.putByte(name, value);
        return this;
    }

    public Request put(String name, char value) {
        params.putChar(name, value);
        return this;
    }

    public Request put(String name, short value) {
        params.putShort(name, value);
        return this;
    }

    public Request put(String name, int value) {
        params.putInt(name, value);
        return this;
    }

    public Request put(String name, long value) {
        params.putLong(name, value);
        return this;
    }

    public Request put(String name, float value) {
        params.putFloat(name, value);
        return this;
    }

    public Request put(String name, double value) {
        params.putDouble(name, value);
        return this;
    }

    public Request put(String name, String value) {
        params.putString(name, value);
        return this;
    }

    public Request put(String name, CharSequence value) {
        params.putCharSequence(name, value);
        return this;
    }

    public Request put(String name, Parcelable value) {
        params.putParcelable(name, value);
        return this;
    }

    public boolean contains(String name) {
        return params.containsKey(name);
    }

    /** Typed read: a key put with another type gives null. */
    public String getString(String name) {
        return params.getString(name);
    }

    /** Typed read: a key missing or put with another type gives 0. */
    public int getInt(String name) {
        return params.getInt(name);
    }

    /** Typed read: a key missing or put with another type (a String too) gives false. */
    public boolean getBoolean(String name) {
        return params.getBoolean(name);
    }

    @SuppressWarnings("deprecation")
    public Parcelable getParcelable(String name) {
        return params.getParcelable(name);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        if (requestType != other.requestType || memoryCacheEnabled != other.memoryCacheEnabled) {
            return false;
        }
        if (!params.keySet().equals(other.params.keySet())) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!Objects.equals(params.get(key), other.params.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public int hashCode() {
        int hash = 31 * requestType + (memoryCacheEnabled ? 1 : 0);
        // A sum, so the order of the keys does not matter.
        for (String key : params.keySet()) {
            hash += key.hashCode() ^ Objects.hashCode(params.get(key));
        }
        return hash;
    }

    @Override
    public String toString() {
        return "Request{type=" + requestType + ", cache=" + memoryCacheEnabled + ", params=" + params + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeInt(memoryCacheEnabled ? 1 : 0);
        dest.writeBundle(params);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
