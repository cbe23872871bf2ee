/*
 * Shows the splash screen for the account flow, with the colored banner, text sizes scaled by the
 * application and the installed app version, and then starts AsyncGetInfo with this fragment.
 * onAttach stores the ActivityAccount host, and onCreateView inflates the layout into
 * viewFragment. onViewCreated sets up the views before creating the task, so the views are found
 * by the time the task exists.
 */
package com.zalrodor.sahaseducation.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityAccount;
import com.zalrodor.sahaseducation.asyncs.AsyncGetInfo;

public class FragmentSplash extends Fragment {
    /**
     * Public getters make the progress bar and text views reachable from AsyncGetInfo, which is
     * given this fragment.
     */
    private ProgressBar pbLoading;
    private ActivityAccount parentActivity;
    //view
    private TextView tvAppVersion;
    private TextView tvAppBanner;
    private TextView tvTagLine;
    private TextView tvCopyRight;
    private View viewFragment;

    public ProgressBar getPbLoading() {
        return pbLoading;
    }

    public void setPbLoading(ProgressBar pbLoading) {
        this.pbLoading = pbLoading;
    }

    public ActivityAccount getParentActivity() {
        return parentActivity;
    }

    public void setActivityParent(ActivityAccount parentActivity) {
        this.parentActivity = parentActivity;
    }

    public TextView getTvCopyRight() {
        return tvCopyRight;
    }

    public void setTvCopyRight(TextView tvCopyRight) {
        this.tvCopyRight = tvCopyRight;
    }

    public TextView getTvTagLine() {
        return tvTagLine;
    }

    public void setTvTagLine(TextView tvTagLine) {
        this.tvTagLine = tvTagLine;
    }

    public TextView getTvAppBanner() {
        return tvAppBanner;
    }

    public void setTvAppBanner(TextView tvAppBanner) {
        this.tvAppBanner = tvAppBanner;
    }

    public View getViewFragment() {
        return viewFragment;
    }

    public void setViewFragment(View viewFragment) {
        this.viewFragment = viewFragment;
    }

    public TextView getTvAppVersion() {
        return tvAppVersion;
    }

    public void setTvAppVersion(TextView tvAppVersion) {
        this.tvAppVersion = tvAppVersion;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast ties this fragment to ActivityAccount; any other host throws ClassCastException
        // here.
        setActivityParent((ActivityAccount) context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getView() is still null while onCreateView runs, so every call inflates the layout.
        setViewFragment(getView() != null ? getViewFragment() : inflater.inflate(R.layout.fragment_splash, container, false));
        return getViewFragment();
    }

    private void initiateUI() {
        // The banner and tagline reuse the TV_PRIMARY_BANNER and TV_SECONDARY_BANNER IDs, and all
        // views are found in viewFragment, the root returned from onCreateView.
        setTvAppVersion(getViewFragment().findViewById(R.id.TV_APP_VERSION));
        setTvAppBanner(getViewFragment().findViewById(R.id.TV_PRIMARY_BANNER));
        setTvCopyRight(getViewFragment().findViewById(R.id.TV_COPYRIGHT));
        setTvTagLine(getViewFragment().findViewById(R.id.TV_SECONDARY_BANNER));
        setPbLoading(getViewFragment().findViewById(R.id.PB_LOADING));

        //set textSize
        getTvAppBanner().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(20));
        getTvTagLine().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(8));
        getTvAppVersion().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(4));
        getTvCopyRight().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(4));

        //set Text data
        getTvAppBanner().setText(Html.fromHtml("<font color='#9C27B0'>Sa</font><font color='#E91E63'>has</font>", Html.FROM_HTML_MODE_LEGACY));
        try {
            // The version comes from the installed package as "v " plus versionName, so
            // versionName 2.0 shows "v 2.0"; flag 0 asks for no extra package data.
            getTvAppVersion().setText("v " + getParentActivity().getPackageManager().getPackageInfo(getParentActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws NameNotFoundException, a fixed label replaces the version and
            // the stack trace is printed.
            getTvAppVersion().setText("unknown build version");
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateUI();
        // The task starts only after initiateUI, so any view it reaches through the getters has
        // already been found.
        AsyncGetInfo asyncGetInfo = new AsyncGetInfo(this);
        asyncGetInfo.execute();
    }
}
