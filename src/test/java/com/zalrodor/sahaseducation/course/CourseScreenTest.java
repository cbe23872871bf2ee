/*
 * Checks the course screen as three seeded users see it: one who has not bought the course, one
 * whose purchase has expired, and one who holds it in force. Each test opens the screen through
 * openCourse, which logs in, looks the course up on the test server and waits for the subject list
 * to fill. The tests then read texts, visibilities and bottom sheet states from the activity's
 * getters. Taps stand in for user actions, and the started intents or toasts are read back from
 * Robolectric's shadows.
 */
package com.zalrodor.sahaseducation.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CourseScreenTest extends CourseTestBase {

    @Test
    public void courseShowsDetailsPriceSubjectsAndDemoTabs() throws Exception {
        // This user has not bought the course, so the BUY button and the demo links are expected.
        ActivityStd activity = openCourse("lowwallet@example.com", "Lowwallet#2024", "Class 10 Science");
        String details = visibleTexts(activity.getWindow().getDecorView());
        // Each shown text is followed by a newline in the joined string, so appending one keeps a
        // label from matching only the start of a longer text.
        for (String shown : new String[]{"Class 10 Science", "Physics and chemistry of class 10 with notes, lectures and quizzes",
                "2 Subjects", "40 Hours", "1 Subscribers", "BUY", "Physics", "Light and electricity", "2 Chapters", "Chemistry", "1 Chapters"})
            assertTrue(shown, details.contains(shown + "\n"));
        // The group button is for buyers only, so it stays hidden here.
        assertEquals(View.GONE, activity.getButtonWhatsapp().getVisibility());
        // Prices are doubles printed as-is: 1000 less 20% gives 800.0, the amount to pay.
        assertEquals("1000.0 rs", activity.getTvCoursePrice().getText().toString());
        assertEquals("Discount 20.0%", activity.getTvDiscountPercent().getText().toString());
        assertEquals("800.0 rs", activity.getTvPricePay().getText().toString());
        // On a course not yet bought, BUY opens the purchase sheet rather than a dialog;
        // settledState runs the sheet's animation to its end first.
        activity.getBtnCourse().performClick();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, settledState(activity.getBottomSheetPurchaseCourse()));

        // The first subject row's demo link opens the demo sheet for that subject.
        activity.getRcvSub().getChildAt(0).findViewById(R.id.TV_VIEW_DEMO).performClick();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, settledState(activity.getBottomSheetDemoData()));
        String[] demos = {"Reflection of Light", "Light Notes", "Light Lecture"};
        // The demo tabs refill the same list, so each tab waits for its own item's text before
        // counting, because a count taken earlier could still be the previous tab's.
        for (int tab = 0; tab < 3; tab++) {
            activity.getTabLayoutDemoSelection().getTabAt(tab).select();
            String demo = demos[tab];
            waitUntil(() -> visibleTexts(activity.getRcvDemoData()).contains(demo));
            assertEquals(1, activity.getRcvDemoData().getAdapter().getItemCount());
        }
    }

    @Test
    public void purchaseLookupReplyAfterTheScreenClosedShowsNothing() throws Exception {
        // The purchased course is used because its screen looks up the purchase; the helper
        // receives the screen not yet started.
        assertEquals(0, dialogsShownAfterClosing(courseScreen(STUDENT, STUDENT_PASS, "Class 10 Science")));
    }

    @Test
    public void expiredPurchaseShowsBuyAndCourseWithoutDiscountsHidesTheirRows() throws Exception {
        // This user's purchase has expired, so the course is offered for sale again.
        ActivityStd activity = openCourse("expired@example.com", "Expired#2024", "Class 12 Maths");
        assertEquals("BUY", activity.getBtnCourse().getText().toString());
        assertEquals(View.GONE, activity.getButtonWhatsapp().getVisibility());
        // This course has no discount, so both discount rows are hidden and the full 1500.0 is to
        // be paid.
        assertEquals(View.GONE, activity.getRowDiscount().getVisibility());
        assertEquals(View.GONE, activity.getRowReferDiscount().getVisibility());
        assertEquals("1500.0 rs", activity.getTvPricePay().getText().toString());
    }

    @Test
    public void purchasedCourseHidesDemosAndOpensWhatsAppGroup() throws Exception {
        // This user's purchase is in force, so the main button turns into PURCHASE INFO and demos
        // are hidden.
        ActivityStd activity = openCourse(STUDENT, STUDENT_PASS, "Class 10 Science");
        assertEquals("PURCHASE INFO", activity.getBtnCourse().getText().toString());
        assertEquals(View.GONE, activity.getRcvSub().getChildAt(0).findViewById(R.id.TV_VIEW_DEMO).getVisibility());
        assertEquals(View.VISIBLE, activity.getButtonWhatsapp().getVisibility());

        // The first click happens while no messaging app package is installed, so only the toast
        // is expected.
        activity.getButtonWhatsapp().performClick();
        assertEquals("Failed! Whats app not installed on your device", ShadowToast.getTextOfLatestToast());
        // Registering a package under that name in the shadow package manager is enough for the
        // next click to open the course's group link.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        activity.getButtonWhatsapp().performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals("https://chat.whatsapp.com/ExampleClass10Group", group.getDataString());
    }

    @Test
    public void purchaseInfoShowsDatesAndOpensReceipt() throws Exception {
        ActivityStd activity = openCourse(STUDENT, STUDENT_PASS, "Class 10 Science");
        // For a buyer the main button shows the purchase details in an alert, with the start and
        // end dates of the purchase.
        activity.getBtnCourse().performClick();
        String info = alertTexts();
        assertTrue(info, info.contains("Purchase Information") && info.contains("Download Receipt") && info.contains("2026-09-01") && info.contains("2031-09-01"));
        // The alert's close button is the one labelled for the receipt, and it opens the receipt
        // instead of only closing.
        shown(DialogAlert.class).findViewById(R.id.BTN_CLOSE).performClick();
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, receipt.getAction());
        // The receipt is opened as a PDF view of the server base address followed by the
        // purchase's receipt path.
        assertEquals(app.getString(R.string.server_base_address) + "receipts/1", receipt.getDataString());
        assertEquals("application/pdf", receipt.getType());
    }
}
