/*
 * Builds RxJava transformers that move network work to the IO scheduler and deliver results on the
 * Android main thread. The net variant also turns server responses with codes of 500 or more into
 * errors and routes every error through HttpErrorHandler. Both transformers subscribe the given
 * observer themselves when applied, so a caller only needs to compose them.
 */
package com.telbedor.simkey.sdk.common.net;

import com.telbedor.simkey.base.app_https.BaseHttpResponse;
import com.telbedor.simkey.base.app_https.error.ExceptionHandle;
import com.telbedor.simkey.base.app_https.error.HttpErrorHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * scheduler
 */
public class RxSchedulers {
    /**
     * handle result code
     */
    public static <T> ObservableTransformer<T, T> applyNetSchedulers(Observer<T> observer) {
        // Order matters: map and onErrorResumeNext come after observeOn, so the code check and the
        // error handler run on the main thread.
        return observable -> {
            Observable<T> scheduled = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // catch server error codes
                    .map(RxSchedulers.getAppErrorHandler())
                    // catch response error
                    .onErrorResumeNext(new HttpErrorHandler());

            // The observer is subscribed here, inside compose; subscribing again to the returned
            // Observable starts another subscription to the upstream.
            scheduled.subscribe(observer);
            return scheduled;
        };
    }

    /**
     * don't handle result
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(Observer<T> observer) {
        // Same threading and self-subscription as applyNetSchedulers, but with no response-code
        // check and no error mapping.
        return observable -> {
            Observable<T> scheduled = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            scheduled.subscribe(observer);
            return scheduled;
        };
    }

    /**
     * Values that are not a BaseHttpResponse pass through unchanged. Responses with codes below
     * 500 also pass through; for example 200 or 404 is returned as is.
     */
    public static <T> Function<T, T> getAppErrorHandler() {
        return value -> {
            if (value instanceof BaseHttpResponse) {
                BaseHttpResponse response = (BaseHttpResponse) value;
                if (response.responseCode >= 500) {
                    ExceptionHandle.ServerException serverException = new ExceptionHandle.ServerException();
                    serverException.code = response.responseCode;
                    // A null responseError becomes an empty message. For example, code 503 with a
                    // null error throws a ServerException with code 503 and message "".
                    serverException.message = (response.responseError != null) ? response.responseError : "";
                    throw serverException;
                }
            }
            return value;
        };
    }
}
