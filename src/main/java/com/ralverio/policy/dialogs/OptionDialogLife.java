/*
 * Shows a two-option menu for one life policy record, using the shared optiondialog layout with a
 * message line and edit and delete entries. The host LifeinsuranceActivity passes in the message,
 * child name and id, and the record; onCreate then wires the two entries. Edit opens
 * AddPolicyActivity in edit mode with those values. Delete builds a JSON body from the session
 * user id and the record's udid and hands it to the host's CallDeletechild. Either action closes
 * the dialog.
 */
package com.ralverio.policy.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralverio.policy.AddPolicyActivity;
import com.ralverio.policy.DataSet.LifePolicyDatadset;
import com.ralverio.policy.LifeinsuranceActivity;
import com.ralverio.policy.R;
import com.ralverio.policy.Utilities.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionDialogLife extends Dialog implements View.OnClickListener{

	/**
	 * Typed as LifeinsuranceActivity so the delete entry can call its CallDeletechild directly.
	 */
	LifeinsuranceActivity context;
	String Message,Chilname;
	int id,childid;
	
LifePolicyDatadset lifePolicyDatadset;
	public OptionDialogLife(LifeinsuranceActivity context,String message,
			String Chilname,int childid,
			LifePolicyDatadset lifePolicyDatadset) {
		super(context,R.style.Progressdialogthem);
		Log.d("Chilname ", Chilname +" --- "+ childid);
		Message = message;
		this.context=context;
		this.lifePolicyDatadset=lifePolicyDatadset;
		this.childid=childid;
		this.Chilname=Chilname;
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);
		View	dialogview = getLayoutInflater().inflate(
				R.layout.optiondialog, null);
		getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

	TextView view=dialogview.findViewById(R.id.message);
	view.setText(Message);
	TextView tv_edit=dialogview.findViewById(R.id.tv_edit);
	TextView tv_delete=dialogview.findViewById(R.id.tv_delete);
	
	
	tv_edit.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(
					context,
					AddPolicyActivity.class);
			// AddPolicyActivity gets the edit flag, child id and name, and the record under
			// lifePolicyDatadset; the record must be storable as an intent extra for putExtra to
			// accept it.
			intent.putExtra("isforedit", true);
			intent.putExtra("child_id", childid);
			intent.putExtra("child_name", Chilname);
			intent.putExtra("lifePolicyDatadset", lifePolicyDatadset);
			context.startActivity(intent);
		
			dismiss();
			
		}
	});
	tv_delete.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// delete Action Calls
				JSONObject params=new JSONObject();
				try {
				params.put("user_id", Session.getUserID(context));
				params.put("id", lifePolicyDatadset.udid);
				// Dismissal sits after both puts, so a JSONException from either one skips the
				// dismiss and the delete call and leaves the dialog showing.
				dismiss();
				context.CallDeletechild(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	});
		
	setContentView(dialogview);
	}		


	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onBackPressed() {
			
		super.onBackPressed();
	}
	
	
	public void SetDissmiss(){
		dismiss();
	}
	
}
