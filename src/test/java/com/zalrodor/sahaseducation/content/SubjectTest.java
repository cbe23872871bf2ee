/*
 * Checks ActivitySubject's header, its handling of a chapter reply that arrives after the screen
 * has closed, and what tapping a chapter does with the purchase flag set and unset.
 */
package com.zalrodor.sahaseducation.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityContent;
import com.zalrodor.sahaseducation.activities.ActivitySubject;
import com.zalrodor.sahaseducation.models.ModelChapter;
import com.zalrodor.sahaseducation.models.ModelSubject;

import org.junit.Test;

public class SubjectTest extends ContentTestBase {

    @Test
    public void subjectScreenShowsStandardAndSubject() throws Exception {
        ActivitySubject activity = openSubject("Class 10 Science", "Physics", true);
        assertEquals("Standard : Class 10 Science", ((TextView) activity.findViewById(R.id.TV_STD)).getText().toString());
        assertEquals("Subject : Physics", ((TextView) activity.findViewById(R.id.TV_SUB)).getText().toString());
    }

    @Test
    public void chapterReplyAfterTheScreenClosedShowsNothing() throws Exception {
        // subjectScreen returns the controller unstarted, so dialogsShownAfterClosing drives the
        // screen's start and close itself.
        assertEquals(0, dialogsShownAfterClosing(subjectScreen("Class 10 Science", "Physics", true)));
    }

    @Test
    public void purchasedChapterOpensContent() throws Exception {
        ActivitySubject activity = openSubject("Class 10 Science", "Physics", true);
        Intent intent = tapRow(activity.getRcvChap(), "Electricity");
        assertEquals(ActivityContent.class.getName(), intent.getComponent().getClassName());
        assertEquals("Physics", ((ModelSubject) intent.getSerializableExtra("SUBDATA")).getSubName());
        ModelChapter chapter = (ModelChapter) intent.getSerializableExtra("CHAPDATA");
        // The chapter model carries the fixture's values for Electricity, id 2 and quiz minutes 3,
        // into ActivityContent.
        assertEquals("2", chapter.getChapId());
        assertEquals("3", chapter.getQuizMins());
    }

    @Test
    public void lockedChapterRefusesWithNotAccessible() throws Exception {
        // Opened with the purchase flag false, so tapping a chapter must show Not Accessible and
        // start no activity.
        ActivitySubject activity = openSubject("Class 12 Maths", "Algebra", false);
        row(activity.getRcvChap(), "Matrices").performClick();
        assertEquals("Not Accessible", dialogText(R.id.TV_TITLE));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
