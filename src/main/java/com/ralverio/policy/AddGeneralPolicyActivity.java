/*
 * Collects one general insurance policy for a child, checks a few required fields, and sends the
 * values as JSON to an add or edit endpoint through CallAPI, with the reply coming back on
 * GetDetails_Handler. Intent extras set the mode: isforedit fills the form from a serialized
 * dataset and sends its udid as "id", and isforshow also disables the listed inputs and hides both
 * buttons. The three policy date fields and the later reminder date share one date callback, which
 * picks its target field from the selectdate code set just before each picker opens. After a
 * successful save the activity swaps its whole layout to a reminder screen, whose fields exist
 * only after that swap, and finishes once a PushReminder is created.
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
import com.ralverio.policy.DataSet.GeneralPolicyDatadset;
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
 * The activity is itself the date and time picker listener, so both dialogs report back to this
 * instance; its own onClick switch has no cases, and each button uses an anonymous listener
 * instead.
 */
public class AddGeneralPolicyActivity extends ParentActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener {
    private GoogleApiClient client;
    int child_id = 0;
    EditText edt_name;
    EditText edt_description;
    EditText edt_policycompany;
    EditText edt_premimum;
    TextView edt_endondate;
    TextView edt_startingfromdate, edt_reminddatedate;
    EditText edt_notes;
    Spinner edt_plantype;
    /**
     * Routing code read by onDateSet: 0 is the due date, 1 the end date, 3 the reminder date, and
     * 2 or any other value the start date; 4 is set before the time picker, which reports to
     * onTimeSet instead.
     */
    int selectdate = 0;
    String Datepickerstring;
    String child_name;
    DatePickerDialog dpd;
    CoordinatorLayout coordinatorLayout;
    EditText edt_reminderdate, edt_remindertime;
    boolean isforedit=false;
    /**
     * Assigned only in edit mode, and the save click reads its udid only when isforedit is true.
     */
    GeneralPolicyDatadset generalPolicyDatadset;
    boolean isforshow=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgeneralholderrecord);
        progressDialogView = new ProgressDialogView(this, "");
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        // The launching Intent must carry an extras bundle; absent boolean flags fall back to
        // false.
        isforedit = getIntent().getExtras().getBoolean("isforedit", false);
        isforshow = getIntent().getExtras().getBoolean("isforshow", false);
        child_id = getIntent().getExtras().getInt("child_id");
        child_name = getIntent().getExtras().getString("child_name");
        Toolbar toolbar = findViewById(R.id.toolbar);
        edt_name = findViewById(R.id.edt_name);
        edt_plantype = findViewById(R.id.edt_plantype);
        edt_name.setText(child_name);
        // The child name comes from the caller and cannot be edited on this screen.
        edt_name.setEnabled(false);
        edt_notes = findViewById(R.id.edt_notes);
        edt_description = findViewById(R.id.edt_description);
        edt_policycompany = findViewById(R.id.edt_policycompany);
        edt_premimum = findViewById(R.id.edt_premimum);
        edt_startingfromdate = findViewById(R.id.edt_startingfromdate);
        edt_endondate = findViewById(R.id.edt_endondate);
        edt_reminddatedate = findViewById(R.id.edt_reminddatedate);
        // Non-focusable but clickable, so a tap opens a picker instead of the keyboard, and the
        // text changes only through onDateSet or the edit prefill.
        edt_startingfromdate.setFocusable(false);
        edt_endondate.setFocusable(false);
        edt_reminddatedate.setFocusable(false);
        edt_startingfromdate.setClickable(true);
        edt_endondate.setClickable(true);
        edt_reminddatedate.setClickable(true);
        dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");

        setSupportActionBar(toolbar);


        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first failing check wins and stops the save. Spinner position 0 counts as no
                // selection. The due date is rejected only while its text still reads exactly
                // "Primum due date", while company, description, start date and end date may be
                // left empty.
                if (edt_plantype.getSelectedItemPosition() == 0) {
                    ShowSnackBar(coordinatorLayout, "Select policy type");
                } else if (edt_premimum.getText().toString().trim().length() == 0) {
                    ShowSnackBar(coordinatorLayout, "Enter premium amount");
                } else if (edt_reminddatedate.getText().toString().trim().equals("Primum due date")) {
                    ShowSnackBar(coordinatorLayout, "Enter Primum due date");
                }  else {

                    JSONObject params = new JSONObject();
                    try {
                        // Only an edit request carries the record id, so the server can tell which
                        // policy to overwrite.
                        if(isforedit){
                            params.put("id",generalPolicyDatadset .udid);
                        }
                        params.put("user_id", Session.getUserID(AddGeneralPolicyActivity.this));
                        params.put("child_id", child_id);
                        // The spinner's label text is sent as the policy type, not its position.
                        params.put("policy_type", edt_plantype.getSelectedItem().toString().trim());
                        params.put("policy_company", edt_policycompany.getText().toString().trim());
                        params.put("policy_details", edt_description.getText().toString().trim());
                        // The dates go out as the dd-MM-yyyy strings built by onDateSet, or as the
                        // prefilled text when nothing was re-picked.
                        params.put("insurance_start", edt_startingfromdate.getText().toString().trim());
                        params.put("insurance_end", edt_endondate.getText().toString().trim());
                        params.put("premium_amt", edt_premimum.getText().toString().trim());
                        params.put("due_date", edt_reminddatedate.getText().toString().trim());
                        params.put("notes", edt_notes.getText().toString().trim());
                        CallSavePolicy(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Each date field stores its routing code before opening the shared picker, so onDateSet
        // writes the chosen date back into the field that was tapped.
        edt_reminddatedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate = 0;
                CallDatepicker();
            }
        });
        edt_endondate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate = 1;
                CallDatepicker();
            }
        });
        edt_startingfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate = 2;
                CallDatepicker();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Edit mode fills every field from the passed dataset and relabels the save button
        // "Update", so the same submit path sends the edit request.
        if(isforedit){
            generalPolicyDatadset=(GeneralPolicyDatadset)getIntent().getSerializableExtra("lifePolicyDatadset");
            edt_policycompany.setText(""+ generalPolicyDatadset.policycompany);
            edt_description.setText(""+ generalPolicyDatadset.policyDetails);
            edt_notes.setText(""+ generalPolicyDatadset.notes);
            edt_premimum.setText(""+ generalPolicyDatadset.primiumamount);
            edt_reminddatedate.setText(""+ generalPolicyDatadset.duedate);
            edt_endondate.setText(""+ generalPolicyDatadset.insuranceenddate);
            edt_startingfromdate.setText(""+ generalPolicyDatadset.insurancestartdate);
            TextView textView= findViewById(R.id.btn_login);
            // Util.PositionGeneralPolicyType turns the stored type text back into a spinner index.
            edt_plantype.setSelection(Util.PositionGeneralPolicyType(generalPolicyDatadset.policyType));
            textView.setText("Update");
            // The read-only view is applied only inside edit mode, since it needs the prefilled
            // record.
            if(isforshow){

                edt_name .setEnabled(false);
                edt_plantype .setEnabled(false);
                edt_policycompany .setEnabled(false);
                edt_description .setEnabled(false);
                edt_notes .setEnabled(false);
                edt_premimum .setEnabled(false);
                edt_reminddatedate .setEnabled(false);
                edt_endondate .setEnabled(false);
                edt_startingfromdate .setEnabled(false);

                findViewById(R.id.btn_login).setVisibility(View.GONE);
                findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a 24-hour time picker preset to the current hour and minute; the result arrives in
     * onTimeSet.
     */
    public void CallTimepicker() {

        Calendar now = Calendar.getInstance();
        TimePickerDialog dpd = TimePickerDialog.newInstance(
                AddGeneralPolicyActivity.this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true
        );
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.setAccentColor(Color.parseColor("#9C27B0"));
        dpd.setTitle("Time Picker");
        dpd.show(getFragmentManager(), "Timepickerdialog");
    }

    /**
     * Builds a new dialog on each call, preset to today and opening on the year view; the chosen
     * date arrives in onDateSet under the current selectdate.
     */
    public void CallDatepicker() {

        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                AddGeneralPolicyActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setThemeDark(false);
        dpd.vibrate(false);
        dpd.showYearPickerFirst(true);
        dpd.setAccentColor(Color.parseColor("#9C27B0"));
        dpd.setTitle("DatePicker Title");
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Day and month are zero-padded to two digits, and month is 0-based, so the stored value
        // is shifted by one: day 5 with month index 2 gives "05" and "-03", then "-" and the year.
        String DayMonth = "", Months = "";
        if (day <= 9) {
            DayMonth = "0" + day;
        } else {
            DayMonth = day + "";
        }
        if (month + 1 <= 9) {
            Months = "-0" + (month + 1);
        } else {
            Months = "-" + (month + 1);
        }
        Datepickerstring = DayMonth + Months + "-" + year;
        // Code 2, and any code not matched here, lands on the start date field.
        if (selectdate == 0) {
            edt_reminddatedate.setText(Datepickerstring);
        } else if (selectdate == 1) {
            edt_endondate.setText(Datepickerstring);
        } else if (selectdate == 3) {

            // This field exists only after setRemonderView, which is also the only place code 3 is
            // set.
            edt_reminderdate.setText(Datepickerstring);
        } else {
            edt_startingfromdate.setText(Datepickerstring);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Nothing is sent, and no message is shown, when there is no network connection. Any visible
     * progress dialog is dismissed before being shown again, so only one is open at a time. The
     * endpoint is chosen by isforedit, and the reply is delivered to GetDetails_Handler.
     */
    public void CallSavePolicy(JSONObject params){
        if (isNetworkConnected(this)) {
            if (progressDialogView.isShowing()) {
                progressDialogView.dismiss();
            }
            progressDialogView.show();
            try {
                if(isforedit){
                    new CallAPI(EDITGeneralInsurance, "EDITGeneralInsurance", params, this, GetDetails_Handler);
                }else {
                    new CallAPI(ADDGeneralInsurance, "ADDGeneralInsurance", params, this, GetDetails_Handler);
                }
            } catch (JSONException e) {

            }

        }
    }
    /**
     * Holds the policy type label for the reminder, because the spinner leaves the screen once the
     * layout is swapped.
     */
    String plantype = "";
    /**
     * The progress dialog is dismissed on every reply. The server message is shown as a toast when
     * the call fails or returns a code other than SUCCESS, and the reminder screen opens only on
     * SUCCESS.
     */
    Handler GetDetails_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialogView.dismiss();
            if (msg.getData().getBoolean("flag")) {
                if(msg.getData().getInt("code") == SUCCESS){
                    // Read before setRemonderView replaces the content view, while the spinner
                    // still holds the saved selection.
                    plantype = edt_plantype.getSelectedItem().toString().trim();
                    setRemonderView();
                     // Sets the static flag GeneralinsuranceActivity.CallAPITEMP after a
                     // successful save.
                     GeneralinsuranceActivity.CallAPITEMP = true;
                }else {
                    Util.ShowToast(AddGeneralPolicyActivity.this, msg.getData().getString("msg"));
                }
            } else {
                Util.ShowToast(AddGeneralPolicyActivity.this, msg.getData().getString("msg"));
            }

        }
    };

    /**
     * Replaces the whole policy form with the reminder layout in the same activity. The earlier
     * field references still exist but are no longer on screen.
     */
    public void setRemonderView( ) {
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
                // The reminder date and the reminder time are both required before a reminder is
                // created.
                if (edt_reminderdate.getText().toString().trim().length() == 0) {
                    Util.ShowToast(AddGeneralPolicyActivity.this, "Select Date");
                } else if (edt_remindertime.getText().toString().trim().length() == 0) {
                    Util.ShowToast(AddGeneralPolicyActivity.this, "Select Time");
                } else {
                    // PushReminder receives the saved plan type, a dd-MM-yyyy date and an HH-mm
                    // time string, and the activity then finishes.
                    new PushReminder(plantype, edt_reminderdate.getText().toString().trim(), edt_remindertime.getText().toString().trim(), AddGeneralPolicyActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Seconds are ignored. The hour (24-hour) and minute are zero-padded and joined with a hyphen,
     * so 7:05 becomes "07-05". Only the reminder time field is written, which exists after the
     * layout swap.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        String tvhourOfDay, tvminute;
        if (hourOfDay <= 9) {
            tvhourOfDay = "0" + hourOfDay;
        } else {
            tvhourOfDay = "" + hourOfDay;
        }
        if (minute <= 9) {
            tvminute = "0" + minute;
        } else {
            tvminute = "" + minute;
        }
        String time = tvhourOfDay + "-" + tvminute;
        edt_remindertime.setText(time);
    }
}
