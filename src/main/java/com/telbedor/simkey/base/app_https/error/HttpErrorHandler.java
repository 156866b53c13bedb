/*
 * An RxJava Function for an Observable chain that converts the throwable through ExceptionHandle
 * and re-emits it as an error Observable of the same element type.
 */
package com.telbedor.simkey.base.app_https.error;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Hands every request error on as a ServerException.
 */
public class HttpErrorHandler<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(ExceptionHandle.handleException(throwable));
    }
}
