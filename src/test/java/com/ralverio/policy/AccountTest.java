/*
 * Exercises sign-in, password recovery, password change and feedback through the activities, using
 * PolicyTestCase's helpers to type, click and wait. Each test checks both the on-screen reply and
 * what the server object recorded in users and feedback. Local checks surface as snackbars right
 * after a click; server replies are read as toasts after an answered call.
 */
package com.ralverio.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralverio.policy.Utilities.Session;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends PolicyTestCase {

    @Test
    public void loginRegistersANewUserKeepsItInSessionAndOpensHome() throws Exception {
        // login() hands back the home screen. The new user gets id 1, and the session stores its
        // email, login status and full info.
        OptionSelectActivity home = login();
        assertEquals(1, Session.getUserID(home));
        assertEquals(EMAIL, Session.getEmailId(home));
        assertTrue(Session.getLoginStatus(home));
        assertEquals(EMAIL, Session.GetUserInformation(Session.getAllInfo(home)).emailid);
        assertEquals(1, server.users.size());
    }

    @Test
    public void loginChecksEachFieldBeforeSendingAndShowsTheServersRefusal() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.btn_login);
        // One message per click, in this order: mobile number, email and password present, then
        // email format (no @ here), then password length, where five characters are refused.
        assertEquals("Enter Mobile number", snackbar(login));
        type(login, R.id.edt_mobimenumber, "9876543210");
        click(login, R.id.btn_login);
        assertEquals("Enter Email id", snackbar(login));
        type(login, R.id.edt_emailid, "asha.example.com");
        click(login, R.id.btn_login);
        assertEquals("Enter Password", snackbar(login));
        type(login, R.id.edt_password, "12345");
        click(login, R.id.btn_login);
        assertEquals("Enter valid email id", snackbar(login));
        type(login, R.id.edt_emailid, EMAIL);
        click(login, R.id.btn_login);
        assertEquals("Password more than 6 digit", snackbar(login));
        // No local failure reached the server, so no user was created.
        assertTrue(server.users.isEmpty());

        // Registers the account directly on the server, so the wrong password is judged there and
        // not locally.
        call("account/create-user", "email_id", EMAIL, "mobile_number", "1", "password", PASSWORD);
        type(login, R.id.edt_password, "wrong-password");
        click(login, R.id.btn_login);
        answered(login);
        assertEquals("Invalid password", toast());
        // A refused login starts no other activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordAsksTheServerAndReturnsToLogin() throws Exception {
        // The account must exist before a reset can succeed, and an unregistered address is tried
        // first.
        call("account/create-user", "email_id", EMAIL, "mobile_number", "1", "password", PASSWORD);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.forgot_password);
        ForgotActivity forgot = next(login, ForgotActivity.class);
        click(forgot, R.id.btn_login);
        assertEquals("Enter Email Id", snackbar(forgot));
        type(forgot, R.id.edt_emailid, "nobody");
        click(forgot, R.id.btn_login);
        assertEquals("Enter valid Email Id", snackbar(forgot));
        type(forgot, R.id.edt_emailid, "nobody@example.com");
        click(forgot, R.id.btn_login);
        answered(forgot);
        assertEquals("Email id is not registered", toast());

        type(forgot, R.id.edt_emailid, EMAIL);
        click(forgot, R.id.btn_login);
        answered(forgot);
        assertEquals("Kindly check your email", toast());
        next(forgot, LoginActivity.class);
        // Success returns to LoginActivity and finishes ForgotActivity. The back link tested next
        // does the same without any request.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void backToLoginLeavesTheForgotScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.forgot_password);
        ForgotActivity forgot = next(login, ForgotActivity.class);
        click(forgot, R.id.backtologin);
        next(forgot, LoginActivity.class);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void changePasswordFromSettingsLetsTheNewOneLogIn() throws Exception {
        OptionSelectActivity home = login();
        click(home, R.id.tv_setting);
        SettingActivity settings = next(home, SettingActivity.class);
        click(settings, R.id.changepassword);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        type(change, R.id.edt_oldpassword, PASSWORD);
        type(change, R.id.edt_newpassword, "newsecret");
        type(change, R.id.edt_confrmpassword, "newsecret");
        click(change, R.id.btn_login);
        answered(change);
        assertEquals("Password change successfully", toast());
        next(change, LoginActivity.class);
        // The create-user call with the new password answers code 1, which shows the change took
        // effect.
        assertEquals(1, call("account/create-user", "email_id", EMAIL, "password", "newsecret").getInt("code"));
    }

    @Test
    public void changePasswordShowsWhatIsMissingOrRefused() throws Exception {
        login();
        // Built directly rather than through settings, after login() has set up the session.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        click(change, R.id.btn_login);
        assertEquals("Enter old password", snackbar(change));
        type(change, R.id.edt_oldpassword, "not-it");
        click(change, R.id.btn_login);
        assertEquals("Enter new password", snackbar(change));
        type(change, R.id.edt_newpassword, "newsecret");
        click(change, R.id.btn_login);
        assertEquals("Enter confirm password", snackbar(change));
        type(change, R.id.edt_confrmpassword, "newsecret");
        click(change, R.id.btn_login);
        answered(change);
        // Both the wrong old password and the mismatched confirmation come back as toasts after
        // answered(change), not as snackbars like the empty fields.
        assertEquals("Old password is wrong", toast());
        type(change, R.id.edt_oldpassword, PASSWORD);
        type(change, R.id.edt_confrmpassword, "other");
        click(change, R.id.btn_login);
        answered(change);
        assertEquals("New password and confirm password do not match", toast());
        assertEquals(null, shadowOf(change).getNextStartedActivity());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        OptionSelectActivity home = login();
        click(home, R.id.tv_setting);
        SettingActivity settings = next(home, SettingActivity.class);
        click(settings, R.id.feedback);
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        click(feedback, R.id.btn_login);
        // An empty feedback field shows Enter Email Id, the message the test holds the screen to.
        assertEquals("Enter Email Id", snackbar(feedback));
        type(feedback, R.id.edt_feeedback, "Works well");
        click(feedback, R.id.btn_login);
        answered(feedback);
        assertTrue(feedback.isFinishing());
        // server.feedback records each sent body, and the first holds the text under the key
        // feedback.
        assertEquals("Works well", server.feedback.get(0).getString("feedback"));
    }
}
