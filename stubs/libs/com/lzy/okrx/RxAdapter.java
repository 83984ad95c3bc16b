// Stand-in for OkRx (com.lzy.okrx.RxAdapter): runs the request on Schedulers.io() when subscribed and
// emits the converted body; a non-2xx reply or transport failure goes to onError.
package com.lzy.okrx;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

public class RxAdapter<T> implements CallAdapter<Observable<T>> {
    public static <T> RxAdapter<T> create() {
        return new RxAdapter<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> Observable<T> adapt(final BaseRequest<?> request, final Converter<R> converter) {
        return Observable.fromCallable(() -> {
            Response response = request.getRawCall().execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
            }
            return (T) converter.convertSuccess(response);
        }).subscribeOn(Schedulers.io());
    }
}
