/*
 * Tests the dashboard's profile tab: showing and updating the user's name and phone, choosing and
 * cropping a new picture, changing the password on a pushed screen, and requesting a wallet
 * withdrawal. profileTab opens the tab and waits until its views exist and it is resumed. Each
 * test checks the screen and then the test server's stored user, so a change counts only once it
 * reaches the server. Steps that talk to the server are awaited with waitUntil.
 */
package com.zalrodor.sahaseducation.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityDashboard;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.fragments.FragmentChangePassword;
import com.zalrodor.sahaseducation.fragments.FragmentProfile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class ProfileTabTest extends DashboardTestBase {

    /**
     * Taps the profile tab and waits for its views and resumed state, since the fragment is
     * created after the click.
     */
    private FragmentProfile profileTab(ActivityDashboard activity) {
        activity.findViewById(R.id.BTN_PROFILE).performClick();
        waitUntil(() -> activity.getFragmentProfile().getTvEmail() != null && activity.getFragmentProfile().isResumed());
        return activity.getFragmentProfile();
    }

    @Test
    public void showsTheUserAndUpdateSendsEditedNameAndPhone() throws Exception {
        FragmentProfile tab = profileTab(openDashboard(STUDENT, STUDENT_PASS));
        String shown = visibleTexts(tab.getView());
        // The tab shows email, login type, full name, phone, password and a wallet of 2000, in
        // that order.
        assertTrue(shown, shown.startsWith("student@example.com\nEmail Auth\nAsha Kumar\n9000000001\nStudent#2024\n2000 .Rs\n"));

        tab.getEtxFullName().setText("Asha Rao");
        tab.getEtxPhone().setText("9111111111");
        tab.getBtnUpdateProfile().performClick();
        waitUntil(() -> server.getUser(STUDENT).optString("user_phone").equals("9111111111"));
        assertEquals("Asha Rao", server.getUser(STUDENT).getString("user_full_name"));
        // The short user name is stored as the first word of the new full name.
        assertEquals("Asha", server.getUser(STUDENT).getString("user_name"));
    }

    @Test
    public void invalidNameAndPhoneAreRefused() throws Exception {
        FragmentProfile tab = profileTab(openDashboard(STUDENT, STUDENT_PASS));
        // A name of only a space counts as missing, and five digits are too few for a phone.
        tab.getEtxFullName().setText(" ");
        tab.getEtxPhone().setText("12345");
        tab.getBtnUpdateProfile().performClick();
        assertEquals("Name is Required !", tab.getEtxFullName().getError().toString());
        assertEquals("Invalid Phone", tab.getEtxPhone().getError().toString());
        // Refused input shows no dialog and sends nothing to the server.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("9000000001", server.getUser(STUDENT).getString("user_phone"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageView.setImageURI decodes through ImageDecoder, which needs it
    public void pickedAndCroppedPictureShowsAndApplyDetailsStoresIt() throws Exception {
        ActivityDashboard activity = openDashboard(STUDENT, STUDENT_PASS);
        FragmentProfile tab = profileTab(activity);
        // Writes a 48 by 24 PNG to the cache so that the picked picture's size can be recognised
        // later.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the picture starts the cropper library's chooser for a result.
        tab.getCivProfile().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, pick.requestCode);
        // Returns the file as the picked content, which makes the tab start the crop screen next.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // Runs the crop activity with the tab's request and feeds its result back, as a real crop
        // would.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The shown drawable is 48 by 24, the picked picture's size, which shows the cropped
        // picture is on screen.
        waitUntil(() -> tab.getCivProfile().getDrawable().getIntrinsicWidth() == 48);
        assertEquals(24, tab.getCivProfile().getDrawable().getIntrinsicHeight());

        String before = server.getUser(STUDENT).getString("user_img");
        // The update button also uploads the picture, which changes the stored image path on the
        // server.
        tab.getBtnUpdateProfile().performClick();
        waitUntil(() -> !server.getUser(STUDENT).optString("user_img").equals(before));
        // A fresh dashboard loads the picture from the server, at the same 48 width.
        FragmentProfile again = profileTab(openDashboard(STUDENT, STUDENT_PASS));
        waitUntil(() -> again.getCivProfile().getDrawable().getIntrinsicWidth() == 48);
    }

    @Test
    public void changePasswordRefusesBadInputThenNextLoginTakesTheNewOne() throws Exception {
        ActivityDashboard activity = openDashboard(STUDENT, STUDENT_PASS);
        profileTab(activity).getTilPassWord().performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.FRAGMENT_CONTAINER) instanceof FragmentChangePassword);
        FragmentChangePassword screen = (FragmentChangePassword) activity.getSupportFragmentManager().findFragmentById(R.id.FRAGMENT_CONTAINER);
        // The first attempt is a wrong old password with a weak new one. The second reuses the
        // current password as the new one.
        String[][] refused = {{"Wrong#2024", "weakpass", "Incorrect Old Password", "Password Must be Strong (8-24,aA-zZ,!*#_)"},
                {STUDENT_PASS, STUDENT_PASS, null, "Old Password can not be new password"}};
        for (String[] attempt : refused) {
            screen.getTilOldPass().getEditText().setText(attempt[0]);
            screen.getTilNewPass().getEditText().setText(attempt[1]);
            activity.findViewById(R.id.BTN_CHANGE_PASS).performClick();
            assertEquals(attempt[2], screen.getTilOldPass().getError() == null ? null : screen.getTilOldPass().getError().toString());
            assertEquals(attempt[3], screen.getTilNewPass().getError().toString());
        }
        // Neither refused attempt may reach the server.
        assertEquals(STUDENT_PASS, server.getUser(STUDENT).getString("user_pass"));

        // The old field still holds the correct password from the last attempt, so only the new
        // one is set.
        screen.getTilNewPass().getEditText().setText("Fresh#Pass25");
        activity.findViewById(R.id.BTN_CHANGE_PASS).performClick();
        waitUntil(() -> server.getUser(STUDENT).optString("user_pass").equals("Fresh#Pass25"));
        // After the change, the old password no longer logs in and the new one does.
        assertEquals("Incorrect password", loginReply(STUDENT, STUDENT_PASS).getString("response_msg"));
        assertEquals("true", loginReply(STUDENT, "Fresh#Pass25").getString("isTaskSuccess"));

        // Back from this pushed screen returns to the profile, with no exit prompt.
        activity.onBackPressed();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.FRAGMENT_CONTAINER) instanceof FragmentProfile);
        // Back from the pushed screen must not show the exit prompt.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void withdrawalOverTheBalanceIsRefusedAndAValidOneLowersTheWallet() throws Exception {
        FragmentProfile tab = profileTab(openDashboard(STUDENT, STUDENT_PASS));
        tab.getBtnWithDrawWallet().performClick();
        // The withdrawal form is a dialog, so its fields are found on it, not on the activity.
        Dialog form = shownDialog();
        ((EditText) form.findViewById(R.id.ETX_ACC_NAME)).setText("Asha Kumar");
        ((EditText) form.findViewById(R.id.ETX_ACC_NUM)).setText("123456789");
        ((EditText) form.findViewById(R.id.ETX_IFSC)).setText("SBIN0000001");
        EditText amount = form.findViewById(R.id.ETX_AMOUNT);
        // A lone decimal point is not an amount.
        amount.setText(".");
        form.findViewById(R.id.BTN_WITHDRAW).performClick();
        assertEquals("Invalid Amount", amount.getError().toString());
        // 2000.01 is just over the balance of 2000, so it is refused and the form stays open.
        amount.setText("2000.01");
        form.findViewById(R.id.BTN_WITHDRAW).performClick();
        assertEquals("Invalid Amount", amount.getError().toString());
        assertTrue(form.isShowing());

        // A valid 500 closes the form, and a confirmation alert follows.
        amount.setText("500");
        form.findViewById(R.id.BTN_WITHDRAW).performClick();
        assertFalse(form.isShowing());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogAlert);
        assertEquals("Request Created", dialogText(R.id.TV_TITLE));
        shownDialog().findViewById(R.id.BTN_CLOSE).performClick();
        // 2000 less 500 leaves 1500, shown on the tab and stored on the server, with one request
        // recorded.
        assertEquals("1500 .Rs", tab.getEtxWallet().getText().toString());
        assertEquals("1500", server.getUser(STUDENT).getString("user_wallet"));
        assertEquals("500", server.getWithdrawRequests().get(0).getString("withdraw_amount"));
    }
}
