/*
 * Tests buying a course from its purchase sheet along each path the screen takes. A user whose
 * wallet covers the price buys from the wallet. A low-wallet user is sent to the payment gateway,
 * which fails unless ShadowPaidCheckout stands in for a completed payment. A user flagged for
 * extra details must fill a form before the purchase goes on. Each test reads the result back from
 * the test server's users and purchases and from the alert that closes the flow.
 */
package com.zalrodor.sahaseducation.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.ShadowPaidCheckout;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.dialogues.DialogAdditionalUserInfo;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseTest extends CourseTestBase {

    /**
     * The low-wallet user, whose balance is below these courses' prices.
     */
    private static final String LOW = "lowwallet@example.com";
    /**
     * The user whose record asks for extra details before a purchase.
     */
    private static final String UNVERIFIED = "unverified@example.com";

    /**
     * Opens the course, expands the purchase sheet with the main button, then taps purchase; what
     * follows depends on the user and the course.
     */
    private ActivityStd buy(String email, String pass, String stdName) throws Exception {
        ActivityStd activity = openCourse(email, pass, stdName);
        activity.getBtnCourse().performClick();
        activity.findViewById(R.id.BTN_PURCHASE).performClick();
        return activity;
    }

    @Test
    public void enoughWalletMoneyBuysFromWallet() throws Exception {
        // This user's wallet holds 2000, enough for the 1500 course.
        ActivityStd activity = buy(STUDENT, STUDENT_PASS, "Class 12 Maths");
        assertTrue(alertTexts().contains("Course Purchased"));
        waitUntil(() -> activity.getBtnCourse().getText().toString().equals("PURCHASE INFO"));
        // 2000 less 1500 leaves 500. This user already owns one purchase, so the new one is second
        // in the list.
        assertEquals("500", server.getUser(STUDENT).getString("user_wallet"));
        assertEquals("wallet", server.getPurchases(STUDENT).get(1).getString("payment_mode"));
    }

    @Test
    public void unpaidGatewayShowsFailureAndBuysNothing() throws Exception {
        // The wallet is too low for the 800 course, so the gateway runs, and without a shadow it
        // reports the payment as not completed.
        ActivityStd activity = buy(LOW, "Lowwallet#2024", "Class 11 Physics");
        String alert = alertTexts();
        assertTrue(alert, alert.contains("OOPS !") && alert.contains("Payment Failed, Refund Will be initiated automatically if funds were debited"));
        // A failed payment must record no purchase and leave the button at BUY.
        assertTrue(server.getPurchases(LOW).isEmpty());
        assertEquals("BUY", activity.getBtnCourse().getText().toString());
    }

    @Test
    @Config(shadows = ShadowPaidCheckout.class, instrumentedPackages = "com.payu.checkoutpro")
    public void paidGatewayGetsHashFromServerAndBuysCourse() throws Exception {
        ActivityStd activity = buy(LOW, "Lowwallet#2024", "Class 11 Physics");
        assertTrue(alertTexts().contains("Course Purchased"));
        waitUntil(() -> activity.getBtnCourse().getText().toString().equals("PURCHASE INFO"));
        // Scans every dialog shown during the run for the progress message that the hash request
        // shows, since that dialog is gone by now.
        boolean hashRequested = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            hashRequested |= dialog instanceof ProgressDialog
                    && "Starting Secure Payment Gateway".equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()));
        assertTrue(hashRequested);
        JSONObject purchase = server.getPurchases(LOW).get(0);
        assertEquals("gateway", purchase.getString("payment_mode"));
        // The gateway charges the discounted 800, not the 1000 list price.
        assertEquals("800", purchase.getString("std_price"));
        assertEquals("50", server.getUser(LOW).getString("user_wallet"));
    }

    @Test
    public void extraDetailsAskedBeforePurchaseAreStoredThenPurchaseGoesOn() throws Exception {
        // The purchase stops at the details form first, because this user's record asks for extra
        // information.
        ActivityStd activity = buy(UNVERIFIED, "Unverified#2024", "Class 11 Physics");
        DialogAdditionalUserInfo dialog = shown(DialogAdditionalUserInfo.class);
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("Before You Purchase The Course"));
        // The secondary phone is left empty; it is optional.
        fill(dialog, "Neha Verma", "9876543210", "", "12 Lake View Road");
        dialog.findViewById(R.id.BTN_UPDATE).performClick();
        assertTrue(alertTexts().contains("Details Updated"));
        JSONObject user = server.getUser(UNVERIFIED);
        assertEquals("Neha Verma", user.getString("user_full_name"));
        assertEquals("9876543210", user.getString("user_phone"));
        // Once the details are saved, the server clears the flag, so the next purchase is not
        // stopped by the form.
        assertEquals("0", user.getString("ask_extra_info"));

        // After the form, the purchase has to be tapped again, and it goes on to the gateway,
        // which fails here without the checkout shadow.
        shown(DialogAlert.class).getBtnClose().performClick();
        activity.findViewById(R.id.BTN_PURCHASE).performClick();
        assertTrue(alertTexts().contains("Payment Failed"));
    }

    @Test
    public void extraDetailsValidatorRefusesMissingAndBadEntries() throws Exception {
        buy(UNVERIFIED, "Unverified#2024", "Class 11 Physics");
        DialogAdditionalUserInfo dialog = shown(DialogAdditionalUserInfo.class);
        dialog.findViewById(R.id.BTN_UPDATE).performClick();
        // With every field empty, the three required fields report errors and the optional
        // secondary phone reports none.
        assertErrors(dialog, "Name is Required !", "Phone is Required !", null, "Address is Required !");
        // A digit in the name, a five-digit phone, a letter in the secondary phone and a short
        // address are each refused.
        fill(dialog, "N3ha", "12345", "98765x", "Lane 4");
        dialog.findViewById(R.id.BTN_UPDATE).performClick();
        assertErrors(dialog, "Invalid Name", "Invalid Phone", "Invalid Phone", "Address too short");
        assertTrue(dialog.isShowing());
        // Refused input keeps the form open and leaves the server's flag at 1.
        assertEquals("1", server.getUser(UNVERIFIED).getString("ask_extra_info"));
    }

    /**
     * Values go to the four fields in the form's order: full name, phone, secondary phone,
     * address.
     */
    private static void fill(DialogAdditionalUserInfo dialog, String... values) {
        TextInputLayout[] fields = {dialog.getTilFullName(), dialog.getTilPhone(), dialog.getTilPhoneSecondary(), dialog.getTilAddress()};
        for (int i = 0; i < fields.length; i++) fields[i].getEditText().setText(values[i]);
    }

    /**
     * A null entry means that field must show no error; other entries are compared as text.
     */
    private static void assertErrors(DialogAdditionalUserInfo dialog, String... errors) {
        TextInputLayout[] fields = {dialog.getTilFullName(), dialog.getTilPhone(), dialog.getTilPhoneSecondary(), dialog.getTilAddress()};
        for (int i = 0; i < fields.length; i++) {
            if (errors[i] == null) assertNull(fields[i].getError());
            else assertEquals(errors[i], String.valueOf(fields[i].getError()));
        }
    }
}
