package com.dalnelix.student.network;

import com.dalnelix.student.utils.StringUtils;

import org.json.JSONObject;

public class GETParams extends NetParams {

    public GETParams() {
        super(new JSONObject());
    }

    // Returns GETParams so that a put chain can be assigned to a GETParams.
    @Override
    public GETParams put(String key, String value) {
        super.put(key, value);
        return this;
    }

    /**
     * The query string is the encodeJson form of the data, not plain JSON text.
     */
    @Override
    public String toString() {
        return StringUtils.encodeJson(toJSON());
    }
}
