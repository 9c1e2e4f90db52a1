/*
 * Plugs into Retrofit so that Flowable and Completable service methods report failures only as
 * ApiException. get asks the RxJava2 factory for its adapter, then wraps that adapter according to
 * the return type. adapt lets the wrapped adapter build the stream and passes each error through
 * toApiException. toApiException sorts throwables into network, server, HTTP or unexpected kinds
 * and reads the error body when there is one.
 */
package freefire.anhnen.data.api;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Wraps the adapter from helper for Flowable and Completable return types, turning failures into
 * ApiException.
 */
public class ResponseCallAdapterFactory extends CallAdapter.Factory {

  private final RxJava2CallAdapterFactory helper = RxJava2CallAdapterFactory.create();

  private ResponseCallAdapterFactory() {}

  public static CallAdapter.Factory create() {
    return new ResponseCallAdapterFactory();
  }

  @Override
  public CallAdapter<?, ?> get(final Type returnType, final Annotation[] annotations, final Retrofit retrofit) {

    // The delegate is built before the type check and is dropped for every other return type.
    CallAdapter delegate = helper.get(returnType, annotations, retrofit);

    Class<?> rawType = getRawType(returnType);

    if (rawType == Flowable.class) {
      return new FlowableCallAdapter<>(retrofit, delegate);
    } else if (rawType == Completable.class) {
      return new CompletableCallAdapter<>(retrofit, delegate);
    } else {
      // Returning null tells Retrofit this factory does not handle the type, so other types such
      // as Single or Observable get no error mapping here.
      return null;
    }
  }

  private static class FlowableCallAdapter<R> implements CallAdapter<R, Object> {

    final Retrofit retrofit;
    final CallAdapter<R, ?> delegate;

    FlowableCallAdapter(Retrofit retrofit, CallAdapter<R, ?> delegate) {
      this.retrofit = retrofit;
      this.delegate = delegate;
    }

    @Override
    public Type responseType() {
      // Reporting the delegate's body type keeps Retrofit's converter choice the same as without
      // the wrapper.
      return delegate.responseType();
    }

    @Override
    @SuppressWarnings("unchecked") //we know what type we created
    public Object adapt(final Call<R> call) {

      // The cast holds only because get() built this adapter for the Flowable raw type.
      Flowable flowable =
          (Flowable) delegate.adapt(call);

      /**
       --WARNING once again we loose the R type.
       **/
      return flowable.onErrorResumeNext(new Function<Throwable, Publisher>() {
        @Override
        public Publisher apply(Throwable throwable) throws Exception {
          // The original throwable is replaced, so subscribers see only ApiException.
          return Flowable.error(toApiException(throwable));
        }
      });

    }
  }

  private static class CompletableCallAdapter<R> implements CallAdapter<R, Object> {

    final Retrofit retrofit;
    final CallAdapter<R, ?> delegate;

    CompletableCallAdapter(Retrofit retrofit, CallAdapter<R, ?> delegate) {
      this.retrofit = retrofit;
      this.delegate = delegate;
    }

    @Override
    public Type responseType() {
      return delegate.responseType();
    }

    @Override
    @SuppressWarnings("unchecked") //we know what type we created
    public Object adapt(final Call<R> call) {

      // As with Flowable, the cast holds because get() builds this adapter only for the
      // Completable raw type.
      Completable completable = (Completable) delegate.adapt(call);

      return completable.onErrorResumeNext(new Function<Throwable, CompletableSource>() {
        @Override
        public CompletableSource apply(Throwable throwable) throws Exception {
          return Completable.error(toApiException(throwable));
        }
      });

    }
  }

  /**
   * Order matters. An ApiException passes through unchanged, an IOException counts as network, and
   * HttpException with a body is parsed. Everything else is unexpected.
   */
  private static ApiException toApiException(Throwable throwable) {
    if (throwable instanceof ApiException) {
      return (ApiException) throwable;
    }

    if (throwable instanceof IOException) { // network exception
      return ApiException.networkError(throwable);
    }

    if (throwable instanceof HttpException) {
      HttpException httpException = (HttpException) throwable;
      Response response = httpException.response();
      // With no body, HttpException falls through to an unexpected error.
      if (response.errorBody() != null) {
        try {
          // string() reads the whole error body; a read failure lands in the catch below.
          String responseError = response.errorBody().string();
          ErrorBody errorBody = parseError(responseError);
          // Valid JSON becomes a SERVER error even if it has no message key. Text that is not
          // JSON, such as a plain word, makes parseError return null and gives an HTTP error keyed
          // on the status code.
          if (errorBody != null) {
            return ApiException.serverError(errorBody);
          } else {
            return ApiException.httpError(response);
          }
        } catch (IOException e) {
          // The wrapped cause is the original HttpException, not the read failure.
          return ApiException.unexpectedError(throwable);
        }
      }
    }

    return ApiException.unexpectedError(throwable);
  }

  private static ErrorBody parseError(String response) {
    // A new Gson is made for each parse. Since it does not exclude fields that lack @Expose, only
    // @SerializedName matters here.
    Gson gson = new GsonBuilder().create();
    try {
      ErrorBody error = gson.fromJson(response, ErrorBody.class);
      return error;
    } catch (JsonSyntaxException e) {
      return null;
    }
  }
}
