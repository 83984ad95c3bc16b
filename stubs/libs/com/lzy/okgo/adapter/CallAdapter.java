// Stand-in for OkGo 2.x (com.lzy.okgo.adapter.CallAdapter): turns a request plus converter into R.
package com.lzy.okgo.adapter;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

public interface CallAdapter<R> {
    <T> R adapt(BaseRequest<?> request, Converter<T> converter);
}
