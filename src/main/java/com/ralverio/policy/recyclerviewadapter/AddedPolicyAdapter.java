/*
 * Does for LifePolicyDatadset rows under LifeinsuranceActivity what the general-policy adapter
 * does for general rows. It fills the shared row_item holder and, from the row, opens
 * AddPolicyActivity or OptionDialogLife, reading child_name from the activity when the gesture
 * fires. The list is the caller's own reference, so changes to it need a RecyclerView notify.
 */
package com.ralverio.policy.recyclerviewadapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralverio.policy.AddPolicyActivity;
import com.ralverio.policy.DataSet.LifePolicyDatadset;
import com.ralverio.policy.LifeinsuranceActivity;
import com.ralverio.policy.R;
import com.ralverio.policy.dialogs.OptionDialogLife;

import java.util.ArrayList;

/**
 * One row per life policy. A tap shows the policy read-only; a long press shows the edit / delete
 * options.
 */
public class AddedPolicyAdapter extends RecyclerView.Adapter<AddedUserAdapter.ViewHolder> {

    ArrayList<LifePolicyDatadset> list;
    LifeinsuranceActivity context;

    public AddedPolicyAdapter(ArrayList<LifePolicyDatadset> list, LifeinsuranceActivity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public AddedUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddedUserAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddedUserAdapter.ViewHolder holder, int position) {
        final LifePolicyDatadset dataset = list.get(position);
        // Plain concatenation: number P1 and company LIC give P1 - LIC. Plan type, premium and due
        // date fill the detail line, and a null field would print as null.
        holder.tv_title.setText(dataset.policynumber + " - " + dataset.policycompany);
        holder.tv_detail.setText(dataset.plantype + ", premium " + dataset.primiumamount + ", due " + dataset.duedate);
        // Replaced on every bind because holders are recycled; the final dataset ties each
        // listener to its own row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddPolicyActivity.class);
                // Both flags are true for a plain tap, the same pairing the general-policy adapter
                // uses for its read-only view.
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
                new OptionDialogLife(context, "", context.child_name, dataset.childid, dataset).show();
                // True consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
