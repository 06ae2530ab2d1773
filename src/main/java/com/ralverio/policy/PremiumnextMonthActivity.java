/*
 * Lists the user's policies whose premium is due this month or next month, as chosen by the
 * boolean extra "ismonth". CallGetDue posts the session user id to the URL picked in onCreate.
 * GetDetails_Handler turns the reply's life and general insurance arrays into one
 * DuePolicyDatadset list, life entries first and each tagged by TYPE, which a new
 * DueNextmonthAdapter displays. Swipe-to-refresh and the first load both go through CallGetDue.
 */
package com.ralverio.policy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralverio.policy.DataSet.DuePolicyDatadset;
import com.ralverio.policy.FetchDataAsyncTask.CallAPI;
import com.ralverio.policy.Utilities.Session;
import com.ralverio.policy.Utilities.Util;
import com.ralverio.policy.dialogs.ProgressDialogView;
import com.ralverio.policy.recyclerviewadapter.DueNextmonthAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumnextMonthActivity extends ParentActivity {
    /**
     * This list object is cleared in place and appended to, not replaced, so every adapter built
     * below wraps the same list.
     */
    ArrayList<DuePolicyDatadset> DuePolicyList = new ArrayList<>();

    DueNextmonthAdapter dueAdapter;
    boolean ismonth = false;
    /**
     * Defaults to the this-month URL; onCreate overwrites it in both branches.
     */
    String CallURLS = DuePayementInThisMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duepayment);
        // With default false, an intent without "ismonth" shows the next-month list; getExtras
        // must still return non-null, so the intent needs some extras.
        ismonth = getIntent().getExtras().getBoolean("ismonth", false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progressDialogView = new ProgressDialogView(this, "");
        recyclerView = findViewById(R.id.my_recycler_view);
        TextView policy_title = findViewById(R.id.policy_title);
        // Example: ismonth true sets both titles to "Premium due this month" and sends requests to
        // DuePayementInThisMonth.
        if (ismonth) {
            policy_title.setText("Premium due this month");
            toolbar.setTitle("Premium due this month");
            CallURLS = DuePayementInThisMonth;
        } else {
            policy_title.setText("Premium due next month");
            toolbar.setTitle("Premium due next month");
            CallURLS = DuePayementNextMonth;
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the progress dialog from CallGetDue covers the
                // request.
                swipeRefreshLayout.setRefreshing(false);
                CallGetDue();
            }
        });
        CallGetDue();
    }

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView recyclerView;

    /**
     * The list is cleared only once an adapter exists; on the first call it is still empty, so the
     * handler always appends to an empty list.
     */
    public void CallGetDue() {
        if (dueAdapter != null) {
            DuePolicyList.removeAll(DuePolicyList);
            dueAdapter.notifyDataSetChanged();
        }
        JSONObject params = new JSONObject();
        try {
            // Only the user id is sent; which policies count as due is decided by the chosen
            // endpoint.
            params.put("user_id", Session.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When offline nothing is sent and no message is shown, and the list stays cleared.
        if (ParentActivity.isNetworkConnected(this)) {
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                // The tag string is "DuePayementNextMonth" for both months; only CallURLS differs
                // between the two requests.
                new CallAPI(CallURLS, "DuePayementNextMonth", params, this, GetDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Flag false or a code other than SUCCESS shows the bundle's "msg" as a toast and leaves the
     * list as cleared.
     */
    Handler GetDetails_Handler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialogView.dismiss();
            boolean flag = msg.getData().getBoolean("flag");
            if (flag) {
                int code = msg.getData().getInt("code");
                if (code == SUCCESS) {
                    try {
                        // Expected shape is
                        // {"data":{"lifeInsurance":[...],"generalInsurance":[...]}}; both arrays
                        // must be present or a JSONException is thrown.
                        JSONObject jsonObject2 = new JSONObject(msg.getData().getString("responce")).getJSONObject("data");
                        JSONArray jsonArray = jsonObject2.getJSONArray("lifeInsurance");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DuePolicyDatadset dataset = new DuePolicyDatadset();
                            // TYPE 0 marks a life policy; only these entries fill policynumber,
                            // policyplan, suminsur, termsduration, plantype, graceperiod,
                            // maturitydate and active.
                            dataset.TYPE = 0;
                            dataset.udid = jsonObject.getInt("udid");
                            dataset.parentid = jsonObject.getInt("parentid");
                            dataset.childid = jsonObject.getInt("childid");
                            dataset.policynumber = jsonObject.getString("policynumber");
                            dataset.username = jsonObject.getString("name");
                            dataset.policyplan = jsonObject.getString("policyplan");
                            dataset.policycompany = jsonObject.getString("policycompany");
                            dataset.suminsur = jsonObject.getString("suminsur");
                            dataset.termsduration = jsonObject.getString("termsduration");
                            dataset.plantype = jsonObject.getString("plantype");
                            dataset.primiumamount = jsonObject.getString("primiumamount");
                            dataset.duedate = jsonObject.getString("duedate");
                            dataset.graceperiod = jsonObject.getString("graceperiod");
                            dataset.maturitydate = jsonObject.getString("maturitydate");
                            dataset.notes = jsonObject.getString("notes");
                            dataset.active = jsonObject.getString("active");
                            dataset.created_date = jsonObject.getString("created_date");
                            dataset.update_date = jsonObject.getString("update_date");
                            DuePolicyList.add(dataset);
                        }
                        // Appended after the life entries, so with 2 life and 3 general items,
                        // indexes 0 to 1 have TYPE 0 and indexes 2 to 4 have TYPE 1.
                        JSONArray jsonArray_general = jsonObject2.getJSONArray("generalInsurance");
                        for (int i = 0; i < jsonArray_general.length(); i++) {
                            JSONObject jsonObject = jsonArray_general.getJSONObject(i);
                            DuePolicyDatadset dataset = new DuePolicyDatadset();
                            // TYPE 1 marks a general policy, which fills policyType, policyDetails
                            // and the insurance start and end dates instead.
                            dataset.TYPE = 1;
                            dataset.udid = jsonObject.getInt("udid");
                            dataset.parentid = jsonObject.getInt("parentid");
                            dataset.childid = jsonObject.getInt("childid");

                            dataset.username = jsonObject.getString("name");
                            dataset.policyType = jsonObject.getString("policyType");
                            dataset.policyDetails = jsonObject.getString("policyDetails");
                            dataset.policycompany = jsonObject.getString("policycompany");
                            dataset.insurancestartdate = jsonObject.getString("insurancestartdate");
                            dataset.insuranceenddate = jsonObject.getString("insuranceenddate");
                            dataset.primiumamount = jsonObject.getString("primiumamount");
                            dataset.duedate = jsonObject.getString("duedate");
                            dataset.notes = jsonObject.getString("notes");
                            dataset.created_date = jsonObject.getString("created_date");
                            dataset.update_date = jsonObject.getString("update_date");
                            DuePolicyList.add(dataset);
                        }
                        // A JSONException partway through is only printed: the entries parsed so
                        // far stay in the list and this adapter is not set.
                        dueAdapter = new DueNextmonthAdapter(DuePolicyList, PremiumnextMonthActivity.this);
                        recyclerView.setAdapter(dueAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    Util.ShowToast(PremiumnextMonthActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(PremiumnextMonthActivity.this, msg.getData().getString("msg"));
            }
        }
    };
}
