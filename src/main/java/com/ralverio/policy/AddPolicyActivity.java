/*
 * Collects one life-insurance policy for the holder whose id and name arrive as intent extras,
 * then offers to set a reminder for it. The form starts blank for a new policy, is prefilled from
 * a serialized LifePolicyDatadset in edit mode, and is also locked read-only when the show flag is
 * set. The save button validates the form, builds a JSON body and posts it through CallAPI to the
 * add or edit endpoint. GetDetails_Handler receives the reply, and on success the same activity
 * swaps to a reminder layout. That layout's pickers fill a date and a time, which go to
 * PushReminder before the activity finishes.
 */
package com.ralverio.policy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.ralverio.policy.DataSet.LifePolicyDatadset;
import com.ralverio.policy.FetchDataAsyncTask.CallAPI;
import com.ralverio.policy.Utilities.PushReminder;
import com.ralverio.policy.Utilities.Session;
import com.ralverio.policy.Utilities.Util;
import com.ralverio.policy.dialogs.ProgressDialogView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both picker listener interfaces so the activity itself receives the picked dates and
 * times in onDateSet and onTimeSet.
 */
public class AddPolicyActivity extends ParentActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    CoordinatorLayout coordinatorLayout;
    /**
     * edt_remindertime and edt_reminderdate stay null until setRemonderView inflates the reminder
     * layout, so onTimeSet and the reminder-date branch of onDateSet need that screen to be
     * showing.
     */
    EditText edt_policynumber, edt_policyplan, edt_policycompany, edt_sum, edt_termduration,
            edt_premimum, edt_graceperiod, edt_notes, edt_name,edt_remindertime, edt_reminderdate;
    Spinner edt_plantype;

    /**
     * These show placeholder text until a date is picked; the save checks compare against that
     * text to detect an unset date.
     */
    TextView edt_maturitydate, edt_premimdate;
    DatePickerDialog dpd;
    String Datepickerstring;
    private GoogleApiClient client;
    //edit purpose
    LifePolicyDatadset lifePolicyDatadset;

    int child_id = 0;
    boolean isforedit = false, isforshow=false;
    /**
     * Tells onDateSet which field gets the picked date: 0 premium due date, 1 maturity, 2 grace
     * period, 3 reminder date, 4 reminder time.
     */
    int selectdate = 0;
    /**
     * Filled only when the save succeeds, then used as the PushReminder title.
     */
    String reminderTitle = "";

    String child_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addholderrecord);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle.
        isforedit = getIntent().getExtras().getBoolean("isforedit", false);
        isforshow = getIntent().getExtras().getBoolean("isforshow", false);
        // getInt returns 0 when the child_id extra is absent, and that 0 is then sent to the
        // server.
        child_id = getIntent().getExtras().getInt("child_id");
        child_name = getIntent().getExtras().getString("child_name");

        Toolbar toolbar = findViewById(R.id.toolbar);
        //edit text
        edt_name = findViewById(R.id.edt_name);
        edt_name.setText(child_name);
        edt_name.setEnabled(false);

        edt_policyplan = findViewById(R.id.edt_policyplan);
        edt_policycompany = findViewById(R.id.edt_policycompany);
        edt_policynumber = findViewById(R.id.edt_policynumber);
        edt_sum = findViewById(R.id.edt_sum);
        edt_termduration = findViewById(R.id.edt_termduration);
        edt_premimum = findViewById(R.id.edt_premimum);
        edt_premimdate = findViewById(R.id.edt_premimdate);
        edt_graceperiod = findViewById(R.id.edt_graceperiod);
        edt_maturitydate = findViewById(R.id.edt_maturitydate);
        edt_notes = findViewById(R.id.edt_notes);
        //spinner
        edt_plantype = findViewById(R.id.edt_plantype);


        // Not focusable but clickable, so a tap opens a date picker instead of the keyboard,
        // including on the grace-period EditText.
        edt_maturitydate.setFocusable(false);
        edt_premimdate.setFocusable(false);
        edt_graceperiod.setFocusable(false);
        edt_maturitydate.setClickable(true);
        edt_premimdate.setClickable(true);
        edt_graceperiod.setClickable(true);

        // Fetches a date picker fragment already attached under the tag that CallDatepicker uses,
        // or null if there is none.
        dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");

        //edit Purpose
        if (isforedit) {
            // Edit mode requires the lifePolicyDatadset extra; each stored string is copied
            // straight into its field.
            lifePolicyDatadset = (LifePolicyDatadset) getIntent().getSerializableExtra("lifePolicyDatadset");

            edt_policynumber.setText(lifePolicyDatadset.policynumber);
            edt_policyplan.setText(lifePolicyDatadset.policyplan);
            edt_policycompany.setText(lifePolicyDatadset.policycompany);
            edt_sum.setText(lifePolicyDatadset.suminsur);
            edt_termduration.setText(lifePolicyDatadset.termsduration);
            edt_premimum.setText(lifePolicyDatadset.primiumamount);
            edt_graceperiod.setText(lifePolicyDatadset.graceperiod);
            edt_notes.setText(lifePolicyDatadset.notes);
            edt_premimdate.setText(lifePolicyDatadset.duedate);
            edt_maturitydate.setText(lifePolicyDatadset.maturitydate);
            // Util.PositionPolicyType turns the stored plan type into a spinner index.
            edt_plantype.setSelection(Util.PositionPolicyType(lifePolicyDatadset.plantype));
            ((TextView) findViewById(R.id.btn_login)).setText("Update");

            // Read-only mode is checked only inside the edit branch, so the show flag on its own
            // leaves a blank, editable form.
            if(isforshow){
                edt_policynumber.setEnabled(false);
                edt_policyplan.setEnabled(false);
                edt_policycompany.setEnabled(false);
                edt_sum.setEnabled(false);
                edt_termduration.setEnabled(false);
                edt_premimum.setEnabled(false);
                edt_graceperiod.setEnabled(false);
                edt_notes.setEnabled(false);
                edt_premimdate.setEnabled(false);
                edt_maturitydate.setEnabled(false);
                edt_plantype.setEnabled(false);
                findViewById(R.id.btn_login).setVisibility(View.GONE);
                findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            }
        }
        //setting toolbar
        setSupportActionBar(toolbar);



        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and the first failure shows its snackbar with no request
                // sent.
                if (edt_policynumber.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter policy number");
                } else if (edt_premimum.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter premium amount");
                }  else if (edt_premimdate.getText().toString().equals("Primum due Date")) {
                    ShowSnackBar(coordinatorLayout, "select premium due date");
                } else if (edt_maturitydate.getText().toString().equals("Maturity Date")) {
                    ShowSnackBar(coordinatorLayout, "Select Maturity date Email id");
                } else {
                    JSONObject params = new JSONObject();
                    try {
                        // Only edits send the record id (udid), which tells the server which
                        // policy to update.
                        if(isforedit)  params.put("id", lifePolicyDatadset.udid);
                        params.put("user_id", Session.getUserID(AddPolicyActivity.this));
                        params.put("child_id", child_id);
                        params.put("policy_no", edt_policynumber.getText().toString().trim());
                        params.put("policy_plan", edt_policyplan.getText().toString().trim());
                        params.put("policy_company", edt_policycompany.getText().toString().trim());
                        params.put("Sum_insured", edt_sum.getText().toString().trim());
                        params.put("duration", edt_termduration.getText().toString().trim());
                        params.put("plan_type", edt_plantype.getSelectedItem().toString().trim());
                        params.put("premium_amt", edt_premimum.getText().toString().trim());
                        params.put("due_date", edt_premimdate.getText().toString().trim());
                        params.put("grace_period", edt_graceperiod.getText().toString().trim());
                        params.put("maturity_data", edt_maturitydate.getText().toString().trim());
                        // Every value is trimmed text; the spinner contributes its selected item's
                        // string.
                        params.put("notes", edt_notes.getText().toString().trim());
                        CallSavePolicy(params);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        edt_premimdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target index must be set before the picker opens, because onDateSet reads it
                // when the date comes back.
                selectdate = 0;
                CallDatepicker();
            }
        });
        edt_graceperiod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate = 2;
                CallDatepicker();
            }
        });
        edt_maturitydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate = 1;
                CallDatepicker();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must exist before any request is sent, because CallSavePolicy and the handler both use it.
        progressDialogView = new ProgressDialogView(this, "");
    }


    /**
     * Each call creates a new picker that opens on today's date; its result reaches onDateSet
     * through this activity.
     */
    public void CallDatepicker() {
        // Get the current date
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR), // Initial year selection
                now.get(Calendar.MONTH), // Initial month selection
                now.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.showYearPickerFirst(true);
        dpd.setAccentColor(Color.parseColor("#9C27B0"));
        dpd.setTitle("DatePicker Title");
        // Shown under the same tag that onCreate looks up.
        dpd.show(getFragmentManager(), "Datepickerdialog");


    }
    /**
     * Opens a time picker at the current hour and minute; the true argument asks for 24-hour mode.
     */
    public void CallTimepicker() {
        // Get the current time
        Calendar now = Calendar.getInstance();
        TimePickerDialog dpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY), // Initial hour selection
                now.get(Calendar.MINUTE), // Initial minute selection
                true
        );
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.setAccentColor(Color.parseColor("#9C27B0"));
        dpd.setTitle("Time Picker");
        dpd.show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        String tvhourOfDay = "";
        if (hourOfDay <= 9)
            tvhourOfDay = "0" + hourOfDay;
        else
            tvhourOfDay = "" + hourOfDay;

        String tvminute = "";
        if (minute <= 9)
            tvminute = "0" + minute;
        else
            tvminute = "" + minute;

        String time = tvhourOfDay + "-" + tvminute ;
        edt_remindertime.setText(time);

    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        String days = "";
        String Months = "";
        if (day <= 9)
            days = "0" + day;
        else
            days = "" + day;

        if ((month + 1) <= 9)
            Months = "-0" + (month + 1);
        else
            Months = "-" + (month + 1);

        Datepickerstring = days+Months+"-"+year;

        if(selectdate == 0){
            edt_premimdate.setText(Datepickerstring);
        } else if(selectdate == 2){
            edt_graceperiod.setText(Datepickerstring);
        } else if(selectdate == 3){
            edt_reminderdate.setText(Datepickerstring);
        } else {
            edt_maturitydate.setText(Datepickerstring);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:

                break;
        }
    }



    /**
     * Reads flag, code and msg from the message bundle; a false flag or a code other than SUCCESS
     * only shows the server message as a toast.
     */
    Handler GetDetails_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialogView.dismiss();
            if (msg.getData().getBoolean("flag")) {
                if (msg.getData().getInt("code") == SUCCESS) {
                    // The reminder is titled with the holder name.
                    reminderTitle = edt_name.getText().toString().trim();
                    setRemonderView();
                    // Sets the static flag on LifeinsuranceActivity after a successful save.
                    LifeinsuranceActivity.CallAPITEMP = true;
                } else {
                    Util.ShowToast(AddPolicyActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(AddPolicyActivity.this, msg.getData().getString("msg"));
            }
        }
    };

    /**
     * Does nothing at all when offline, with no message shown; otherwise it resets and shows the
     * progress dialog, then posts to the edit endpoint if editing, else to the add endpoint.
     */
    public void CallSavePolicy(JSONObject params) {
        if (isNetworkConnected(this)) {
            // Dismissing before showing keeps repeated taps from stacking dialogs.
            if (progressDialogView.isShowing())
                progressDialogView.dismiss();
            progressDialogView.show();

            try {
                if(isforedit){
                    new CallAPI(EDITLIFEINSURANCE, "EDITLIFEINSURANCE", params, this, GetDetails_Handler);
                } else {
                    new CallAPI(ADDLIFEINSURANCE, "ADDLIFEINSURANCE", params, this, GetDetails_Handler);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Replaces the whole content view, so the policy form's views are detached and the toolbar
     * must be bound again; the reminder fields exist only after this runs.
     */
    public void setRemonderView(){
        setContentView(R.layout.activity_setreminder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        edt_remindertime = findViewById(R.id.edt_remindertime);
        edt_reminderdate = findViewById(R.id.edt_reminderdate);
        edt_remindertime.setFocusable(false);
        edt_remindertime.setClickable(true);
        edt_reminderdate.setFocusable(false);
        edt_reminderdate.setClickable(true);

        edt_reminderdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate = 3;
                CallDatepicker();
            }
        });
        edt_remindertime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate = 4;
                CallTimepicker();
            }
        });

        findViewById(R.id.btn_setreminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date is checked before time; both must be non-empty after trimming before a
                // reminder is created.
                if(edt_reminderdate.getText().toString().trim().length()==0){
                    Util.ShowToast(AddPolicyActivity.this, "Select Date");
                } else if(edt_remindertime.getText().toString().trim().length()==0){
                    Util.ShowToast(AddPolicyActivity.this, "Select Time");
                } else {
                    // Passes the hyphenated date and time strings as they were formatted by
                    // onDateSet and onTimeSet, then closes the activity.
                    new PushReminder(reminderTitle , edt_reminderdate.getText().toString().trim(), edt_remindertime.getText().toString().trim(), AddPolicyActivity.this);
                    finish();
                }
            }
        });

    }
}
