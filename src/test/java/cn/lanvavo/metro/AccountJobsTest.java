/*
 * Runs the account flows end to end through Page.call, which returns a JSON object whose error
 * text is empty on success and which carries a state after auth. Each test uses a fresh random
 * address, so accounts never collide between tests, and reads the mailed code back with
 * VaultServer.lastCode right after requesting it. Opening another Page checks what outlasts a
 * page: the account id, a new password, or a refused session.
 */
package cn.lanvavo.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.lanvavo.metro.stubs.Page;
import cn.lanvavo.metro.stubs.VaultServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The account jobs through the bridge, against the business API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    static String newMail() {
        // The first eight characters of a UUID's text are all hex digits, so each address is u
        // followed by eight random hex digits.
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /** Signs a new address up through the page: code, then auth with signup. */
    static JSONObject signUp(Page page, String mail, String password) throws Exception {
        assertEquals("", page.call("code", "mail", mail).getString("error"));
        return page.call("auth", "mail", mail, "password", password, "signup", true,
                "code", VaultServer.lastCode(mail), "confirmPassword", password);
    }

    static JSONObject logIn(Page page, String mail, String password) throws Exception {
        // Without signup the auth call logs in. confirmPassword is sent as well and matches
        // password.
        return page.call("auth", "mail", mail, "password", password, "confirmPassword", password);
    }

    @Test
    public void signUpThenLogInWithTheSameAccount() throws Exception {
        Page page = Page.open(null);
        String mail = newMail();
        JSONObject signed = signUp(page, mail, "first-pass-1");
        assertEquals("", signed.getString("error"));
        // After sign-up the business account is a 30-character lower-case hex id, and in this test
        // sign-up alone leaves ready false.
        String account = signed.getJSONObject("state").getString("businessAccount");
        assertTrue(account.matches("[0-9a-f]{30}"));
        assertFalse(signed.getJSONObject("state").getBoolean("ready"));
        // Logging in from a new Page must return the same id, so the id belongs to the account,
        // not to the page.
        JSONObject again = logIn(Page.open(null), mail, "first-pass-1");
        assertEquals(account, again.getJSONObject("state").getString("businessAccount"));
    }

    @Test
    public void refusalsCarryTheServersCode() throws Exception {
        Page page = Page.open(null);
        String mail = newMail();
        signUp(page, mail, "first-pass-1");
        // A wrong password is refused, and the server's code comes through as the error text.
        assertEquals("wrong_password", logIn(page, mail, "not-the-pass").getString("error"));
        // the confirmation password is sent with a sign-up
        String other = newMail();
        // The second address gets its own code, so the password mismatch is the only thing that
        // can fail.
        page.call("code", "mail", other);
        JSONObject mismatch = page.call("auth", "mail", other, "password", "first-pass-1", "signup", true,
                "code", VaultServer.lastCode(other), "confirmPassword", "other-pass-1");
        assertEquals("password_mismatch", mismatch.getString("error"));
    }

    @Test
    public void resetWithACodeSetsANewPassword() throws Exception {
        Page page = Page.open(null);
        String mail = newMail();
        signUp(page, mail, "first-pass-1");
        // The reset needs a new code with purpose reset, and lastCode then returns that code for
        // the reset call.
        assertEquals("", page.call("code", "mail", mail, "purpose", "reset").getString("error"));
        JSONObject reset = page.call("reset", "mail", mail, "password", "second-pass-2",
                "code", VaultServer.lastCode(mail), "confirmPassword", "second-pass-2");
        assertEquals("", reset.getString("error"));
        // On the same page the old password must now fail and the new one must work.
        assertEquals("wrong_password", logIn(page, mail, "first-pass-1").getString("error"));
        assertEquals("", logIn(page, mail, "second-pass-2").getString("error"));
    }

    @Test
    public void changePasswordOnceVerified() throws Exception {
        // This test calls behindLicence first and checks that probe reports ready before changing
        // the password.
        MetroSdkTest.behindLicence();
        Page page = Page.open(null);
        String mail = newMail();
        signUp(page, mail, "first-pass-1");
        assertTrue(page.call("probe").getJSONObject("data").getBoolean("ready"));
        JSONObject changed = page.call("changePassword", "oldPassword", "first-pass-1",
                "password", "second-pass-2", "confirmPassword", "second-pass-2");
        assertEquals("", changed.getString("error"));
        // A fresh Page logs in with the new password, which shows the change reached the account.
        assertEquals("", logIn(Page.open(null), mail, "second-pass-2").getString("error"));
    }

    @Test
    public void logoutClearsTheSessionEvenWhenTheServerRefuses() throws Exception {
        MetroSdkTest.behindLicence();
        // Two pages share one account: first stays signed up, and second logs in and later out.
        Page first = Page.open(null), second = Page.open(null);
        String mail = newMail();
        signUp(first, mail, "first-pass-1");
        first.call("probe");
        logIn(second, mail, "first-pass-1");
        // Logout on second succeeds, and init on that page then reports no business account.
        assertEquals("", second.call("logout").getString("error"));
        assertEquals("", second.call("init").getJSONObject("data").getString("businessAccount"));
        // a password change ends the other sessions: the server now refuses first's token (401)
        Page third = Page.open(null);
        logIn(third, mail, "first-pass-1");
        third.call("changePassword", "oldPassword", "first-pass-1", "password", "second-pass-2",
                "confirmPassword", "second-pass-2");
        // first's token was ended by third's password change, so logout gets session_expired, yet
        // first's state is still cleared of account and user.
        JSONObject out = first.call("logout");
        assertEquals("session_expired", out.getString("error"));
        assertEquals("", out.getJSONObject("state").getString("businessAccount"));
        assertEquals("", out.getJSONObject("state").getString("user"));
    }
}
