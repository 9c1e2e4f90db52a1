/*
 * Represents a failed API call as one of four kinds and gives each kind its own user-facing
 * message. The static factories pick the constructor: HTTP keeps the Retrofit response, SERVER
 * keeps a parsed error body, and NETWORK and UNEXPECTED keep the cause. getMessage then reads
 * whichever field that kind filled.
 */
package freefire.anhnen.data.api;

import retrofit2.Response;

public class ApiException extends RuntimeException {

  public enum ErrorKind {
    NETWORK, HTTP, SERVER, UNEXPECTED
  }

  private ErrorKind kind;
  private ErrorBody errorBody;
  private Response response;

  private ApiException(ErrorKind kind, Response response) {
    this.kind = kind;
    this.response = response;
  }

  private ApiException(ErrorKind kind, ErrorBody errorBody) {
    this.kind = kind;
    this.errorBody = errorBody;
  }

  /**
   * The cause must be non-null, since its message is read here and becomes the text returned for
   * UNEXPECTED errors.
   */
  public ApiException(ErrorKind kind, Throwable cause) {
    super(cause.getMessage(), cause);
    this.kind = kind;
  }

  public static ApiException httpError(Response response) {
    return new ApiException(ErrorKind.HTTP, response);
  }

  public static ApiException serverError(ErrorBody errorBody) {
    return new ApiException(ErrorKind.SERVER, errorBody);
  }

  public static ApiException networkError(Throwable throwable) {
    return new ApiException(ErrorKind.NETWORK, throwable);
  }

  public static ApiException unexpectedError(Throwable throwable) {
    return new ApiException(ErrorKind.UNEXPECTED, throwable);
  }

  /**
   * Example: 404 and 503 share the second text, 302 gives the redirection text, and 452 or 512
   * fall to the last branch.
   */
  private String httpStatusMessage(int code) {
    if (code >= 300 && code <= 308) {
      return "Redirection operation has occurred";
    } else if ((code >= 500 && code <= 511) || (code >= 400 && code <= 451)) {
      return "Hệ thống đang tạm dừng, \n bạn hãy thử lại sau ít phút.";
    } else {
      return "Unofficial error has occurred";
    }
  }

  private String networkMessage(Throwable throwable) {
    return "Network is not connected, \n please turn on it!";
  }

  @Override
  public String getMessage() {
    switch (kind) {
      case HTTP:
        return response != null ? httpStatusMessage(response.code()) : "";
      case SERVER:
        // A SERVER error whose body had no message key yields null here.
        return errorBody != null ? errorBody.message : "";
      case NETWORK:
        return networkMessage(getCause());
      default:
        return super.getMessage();
    }
  }
}
