package com.zalrodor.sahaseducation.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrodor.sahaseducation.AppTestBase;
import com.zalrodor.sahaseducation.activities.ActivityContent;
import com.zalrodor.sahaseducation.activities.ActivitySubject;
import com.zalrodor.sahaseducation.models.ModelSubject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Puts the student in the app as a login does and opens the content screens the way their callers
 * do: a subject from getSubs.php as AdapterSubs hands it on, a chapter tapped in ActivitySubject.
 */
abstract class ContentTestBase extends AppTestBase {

    @Before
    public void logInStudent() throws Exception {
        logIn(STUDENT, STUDENT_PASS);
    }

    /** ActivitySubject opened with the subject of getSubs.php's reply and the extras AdapterSubs gives it. */
    ActivitySubject openSubject(String stdName, String subName, boolean purchased) throws Exception {
        return subjectScreen(stdName, subName, purchased).setup().get();
    }

    /** ActivitySubject as openSubject opens it, not yet started. */
    ActivityController<ActivitySubject> subjectScreen(String stdName, String subName, boolean purchased) throws Exception {
        JSONArray subs = app.getUtils().requestAPIServer("getSubs.php", app.getUtils().encodeString("std_name", stdName)
                + "&" + app.getUtils().encodeString("combo_id", "")).getJSONArray("subData");
        for (int i = 0; i < subs.length(); i++) {
            JSONObject s = subs.getJSONObject(i);
            if (s.getString("sub_name").equals(subName))
                return Robolectric.buildActivity(ActivitySubject.class, new Intent(app, ActivitySubject.class).putExtra("SUBDATA", new ModelSubject(s.getString("sub_id"), s.getString("std_name"),
                        s.getString("sub_name"), s.getString("sub_desc"), s.getString("sub_img"), s.getString("chapCount"),
                        new ArrayList<>(), new ArrayList<>(), new ArrayList<>())).putExtra("USERAUTH", purchased));
        }
        throw new AssertionError("no subject " + subName);
    }

    /** The row of the list that shows the text, once the list has it. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++)
                if (visibleTexts(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent the row showing the text starts when tapped. */
    Intent tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** ActivityContent of the purchased course's chapter, opened from ActivitySubject, with its content loaded. */
    ActivityContent openContent(String subName, String chapName) throws Exception {
        ActivitySubject subject = openSubject("Class 10 Science", subName, true);
        Intent intent = tapRow(subject.getRcvChap(), chapName);
        ActivityContent content = Robolectric.buildActivity(ActivityContent.class, intent).setup().get();
        waitForProgress();
        return content;
    }

    /** Waits until the latest progress dialog shown (the one a screen shows while it loads) has gone. */
    static void waitForProgress() {
        Dialog progress = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof ProgressDialog) progress = dialog;
        Dialog shown = progress;
        waitUntil(() -> !shown.isShowing());
    }
}
