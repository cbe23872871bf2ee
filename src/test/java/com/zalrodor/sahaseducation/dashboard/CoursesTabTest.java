/*
 * Tests the courses tab of the dashboard: the list of all courses with the banner carousel, the
 * narrower list of the user's courses in force, the name search and pull-to-refresh. Rows are
 * compared as joined text of name, subject count and pay price, waiting until the list shows the
 * expected row count.
 */
package com.zalrodor.sahaseducation.dashboard;

import static org.junit.Assert.assertEquals;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.fragments.FragmentStandards;

import org.junit.Test;

public class CoursesTabTest extends DashboardTestBase {

    /**
     * Opens the dashboard and waits for the tab's list to be created before returning the
     * fragment.
     */
    private FragmentStandards coursesTab(String email, String pass) throws Exception {
        ActivityDashboard activity = openDashboard(email, pass);
        waitUntil(() -> activity.getFragmentStandards().getRecyclerViewStds() != null);
        return activity.getFragmentStandards();
    }

    @Test
    public void allCoursesCarouselThenMyCourses() throws Exception {
        FragmentStandards tab = coursesTab(STUDENT, STUDENT_PASS);
        // Each row shows course name, subject count and the price after discount.
        assertEquals("Class 10 Science\n2\n800.0\nClass 12 Maths\n1\n1500.0\nClass 11 Physics\n1\n800.0\n",
                rowTexts(tab.getRecyclerViewStds(), 3));
        // The carousel adapter holds two slides; only one slide's text is expected on screen.
        waitUntil(() -> tab.getCarouselDashBoard().getAdapter().getItemCount() == 2 && tab.getCarouselDashBoard().getChildCount() > 0);
        assertEquals("Learn at your own pace\n", visibleTexts(tab.getCarouselDashBoard()));

        tab.getBtnMyCourses().performClick();
        // Only the course this user holds in force remains.
        assertEquals("Class 10 Science\n2\n800.0\n", rowTexts(tab.getRecyclerViewStds(), 1));
    }

    @Test
    public void myCoursesLeaveOutAnExpiredPurchase() throws Exception {
        FragmentStandards tab = coursesTab("expired@example.com", "Expired#2024");
        // Waits for all three courses to load so the tap acts on loaded data.
        rowTexts(tab.getRecyclerViewStds(), 3);
        tab.getBtnMyCourses().performClick();
        // This user's only purchase has expired, so the list would be empty and a dialog says so
        // instead.
        assertEquals("No Courses", dialogText(R.id.TV_TITLE));
        assertEquals("You have no course in force. Buy one from All Courses", dialogText(R.id.TV_ANS_DESC));
    }

    @Test
    public void searchFiltersByNameAndEmptyQueryShowsAll() throws Exception {
        FragmentStandards tab = coursesTab(STUDENT, STUDENT_PASS);
        rowTexts(tab.getRecyclerViewStds(), 3);
        // The search ignores case: "pH" matches only the physics course.
        tab.getParentActivity().getSearchView().setQuery("pH", false);
        assertEquals("Class 11 Physics\n1\n800.0\n", rowTexts(tab.getRecyclerViewStds(), 1));
        // An empty query brings back all three rows.
        tab.getParentActivity().getSearchView().setQuery("", false);
        rowTexts(tab.getRecyclerViewStds(), 3);
    }

    @Test
    public void pullToRefreshReloadsFromServerKeepingTheSearch() throws Exception {
        FragmentStandards tab = coursesTab(STUDENT, STUDENT_PASS);
        tab.getBtnMyCourses().performClick();
        rowTexts(tab.getRecyclerViewStds(), 1);
        // Buys a second course straight through the server API, so only a reload can show it.
        app.getUtils().requestAPIServer("purchaseCourse.php", "std_name=Class+11+Physics&course_amount=800&user_email=" + STUDENT + "&user_deduct_wallet=true");
        tab.getParentActivity().getSearchView().setQuery("Class", false);
        // The layout's swipe gesture ends in this listener call (its spinner animation does not run here).
        tab.onRefresh();
        // "Class" matches all three names, yet the maths course stays out, because the refresh
        // keeps both the search and the my-courses selection.
        assertEquals("Class 10 Science\n2\n800.0\nClass 11 Physics\n1\n800.0\n", rowTexts(tab.getRecyclerViewStds(), 2));
    }
}
