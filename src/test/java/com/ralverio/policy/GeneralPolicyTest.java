/*
 * Covers the general-insurance list for one holder and its add, show, edit and delete paths. Each
 * screen is reached by clicks, and the server object's general list is checked alongside the UI.
 * Most tests start from policies(...), which opens the list for holder Ravi; given a type name, it
 * is seeded with one policy of that type, as the row texts show.
 */
package com.ralverio.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class GeneralPolicyTest extends PolicyTestCase {

    @Test
    public void listShowsTheHoldersGeneralPoliciesAndPullToRefreshReloads() throws Exception {
        GeneralinsuranceActivity general = policies(GeneralinsuranceActivity.class, "Vehicle").get();
        assertEquals("Ravi's General Insurance", text(general, R.id.policy_title));
        assertEquals("Vehicle - Tata | Premium 800, due 10-02-2027", rowText(general, 0));
        // Added on the server behind the screen, so only the pull-to-refresh reload can show it as
        // the second row.
        call("general/add", "user_id", 1, "child_id", server.children.get(0).getInt("aid"), "policy_type", "Fire");
        pullToRefresh(general);
        answered(general);
        assertEquals(2, rows(general));
    }

    /** The add form filled, each date through its own picker's click, and saved. */
    static AddGeneralPolicyActivity saved(AddGeneralPolicyActivity add) throws Exception {
        ((Spinner) add.findViewById(R.id.edt_plantype)).setSelection(2);
        // The spinner selection just made, index 2, is saved as Vehicle, as the add test reads
        // back.
        type(add, R.id.edt_policycompany, "Tata");
        type(add, R.id.edt_description, "Car");
        type(add, R.id.edt_premimum, "800");
        // Each click marks which field the next onDateSet fills. The month argument counts from
        // zero, so 3 is saved as 04 and 2 as 03.
        click(add, R.id.edt_startingfromdate);
        add.onDateSet(null, 2026, 3, 1);
        click(add, R.id.edt_endondate);
        add.onDateSet(null, 2027, 2, 31);
        click(add, R.id.edt_reminddatedate);
        add.onDateSet(null, 2027, 1, 10);
        click(add, R.id.btn_login);
        answered(add);
        return add;
    }

    @Test
    public void addGeneralPolicyShowsTheReminderFormAndTheListOnReturn() throws Exception {
        ActivityController<GeneralinsuranceActivity> controller = policies(GeneralinsuranceActivity.class);
        click(controller.get(), R.id.fab);
        AddGeneralPolicyActivity add = next(controller.get(), AddGeneralPolicyActivity.class);
        // The list is paused while the form is in use and resumed afterwards, as when the user
        // comes back. After the resume and answered it shows the saved policy as its one row.
        controller.pause();
        saved(add);
        // After a successful save the form offers btn_setreminder.
        assertTrue(add.findViewById(R.id.btn_setreminder) != null);
        JSONObject saved = server.general.get(0);
        assertEquals("Vehicle Car 01-04-2026 31-03-2027 10-02-2027", saved.getString("policyType") + " "
                + saved.getString("policyDetails") + " " + saved.getString("insurancestartdate") + " "
                + saved.getString("insuranceenddate") + " " + saved.getString("duedate"));
        controller.resume();
        answered(controller.get());
        assertEquals(1, rows(controller.get()));
    }

    @Test
    public void rotatingWithTheReminderTimePickerOpenRestartsTheForm() throws Exception {
        GeneralinsuranceActivity general = policies(GeneralinsuranceActivity.class).get();
        click(general, R.id.fab);
        ActivityController<AddGeneralPolicyActivity> add = nextController(general, AddGeneralPolicyActivity.class);
        // saved returns the form still open. Clicking the reminder time and then recreating the
        // form puts the due-date field back at its hint, so the entered form does not survive
        // rotation.
        click(saved(add.get()), R.id.edt_remindertime);
        add.recreate();
        assertEquals("Primum due date", text(add.get(), R.id.edt_reminddatedate));
    }

    @Test
    public void addGeneralPolicyNeedsTypePremiumAndDueDate() throws Exception {
        GeneralinsuranceActivity general = policies(GeneralinsuranceActivity.class).get();
        click(general, R.id.fab);
        AddGeneralPolicyActivity add = next(general, AddGeneralPolicyActivity.class);
        type(add, R.id.edt_premimum, "800");
        click(add, R.id.btn_login);
        // With the default type left in place, save sends nothing and no progress dialog shows.
        // The later checks go premium first, then due date.
        assertFalse(add.progressDialogView.isShowing());
        ((Spinner) add.findViewById(R.id.edt_plantype)).setSelection(1);
        type(add, R.id.edt_premimum, "");
        click(add, R.id.btn_login);
        assertEquals("Enter premium amount", snackbar(add));
        type(add, R.id.edt_premimum, "800");
        click(add, R.id.btn_login);
        assertEquals("Enter Primum due date", snackbar(add));
        // No validation failure reached the server.
        assertTrue(server.general.isEmpty());
    }

    @Test
    public void tappingAPolicyShowsItReadOnly() throws Exception {
        GeneralinsuranceActivity general = policies(GeneralinsuranceActivity.class, "Travel").get();
        row(general, 0).performClick();
        AddGeneralPolicyActivity show = next(general, AddGeneralPolicyActivity.class);
        // Show mode restores the spinner and the date from the dataset and locks the form: the
        // company field is disabled and the save button is gone.
        assertEquals("Travel", ((Spinner) show.findViewById(R.id.edt_plantype)).getSelectedItem());
        assertEquals("10-02-2027", text(show, R.id.edt_reminddatedate));
        assertFalse(show.findViewById(R.id.edt_policycompany).isEnabled());
        assertEquals(View.GONE, show.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void editFromTheOptionsUpdatesThatPolicy() throws Exception {
        GeneralinsuranceActivity general = policies(GeneralinsuranceActivity.class, "Fire").get();
        row(general, 0).performLongClick();
        click(dialog(), R.id.tv_edit);
        AddGeneralPolicyActivity edit = next(general, AddGeneralPolicyActivity.class);
        // Edit mode relabels the save button. Saving updates the one record and keeps its type
        // instead of adding a new one.
        assertEquals("Update", text(edit, R.id.btn_login));
        type(edit, R.id.edt_policycompany, "Bajaj");
        click(edit, R.id.btn_login);
        answered(edit);
        assertEquals(1, server.general.size());
        assertEquals("Bajaj Fire", server.general.get(0).getString("policycompany") + " "
                + server.general.get(0).getString("policyType"));
    }

    @Test
    public void deleteFromTheOptionsRemovesThatPolicy() throws Exception {
        GeneralinsuranceActivity general = policies(GeneralinsuranceActivity.class, "Fire").get();
        row(general, 0).performLongClick();
        click(dialog(), R.id.tv_delete);
        // answered is called twice, once before the delete toast and once before the row count.
        answered(general);
        assertEquals("Policy Deleted Successfully!", toast());
        answered(general);
        assertEquals(0, rows(general));
        assertTrue(server.general.isEmpty());
    }
}
