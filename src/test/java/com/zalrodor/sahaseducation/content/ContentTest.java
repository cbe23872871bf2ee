/*
 * Checks ActivityContent as a chapter tap in ActivitySubject opens it for the logged-in student:
 * the count chips, the list each chip shows, the quiz hand-off and a chapter with no content.
 * Screens are reached through the ContentTestBase helpers, so the intents come from the app's own
 * code rather than being built by hand. The fixture chapter Light has one PDF, two videos, one
 * audio and three quiz questions.
 */
package com.zalrodor.sahaseducation.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityContent;
import com.zalrodor.sahaseducation.activities.ActivityQuiz;
import com.zalrodor.sahaseducation.models.ModelChapter;
import com.zalrodor.sahaseducation.models.ModelQuestion;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class ContentTest extends ContentTestBase {

    @Test
    public void contentReplyAfterTheScreenClosedShowsNothing() throws Exception {
        // The intent comes from a real chapter tap, and no dialog is expected to be counted when
        // the screen closes before its content reply arrives.
        Intent intent = tapRow(openSubject("Class 10 Science", "Physics", true).getRcvChap(), "Light");
        assertEquals(0, dialogsShownAfterClosing(Robolectric.buildActivity(ActivityContent.class, intent)));
    }

    @Test
    public void countsAndEachListOnItsChip() throws Exception {
        ActivityContent activity = openContent("Physics", "Light");
        assertEquals("1 Pamphlet", activity.getChipPdfCount().getText().toString());
        assertEquals("2 videos", activity.getChipVidCount().getText().toString());
        assertEquals("1 Audios", activity.getChipAudCount().getText().toString());
        // the student's secure-screen flag is on
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // Each chip swaps what the list shows, so rows are searched again after every click; row
        // keeps laying the list out until the text appears.
        activity.getChipVidCount().performClick();
        row(activity.getRcvContent(), "Reflection of Light");
        row(activity.getRcvContent(), "Refraction of Light");
        activity.getChipPdfCount().performClick();
        row(activity.getRcvContent(), "Light Notes");
        activity.getChipAudCount().performClick();
        row(activity.getRcvContent(), "Light Lecture");
        // Only the single audio item is in the adapter, showing that a chip replaces the earlier
        // list rather than adding to it.
        assertEquals(1, activity.getRcvContent().getAdapter().getItemCount());
    }

    @Test
    public void quizControlStartsQuizWithChapterAndQuestions() throws Exception {
        ActivityContent activity = openContent("Physics", "Light");
        activity.findViewById(R.id.BTN_QUIZ).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityQuiz.class.getName(), intent.getComponent().getClassName());
        assertEquals("Light", ((ModelChapter) intent.getSerializableExtra("CHAPDATA")).getChapName());
        @SuppressWarnings("unchecked")
        ArrayList<ModelQuestion> questions = (ArrayList<ModelQuestion>) intent.getSerializableExtra("QUEDATA");
        assertEquals(3, questions.size());
        assertEquals("reflection", questions.get(0).getQueAns());
    }

    @Test
    public void chapterWithoutContentKeepsZeroCountsAndNoQuiz() throws Exception {
        ActivityContent activity = openContent("Chemistry", "Acids and Bases");
        assertEquals("0 Pamphlet", activity.getChipPdfCount().getText().toString());
        assertEquals("0 videos", activity.getChipVidCount().getText().toString());
        // With no questions the quiz control is hidden, and tapping a chip whose list is empty
        // leaves the adapter unset rather than empty.
        assertEquals(View.GONE, activity.findViewById(R.id.BTN_QUIZ).getVisibility());
        activity.getChipPdfCount().performClick();
        assertNull(activity.getRcvContent().getAdapter());
    }
}
