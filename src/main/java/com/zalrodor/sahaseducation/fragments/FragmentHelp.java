/*
 * Shows a fixed help screen inside the dashboard. The layout is inflated, twelve
 * question-and-answer entries are built in memory, and they are handed to a HelpAdapter that a
 * LinearLayoutManager lays out in the RecyclerView. The host is cast to ActivityDashboard on
 * attach, and that reference is used in onStart to title the action bar, so only that activity can
 * host this fragment.
 */
package com.zalrodor.sahaseducation.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;

import java.util.ArrayList;

public class FragmentHelp extends Fragment  {
    private RecyclerView recyclerView;
    /**
     * This list is replaced with a fresh one every time the view is created, so coming back to the
     * fragment does not add the same entries twice.
     */
    private ArrayList<Model> arrayList= new ArrayList<>();
    private ActivityDashboard parentActivity;
    public FragmentHelp() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host. The stored reference is needed
        // later by onStart.
        parentActivity= (ActivityDashboard) context;
    }
    @Override
    public void onStart() {
        super.onStart();
        // The title is set in onStart rather than when the view is built, so it is set again each
        // time the fragment becomes visible.
        parentActivity.getSupportActionBar().setTitle("Help");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_help, container, false);
        recyclerView=view.findViewById(R.id.rcv);
        arrayList= new ArrayList<>();
        // Each Model pairs a heading with its answer. The embedded \n breaks the answer into
        // numbered steps, one per line.
        arrayList.add(new Model("Forgot Your Password","1. Click on Forgot Password \n2. Enter your email address\n3. Enter Otp\n4. Reset your Password"));
        arrayList.add(new Model("Change Your Password","1. Go to Profile\n2. Change Password\n3. Click on Apply Details"));
        arrayList.add(new Model("Update Your Profile","1. Go to Profile\n2. Update your details\n3. Click on Apply Details"));
        arrayList.add(new Model("Show Demo Video and Demo Pdf","1. Go to Courses\n2. Select a subject\n3. Click on Demo Video/Pdf"));
        arrayList.add(new Model("Purchase Course","1. Go to Courses\n2. Click on Purchase Course\n3. Make Payment from wallet"));
        arrayList.add(new Model("Recharge Wallet","1. Go to Profile\n2. Click on '+' of Wallet\n3. Open Payment Gateway\n4. Add money in your Wallet"));
        arrayList.add(new Model("Play Quiz","1. Go to Courses\n2. Click on Purchase Course\n3. Click on Subject\n4. Go to Chapters\n5. Click on Quiz\n6. Play Quiz"));
        arrayList.add(new Model("Show Notice/Circular","1. Go to Alerts\n2. Show Alerts"));
        arrayList.add(new Model("Open Your Account in another\ndevice","You can not open your account in another device, if your device is damaged or not working or purchase a new mobile so you have to contact admin and give your new mobile IMEI code, afteradmin will give you permission to access your account.\nemail id: support@academy.example"));
        arrayList.add(new Model("Refer Someone","If you refer someone for buying course you will get some amount in your sahas wallet and your referal code is your email id"));
        arrayList.add(new Model("Use of Referal code","When you buy a course you have to fill referal code field after that you will get addition discount to purchase the course"));
        arrayList.add(new Model("Withdraw amount from Wallet","You have to simply click on withdraw option and fill the details and in 24 to 48 hours you will get your amount in your bank"));
        // getActivity() supplies the Context for both the adapter and the layout manager. The
        // adapter receives the list built above.
        HelpAdapter adapter = new HelpAdapter(arrayList,getActivity());
        // RecyclerView lays out no rows until it has a layout manager. A LinearLayoutManager built
        // this way stacks rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
