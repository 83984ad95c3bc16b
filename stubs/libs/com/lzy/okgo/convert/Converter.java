// Stand-in for OkGo 2.x (com.lzy.okgo.convert.Converter): turns an okhttp Response into T.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    T convertSuccess(Response response) throws Exception;
}
