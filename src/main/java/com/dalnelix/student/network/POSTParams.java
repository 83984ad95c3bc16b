/*
 * Parameters that start with a ver entry taken from the app version name, and whose text form
 * comes from StringUtils.encodeJson instead of plain JSON.
 */
package com.dalnelix.student.network;

import android.content.Context;

import com.dalnelix.student.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class POSTParams extends NetParams {

    public POSTParams(Context context) {
        super(new QueryJson());
        try {
            toJSON().put("ver", StringUtils.getApkVersionName(context));
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * NetParams.toString delegates to the wrapped object, so this override is what makes a
     * POSTParams render encoded.
     */
    private static class QueryJson extends JSONObject{

        @Override
        public String toString() {
            return StringUtils.encodeJson(this);
        }
    }
}
