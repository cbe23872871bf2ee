/*
 * Shows the dashboard's alerts in a RecyclerView with pull-to-refresh and hands each load to a new
 * AsyncAlerts built with this fragment. A load starts each time the fragment starts and on each
 * swipe. The getters give access to the refresher, the list and the adapter.
 */
package com.zalrodor.sahaseducation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.adapters.AdapterAlerts;
import com.zalrodor.sahaseducation.asyncs.AsyncAlerts;

public class FragmentAlerts extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private ActivityDashboard parentActivity;

    private SwipeRefreshLayout refresherAlerts;
    private RecyclerView rcvAlerts;
    private AdapterAlerts adapterAlerts;

    public AdapterAlerts getAdapterAlerts() {
        return adapterAlerts;
    }

    public void setAdapterAlerts(AdapterAlerts adapterAlerts) {
        this.adapterAlerts = adapterAlerts;
    }

    public SwipeRefreshLayout getRefresherAlerts() {
        return refresherAlerts;
    }

    public void setRefresherAlerts(SwipeRefreshLayout refresherAlerts) {
        this.refresherAlerts = refresherAlerts;
    }

    public RecyclerView getRcvAlerts() {
        return rcvAlerts;
    }

    public void setRcvAlerts(RecyclerView rcvAlerts) {
        this.rcvAlerts = rcvAlerts;
    }

    public ActivityDashboard getParentActivity() {
        return parentActivity;
    }

    public void setActivityParent(ActivityDashboard parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be an ActivityDashboard; any other host throws
        // ClassCastException on attach.
        setActivityParent(((ActivityDashboard) context));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alerts, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on each start so the action bar title matches this tab whenever it comes back to the
        // front.
        getParentActivity().getSupportActionBar().setTitle("Alerts");

        // onStart comes after onViewCreated, so the refresher and the list are already found when
        // the load begins.
        loadAlerts();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRefresherAlerts(view.findViewById(R.id.REF_ALERTS));
        setRcvAlerts(view.findViewById(R.id.RCV_ALERTS));
        // A new view (the tab shown again) gets its own adapter, which AsyncAlerts makes when there is none.
        setAdapterAlerts(null);

        // The fragment itself is the refresh listener, so a swipe goes through onRefresh to the
        // same load that onStart uses.
        getRefresherAlerts().setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadAlerts();
    }

    private void loadAlerts(){
        // A new AsyncAlerts object is made for every load and is not kept in a field.
        new AsyncAlerts(this).execute();
    }
}
