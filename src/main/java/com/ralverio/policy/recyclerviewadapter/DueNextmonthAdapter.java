/*
 * Display-only adapter that sets no listeners, so due rows cannot be tapped. It fills the holder
 * shared from AddedUserAdapter with DuePolicyDatadset items and keeps the caller's list by
 * reference.
 */
package com.ralverio.policy.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralverio.policy.DataSet.DuePolicyDatadset;
import com.ralverio.policy.PremiumnextMonthActivity;
import com.ralverio.policy.R;

import java.util.ArrayList;

/**
 * One row per policy whose premium falls due: the holder, life (TYPE 0) or general (TYPE 1), the
 * company, the premium and the due date.
 */
public class DueNextmonthAdapter extends RecyclerView.Adapter<AddedUserAdapter.ViewHolder> {

    ArrayList<DuePolicyDatadset> list;
    PremiumnextMonthActivity context;

    public DueNextmonthAdapter(ArrayList<DuePolicyDatadset> list, PremiumnextMonthActivity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public AddedUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddedUserAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddedUserAdapter.ViewHolder holder, int position) {
        DuePolicyDatadset dataset = list.get(position);
        // TYPE 0 is labelled life and any other value general. DueTest expects Ravi - Life
        // insurance for a life policy, and an empty premium leaves premium , due in the detail
        // line.
        holder.tv_title.setText(dataset.username + (dataset.TYPE == 0 ? " - Life insurance" : " - General insurance"));
        holder.tv_detail.setText(dataset.policycompany + ", premium " + dataset.primiumamount + ", due " + dataset.duedate);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
