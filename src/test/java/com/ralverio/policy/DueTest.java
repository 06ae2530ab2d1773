/*
 * Seeds one holder with three life policies and one general policy at different month offsets and
 * opens the due list from the home screen. Each test then checks which rows pass the filter and
 * how they read.
 */
package com.ralverio.policy;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class DueTest extends PolicyTestCase {

    /** dd-MM-yyyy, the pickers' form, months from now. */
    static String monthsFromNow(int months) {
        Calendar date = Calendar.getInstance();
        // Day 15 exists in every month, so the month shift never clamps to a shorter month's last
        // day and lands in the intended month.
        date.set(Calendar.DAY_OF_MONTH, 15);
        date.add(Calendar.MONTH, months);
        return new SimpleDateFormat("dd-MM-yyyy").format(date.getTime());
    }

    /** Home, with Ravi's policies due last year, this month and next, then the entry's list. */
    PremiumnextMonthActivity due(int entry) throws Exception {
        OptionSelectActivity home = login();
        int child = holder("Ravi");
        call("insurance/add", "user_id", 1, "child_id", child, "policy_no", "THIS", "policy_company", "LIC", "due_date", monthsFromNow(0));
        call("insurance/add", "user_id", 1, "child_id", child, "policy_no", "NEXT", "due_date", monthsFromNow(1));
        // Same month as THIS but a year back, so the month filter must compare the year too.
        call("insurance/add", "user_id", 1, "child_id", child, "policy_no", "LASTYEAR", "due_date", monthsFromNow(-12));
        call("general/add", "user_id", 1, "child_id", child, "policy_type", "Fire", "policy_company", "Tata", "due_date", monthsFromNow(1));
        click(home, entry);
        PremiumnextMonthActivity due = next(home, PremiumnextMonthActivity.class);
        answered(due);
        return due;
    }

    @Test
    public void dueThisMonthListsOnlyThisMonthsPolicies() throws Exception {
        PremiumnextMonthActivity due = due(R.id.tv_due_this_month);
        assertEquals("Premium due this month", text(due, R.id.policy_title));
        assertEquals(1, rows(due));
        // Only THIS qualifies. No premium was sent, so the detail reads premium , due.
        assertEquals("Ravi - Life insurance | LIC, premium , due " + monthsFromNow(0), rowText(due, 0));
    }

    @Test
    public void dueNextMonthListsNextMonthsLifeAndGeneralPolicies() throws Exception {
        PremiumnextMonthActivity due = due(R.id.tv_due_nxtmnth);
        assertEquals("Premium due next month", text(due, R.id.policy_title));
        assertEquals(2, rows(due));
        // NEXT and the Tata general policy both qualify, and the general row comes second.
        assertEquals("Ravi - General insurance | Tata, premium , due " + monthsFromNow(1), rowText(due, 1));
    }
}
