/*
 * Tests the referral code field on the purchase sheet of a course that costs 800 after its own
 * discount. Another user's email acts as the code and takes a further 10%. When the course is
 * bought, the buyer pays the lower price and that discount is credited to the code's owner.
 * Unknown codes are refused, with the server's message shown. A long code must not push any amount
 * off a phone-width screen.
 */
package com.zalrodor.sahaseducation.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityStd;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PromoCodeTest extends CourseTestBase {

    /**
     * The low-wallet user; each test here enters codes as this buyer.
     */
    private static final String LOW = "lowwallet@example.com";

    /**
     * Opens the course and its purchase sheet, then types the code and taps apply; the caller
     * waits for the server's reply itself.
     */
    private ActivityStd applyCode(String code) throws Exception {
        ActivityStd activity = openCourse(LOW, "Lowwallet#2024", "Class 10 Science");
        activity.getBtnCourse().performClick();
        // The apply button starts disabled while the field is empty.
        assertFalse(activity.getBtnApplyPromoCode().isEnabled());
        activity.getEtxPromoCode().setText(code);
        activity.getBtnApplyPromoCode().performClick();
        return activity;
    }

    @Test
    public void anotherUsersEmailGivesReferralDiscountAndThePurchasePaysIt() throws Exception {
        // Raises the buyer's wallet so that it covers the 720 left to pay after both discounts,
        // and the purchase goes through the wallet.
        server.getUser(LOW).put("user_wallet", "1000");
        ActivityStd activity = applyCode(STUDENT);
        waitUntil(() -> activity.isPromoAppliedSuccessful());
        assertEquals(View.VISIBLE, activity.getRowReferDiscount().getVisibility());
        assertEquals("Discount 10.0%", activity.getTvReferDiscountPercent().getText().toString());
        // 10% of 800 is 80, shown with the code's owner in upper case.
        assertEquals(" -80.0.rs (STUDENT@EXAMPLE.COM)", activity.getTvReferDiscountValue().getText().toString());
        assertEquals("720.0 rs", activity.getTvPricePay().getText().toString());

        activity.findViewById(R.id.BTN_PURCHASE).performClick();
        assertTrue(alertTexts().contains("Course Purchased"));
        List<JSONObject> purchases = server.getPurchases(LOW);
        // Wallet 1000 less 720 paid gives 280. The code's owner goes from 2000 to 2080 because the
        // 80 discount is credited to them.
        assertEquals("720", purchases.get(0).getString("std_price"));
        assertEquals("280", server.getUser(LOW).getString("user_wallet"));
        assertEquals("2080", server.getUser(STUDENT).getString("user_wallet"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured with the real font only in this mode
    public void longReferralCodeLeavesEveryAmountWholeOnAPhoneScreen() throws Exception {
        // This email is long enough to widen the discount row's text on a 360dp screen.
        ActivityStd activity = applyCode("unverified@example.com");
        waitUntil(() -> activity.isPromoAppliedSuccessful());
        // Lets the layout run after the row text changes, so widths and positions are measured.
        shadowOf(Looper.getMainLooper()).idle();
        int screenWidth = activity.getWindow().getDecorView().getWidth();
        // Each amount view must start at or after the left edge and end within the window's width.
        for (int id : new int[]{R.id.TV_COURSE_PRICE, R.id.TV_DISCOUNT_VALUE, R.id.TV_REFER_DISCOUNT_VALUE, R.id.TV_PAY}) {
            TextView amount = activity.findViewById(id);
            int[] onScreen = new int[2];
            amount.getLocationOnScreen(onScreen);
            assertTrue(amount.getText() + " runs off the screen", onScreen[0] >= 0 && onScreen[0] + amount.getWidth() <= screenWidth);
        }
    }

    @Test
    public void unknownCodeShowsServerMessageAndKeepsPrice() throws Exception {
        // This email belongs to no user, so the server refuses it and its message is shown as a
        // toast.
        ActivityStd activity = applyCode("nobody@example.com");
        waitUntil(() -> "Invalid referral code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isPromoAppliedSuccessful());
        assertEquals("800.0 rs", activity.getTvPricePay().getText().toString());
    }
}
