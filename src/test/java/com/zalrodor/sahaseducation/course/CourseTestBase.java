package com.zalrodor.sahaseducation.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrodor.sahaseducation.AppTestBase;
import com.zalrodor.sahaseducation.activities.ActivityStd;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.models.ModelStandard;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Logs a user in as FragmentLogin does and opens a course as AdapterStds does (STANDARDDATA from getStds). */
abstract class CourseTestBase extends AppTestBase {

    protected ActivityStd openCourse(String email, String pass, String stdName) throws Exception {
        ActivityStd activity = courseScreen(email, pass, stdName).setup().get();
        waitUntil(() -> activity.getAdapterSubs() != null && activity.getRcvSub().getChildCount() > 0);
        return activity;
    }

    /** ActivityStd as openCourse opens it, not yet started. */
    protected ActivityController<ActivityStd> courseScreen(String email, String pass, String stdName) throws Exception {
        logIn(email, pass);
        JSONArray stds = app.getUtils().requestAPIServer("getStds.php", "").getJSONArray("stdData");
        ModelStandard model = null;
        for (int i = 0; i < stds.length(); i++) {
            JSONObject s = stds.getJSONObject(i);
            if (s.getString("std_name").equals(stdName))
                model = new ModelStandard(s.getString("std_name"), s.getString("std_image"), s.getString("std_desc"),
                        s.getString("std_price"), s.getString("std_discount"), s.getString("std_refer_disc"), s.getString("subscribers"),
                        s.getString("sub_count"), s.getString("std_time"), s.has("combo_id") ? s.getString("combo_id") : "0",
                        s.has("whats_app_group_link") ? s.getString("whats_app_group_link") : "0");
        }
        return Robolectric.buildActivity(ActivityStd.class, new Intent(app, ActivityStd.class).putExtra("STANDARDDATA", model));
    }

    /** Runs the sheet's animation on the main looper's clock until it rests, and returns its state. */
    protected static int settledState(BottomSheetBehavior<?> sheet) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return sheet.getState() != BottomSheetBehavior.STATE_SETTLING;
        });
        return sheet.getState();
    }

    /** The texts of the DialogAlert on screen, once one shows. */
    protected static String alertTexts() {
        return visibleTexts(shown(DialogAlert.class).getWindow().getDecorView());
    }

    /** The latest dialog of that class on screen, once one shows (its show listener run). */
    protected static <T extends Dialog> T shown(Class<T> type) {
        waitUntil(() -> showing(type) != null);
        return showing(type);
    }

    /** The latest dialog of that class still on screen, or null. */
    protected static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (type.isInstance(dialog) && dialog.isShowing()) found = type.cast(dialog);
        return found;
    }
}
