/*
 * Lists policy holders for the AddedUsreActivity that owns it, and its nested ViewHolder is the
 * row holder the three other adapters here reuse. A tap reads the activity's forpurpose at that
 * moment to pick the policy screen and hands it the holder's id and name. A long press opens
 * OptionDialogView.
 */
package com.ralverio.policy.recyclerviewadapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralverio.policy.AddedUsreActivity;
import com.ralverio.policy.DataSet.PolicyAddedDatadset;
import com.ralverio.policy.GeneralinsuranceActivity;
import com.ralverio.policy.LifeinsuranceActivity;
import com.ralverio.policy.R;
import com.ralverio.policy.dialogs.OptionDialogView;

import java.util.ArrayList;

/**
 * One row per policy holder. A tap opens the holder's life or general policies, as the screen's
 * forpurpose says; a long press shows the edit / delete options.
 */
public class AddedUserAdapter extends RecyclerView.Adapter<AddedUserAdapter.ViewHolder> {

    ArrayList<PolicyAddedDatadset> list;
    AddedUsreActivity context;

    public AddedUserAdapter(ArrayList<PolicyAddedDatadset> list, AddedUsreActivity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PolicyAddedDatadset dataset = list.get(position);
        holder.tv_title.setText(dataset.child_name);
        // Holder rows show only the name, so the detail line is hidden.
        holder.tv_detail.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forpurpose 0 opens LifeinsuranceActivity and any other value opens
                // GeneralinsuranceActivity. HolderTest reaches the two through the life and
                // general entries on the home screen.
                Intent intent = new Intent(context, context.forpurpose == 0 ? LifeinsuranceActivity.class : GeneralinsuranceActivity.class);
                intent.putExtra("child_id", dataset.child_id);
                intent.putExtra("child_name", dataset.child_name);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new OptionDialogView(context, "", dataset.child_name, dataset.child_id).show();
                // Consumes the long press, so the tap does not also open a policy screen.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the title and detail views once per inflated row_item. The fields are
     * package-private, so the sibling adapters bind them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_detail;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }
    }
}
