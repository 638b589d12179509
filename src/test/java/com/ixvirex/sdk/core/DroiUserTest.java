/*
 * Drives the SDK's user API end to end through CloudTest's helpers (rows, cloud, waitFor). One
 * test takes an anonymous user through sign-up, failed and successful logins, a password change,
 * logout and login again. The other asks for a phone code and then signs in twice through the QQ
 * OAuth provider. Both rely on the current user persisting between calls, so the order of steps
 * inside each test matters.
 */
package com.ixvirex.sdk.core;

import android.app.Activity;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.sdk.DroiCallback;
import com.ixvirex.sdk.DroiError;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DroiUserTest extends CloudTest {

    @Test
    public void anonymousSignUpLoginPasswordLogout() {
        // anonymous at start
        UserBean user = DroiUser.getCurrentUser(UserBean.class);
        // Before any sign-up, getCurrentUser must already return a logged-in anonymous user. Its
        // object id is kept so later steps can prove that sign-up and re-login reuse this same
        // record.
        assertTrue(user.isAuthorized());
        assertTrue(user.isAnonymous());
        String anonymousId = user.getObjectId();

        // sign-up upgrades the anonymous user in place
        user.setUserId("alice");
        user.setPassword("pw1");
        user.setUserName("Alice");
        assertTrue(user.signUp().isOk());
        // The unchanged id and a single _User row show that the anonymous record was upgraded in
        // place rather than a second user being added.
        assertEquals(anonymousId, user.getObjectId());
        assertFalse(user.isAnonymous());
        assertEquals(1, rows("_User").size());

        UserBean again = new UserBean();
        again.setUserId("alice");
        again.setPassword("x");
        // A fresh UserBean with the already taken userId must be refused with this code, whatever
        // its password.
        assertEquals(1070004, again.signUp().getCode());

        DroiError error = new DroiError();
        // For an unknown userId and for a wrong password, login must return null and write a
        // different code into the DroiError passed in. A new DroiError is made for each call, so
        // the second code cannot be left over from the first.
        assertNull(DroiUser.login("nobody", "pw1", DroiUser.class, error));
        assertEquals(1070002, error.getCode());
        error = new DroiError();
        assertNull(DroiUser.login("alice", "wrong", DroiUser.class, error));
        assertEquals(1070003, error.getCode());

        // changePassword checks the old password first. A wrong one gives the same code as a wrong
        // login, and only the right one switches to pw2, which the later login depends on.
        assertEquals(1070003, user.changePassword("wrong", "pw2").getCode());
        assertTrue(user.changePassword("pw1", "pw2").isOk());

        // After logout the SDK must fall back to a new anonymous user, so the current id has to
        // differ from the signed-up one.
        assertTrue(user.logout().isOk());
        DroiUser current = DroiUser.getCurrentUser();
        assertTrue(current.isAnonymous());
        assertNotEquals(anonymousId, current.getObjectId());

        error = new DroiError();
        // Logging in with pw2 must restore the very record that began as the anonymous user, with
        // its userName. This shows that both the password change and the upgrade persisted.
        assertNotNull(DroiUser.login("alice", "pw2", DroiUser.class, error));
        assertTrue(error.isOk());
        UserBean back = DroiUser.getCurrentUser(UserBean.class);
        assertEquals(anonymousId, back.getObjectId());
        assertEquals("Alice", back.getUserName());
        assertTrue(back.isAuthorized() && !back.isAnonymous());
    }

    @Test
    public void phoneValidationAndOAuthLogin() {
        // One list collects every callback result in order, so got.size() counts finished calls:
        // index 0 is the phone check, and 1 and 2 are the two OAuth logins.
        final List<Object> got = new ArrayList<Object>();
        DroiUser user = DroiUser.getCurrentUser();
        user.setPhoneNumber("8613800000000");
        user.validatePhoneNumberInBackground(new DroiCallback<Boolean>() {
            @Override
            public void result(Boolean ok, DroiError error) {
                got.add(ok);
            }
        });
        waitFor(() -> got.size() == 1);
        assertEquals(true, got.get(0));
        // The request must leave exactly one _PhoneCode row holding the number. That row's user
        // field is a reference whose _Id must equal the current user's object id.
        List<JSONObject> codes = rows("_PhoneCode");
        assertEquals(1, codes.size());
        assertEquals("8613800000000", codes.get(0).optString("phoneNumber"));
        assertEquals(user.getObjectId(), codes.get(0).optJSONObject("user").optString("_Id"));

        // createAuthProvider and loginOAuthAsync are handed a Robolectric activity taken through
        // setup, so it is already created, started and resumed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final OAuthProvider provider = OAuthProvider.createAuthProvider(OAuthProvider.AuthProvider.QQ, activity);
        DroiCallback<DroiUser> cb = new DroiCallback<DroiUser>() {
            @Override
            public void result(DroiUser u, DroiError error) {
                got.add(u);
            }
        };
        DroiUser.loginOAuthAsync(activity, provider, cb);
        waitFor(() -> got.size() == 2);
        DroiUser qq = (DroiUser) got.get(1);
        assertNotNull(qq);
        assertNotNull(provider.getToken());
        // A QQ login must yield an authorized, non-anonymous user that also becomes the current
        // user. Its _User row must store the provider's id under _OAuth.QQ.
        assertTrue(qq.isAuthorized() && !qq.isAnonymous());
        assertEquals(qq.getObjectId(), DroiUser.getCurrentUser().getObjectId());
        assertEquals(provider.getId(), cloud().row("_User", qq.getObjectId()).optJSONObject("_OAuth").optString("QQ"));

        // the same account signs in to the same user
        DroiUser.loginOAuthAsync(activity, provider, cb);
        waitFor(() -> got.size() == 3);
        assertEquals(qq.getObjectId(), ((DroiUser) got.get(2)).getObjectId());
    }
}
