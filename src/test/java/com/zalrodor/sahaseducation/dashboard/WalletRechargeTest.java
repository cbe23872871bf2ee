/*
 * Drives the wallet recharge from a logged-in student's dashboard and checks the amount check, the
 * payment result and the wallet balance. Each test reaches the recharge screen through
 * rechargeScreen, then enters an amount and taps pay through pay. It then waits for the toast,
 * dialog or field error that the screen shows. The balance is read from both the test server and
 * the app's user model; it starts at 2000, so a 500 recharge ends at 2500.
 */
package com.zalrodor.sahaseducation.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.ShadowPaidCheckout;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.activities.ActivityWalletRecharge;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletRechargeTest extends DashboardTestBase {

    /** The profile's "+" of the wallet, then the recharge screen it starts. */
    private ActivityWalletRecharge rechargeScreen() throws Exception {
        ActivityDashboard dashboard = openDashboard(STUDENT, STUDENT_PASS);
        dashboard.findViewById(R.id.BTN_PROFILE).performClick();
        // The recharge button is looked up only after it exists, since clicking earlier would call
        // performClick on null.
        waitUntil(() -> dashboard.findViewById(R.id.BTN_RECHARGE_WALLET) != null);
        dashboard.findViewById(R.id.BTN_RECHARGE_WALLET).performClick();
        // Robolectric records started activities instead of launching them, so the recharge screen
        // is built from the recorded intent and keeps whatever that intent carries.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ActivityWalletRecharge.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityWalletRecharge.class, started).setup().get();
    }

    private void pay(ActivityWalletRecharge screen, String amount) {
        screen.getTilAmount().getEditText().setText(amount);
        screen.findViewById(R.id.BTN_PAY).performClick();
    }

    @Test
    public void unpaidRechargeEndsInFailureAndLeavesTheWallet() throws Exception {
        // This test runs without the ShadowPaidCheckout shadow that the next test installs, so the
        // wallet must stay at its starting 2000.
        ActivityWalletRecharge screen = rechargeScreen();
        pay(screen, "500");
        waitUntil(() -> "Payment Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2000", server.getUser(STUDENT).getString("user_wallet"));
    }

    @Test
    @Config(shadows = ShadowPaidCheckout.class, instrumentedPackages = "com.payu.checkoutpro")
    public void paidRechargeGetsTheHashAndAddsTheAmount() throws Exception {
        ActivityWalletRecharge screen = rechargeScreen();
        pay(screen, "500");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogAlert);
        // The first dialog shown is the progress dialog that appears while the payment hash is
        // fetched, before the alert with the result.
        ProgressDialog hashWait = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Starting Secure Payment Gateway", shadowOf(hashWait).getMessage().toString());
        assertEquals("Payment Success", dialogText(R.id.TV_TITLE));
        assertEquals("500 rs have been added to your wallet", dialogText(R.id.TV_ANS_DESC));
        assertEquals("2500", server.getUser(STUDENT).getString("user_wallet"));
        assertEquals("2500", app.getModelUser().getUserWallet());
        shownDialog().findViewById(R.id.BTN_CLOSE).performClick();
        // Closing the success alert finishes the recharge screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrZeroAmountOpensNoPayment() throws Exception {
        ActivityWalletRecharge screen = rechargeScreen();
        EditText amount = screen.getTilAmount().getEditText();
        pay(screen, "");
        assertEquals("Amount is Required !", amount.getError().toString());
        pay(screen, "0");
        assertEquals("Invalid Amount", amount.getError().toString());
        // A lone dot is not empty, so it fails as an invalid amount rather than a missing one.
        pay(screen, ".");
        assertEquals("Invalid Amount", amount.getError().toString());
        // No progress dialog was opened, so none of these inputs started a payment.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
