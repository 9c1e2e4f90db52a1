/*
 * Subscriber that keeps only the latest emitted value and hands it to onSuccess when the stream
 * completes, turning any error into an ApiException first.
 */
package freefire.anhnen.data;

import freefire.anhnen.data.api.ApiException;

// Keeps the last emitted value and delivers it once the stream completes.
public abstract class ApiObserver<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {

    private T result;

    @Override
    public void onNext(final T result) {
        this.result = result;
    }

    @Override
    public void onError(final Throwable throwable) {
        onFinish();
        onApiError(throwable instanceof ApiException ? (ApiException)throwable : ApiException.unexpectedError(throwable));
    }

    @Override
    public void onComplete() {
        onSuccess(result);
        onFinish();
    }

    public void onFinish() {
    }

    public abstract void onSuccess(T result);

    public abstract void onApiError(ApiException exception);
}
