/*
 * Tests the holder list behind both home entries: loading and refresh, adding through
 * AdduserDialog, renaming and deleting through the long-press options, and which policy screen a
 * tap opens. Changes are checked both in the rows and in the server object's children list.
 */
package com.ralverio.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Shadows;

public class HolderTest extends PolicyTestCase {

    /** Login, the named holders added, then the holders screen for life or general policies. */
    AddedUsreActivity holders(int entry, String... names) throws Exception {
        // Holders are added before the screen opens, so the first answered load already lists
        // them.
        OptionSelectActivity home = login();
        for (String name : names) {
            holder(name);
        }
        click(home, entry);
        AddedUsreActivity holders = next(home, AddedUsreActivity.class);
        answered(holders);
        return holders;
    }

    @Test
    public void listShowsTheUsersHoldersAndPullToRefreshReloads() throws Exception {
        AddedUsreActivity holders = holders(R.id.tv_lifeinsurance);
        assertEquals(0, rows(holders));
        // Added on the server after the first load, so only pull-to-refresh shows it.
        holder("Ravi");
        pullToRefresh(holders);
        answered(holders);
        assertEquals(1, rows(holders));
        assertEquals("Ravi", text(row(holders, 0), R.id.tv_title));
    }

    @Test
    public void addHolderClosesTheDialogAndReloadsTheList() throws Exception {
        AddedUsreActivity holders = holders(R.id.tv_lifeinsurance);
        click(holders, R.id.fab);
        AdduserDialog add = dialog();
        click(add, R.id.btn_login);
        // An empty name is refused with a toast, and the dialog stays open.
        assertEquals("Enter Name", toast());
        type(add, R.id.edt_name, "Meera");
        click(add, R.id.btn_login);
        // await polls until the dialog has closed and the list shows the new row, since neither
        // happens at once.
        await(() -> !add.isShowing() && rows(holders) == 1);
        answered(holders);
        assertEquals("Meera", text(row(holders, 0), R.id.tv_title));
    }

    @Test
    public void renameHolderFromItsOptions() throws Exception {
        AddedUsreActivity holders = holders(R.id.tv_lifeinsurance, "Ravi");
        row(holders, 0).performLongClick();
        click(dialog(), R.id.tv_edit);
        AdduserDialog edit = dialog();
        assertEquals("Ravi", text(edit, R.id.edt_name));
        click(edit, R.id.btn_login);
        // Saving the unchanged name is refused with a toast that is read without any answered
        // call.
        assertEquals("No Change found", toast());
        type(edit, R.id.edt_name, "Ravi Kumar");
        click(edit, R.id.btn_login);
        await(() -> !edit.isShowing());
        answered(holders);
        assertEquals("Ravi Kumar", text(row(holders, 0), R.id.tv_title));
        assertEquals("Ravi Kumar", server.children.get(0).getString("name"));
    }

    @Test
    public void deleteHolderFromItsOptions() throws Exception {
        AddedUsreActivity holders = holders(R.id.tv_lifeinsurance, "Ravi");
        row(holders, 0).performLongClick();
        click(dialog(), R.id.tv_delete);
        answered(holders);
        assertEquals("User Deleted Successfully!", toast());
        // Two answered calls again: one before the deletion toast and one before the empty list is
        // counted.
        answered(holders);
        assertEquals(0, rows(holders));
        assertTrue(server.children.isEmpty());
    }

    @Test
    public void tappingAHolderOpensItsLifeOrGeneralPolicies() throws Exception {
        AddedUsreActivity life = holders(R.id.tv_lifeinsurance, "Ravi");
        row(life, 0).performClick();
        Intent intent = Shadows.shadowOf(life).getNextStartedActivity();
        assertEquals(LifeinsuranceActivity.class.getName(), intent.getComponent().getClassName());
        // The tap passes the holder's server id aid and its name as extras.
        assertEquals(server.children.get(0).getInt("aid"), intent.getIntExtra("child_id", 0));
        assertEquals("Ravi", intent.getStringExtra("child_name"));

        // No names are added this time, yet row 0 exists because Ravi is still on the server from
        // the first half.
        AddedUsreActivity general = holders(R.id.textv_generalinsrc);
        row(general, 0).performClick();
        next(general, GeneralinsuranceActivity.class);
    }
}
