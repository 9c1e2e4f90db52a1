/*
 * Checks how the app's failures reach callers as ApiException messages. Each test drives a
 * DataRepository call and collects its failure through the failure helper. The last test builds
 * HTTP error responses directly. The server address comes from the property AppTest sets, so the
 * unreachable case only overrides that property.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

import freefire.anhnen.data.ApiClient;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.data.request.DeviceRegisterRequest;
import io.reactivex.Flowable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** How the app's client turns the server's answers and failures into ApiException kinds and texts. */
public class ApiErrorTest extends AppTest {

    /**
     * Subscribes an ApiObserver that ignores success and stores the ApiException in a one-element
     * array, which the anonymous class can write to. It then polls with waitFor. If the call
     * succeeds instead, waitFor ends with its timeout AssertionError.
     */
    private ApiException failure(Flowable<?> call) {
        ApiException[] error = new ApiException[1];
        call.subscribeWith(new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onApiError(ApiException exception) {
                error[0] = exception;
            }
        });
        waitFor(() -> error[0] != null);
        return error[0];
    }

    @Test
    public void serverErrorsCarryTheServersMessage() {
        DeviceRegisterRequest unknown = new DeviceRegisterRequest();
        unknown.deviceId = "never-registered";
        // A device id the server has never seen makes the version check fail with the server's own
        // text.
        ApiException error = failure(DataRepository.getInstance().checkVersion(unknown));
        assertEquals("This device is not registered", error.getMessage());

        VersionInfo user = new VersionInfo();
        user.token = "not-a-token";
        // The saved user carries a token the server rejects, so the next authenticated call,
        // getVideos, fails as unauthenticated.
        DataRepository.getInstance().saveUser(new Gson().toJson(user));
        assertEquals("Unauthenticated: sign in again", failure(DataRepository.getInstance().getVideos()).getMessage());
    }

    @Test
    public void aCallWithoutTheTokenLeavesItToTheCallsThatNeedIt() {
        PhotosTest.register();
        // A new session whose first call, as postUpdate's, goes without the token.
        ApiClient.reset();
        // The session's first service is built with getService(false), without the token.
        // getVideos must still come back with a List rather than an error.
        ApiClient.getService(false);
        Object[] answer = new Object[1];
        // Both the success and the error are stored, so waitFor ends either way. The assertion
        // message then prints whichever came back.
        DataRepository.getInstance().getVideos().subscribe(videos -> answer[0] = videos, error -> answer[0] = error);
        waitFor(() -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof List);
    }

    @Test
    public void anUnreachableServerIsANetworkError() {
        // Overrides the address startDevice set; stopDevice clears the property after the test.
        System.setProperty("freefire.server", "http://127.0.0.1:9");
        ApiException error = failure(DataRepository.getInstance().checkVersion(new DeviceRegisterRequest()));
        assertEquals("Network is not connected, \n please turn on it!", error.getMessage());
    }

    @Test
    public void httpErrorsWithoutAMessageGetATextByStatus() {
        // The HTML body holds no message, so the text comes from the status alone. 503 and 451
        // share one text, and 452 gets the generic one.
        ResponseBody page = ResponseBody.create(null, "<html>");
        assertEquals("Hệ thống đang tạm dừng, \n bạn hãy thử lại sau ít phút.",
                ApiException.httpError(Response.error(503, page)).getMessage());
        assertEquals("Hệ thống đang tạm dừng, \n bạn hãy thử lại sau ít phút.",
                ApiException.httpError(Response.error(451, page)).getMessage());
        assertEquals("Unofficial error has occurred", ApiException.httpError(Response.error(452, page)).getMessage());
    }
}
