/*
 * Robolectric tests that LoginAction requests reach a local test backend and that results come
 * back through an ActivityHandler. Each test starts the backend over a temporary folder whose
 * release file holds "2.newVersionNumber=1.2". It then sends an update-version request, either
 * through sendUpdateVersionRequest or directly through sendHttpRequest with an entity body, and
 * waits for the handler to record an outcome. The recorded string carries the request type and
 * either the JSON answer or the error code and message.
 */
package com.telvarix.xuntou.net.action;

import static org.junit.Assert.assertEquals;

import com.lidroid.xutils.http.client.HttpRequest;
import com.telvarix.xuntou.TestBackend;
import com.telvarix.xuntou.backend.BackendServer;
import com.telvarix.xuntou.constants.InterfaceConstants;
import com.telvarix.xuntou.host.AndroidLauncher;
import com.telvarix.xuntou.net.ActivityHandler;
import com.telvarix.xuntou.net.action.login.LoginAction;
import com.telvarix.xuntou.net.entity.updateversion.UpdateVersionEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    /** What the ActivityHandler was told: "success type json" or "failed type code msg". */
    private String told;

    /**
     * Only the success and failure callbacks record anything. The dialog, start and progress
     * callbacks are left empty.
     */
    private final ActivityHandler handler = new ActivityHandler() {
        public void httpShowDailogHandler(int t) {
        }

        public void httpHideDailogHandler(int t) {
        }

        public void httpStartHandler() {
        }

        public void httpLoadHandler(int t, long total, long current) {
        }

        public void httpFailedHandler(String msg, int requestType, int errorCode) {
            told = "failed " + requestType + " " + errorCode + " " + msg;
        }

        public void httpSuccessHandler(BaseAction obj, int t, JSONObject object) {
            told = "success " + t + " " + object;
        }
    };

    @Before
    public void setUp() throws Exception {
        // The release file only answers for version "2", so the failure test, which asks for "9",
        // expects 404 Not Found.
        backend = TestBackend.start(folder.getRoot(), "2.newVersionNumber=1.2");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String awaitTold() {
        // The result of runUntil is ignored, so if nothing arrives within 5000 this returns null
        // and the assertion reports that.
        AndroidLauncher.runUntil(() -> told != null, 5000);
        return told;
    }

    @Test
    public void formBodyReachesTheServer() {
        new LoginAction(RuntimeEnvironment.getApplication(), handler).sendUpdateVersionRequest("2");
        assertEquals("success 5000 {\"newVersionNumber\":\"1.2\"}", awaitTold());
    }

    @Test
    public void jsonEntityBodyReachesTheServer() {
        new LoginAction(RuntimeEnvironment.getApplication(), handler) {
            {
                sendHttpRequest(HttpRequest.HttpMethod.POST, InterfaceConstants.Url.UPDATE_VERSION_INTERFACE,
                        InterfaceConstants.UrlType.UPDATE_VERSION_INTERFACE, new UpdateVersionEntity(2));
            }
        };
        assertEquals("success 5000 {\"newVersionNumber\":\"1.2\"}", awaitTold());
    }

    @Test
    public void failureGivesMessageRequestTypeAndCode() {
        new LoginAction(RuntimeEnvironment.getApplication(), handler).sendUpdateVersionRequest("9");
        assertEquals("failed 5000 404 Not Found", awaitTold());
    }
}
