/*
 * Runs the sign-in flow end to end against a StubServer started for each test, with ApiClient
 * pointed at it before and reset after. The test asks for an SMS code, reads it from the server's
 * store, logs in with it, saves labels, reads them back, logs in again with the session and checks
 * that a wrong session id is refused.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galbelix.catcheye.library.http.ResultResponse;
import com.galbelix.catcheye.model.User;
import com.galbelix.catcheye.model.UserInfoBean;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

/**
 * Signs in through ApiClient against the stand-in backend on a free localhost port and reads the
 * account back with getUserInfo.
 */
public class ApiClientTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl carries the one chosen.
        server = StubServer.start(0);
        ApiClient.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        ApiClient.setBaseUrl(null);
        server.stop();
    }

    /**
     * Takes key, value, key, value and so on; an odd count throws on the last key.
     */
    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void logsInAndReadsTheAccountBack() {
        ApiClient.Service service = ApiClient.getService();

        ResultResponse<Boolean> sent = service.sendSmsCode(ApiClient.toRequestBody(params("mobile", "5550100"))).blockingFirst();
        // Every call in this flow expects code 100; only the wrong-session call at the end expects
        // 101.
        assertEquals(100, sent.code.intValue());
        // The code is read from the server's store, keyed by the mobile number.
        String smsCode = server.store().smsCodes.get("5550100");

        ResultResponse<User> login = service.loginBySms(ApiClient.toRequestBody(
                params("mobile", "5550100", "smsCode", smsCode, "countryNum", "1"))).blockingFirst();
        assertEquals(100, login.code.intValue());
        User user = login.data;
        assertNotNull(user.getAccountId());
        assertNotNull(user.getSessionId());

        ResultResponse<?> saved = service.updateUserInfo(ApiClient.toRequestBody(params("accountId", user.getAccountId(),
                "sessionId", user.getSessionId(), "personalLabel", "Travel,Music"))).blockingFirst();
        assertEquals(100, saved.code.intValue());

        ResultResponse<UserInfoBean> info = service.getUserInfo(ApiClient.toRequestBody(params("accountId", user.getAccountId(),
                "sessionId", user.getSessionId()))).blockingFirst();
        assertEquals(100, info.code.intValue());
        // The comma-separated personalLabel saved above comes back as a list in the same order.
        assertEquals(Arrays.asList("Travel", "Music"), info.data.getPersonalLabel());

        // A login with "login" false and the current session must return the same account and
        // session ids.
        ResultResponse<User> again = service.login(ApiClient.toRequestBody(params("accountId", user.getAccountId(),
                "sessionId", user.getSessionId(), "login", "false"))).blockingFirst();
        assertEquals(user.getAccountId(), again.data.getAccountId());
        assertEquals(user.getSessionId(), again.data.getSessionId());

        ResultResponse<UserInfoBean> stale = service.getUserInfo(ApiClient.toRequestBody(params("accountId", user.getAccountId(),
                "sessionId", "not-" + user.getSessionId()))).blockingFirst();
        // A session id that does not match the account's gives 101 instead of 100.
        assertEquals(101, stale.code.intValue());
    }
}
