/*
 * Checks the home menu and settings screens: which screen each entry starts and with what extras,
 * the headers and text of the text screens, the share chooser, how the rate entry chooses between
 * the store app and the store web page, and logout. Most tests build the home screen directly with
 * Robolectric.setupActivity and skip login. Only the logout test logs in, so that there is a
 * session to clear. Started screens are read back from the shadow's queue of started intents
 * rather than run, except where next() builds them.
 */
package com.ralverio.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ralverio.policy.Utilities.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends PolicyTestCase {

    /**
     * The app's store web page. The shared text must end with it, and the rate entry falls back to
     * it.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.ralverio.policy";

    static SettingActivity settings() {
        // Built without logging in, because these settings entries need no session.
        OptionSelectActivity home = Robolectric.setupActivity(OptionSelectActivity.class);
        click(home, R.id.tv_setting);
        return next(home, SettingActivity.class);
    }

    @Test
    public void homeMenuOpensEachEntry() {
        OptionSelectActivity home = Robolectric.setupActivity(OptionSelectActivity.class);
        click(home, R.id.tv_lifeinsurance);
        // getIntExtra falls back to -1, so a missing "for" extra fails instead of passing as 0.
        // Life uses 0 and general uses 1.
        assertEquals(0, shadowOf(home).getNextStartedActivity().getIntExtra("for", -1));
        click(home, R.id.textv_generalinsrc);
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("for", -1));
        click(home, R.id.tv_due_this_month);
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("ismonth", false));
        click(home, R.id.tv_due_nxtmnth);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumnextMonthActivity.class.getName(), next.getComponent().getClassName());
        // The default passed here is true, so the test passes only if "ismonth" is set to false
        // explicitly.
        assertFalse(next.getBooleanExtra("ismonth", true));
        click(home, R.id.tv_setting);
        next(home, SettingActivity.class);
    }

    @Test
    public void aboutAndTermsShowTheirHeaderAndText() {
        SettingActivity settings = settings();
        click(settings, R.id.about);
        ShowTextActivity about = next(settings, ShowTextActivity.class);
        assertEquals("ABOUT US", text(about, R.id.header));
        // The About screen must show exactly the activity's aboutus field.
        assertEquals(settings.aboutus, text(about, R.id.showtxt));
        click(settings, R.id.termsandconditions);
        ShowTextActivity terms = next(settings, ShowTextActivity.class);
        assertEquals("TERMS & CONDITIONS", text(terms, R.id.header));
        assertTrue(text(terms, R.id.showtxt).startsWith("END USER LICENSE FOR POLICY REMINDER SOFTWARE"));
    }

    @Test
    public void shareOffersAChooserForTheStoreLink() {
        SettingActivity settings = settings();
        click(settings, R.id.sharewithfriends);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the plain-text send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheStorePage() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, so only URIs registered through canOpen can be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // At first only the web page resolves, so rating must open it.
        canOpen(STORE_PAGE);
        SettingActivity settings = settings();
        click(settings, R.id.ratethisapp);
        assertEquals(STORE_PAGE, shadowOf(settings).getNextStartedActivity().getDataString());
        // Once the market URI also resolves, the same click opens it instead, so the store app is
        // preferred whenever something can handle it.
        canOpen("market://details?id=com.ralverio.policy");
        click(settings, R.id.ratethisapp);
        assertEquals("market://details?id=com.ralverio.policy", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    static void canOpen(String uri) {
        // Registers a made-up activity in the package manager as the handler for ACTION_VIEW on
        // the given URI.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "store";
        app.activityInfo.name = "store.Open";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
    }

    @Test
    public void logoutClearsTheSessionAndStartsLoginInANewTask() throws Exception {
        OptionSelectActivity home = login();
        click(home, R.id.tv_setting);
        SettingActivity settings = next(home, SettingActivity.class);
        click(settings, R.id.logout);
        // Logout leaves the user id at 0, not the -1 a fresh session returns. Joining the email
        // and the stored info into one string checks that both are empty.
        assertFalse(Session.getLoginStatus(settings));
        assertEquals(0, Session.getUserID(settings));
        assertEquals("", Session.getEmailId(settings) + Session.getAllInfo(settings));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared with equals, so no flag beyond NEW_TASK and CLEAR_TASK may be
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(settings.isFinishing());
    }
}
