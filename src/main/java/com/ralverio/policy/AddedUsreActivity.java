/*
 * Fetches the session user's holders from the CHILDLIST endpoint and shows them in a RecyclerView.
 * The reply's data.child_data array is turned into PolicyAddedDatadset rows, and each successful
 * load gets a new AddedUserAdapter. Pull-to-refresh and each successful delete both go back
 * through CallGetchild. CallGetchild empties the shared list first, so reloads replace the rows
 * rather than append to them.
 */
package com.ralverio.policy;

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

import com.ralverio.policy.DataSet.PolicyAddedDatadset;
import com.ralverio.policy.FetchDataAsyncTask.CallAPI;
import com.ralverio.policy.Utilities.Session;
import com.ralverio.policy.Utilities.Util;
import com.ralverio.policy.dialogs.ProgressDialogView;
import com.ralverio.policy.recyclerviewadapter.AddedUserAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the current user's policy holders. Pull to refresh reloads the list, the button opens the
 * add dialog, and CallDeletechild deletes a holder.
 */
public class AddedUsreActivity extends ParentActivity {

    RecyclerView recyclerView;
    /**
     * The same list instance is handed to each adapter, so clearing it and notifying the adapter
     * empties the visible rows.
     */
    ArrayList<PolicyAddedDatadset> PolicyHolderList = new ArrayList<>();
    AddedUserAdapter addedUserAdapter;
    /**
     * Public, read from the "for" extra, and 0 when that extra is missing.
     */
    public int forpurpose = 0;
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        // Created before the CallGetchild at the end of onCreate, which shows the dialog.
        progressDialogView = new ProgressDialogView(this, "");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle.
        forpurpose = getIntent().getExtras().getInt("for", 0);

        /**
         * For list purpose*/
        recyclerView = findViewById(R.id.my_recycler_view);
        ((TextView)findViewById(R.id.policy_title)).setText("Policy Holders");
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; the progress dialog shows the load instead.
                swipeRefreshLayout.setRefreshing(false);
                CallGetchild();
            }
        });
        /**
         * Add holder button
         * */
        Button fab =findViewById(R.id.fab);
        fab.setText("Add holder");
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AdduserDialog(AddedUsreActivity.this, 0, "", 0).show();
            }
        });
        // The first load runs on creation, before any refresh.
        CallGetchild();
    }

    /**
     * Handles the holder list response
     * */
    Handler GetDetails_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialogView.dismiss();
            if (msg.getData().getBoolean("flag")) {
                if (msg.getData().getInt("code") == SUCCESS) {
                    try {
                        // Walks responce, then data, then child_data; a missing key or a non-JSON
                        // body throws, gets logged, and leaves the list empty.
                        JSONArray jsonArray = new JSONObject(msg.getData().getString("responce")).getJSONObject("data").getJSONArray("child_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            PolicyAddedDatadset policyAddedDatadset = new PolicyAddedDatadset();
                            // Maps the server's name, aid and alid fields to the holder name,
                            // child id and parent id.
                            policyAddedDatadset.child_name = jsonObject.getString("name");
                            policyAddedDatadset.child_id = jsonObject.getInt("aid");
                            policyAddedDatadset.parent_id = jsonObject.getInt("alid");
                            PolicyHolderList.add( policyAddedDatadset);
                        }
                        // A new adapter is attached after every successful load instead of the
                        // existing one being notified.
                        addedUserAdapter = new AddedUserAdapter(PolicyHolderList, AddedUsreActivity.this);
                        recyclerView.setAdapter(addedUserAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(AddedUsreActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(AddedUsreActivity.this, msg.getData().getString("msg"));
            }
        }
    };
    /**
     * On a successful delete, shows a toast and reloads the list from the server; failures toast
     * the server message.
     */
    Handler GetDeleteDetails_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialogView.dismiss();
            if (msg.getData().getBoolean("flag")) {
                if (msg.getData().getInt("code") == SUCCESS) {
                    try {
                        Util.ShowToast(AddedUsreActivity.this, "User Deleted Successfully!");
                        CallGetchild();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Util.ShowToast(AddedUsreActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(AddedUsreActivity.this, msg.getData().getString("msg"));
            }
        }
    };
    /**
     * Clears the list only once an adapter exists, meaning after a successful load; when offline
     * the rows are cleared and no request is sent.
     */
    public void CallGetchild() {
        if(addedUserAdapter!=null) {
            // Removing the list from itself empties it.
            PolicyHolderList.removeAll(PolicyHolderList);
            addedUserAdapter.notifyDataSetChanged();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Session.getUserID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When offline, no request is sent and no message is shown.
        if (isNetworkConnected(this)) {
            if (progressDialogView.isShowing())
                progressDialogView.dismiss();
            progressDialogView.show();

            try {
                new CallAPI(CHILDLIST, "CHILDLIST", params, this, GetDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Posts the caller-built params to the delete endpoint.
     */
    public void CallDeletechild(JSONObject params) {
        // The caller builds the params; when offline, nothing is sent and no message is shown.
        if (isNetworkConnected(this)) {
            if (progressDialogView.isShowing())
                progressDialogView.dismiss();
            progressDialogView.show();

            try {
                new CallAPI(CHILDDELETE, "CHILDDELETE", params, this, GetDeleteDetails_Handler);
            } catch (JSONException e) {
            }
        }
    }
}
