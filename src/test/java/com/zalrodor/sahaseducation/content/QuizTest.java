/*
 * Runs the Light chapter's quiz as the content screen's quiz control starts it and checks scoring,
 * answer colours, the timer and the end dialogs. openQuiz keeps the controller so tests can
 * recreate or destroy the activity. start presses the control and drains the main looper before
 * any question is read, and answer touches an option and submits. The looper is advanced by hand
 * to trigger the delayed moves to the next question and the five-minute countdown.
 */
package com.zalrodor.sahaseducation.content;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityContent;
import com.zalrodor.sahaseducation.activities.ActivityQuiz;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class QuizTest extends ContentTestBase {

    /**
     * Kept so tests can recreate or end the activity; quiz stays the instance setup built and is
     * not updated by recreate.
     */
    private ActivityController<ActivityQuiz> controller;
    private ActivityQuiz quiz;

    /** The quiz of "Light" (3 questions, 5 minutes) as its content screen's quiz control starts it. */
    @Before
    public void openQuiz() throws Exception {
        ActivityContent content = openContent("Physics", "Light");
        content.findViewById(R.id.BTN_QUIZ).performClick();
        controller = Robolectric.buildActivity(ActivityQuiz.class, shadowOf(content).getNextStartedActivity()).setup();
        quiz = controller.get();
    }

    private void start() {
        quiz.findViewById(R.id.BTN_QUIZ_CONTROL).performClick();
        // Drains posted work so the first question is on screen before the test reads it.
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** Touches the option (as the user picks it), then submits. */
    private void answer(int optionId) {
        // Option id 0 submits with nothing picked; an option is picked by a touch-down event, not
        // a click.
        if (optionId != 0) quiz.findViewById(optionId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        quiz.findViewById(R.id.BTN_SUBMIT).performClick();
    }

    @Test
    public void rightAnswerRaisesScoreAndMovesOn() {
        assertEquals("Quiz Questions : 3", text(R.id.TV_QUE_COUNT));
        start();
        assertEquals("1. The angle of incidence is equal to the angle of ...", text(R.id.TV_QUE));
        answer(R.id.TV_OPT2);
        // One right answer out of 3 questions is 1/3, shown as 33.33%.
        assertEquals("Correct Answers : 33.33%", text(R.id.TV_RESULT));
        assertEquals(View.GONE, quiz.findViewById(R.id.BTN_NEXT).getVisibility());
        // After a right answer Next stays hidden and the quiz moves on by itself within a second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(R.id.TV_QUE).startsWith("2. Light bends"));
    }

    @Test
    public void wrongAnswerShowsRightAnswerAndNextButton() {
        start();
        answer(R.id.TV_OPT1);
        assertEquals("Correct Answers : 0%", text(R.id.TV_RESULT));
        // A wrong pick gives the right option's card one colour and the picked card another, and
        // shows the answer description.
        assertEquals(Color.parseColor("#81c784"), ((CardView) quiz.findViewById(R.id.TV_OPT2).getParent()).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#e57373"), ((CardView) quiz.findViewById(R.id.TV_OPT1).getParent()).getCardBackgroundColor().getDefaultColor());
        assertEquals("Answer Description : By the law of reflection both angles are equal.", text(R.id.TV_ANS_DESC));
        // Unlike after a right answer, two seconds pass with question 1 still shown; only Next
        // moves on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(R.id.TV_QUE).startsWith("1. "));
        quiz.findViewById(R.id.BTN_NEXT).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(text(R.id.TV_QUE).startsWith("2. Light bends"));
    }

    @Test
    public void turningThePhoneKeepsTheQuestion() {
        start();
        // After recreate the new instance must come from controller.get() and still show question
        // 1.
        controller.recreate();
        assertTrue(((TextView) controller.get().findViewById(R.id.TV_QUE)).getText().toString().startsWith("1. The angle of incidence"));
    }

    @Test
    public void stopShowsScoreAndCloses() {
        start();
        answer(R.id.TV_OPT2);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        quiz.findViewById(R.id.BTN_QUIZ_CONTROL).performClick();
        assertEquals("Quit", dialogText(R.id.TV_TITLE));
        // Quitting after one right answer reports 33.33%, and closing the dialog finishes the
        // activity.
        assertEquals("You have stopped the Quiz , Your Score was 33.33%", dialogText(R.id.TV_ANS_DESC));
        shownDialog().findViewById(R.id.BTN_CLOSE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void endOfListShowsCompletionAndClosingEndsTheCountdown() {
        start();
        for (int i = 0; i < 3; i++) {
            // Three submits with nothing picked reach the end of the list; the expected completion
            // text shows the score as 0.0.
            answer(0);
            quiz.findViewById(R.id.BTN_NEXT).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Complete", dialogText(R.id.TV_TITLE));
        assertEquals("You have Completed the Quiz , Your Score is 0.0", dialogText(R.id.TV_ANS_DESC));
        shownDialog().findViewById(R.id.BTN_CLOSE).performClick();
        // After the dialog is closed and the activity destroyed, five minutes of looper time must
        // pass without a new dialog showing, so the countdown ends with the screen.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timeUpEndsQuizWithTheScorePercentage() {
        start();
        answer(R.id.TV_OPT2);
        // Five minutes is this quiz's length, so advancing by that much runs the timer out with
        // one right answer, 33.33%.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("Time Up", dialogText(R.id.TV_TITLE));
        assertEquals("Your Time is Up ! Your Score is 33.33%", dialogText(R.id.TV_ANS_DESC));
    }
}
