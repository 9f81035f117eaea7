/*
 * Logs a client user in and sends one request to the IM sign URL through an OkHttpClient whose
 * only interceptor is CPInterceptor. It then finds the recorded back-end request with that same
 * path and query and collects every ukey parameter in it. The result must be a list holding just
 * the host app's ukey from AppUtils.getBaseParams.
 */
package cn.belvazo.chat.utils.http.interceptor;

import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import cn.belvazo.utils.IhkChatIpManager;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import start.TestApp;

import static org.junit.Assert.assertEquals;

/** The chat library's common query parameters on a chat request (the IM sign) to the back end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CPInterceptorTest {

    @Test
    public void theHostsUkeyIsTheOnlyOneSent() throws Exception {
        TestApp.loggedIn("1001", "张先生", "13800000001", "CLIENT_USER");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CPInterceptor()).build();
        HttpUrl sent;
        // The request already carries usersId. The response's request is the one after
        // interception, so its URL includes the parameters the interceptor added.
        try (Response response = client.newCall(new Request.Builder()
                .url(IhkChatIpManager.getInstance().getIMSignUrl() + "?usersId=1001").build()).execute()) {
            sent = response.request().url();
        }
        List<String> ukeys = new ArrayList<>();
        for (BackendStandIn.Request request : TestApp.requests("/chat/v3/getUserSig.htm")) {
            // Matching the full path plus query picks this call out of any other recorded
            // getUserSig requests.
            if (request.uri.equals(sent.encodedPath() + "?" + sent.encodedQuery())) {
                for (String part : request.uri.substring(request.uri.indexOf('?') + 1).split("&")) {
                    if (part.startsWith("ukey=")) {
                        ukeys.add(part.substring("ukey=".length()));
                    }
                }
            }
        }
        // Comparing whole lists fails both when ukey is missing and when a second ukey is appended
        // beside the host's.
        List<String> expected = new ArrayList<>();
        expected.add(AppUtils.getBaseParams().get("ukey"));
        assertEquals(expected, ukeys);
    }
}
