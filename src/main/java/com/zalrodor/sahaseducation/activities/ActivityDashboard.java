/*
 * Hosts the main screen after login: a bottom navigation bar swaps four fragments into one
 * container and toggles two toolbar menu items to match the chosen tab. onCreate saves the
 * logged-in user and installs the toolbar. onPostCreate builds the fragments, wires the navigation
 * listener and, for an unverified user, runs an email OTP check that marks the account verified on
 * the server. onCreateOptionsMenu then stores the menu and selects the standards tab, and the
 * search box feeds every text change to the standards fragment's loader. Back at the root asks
 * before exiting, and activity results go to the profile fragment.
 */
package com.zalrodor.sahaseducation.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.multiuse.ActivityMultiUse;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.asyncs.AsyncUpdateProfile;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.dialogues.DialogOTPVerification;
import com.zalrodor.sahaseducation.fragments.FragmentAlerts;
import com.zalrodor.sahaseducation.fragments.FragmentHelp;
import com.zalrodor.sahaseducation.fragments.FragmentProfile;
import com.zalrodor.sahaseducation.fragments.FragmentStandards;

import java.lang.ref.WeakReference;

public class ActivityDashboard extends ActivityMultiUse implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView navigationView;

    /**
     * The inflated toolbar menu stays null until onCreateOptionsMenu runs.
     * onNavigationItemSelected reads its items by position, so it must be set before any tab is
     * selected.
     */
    private Menu activityToolBarMenu;

    private SearchView searchView;

    /**
     * Created once per onPostCreate and reused for every tab switch, so the same instance is
     * reattached each time its tab is chosen. A recreated activity gets fresh instances.
     */
    private FragmentStandards fragmentStandards;
    private FragmentProfile fragmentProfile;
    private FragmentAlerts fragmentAlerts;
    private FragmentHelp fragmentHelp;

    public SearchView getSearchView() {
        return searchView;
    }

    public void setSearchView(SearchView searchView) {
        this.searchView = searchView;
    }

    public Menu getActivityToolBarMenu() {
        return activityToolBarMenu;
    }

    public void setActivityToolBarMenu(Menu activityToolBarMenu) {
        this.activityToolBarMenu = activityToolBarMenu;
    }

    public FragmentHelp getFragmentHelp() {
        return fragmentHelp;
    }

    public void setFragmentHelp(FragmentHelp fragmentHelp) {
        this.fragmentHelp = fragmentHelp;
    }

    public FragmentAlerts getFragmentAlerts() {
        return fragmentAlerts;
    }

    public void setFragmentAlerts(FragmentAlerts fragmentAlerts) {
        this.fragmentAlerts = fragmentAlerts;
    }

    public BottomNavigationView getNavigationView() {
        return navigationView;
    }

    public void setNavigationView(BottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    public FragmentProfile getFragmentProfile() {
        return fragmentProfile;
    }

    public void setFragmentProfile(FragmentProfile fragmentProfile) {
        this.fragmentProfile = fragmentProfile;
    }

    public FragmentStandards getFragmentStandards() {
        return fragmentStandards;
    }

    public void setFragmentStandards(FragmentStandards fragmentStandards) {
        this.fragmentStandards = fragmentStandards;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setApplicationSahas((ApplicationSahas) getApplication());
        // Persists the current user every time the dashboard is created; the exit and logout paths
        // below clear it again.
        getApplicationSahas().saveLoggedInUser();
        setSupportActionBar(findViewById(R.id.TB_DASHBOARD));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setFragmentStandards(new FragmentStandards());
        setFragmentProfile(new FragmentProfile());
        setFragmentAlerts(new FragmentAlerts());
        setFragmentHelp(new FragmentHelp());
        setNavigationView(findViewById(R.id.BTM_NV));
        // onCreateOptionsMenu calls getNavigationView() and relies on this listener to load the
        // first tab.
        getNavigationView().setOnNavigationItemSelectedListener(this);

        // An unverified user gets an OTP dialog for their email. The profile update is sent only
        // on successful verification, with the email and user_verified=1 as two encoded fields
        // joined by an ampersand, and the success alert appears once that update reports back.
        if (!getApplicationSahas().getModelUser().getUserVerified()) {
            new DialogOTPVerification(new WeakReference<>(this), getApplicationSahas().getModelUser().getUserEmail(), "OTP_EMAIL_VERIFICATION")
                    .setRunnableOnOTPVerificationSuccess(() -> {
                        new AsyncUpdateProfile(this)
                                .setRunnableOnDetailsUpdate(() -> {
                                    new DialogAlert(this).showImg(R.drawable.material_success)
                                            .setTitle("OTP Verification Completed").show();
                                })
                                .execute(getApplicationSahas().getUtils().encodeString("user_email", getApplicationSahas().getModelUser().getUserEmail()) + "&" + getApplicationSahas().getUtils().encodeString("user_verified", "1")
                                );
                    }).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        // Stored before the tab is selected below, because setSelectedItemId invokes
        // onNavigationItemSelected, which reads this menu by index.
        setActivityToolBarMenu(menu);
        getNavigationView().setSelectedItemId(R.id.BTN_STDS);
        setSearchView((SearchView) menu.findItem(R.id.BTN_SEARCH).getActionView());
        // Links the search view to the searchable configuration registered for this activity's
        // component.
        getSearchView().setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        // The close button collapses the whole search view back to its icon instead of only
        // clearing the query.
        getSearchView().findViewById(R.id.search_close_btn).setOnClickListener(view -> {
            getSearchView().setIconified(true);
            getSearchView().onActionViewCollapsed();
        });

        getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, including an empty string when the box is cleared.
                // It assumes the standards fragment's loader already exists.
                getFragmentStandards().getAsyncStandards().showStandards(newText);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {

        // Tab switches never add back-stack entries, so this pops only fragments added with
        // backStack true. With none left, the user must confirm exiting.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm Exit");
            builder.setMessage("Do you really want to exit the app ?");
            // Not cancelable, so back or an outside tap cannot dismiss it; the user must choose
            // Yes or No.
            builder.setCancelable(false);

            builder.setPositiveButton("Yes", (dialogInterface, i) -> {
                // Yes clears the saved user, and finishAffinity closes this activity and every one
                // below it in the task.
                getApplicationSahas().clearLoggedInUser();
                finishAffinity();
            });
            builder.setNegativeButton("No", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });

            builder.create().show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Logout clears the user but finishes only this activity, returning to whatever screen is
        // below it.
        if (item.getItemId() == R.id.BTN_LOGOUT) {
            getApplicationSahas().clearLoggedInUser();
            finish();
        } else if (item.getItemId() == R.id.BTN_SHARE) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Bright Learning");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey ! I found very helpful application in study for commerce study called Bright Learning.\n\n*http://edu-portal.example/adminportal/mobileApis/getLatestApk.php* To Signup !");
            startActivity(Intent.createChooser(intent, "Choose To Share"));
        }
        // Returns false for every item, handled or not.
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each tab replaces the container without a back-stack entry and sets toolbar items by
        // position. Standards shows item 0 only, profile shows item 1 only, and alerts and help
        // hide both. These indices depend on the item order in menu_dashboard.
        switch (menuItem.getItemId()) {
            case R.id.BTN_STDS:
                replaceFragment(getFragmentStandards(), false);
                getActivityToolBarMenu().getItem(0).setVisible(true);
                getActivityToolBarMenu().getItem(1).setVisible(false);
                break;
            case R.id.BTN_PROFILE:
                replaceFragment(getFragmentProfile(), false);
                getActivityToolBarMenu().getItem(0).setVisible(false);
                getActivityToolBarMenu().getItem(1).setVisible(true);
                break;
            case R.id.BTN_ALERTS:
                replaceFragment(getFragmentAlerts(), false);
                getActivityToolBarMenu().getItem(0).setVisible(false);
                getActivityToolBarMenu().getItem(1).setVisible(false);
                break;
            case R.id.BTN_HELP:
                replaceFragment(getFragmentHelp(), false);
                getActivityToolBarMenu().getItem(0).setVisible(false);
                getActivityToolBarMenu().getItem(1).setVisible(false);
                break;
        }
        // Returning true lets the tapped item show as selected, even for an id no case matches.
        return true;
    }

    /**
     * Swaps the fragment in the container with a fade. When backStack is true, the transaction is
     * recorded under the fragment's simple class name, so back undoes it. commit() schedules the
     * change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment, boolean backStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                .replace(R.id.FRAGMENT_CONTAINER, fragment);
        if (backStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    /**
     * The image picker and the cropper return to this activity; their results belong to the
     * fragment that started them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the profile fragment whatever its request code, so that
        // fragment has to ignore codes it did not start.
        getFragmentProfile().onActivityResult(requestCode, resultCode, data);
    }
}
