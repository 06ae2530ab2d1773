/*
 * Drives the life-policy screens end to end under Robolectric: the holder's policy list, the add
 * and edit form, its reminder, and the long-press options. Each test reaches the list through
 * policies(), which logs in, adds a holder and seeds any rows straight into the in-memory server
 * before opening the list. Forms are filled by typing into views, or by clicking a date or time
 * field and then calling the activity's onDateSet or onTimeSet with a null picker. Each request is
 * awaited with answered() before the server's lists or the list's rows are checked.
 */
package com.ralverio.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Spinner;

import java.text.SimpleDateFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

public class LifePolicyTest extends PolicyTestCase {

    /** The add form opened from the list's button, filled but for the number and the dates. */
    static AddPolicyActivity addForm(LifeinsuranceActivity life) {
        // next() asserts that the last started intent targets AddPolicyActivity and builds a fresh
        // activity from it with setup(), so the form is separate from the list activity.
        click(life, R.id.fab);
        AddPolicyActivity add = next(life, AddPolicyActivity.class);
        type(add, R.id.edt_policycompany, "LIC");
        ((Spinner) add.findViewById(R.id.edt_plantype)).setSelection(5);
        return add;
    }

    /** The add form filled, each date through its own picker's click, and saved. */
    static AddPolicyActivity saved(AddPolicyActivity add) throws Exception {
        type(add, R.id.edt_policynumber, "LP-7");
        type(add, R.id.edt_premimum, "1500");
        // Each field is clicked right before its onDateSet call, so the click decides which field
        // the date fills. Months are zero-based as in Android's date picker: the add test expects
        // 0 saved as month 01 and 11 as month 12.
        click(add, R.id.edt_premimdate);
        add.onDateSet(null, 2027, 0, 5);
        click(add, R.id.edt_maturitydate);
        add.onDateSet(null, 2040, 11, 31);
        click(add, R.id.edt_graceperiod);
        add.onDateSet(null, 2027, 1, 4);
        click(add, R.id.btn_login);
        // btn_login is the save button here; answered() polls the main looper until the form's
        // progress dialog closes.
        answered(add);
        return add;
    }

    @Test
    public void listShowsTheHoldersLifePoliciesAndPullToRefreshReloads() throws Exception {
        // Seeds one life policy ("Quarterly", premium 1200) for the holder before the list opens.
        ActivityController<LifeinsuranceActivity> controller = policies(LifeinsuranceActivity.class, "LP-1");
        LifeinsuranceActivity life = controller.get();
        assertEquals("Ravi's Life Insurance", text(life, R.id.policy_title));
        // rowText() binds row 0 through the adapter and joins its tv_title and tv_detail with " |
        // ".
        assertEquals("LP-1 - LIC | Quarterly, premium 1200, due 05-01-2027", rowText(life, 0));
        // Adds a second policy directly on the server for the holder policies() created, without
        // going through the list, so the list shows it only after a reload.
        call("insurance/add", "user_id", 1, "child_id", server.children.get(0).getInt("aid"), "policy_no", "LP-2");
        // pullToRefresh() reads SwipeRefreshLayout's private mListener by reflection and calls
        // onRefresh, as a real swipe would.
        pullToRefresh(life);
        answered(life);
        assertEquals(2, rows(life));
    }

    @Test
    public void addLifePolicyShowsTheReminderFormAndTheListOnReturn() throws Exception {
        ActivityController<LifeinsuranceActivity> controller = policies(LifeinsuranceActivity.class);
        AddPolicyActivity add = addForm(controller.get());
        // The list is paused while the form saves, as when the form covers it. Its rows are
        // counted only after resume() and a wait, so the new row is expected to come from a
        // request made on resume.
        controller.pause();
        saved(add);
        assertTrue(add.findViewById(R.id.btn_setreminder) != null);
        JSONObject saved = server.life.get(0);
        // All five saved fields are joined with spaces so one assertion checks them together.
        assertEquals("LP-7 Yearly 05-01-2027 31-12-2040 04-02-2027", saved.getString("policynumber") + " "
                + saved.getString("plantype") + " " + saved.getString("duedate") + " "
                + saved.getString("maturitydate") + " " + saved.getString("graceperiod"));
        controller.resume();
        answered(controller.get());
        assertEquals(1, rows(controller.get()));
    }

    @Test
    public void addLifePolicyNeedsNumberPremiumAndBothDates() throws Exception {
        AddPolicyActivity add = addForm(policies(LifeinsuranceActivity.class).get());
        // Each save attempt shows the snackbar for the first missing field, in the order number,
        // premium, due date, maturity date; snackbar() reads the newest child of
        // coordinatorLayout.
        click(add, R.id.btn_login);
        assertEquals("Enter policy number", snackbar(add));
        type(add, R.id.edt_policynumber, "LP-7");
        click(add, R.id.btn_login);
        assertEquals("Enter premium amount", snackbar(add));
        type(add, R.id.edt_premimum, "1500");
        click(add, R.id.btn_login);
        assertEquals("select premium due date", snackbar(add));
        click(add, R.id.edt_premimdate);
        add.onDateSet(null, 2027, 0, 5);
        click(add, R.id.btn_login);
        assertEquals("Select Maturity date Email id", snackbar(add));
        // No save reached the server, because the maturity date was never picked.
        assertTrue(server.life.isEmpty());
    }

    @Test
    public void reminderAfterASavedPolicyNotifiesAtThePickedMoment() throws Exception {
        AddPolicyActivity add = saved(addForm(policies(LifeinsuranceActivity.class).get()));
        // The reminder needs a date, then a time. Each missing one gives a toast, and only the
        // third press finishes the form.
        click(add, R.id.btn_setreminder);
        assertEquals("Select Date", toast());
        click(add, R.id.edt_reminderdate);
        add.onDateSet(null, 2027, 0, 3);
        click(add, R.id.btn_setreminder);
        assertEquals("Select Time", toast());
        click(add, R.id.edt_remindertime);
        // Hour 18 and minute 5 are in 24-hour form, matching the "HH:mm" pattern below.
        add.onTimeSet(null, 18, 5, 0);
        click(add, R.id.btn_setreminder);
        assertTrue(add.isFinishing());

        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm time is expected to be the picked date at 18:05, parsed in the default time
        // zone.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm").parse("03-01-2027 18:05").getTime(), alarm.triggerAtTime);
        alarms.fireAlarm(alarm);
        // toast() idles the main looper so the fired alarm's work runs; the toast text itself is
        // not checked.
        toast();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification title must be the holder's name given in policies().
        assertEquals("Ravi", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void rotatingWithTheReminderTimePickerOpenRestartsTheForm() throws Exception {
        LifeinsuranceActivity life = policies(LifeinsuranceActivity.class).get();
        click(life, R.id.fab);
        // The controller is kept, not just the activity, so the form can be recreated as on
        // rotation.
        ActivityController<AddPolicyActivity> add = nextController(life, AddPolicyActivity.class);
        // Saves, then clicks the reminder time field to open its picker before recreating.
        click(saved(add.get()), R.id.edt_remindertime);
        add.recreate();
        // After recreation the premium date field shows its initial text again, so picked values
        // are not carried over.
        assertEquals("Primum due Date", text(add.get(), R.id.edt_premimdate));
    }

    @Test
    public void tappingAPolicyShowsItReadOnly() throws Exception {
        LifeinsuranceActivity life = policies(LifeinsuranceActivity.class, "LP-1").get();
        // row() creates and binds a view holder through the adapter, and the click goes to that
        // itemView.
        row(life, 0).performClick();
        AddPolicyActivity show = next(life, AddPolicyActivity.class);
        assertEquals("LP-1", text(show, R.id.edt_policynumber));
        // This is the maturity date that policies() seeded for the row.
        assertEquals("01-03-2040", text(show, R.id.edt_maturitydate));
        assertEquals("Quarterly", ((Spinner) show.findViewById(R.id.edt_plantype)).getSelectedItem());
        // Read-only means the fields are disabled and both the save and cancel buttons are GONE.
        assertFalse(show.findViewById(R.id.edt_policynumber).isEnabled());
        assertFalse(show.findViewById(R.id.edt_plantype).isEnabled());
        assertEquals(View.GONE, show.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, show.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void editFromTheOptionsUpdatesThatPolicy() throws Exception {
        LifeinsuranceActivity life = policies(LifeinsuranceActivity.class, "LP-1").get();
        // The long press opens an options dialog; dialog() returns the latest dialog shown.
        row(life, 0).performLongClick();
        click(dialog(), R.id.tv_edit);
        AddPolicyActivity edit = next(life, AddPolicyActivity.class);
        assertEquals("Update", text(edit, R.id.btn_login));
        type(edit, R.id.edt_premimum, "1999");
        click(edit, R.id.btn_login);
        answered(edit);
        // Still one row, with the new premium and the old number, so the save updated the policy
        // instead of adding one.
        assertEquals(1, server.life.size());
        assertEquals("1999", server.life.get(0).getString("primiumamount"));
        assertEquals("LP-1", server.life.get(0).getString("policynumber"));
    }

    @Test
    public void deleteFromTheOptionsRemovesThatPolicy() throws Exception {
        LifeinsuranceActivity life = policies(LifeinsuranceActivity.class, "LP-1").get();
        row(life, 0).performLongClick();
        click(dialog(), R.id.tv_delete);
        // The first wait covers the delete request. The second covers the reload that follows it,
        // before rows are counted.
        answered(life);
        assertEquals("Policy Deleted Successfully!", toast());
        answered(life);
        assertEquals(0, rows(life));
        assertTrue(server.life.isEmpty());
    }
}
