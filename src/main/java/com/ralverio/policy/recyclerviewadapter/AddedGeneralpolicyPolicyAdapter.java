/*
 * Binds each GeneralPolicyDatadset into the shared row_item layout and
 * AddedUserAdapter.ViewHolder. Both gestures go to the owning GeneralinsuranceActivity, whose
 * child_name is read when the gesture fires, not when the row is bound. The adapter keeps the
 * caller's list itself, so changes to it show once the RecyclerView is notified.
 */
package com.ralverio.policy.recyclerviewadapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralverio.policy.AddGeneralPolicyActivity;
import com.ralverio.policy.DataSet.GeneralPolicyDatadset;
import com.ralverio.policy.GeneralinsuranceActivity;
import com.ralverio.policy.R;
import com.ralverio.policy.dialogs.OptionDialogGeneral;

import java.util.ArrayList;

/**
 * One row per general policy. A tap shows the policy read-only; a long press shows the edit /
 * delete options.
 */
public class AddedGeneralpolicyPolicyAdapter extends RecyclerView.Adapter<AddedUserAdapter.ViewHolder> {

    ArrayList<GeneralPolicyDatadset> list;
    GeneralinsuranceActivity context;

    public AddedGeneralpolicyPolicyAdapter(ArrayList<GeneralPolicyDatadset> list, GeneralinsuranceActivity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public AddedUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddedUserAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddedUserAdapter.ViewHolder holder, int position) {
        final GeneralPolicyDatadset dataset = list.get(position);
        // The fields are concatenated as they are, so a null field would print as null. Type
        // Vehicle and company Tata give Vehicle - Tata, and premium 800 gives Premium 800, due
        // followed by the due date.
        holder.tv_title.setText(dataset.policyType + " - " + dataset.policycompany);
        holder.tv_detail.setText("Premium " + dataset.primiumamount + ", due " + dataset.duedate);
        // Listeners are set again on every bind because holders are recycled, and each one
        // captures this position's dataset.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddGeneralPolicyActivity.class);
                // With both flags true the form opens read-only, as GeneralPolicyTest expects:
                // fields disabled and the save button gone. The policy travels under the key
                // lifePolicyDatadset.
                intent.putExtra("isforedit", true);
                intent.putExtra("isforshow", true);
                intent.putExtra("child_id", dataset.childid);
                intent.putExtra("child_name", context.child_name);
                intent.putExtra("lifePolicyDatadset", dataset);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new OptionDialogGeneral(context, "", context.child_name, dataset.childid, dataset).show();
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
