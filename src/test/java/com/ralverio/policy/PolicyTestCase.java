package com.ralverio.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import policyserver.PolicyServer;

/** Runs the app's screens against the stand-in server, started on a free port for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class PolicyTestCase {

    static final String EMAIL = "asha@example.com", PASSWORD = "secret1";
    PolicyServer server;

    @Before
    public void startServer() throws Exception {
        server = PolicyServer.start(0);
        System.setProperty("policy.server", server.url());
        // Statics outlive a test in Robolectric's sandbox: each test starts from the app's default.
        LifeinsuranceActivity.CallAPITEMP = false;
        GeneralinsuranceActivity.CallAPITEMP = false;
    }

    @After
    public void stopServer() {
        System.clearProperty("policy.server");
        server.stop();
    }

    /** The screen that from started last, checked to be of type and then started itself. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("no answer in time");
    }

    /** Waits until the screen's request has come back and its progress dialog is gone. */
    static void answered(final ParentActivity activity) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.progressDialogView.isShowing();
            }
        });
    }

    static void type(Object screen, int id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    static void click(Object screen, int id) {
        view(screen, id).performClick();
    }

    static View view(Object screen, int id) {
        if (screen instanceof View) {
            return ((View) screen).findViewById(id);
        }
        return screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
    }

    static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T dialog() {
        return (T) ShadowDialog.getLatestDialog();
    }

    /** The text of the newest snackbar on the screen's coordinatorLayout. */
    static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup coordinator = (ViewGroup) activity.findViewById(R.id.coordinatorLayout);
        View newest = coordinator.getChildAt(coordinator.getChildCount() - 1);
        return ((TextView) newest.findViewById(R.id.snackbar_text)).getText().toString();
    }

    static int rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row i of the screen's list, made and bound by its adapter as the list would. */
    @SuppressWarnings("unchecked")
    static View row(Activity activity, int i) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** What a pull on the screen's swipe_refresh_layout does: its listener's onRefresh. */
    static void pullToRefresh(Activity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_layout))).onRefresh();
    }

    static String rowText(Activity activity, int i) {
        View row = row(activity, i);
        return text(row, R.id.tv_title) + " | " + text(row, R.id.tv_detail);
    }

    /** Logs in (a new email registers) from the login screen and returns the home screen. */
    static OptionSelectActivity login() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.edt_mobimenumber, "9876543210");
        type(login, R.id.edt_emailid, EMAIL);
        type(login, R.id.edt_password, PASSWORD);
        click(login, R.id.btn_login);
        answered(login);
        return next(login, OptionSelectActivity.class);
    }

    /**
     * Login, holder Ravi with the given life policy numbers (LifeinsuranceActivity) or general
     * policy types, then his policy list opened from his row on the holders screen.
     */
    <T extends ParentActivity> ActivityController<T> policies(Class<T> type, String... policies) throws Exception {
        OptionSelectActivity home = login();
        int child = holder("Ravi");
        boolean life = type == LifeinsuranceActivity.class;
        for (String policy : policies) {
            if (life) {
                call("insurance/add", "user_id", 1, "child_id", child, "policy_no", policy, "policy_company", "LIC",
                        "plan_type", "Quarterly", "premium_amt", "1200", "due_date", "05-01-2027", "maturity_data", "01-03-2040");
            } else {
                call("general/add", "user_id", 1, "child_id", child, "policy_type", policy, "policy_company", "Tata",
                        "premium_amt", "800", "due_date", "10-02-2027");
            }
        }
        click(home, life ? R.id.tv_lifeinsurance : R.id.textv_generalinsrc);
        AddedUsreActivity holders = next(home, AddedUsreActivity.class);
        answered(holders);
        row(holders, 0).performClick();
        ActivityController<T> controller = Robolectric.buildActivity(type, shadowOf(holders).getNextStartedActivity()).setup();
        answered(controller.get());
        return controller;
    }

    JSONObject call(String path, Object... keysAndValues) throws Exception {
        JSONObject params = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return server.answer(path, params);
    }

    /** A holder of the logged-in user (user 1), added on the server; returns its id. */
    int holder(String name) throws Exception {
        call("child/add", "user_id", 1, "child_name", name);
        return server.children.get(server.children.size() - 1).getInt("aid");
    }
}
