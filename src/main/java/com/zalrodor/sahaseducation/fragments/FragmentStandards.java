/*
 * Shows the course list screen inside ActivityDashboard: a swipe-to-refresh list, an image
 * carousel and a two-button toggle that switches between all courses and the signed-in user's
 * courses. The host activity is captured in onAttach, and views are looked up and wired in
 * onViewCreated. Every load, whether from first setup, onStart, a toggle change or a pull to
 * refresh, goes through onButtonChecked into a fresh AsyncStandards that is given this fragment.
 * The user, font sizing and string encoding all come from the app object reached through the
 * activity, so onAttach must run before any UI code.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.adapters.AdapterStds;
import com.zalrodor.sahaseducation.asyncs.AsyncStandards;

import java.util.Objects;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public class FragmentStandards extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MaterialButtonToggleGroup.OnButtonCheckedListener {

    /**
     * Inflated once and then reused, so the same view tree is returned each time the fragment's
     * view is recreated.
     */
    private View fragmentView;
    private ActivityDashboard parentActivity;
    private SwipeRefreshLayout refStds;
    private RecyclerView recyclerViewStds;
    private AdapterStds adapterStds;
    /**
     * Holds only the most recent loader; each load replaces the reference and leaves the previous
     * loader alone.
     */
    private AsyncStandards asyncStandards;
    private ImageCarousel carouselDashBoard;
    private MaterialButtonToggleGroup btnCoursesToggle;
    private MaterialButton btnAllCourses;
    private MaterialButton btnMyCourses;

    public MaterialButton getBtnAllCourses() {
        return btnAllCourses;
    }

    public void setBtnAllCourses(MaterialButton btnAllCourses) {
        this.btnAllCourses = btnAllCourses;
    }

    public MaterialButton getBtnMyCourses() {
        return btnMyCourses;
    }

    public void setBtnMyCourses(MaterialButton btnMyCourses) {
        this.btnMyCourses = btnMyCourses;
    }

    public AdapterStds getAdapterStds() {
        return adapterStds;
    }

    public void setAdapterStds(AdapterStds adapterStds) {
        this.adapterStds = adapterStds;
    }

    public RecyclerView getRecyclerViewStds() {
        return recyclerViewStds;
    }

    public void setRecyclerViewStds(RecyclerView recyclerViewStds) {
        this.recyclerViewStds = recyclerViewStds;
    }


    public AsyncStandards getAsyncStandards() {
        return asyncStandards;
    }

    public void setAsyncStandards(AsyncStandards asyncStandards) {
        this.asyncStandards = asyncStandards;
    }

    public ImageCarousel getCarouselDashBoard() {
        return carouselDashBoard;
    }

    public void setCarouselDashBoard(ImageCarousel carouselDashBoard) {
        this.carouselDashBoard = carouselDashBoard;
    }

    public MaterialButtonToggleGroup getBtnCoursesToggle() {
        return btnCoursesToggle;
    }

    public void setBtnCoursesToggle(MaterialButtonToggleGroup btnCoursesToggle) {
        this.btnCoursesToggle = btnCoursesToggle;
    }

    public SwipeRefreshLayout getRefStds() {
        return refStds;
    }

    public void setRefStds(SwipeRefreshLayout refStds) {
        this.refStds = refStds;
    }

    public ActivityDashboard getParentActivity() {
        return parentActivity;
    }

    public void setActivityParent(ActivityDashboard activityParent) {
        this.parentActivity = activityParent;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host, so this fragment can only be
        // placed in ActivityDashboard.
        setActivityParent(((ActivityDashboard) context));
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public void setFragmentView(View fragmentView) {
        this.fragmentView = fragmentView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is inflated without being attached to container; on later
        // calls the stored view is returned as is.
        setFragmentView(getFragmentView() == null ? inflater.inflate(R.layout.fragment_stds, container, false) : getFragmentView());
        return getFragmentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateUI();
    }

    private void initiateUI() {
        setRefStds(getFragmentView().findViewById(R.id.REF_STDS));
        setBtnCoursesToggle(getFragmentView().findViewById(R.id.TOGGLE_COURSES));
        setRecyclerViewStds(getFragmentView().findViewById(R.id.RCV_STDS));
        setCarouselDashBoard(getFragmentView().findViewById(R.id.CAROUSEL_SAHAS));
        setBtnAllCourses(getFragmentView().findViewById(R.id.BTN_ALL_COURSES));
        setBtnMyCourses(getFragmentView().findViewById(R.id.BTN_MY_COURSES));

        //set Responsive Fonts
        getBtnAllCourses().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(8));
        getBtnMyCourses().setTextSize(getParentActivity().getApplicationSahas().getResponsiveViewSize(8));

        //Single Selection on Toggle
        getBtnCoursesToggle().setSingleSelection(true);

        getRefStds().setOnRefreshListener(this);
        getCarouselDashBoard().registerLifecycle(getLifecycle());
        // This is registered after single selection is turned on. The first load below then calls
        // onButtonChecked directly with the all-courses id, which starts a load without changing
        // which button is checked.
        getBtnCoursesToggle().addOnButtonCheckedListener(this);

        //Init Load
        onButtonChecked(getBtnCoursesToggle(), R.id.BTN_ALL_COURSES, true);

    }

    /**
     * Runs on each return to the foreground. It resets the title, closes an open search and clicks
     * the all-courses button, so the list returns to all courses whenever the toggle's listener
     * sees that click leave the button checked.
     */
    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the activity has no action bar; for the user name student1 the
        // title reads "Welcome student1".
        Objects.requireNonNull(getParentActivity().getSupportActionBar()).setTitle(String.format("Welcome %s", getParentActivity().getApplicationSahas().getModelUser().getUserName()));
        //Close Search if Opened
        if (getParentActivity().getSearchView() != null && !getParentActivity().getSearchView().isIconified()) {
            getParentActivity().getSearchView().setIconified(true);
            getParentActivity().getSearchView().onActionViewCollapsed();
        }

        //Perform Click
        getBtnAllCourses().performClick();

    }

    /**
     * The all-courses load differs from loadMyCourses only in the argument passed to execute.
     */
    private void loadAllCourses() {
        //Load all Standard/Course
        setAsyncStandards(new AsyncStandards(this));
        getAsyncStandards().execute("");
    }

    private void loadMyCourses() {
        //Load purchased Standard/Course
        setAsyncStandards(new AsyncStandards(this));
        // The argument is the signed-in user's email, passed through the app utils' encodeString
        // under the key user_email; the result goes to the loader unchanged.
        getAsyncStandards().execute(getParentActivity().getApplicationSahas().getUtils().encodeString("user_email", getParentActivity().getApplicationSahas().getModelUser().getUserEmail()));
    }

    @Override
    public void onRefresh() {

        // Reloads whichever list the checked button selects, passing isChecked true so it is acted
        // on. With no button checked, getCheckedButtonId gives View.NO_ID, which matches neither
        // branch, so no load starts.
        onButtonChecked(getBtnCoursesToggle(), getBtnCoursesToggle().getCheckedButtonId(), true);

    }

    /**
     * The group calls this for each state change, so switching from All to My fires twice. The
     * uncheck of the all-courses id is dropped by the isChecked test, and the check of the
     * my-courses id runs loadMyCourses.
     */
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {

        if (isChecked) {

            if (checkedId == R.id.BTN_ALL_COURSES) {
                loadAllCourses();
            } else if (checkedId == R.id.BTN_MY_COURSES) {
                loadMyCourses();
            }

        }

    }

}
