/*
 * Shows the life insurance policies stored for one child, whose id and name arrive as intent
 * extras, and lets the user reload the list or add a policy. CallGetLife clears the current rows
 * and posts the child id and the session user id to the GETLIFEINSURANCE endpoint through CallAPI.
 * GetDetails_Handler parses the reply into LifePolicyDatadset rows and binds a new
 * AddedPolicyAdapter. CallDeletechild sends caller-built parameters to DELETELIFEINSURANCE, and on
 * success GetDeleteDetails_Handler reloads through CallGetLife. The progress dialog is shown
 * before each request and dismissed first in each handler.
 */
package com.ralverio.policy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralverio.policy.DataSet.LifePolicyDatadset;
import com.ralverio.policy.FetchDataAsyncTask.CallAPI;
import com.ralverio.policy.Utilities.Session;
import com.ralverio.policy.Utilities.Util;
import com.ralverio.policy.dialogs.ProgressDialogView;
import com.ralverio.policy.recyclerviewadapter.AddedPolicyAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeinsuranceActivity extends ParentActivity {

    /**
     * Rows bound to the adapter; each successful load replaces this list with a new one, so the
     * adapter built from it is rebuilt too.
     */
    ArrayList<LifePolicyDatadset> PolicyHolderList = new ArrayList<>();

    /**
     * Sent as "child_id" both in the fetch parameters and to AddPolicyActivity; stays 0 until
     * onCreate reads the extra.
     */
    int child_id = 0;
    public String child_name;

    AddedPolicyAdapter addedPolicyAdapter;

    /**
     * Static, so one value is shared by every instance of this screen; when true, onResume fetches
     * the policies again each time the screen comes back to the front.
     */
    public static boolean CallAPITEMP = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must exist before CallGetLife at the end of onCreate, which calls isShowing and show on
        // it.
        progressDialogView = new ProgressDialogView(this, "");
        // getExtras returns null when the starting intent carries no extras, so this screen must
        // be started with an intent holding "child_id" and "child_name".
        child_id = getIntent().getExtras().getInt("child_id");
        child_name = getIntent().getExtras().getString("child_name");
        recyclerView = findViewById(R.id.my_recycler_view);
        TextView policy_title = findViewById(R.id.policy_title);
        policy_title.setText(child_name + "'s Life Insurance");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the progress dialog shown by CallGetLife
                // takes its place while the request runs.
                swipeRefreshLayout.setRefreshing(false);
                CallGetLife();
            }
        });
        Button fab = findViewById(R.id.fab);
        fab.setText("Add policy");
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same child id and name so the new policy is added for the child shown
                // here.
                Intent in = new Intent(LifeinsuranceActivity.this, AddPolicyActivity.class);
                in.putExtra("child_id",child_id);
                in.putExtra("child_name",child_name);
                startActivity(in);
            }
        });
        // Initial load; onResume also runs right after onCreate, so when CallAPITEMP is true the
        // fetch runs twice on first display.
        CallGetLife();
    }
    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView recyclerView;

    @Override
    protected void onResume() {
        super.onResume();
        if(CallAPITEMP)
        {
            CallGetLife();
        }
    }

    /**
     * Clearing the old list and notifying the adapter first empties the screen at once, so stale
     * rows are not shown while the request runs; when offline nothing is sent and no message is
     * shown, and the list stays empty.
     */
    public void CallGetLife() {
        if (addedPolicyAdapter != null) {
            // Removing every element a list holds from itself empties it in place.
            PolicyHolderList.removeAll(PolicyHolderList);
            addedPolicyAdapter.notifyDataSetChanged();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("child_id", child_id);
            // Session.getUserID returns the user id that LoginActivity stored from the login
            // reply's "lid".
            params.put("user_id", Session.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ParentActivity.isNetworkConnected(this)) {
            // Dismissing a dialog left open by an earlier request before showing it again keeps
            // one dialog on screen.
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                // The handler passed here receives the result; the string "GETLIFEINSURANCE" is
                // passed alongside the URL constant.
                new CallAPI(GETLIFEINSURANCE, "GETLIFEINSURANCE", params, this, GetDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Reads "flag" and "code" from the message bundle: flag false or a code other than SUCCESS
     * shows the bundle's "msg" as a toast, and only flag true with code SUCCESS parses "responce".
     */
    Handler GetDetails_Handler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialogView.dismiss();
            boolean flag = msg.getData().getBoolean("flag");
            if (flag) {
                int code = msg.getData().getInt("code");
                if (code == SUCCESS) {
                    try {
                        // A fresh list is built, so the previous adapter, still holding the old
                        // cleared list, is replaced by the new adapter set below.
                        PolicyHolderList = new ArrayList<>();
                        // Expected shape is {"data":{"insurance_data":[...]}}; a missing key here
                        // or a missing field in any entry throws JSONException, which is only
                        // printed, so no new adapter is set and the screen stays as CallGetLife
                        // cleared it.
                        JSONArray jsonArray = new JSONObject(msg.getData().getString("responce")).getJSONObject("data").getJSONArray("insurance_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LifePolicyDatadset dataset = new LifePolicyDatadset();
                            dataset.udid = jsonObject.getInt("udid");
                            dataset.parentid = jsonObject.getInt("parentid");
                            dataset.childid = jsonObject.getInt("childid");
                            dataset.policynumber = jsonObject.getString("policynumber");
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
                            PolicyHolderList.add(dataset);
                        }
                        addedPolicyAdapter = new AddedPolicyAdapter(PolicyHolderList, LifeinsuranceActivity.this);
                        recyclerView.setAdapter(addedPolicyAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(LifeinsuranceActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(LifeinsuranceActivity.this, msg.getData().getString("msg"));
            }
        }
    };

    /**
     * The params object is sent exactly as the caller built it; this method adds nothing to it.
     */
    public void CallDeletechild(JSONObject params)
    {
        if (ParentActivity.isNetworkConnected(this)) {
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                new CallAPI(DELETELIFEINSURANCE, "DELETELIFEINSURANCE", params, this, GetDeleteDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }

    Handler GetDeleteDetails_Handler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialogView.dismiss();
            boolean flag = msg.getData().getBoolean("flag");
            if (flag) {
                int code = msg.getData().getInt("code");
                if (code == SUCCESS) {
                    try {
                        Util.ShowToast(LifeinsuranceActivity.this,"Policy Deleted Successfully!");
                        // The whole list is fetched again rather than one row being removed
                        // locally, so the screen shows what the server holds after the delete.
                        CallGetLife();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(LifeinsuranceActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(LifeinsuranceActivity.this, msg.getData().getString("msg"));
            }
        }
    };
}
