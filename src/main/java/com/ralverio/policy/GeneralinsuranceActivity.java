/*
 * Lists the general insurance policies of one child, fetched from the GETGeneralInsurance endpoint
 * with the session user id and the child_id passed in the starting intent. CallGetGeneral clears
 * the current rows and posts the request. GetDetails_Handler then parses data.insurance_data into
 * GeneralPolicyDatadset items and installs a new AddedGeneralpolicyPolicyAdapter. Pull to refresh,
 * onResume while CallAPITEMP is set, and a successful delete all reload through CallGetGeneral.
 * CallDeletechild posts a body built by its caller to DELETEGeneralInsurance.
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

import com.ralverio.policy.DataSet.GeneralPolicyDatadset;
import com.ralverio.policy.FetchDataAsyncTask.CallAPI;
import com.ralverio.policy.Utilities.Session;
import com.ralverio.policy.Utilities.Util;
import com.ralverio.policy.dialogs.ProgressDialogView;
import com.ralverio.policy.recyclerviewadapter.AddedGeneralpolicyPolicyAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralinsuranceActivity extends ParentActivity {
    RecyclerView recyclerView;

    /**
     * Display name read from the intent. It is used in the title and forwarded to
     * AddGeneralPolicyActivity.
     */
    public String child_name;

    /**
     * Backing list for the adapter. Each successful load replaces it with a new list rather than
     * refilling it.
     */
    ArrayList<GeneralPolicyDatadset> PolicyHolderList = new ArrayList<>();

    AddedGeneralpolicyPolicyAdapter addedPolicyAdapter;

    // When set, the list is reloaded every time the activity resumes
    public static boolean CallAPITEMP = false;

    /**
     * Only its spinner state is touched here; loading progress is shown by the progress dialog.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Child whose policies are shown. It is read from the child_id extra, sent with every load and
     * passed to the add screen.
     */
    int child_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        progressDialogView = new ProgressDialogView(this, "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = findViewById(R.id.my_recycler_view);
        TextView policy_title = findViewById(R.id.policy_title);
        // Both extras must be present, because getExtras returns null for an intent without extras
        // and this line would then throw.
        child_id = getIntent().getExtras().getInt("child_id");
        child_name = getIntent().getExtras().getString("child_name");
        policy_title.setText(child_name + "'s General Insurance");
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and the progress dialog from
                // CallGetGeneral shows the load instead.
                swipeRefreshLayout.setRefreshing(false);
                CallGetGeneral();
            }
        });
        Button fab = findViewById(R.id.fab);
        fab.setText("Add policy");
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen gets the same child id and name, so the new policy is tied to
                // this child.
                Intent intent = new Intent(GeneralinsuranceActivity.this, AddGeneralPolicyActivity.class);
                intent.putExtra("child_id", child_id);
                intent.putExtra("child_name", child_name);
                startActivity(intent);
            }
        });
        // The first load happens here. If CallAPITEMP is already set, the onResume that follows
        // starts a second load.
        CallGetGeneral();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CallAPITEMP) {
            CallGetGeneral();
        }
    }

    public void CallGetGeneral() {
        // The adapter stays null until the first successful load. After that, the rows are emptied
        // and the adapter notified, so stale policies disappear while the new request runs.
        // Calling removeAll with the list itself removes every element.
        if (addedPolicyAdapter != null) {
            PolicyHolderList.removeAll(PolicyHolderList);
            addedPolicyAdapter.notifyDataSetChanged();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Session.getUserID(this));
            params.put("child_id", child_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Params are built even when offline. With no connection the list stays empty and no
        // request is made.
        if (isNetworkConnected(this)) {
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                new CallAPI(GETGeneralInsurance, "GETGeneralInsurance", params, this, GetDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }

    Handler GetDetails_Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            progressDialogView.dismiss();

            if (msg.getData().getBoolean("flag")) {
                if (msg.getData().getInt("code") == SUCCESS) {
                    try {
                        // The parsed rows go into a fresh list, while the old adapter keeps the
                        // emptied old list. If parsing throws partway, the new list is never
                        // attached and the screen stays empty.
                        PolicyHolderList = new ArrayList<>();

                        // The reply JSON arrives under the "responce" key, shaped as
                        // {"data":{"insurance_data":[...]}}. A missing field or a wrong type in
                        // any item throws JSONException and aborts the whole load.
                        JSONObject root = new JSONObject(msg.getData().getString("responce"));
                        JSONObject data = root.getJSONObject("data");
                        JSONArray genralInsuranceArray = data.getJSONArray("insurance_data");
                        for (int i = 0; i < genralInsuranceArray.length(); i++) {
                            JSONObject genralObject = genralInsuranceArray.getJSONObject(i);
                            GeneralPolicyDatadset policyHolderDatset = new GeneralPolicyDatadset();
                            // udid, parentid and childid are read as ints. Every other field,
                            // including the dates and the premium amount, is kept as an unparsed
                            // string.
                            policyHolderDatset.udid = genralObject.getInt("udid");
                            policyHolderDatset.parentid = genralObject.getInt("parentid");
                            policyHolderDatset.childid = genralObject.getInt("childid");
                            policyHolderDatset.policyType = genralObject.getString("policyType");
                            policyHolderDatset.policyDetails = genralObject.getString("policyDetails");
                            policyHolderDatset.policycompany = genralObject.getString("policycompany");
                            policyHolderDatset.insurancestartdate = genralObject.getString("insurancestartdate");
                            policyHolderDatset.insuranceenddate = genralObject.getString("insuranceenddate");
                            policyHolderDatset.primiumamount = genralObject.getString("primiumamount");
                            policyHolderDatset.duedate = genralObject.getString("duedate");
                            policyHolderDatset.notes = genralObject.getString("notes");
                            policyHolderDatset.created_date = genralObject.getString("created_date");
                            policyHolderDatset.update_date = genralObject.getString("update_date");
                            PolicyHolderList.add(policyHolderDatset);
                        }
                        // A new adapter is built on each load instead of updating the old one, so
                        // the RecyclerView is pointed at the new list.
                        addedPolicyAdapter = new AddedGeneralpolicyPolicyAdapter(PolicyHolderList, GeneralinsuranceActivity.this);
                        recyclerView.setAdapter(addedPolicyAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(GeneralinsuranceActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(GeneralinsuranceActivity.this, msg.getData().getString("msg"));
            }

        }
    };


    /**
     * The caller supplies the full request body, and this method only sends it. When offline,
     * nothing is sent.
     */
    public void CallDeletechild(JSONObject jsonObject) {
        if (isNetworkConnected(this)) {
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                new CallAPI(DELETEGeneralInsurance, "DELETEGeneralInsurance", jsonObject, this, GetDeleteDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }

    Handler GetDeleteDetails_Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            progressDialogView.dismiss();

            if (msg.getData().getBoolean("flag")) {
                if (msg.getData().getInt("code") == SUCCESS) {
                    try {
                        Util.ShowToast(GeneralinsuranceActivity.this, "Policy Deleted Successfully!");
                        // After a successful delete the list reloads from the server, so the row
                        // disappears only once the new data arrives.
                        CallGetGeneral();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(GeneralinsuranceActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(GeneralinsuranceActivity.this, msg.getData().getString("msg"));
            }

        }
    };
}
