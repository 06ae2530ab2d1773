/*
 * Offers edit and delete for one added user in AddedUsreActivity, using the shared optiondialog
 * layout whose message line shows the text given to the constructor. Edit closes this dialog and
 * opens an AdduserDialog for the same child name and id. Delete sends a JSON body of the session
 * user id and the child id to the host's CallDeletechild.
 */
package com.ralverio.policy.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralverio.policy.AddedUsreActivity;
import com.ralverio.policy.AdduserDialog;
import com.ralverio.policy.R;
import com.ralverio.policy.Utilities.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionDialogView extends Dialog implements View.OnClickListener{

	AddedUsreActivity context;
	String Message,Chilname;
	int id,childid;
	
	public OptionDialogView(AddedUsreActivity context,String message,
			String Chilname,int childid) {
		super(context,R.style.Progressdialogthem);
		Log.d("Chilname ", Chilname +" --- "+ childid);
		Message = message;
		this.context=context;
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
			// This dialog closes first, so the AdduserDialog that follows replaces it on screen
			// rather than stacking on top of it.
			dismiss();
			new AdduserDialog(context,  1,Chilname, childid).show();
		}
	});
	tv_delete.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// delete Action Calls
				JSONObject params=new JSONObject();
				try {
				params.put("user_id", Session.getUserID(context));
				// Unlike the policy dialogs, the id sent here is the childid given to the
				// constructor, not a record udid. If a put throws, the catch only prints the error
				// and the dialog stays open.
				params.put("id", childid);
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
