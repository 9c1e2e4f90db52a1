package freefire.anhnen.data.api;

import a.a.d.e;
import a.a.e_2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import d.a.a.h;
import d.c_2;
import d.m;
import d.n;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Wraps the adapter from helper for return types e_2 and a.a.b_2, turning their failures into
 * ApiException.
 */
public class ResponseCallAdapterFactory extends c_2.a_2 {

  private final h helper = h.a();

  private ResponseCallAdapterFactory() {}

  public static c_2.a_2 create() {
    return new ResponseCallAdapterFactory();
  }

  @Override
  public c_2<?, ?> a(final Type returnType, final Annotation[] annotations, final n retrofit) {

    // The delegate is looked up before the type check, so even types this factory declines get a
    // lookup.
    c_2 delegate = helper.a(returnType, annotations, retrofit);

    Class<?> rawType = a(returnType);

    if (rawType == e_2.class) {
      return new SingleCallAdapter<>(retrofit, delegate);
    } else if (rawType == a.a.b_2.class) {
      return new ObservableCallAdapter<>(retrofit, delegate);
    } else {
      // Any other raw type returns null, declining it.
      return null;
    }
  }

  private static class SingleCallAdapter<R> implements c_2<R, Object> {

    final n retrofit;
    final c_2<R, ?> delegate;

    SingleCallAdapter(n retrofit, c_2<R, ?> delegate) {
      this.retrofit = retrofit;
      this.delegate = delegate;
    }

    @Override
    public Type a() {
      // Reports the delegate's type, so wrapping leaves the response type unchanged.
      return delegate.a();
    }

    @Override
    @SuppressWarnings("unchecked") //we know what type we created
    public Object b(final d.b_2<R> call) {

      // The cast holds only because a() built this adapter for the e_2 raw type.
      e_2 single =
          (e_2) delegate.b(call);

      /**
       --WARNING once again we loose the R type.
       **/
      return single.b(new e<Throwable, org.a.a_2>() {
        @Override
        public org.a.a_2 apply(Throwable throwable) throws Exception {
          // Maps each throwable to a new source built from its ApiException.
          return e_2.a(toApiException(throwable));
        }
      });

    }
  }

  private static class ObservableCallAdapter<R> implements c_2<R, Object> {

    final n retrofit;
    final c_2<R, ?> delegate;

    ObservableCallAdapter(n retrofit, c_2<R, ?> delegate) {
      this.retrofit = retrofit;
      this.delegate = delegate;
    }

    @Override
    public Type a() {
      return delegate.a();
    }

    @Override
    @SuppressWarnings("unchecked") //we know what type we created
    public Object b(final d.b_2<R> call) {

      a.a.b_2 observable = (a.a.b_2) delegate.b(call);

      return observable.a(new e<Throwable, a.a.d_2>() {
        @Override
        public a.a.d_2 apply(Throwable throwable) throws Exception {
          return a.a.b_2.a(toApiException(throwable));
        }
      });

    }
  }

  /**
   * Order matters. An ApiException passes through unchanged, an IOException counts as network, and
   * d.h with a body is parsed. Everything else is unexpected.
   */
  private static ApiException toApiException(Throwable throwable) {
    if (throwable instanceof ApiException) {
      return (ApiException) throwable;
    }

    if (throwable instanceof IOException) { // network exception
      return ApiException.networkError(throwable);
    }

    if (throwable instanceof d.h) {
      d.h httpException = (d.h) throwable;
      m response = httpException.a();
      // With no body, d.h falls through to an unexpected error.
      if (response.e() != null) {
        try {
          String responseError = response.e().e();
          ErrorBody errorBody = parseError(responseError);
          // A body that parses wins over the status code, even if its message is null; only
          // invalid JSON falls back to the HTTP kind.
          if (errorBody != null) {
            return ApiException.serverError(errorBody);
          } else {
            return ApiException.httpError(response);
          }
        } catch (IOException e) {
          // Reading the body failed; the error is wrapped around the original throwable, not this
          // IOException.
          return ApiException.unexpectedError(throwable);
        }
      }
    }

    return ApiException.unexpectedError(throwable);
  }

  /**
   * Malformed JSON gives null instead of throwing. A new Gson is built on every call.
   */
  private static ErrorBody parseError(String response) {
    Gson gson = new GsonBuilder().create();
    try {
      ErrorBody error = gson.fromJson(response, ErrorBody.class);
      return error;
    } catch (JsonSyntaxException e) {
      return null;
    }
  }
}
