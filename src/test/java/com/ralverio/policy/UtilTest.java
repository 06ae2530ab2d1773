/*
 * Checks the Util and Session helpers one by one under Robolectric, which supplies the Context
 * needed for resources and session storage. The tests cover date checks and reformatting, number
 * abbreviation, spinner positions for policy types, JSON value kinds, email checks, and how
 * Session normalises what it stores and parses.
 */
package com.ralverio.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralverio.policy.DataSet.LoginDetails;
import com.ralverio.policy.Utilities.Session;
import com.ralverio.policy.Utilities.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void datesKeepTheirFormsAndOnlyALaterDayIsValid() throws Exception {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat picker = new SimpleDateFormat("dd-MM-yyyy");
        // Today's date fails and tomorrow's passes, so a date is valid only if it falls on a
        // strictly later day.
        assertFalse(Util.ValidateDob(picker.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(Util.ValidateDob(picker.format(day.getTime())));
        // getDate turns the date part of an ISO timestamp into dd-MM-yyyy, but a date already
        // written with slashes comes back unchanged. GEtDate keeps the ISO order and puts a space
        // in place of the T.
        assertEquals("17-12-2026", Util.getDate("2026-12-17T10:30:00"));
        assertEquals("17/12/2026", Util.getDate("17/12/2026T10:30"));
        assertEquals("2026-12-17 10:30", Util.GEtDate("2026-12-17T10:30"));
        assertEquals("3 Day 2 Night", Util.getDuration(3));
        assertEquals("1 Day 0 Night", Util.getDuration(1));
    }

    @Test
    public void numbersAndLevelsFormatAsTheirCommentsSay() {
        // coolFormat truncates rather than rounds: 1999 gives 1.9k, not 2.0k. At 12345 the decimal
        // is dropped and the result is 12k. Values under 1000 stay as plain digits.
        assertEquals("1.5k", Util.coolFormat(1500, 0));
        assertEquals("1.9k", Util.coolFormat(1999, 0));
        assertEquals("12k", Util.coolFormat(12345, 0));
        assertEquals("2.5m", Util.coolFormat(2500000, 0));
        assertEquals("999", Util.coolFormat(999, 0));
        assertEquals("Easy", Util.getDifficultiLevel(1));
        // The leading space in " Medium" and " Difficult" is part of the expected text; "Easy" has
        // none.
        assertEquals(" Medium", Util.getDifficultiLevel(2));
        assertEquals(" Difficult", Util.getDifficultiLevel(3));
    }

    @Test
    public void policyTypePositionsMatchTheSpinnersAndFallBackToTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        String[] life = context.getResources().getStringArray(R.array.life_plan_types);
        // Index 0 of each array is skipped. Every later entry must map back to its own index.
        for (int i = 1; i < life.length; i++) {
            assertEquals(i, Util.PositionPolicyType(life[i]));
        }
        String[] general = context.getResources().getStringArray(R.array.general_policy_types);
        for (int i = 1; i < general.length; i++) {
            assertEquals(i, Util.PositionGeneralPolicyType(general[i]));
        }
        // Unknown types fall back to position 1, not 0.
        assertEquals(1, Util.PositionPolicyType("Weekly"));
        assertEquals(1, Util.PositionGeneralPolicyType("Pet"));
    }

    @Test
    public void jsonKindsAndEmailsAreToldApart() throws Exception {
        JSONObject json = new JSONObject("{\"o\":{},\"a\":[],\"s\":\"x\",\"n\":1}");
        assertEquals(Util.OBJECT, Util.iskyey(json, "o"));
        assertEquals(Util.ARRAY, Util.iskyey(json, "a"));
        // A number counts as STRING, and so does a missing key.
        assertEquals(Util.STRING, Util.iskyey(json, "n"));
        assertEquals(Util.STRING, Util.iskyey(json, "missing"));
        assertTrue(Util.isEmailValid("asha@example.com"));
        assertFalse(Util.isEmailValid("asha@"));
    }

    @Test
    public void sessionKeepsDefaultsAndNormalisesWhatItStores() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh session reports user id -1 and not logged in.
        assertEquals(-1, Session.getUserID(context));
        assertFalse(Session.getLoginStatus(context));
        // The text "null" is stored as "0", and paths are stored trimmed.
        Session.setWalletAmount(context, "null");
        assertEquals("0", Session.getWalletAmount(context));
        Session.setImagePath(context, "  /a.png ");
        assertEquals("/a.png", Session.getImagePath(context));
        LoginDetails details = Session.GetUserInformation("{\"emailid\":\"a@b.c\",\"lid\":\"x\",\"mobilenumber\":\"9\"}");
        assertEquals("a@b.c", details.emailid);
        // A non-numeric lid parses to 0, and mobilenumber comes back null even though the JSON
        // holds it.
        assertEquals(0, details.lid);
        assertNull(details.mobilenumber);
        // The expected value is the standard MD5 of "abc" as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Session.CreateMD5("abc"));
    }
}
