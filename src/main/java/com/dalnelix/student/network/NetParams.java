/*
 * Wraps a JSONObject as request parameters. The typed put overloads write into that one object and
 * return this so calls can be chained, and toString renders it as plain JSON text. The object is
 * fixed at construction and toJSON returns that same instance. Subclasses therefore add fields
 * through it, and they change how it renders by passing in a JSONObject subclass or by overriding
 * toString.
 */
package com.dalnelix.student.network;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NetParams {
    private static final String TAG = "NetParams";
    private final JSONObject mData;

    protected NetParams(JSONObject data) {
        mData = data;
    }

    public JSONObject toJSON() {
        return mData;
    }

    public NetParams put(String key, String value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }

    public NetParams put(String key, int value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }

    public NetParams put(String key, boolean value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }

    public NetParams put(String key, long value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }
    /**
     * JSONObject rejects NaN and infinite doubles with JSONException; here that is only logged,
     * the key stays unset, and this is still returned.
     */
    public NetParams put(String key, double value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return this;
    }

    @Override
    public String toString() {
        return mData.toString();
    }
}
