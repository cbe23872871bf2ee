/*
 * Runs a timed quiz over a chapter's questions passed in the intent. One floating button toggles
 * isQuizOn. Turning it on resets score and index, shows the question at the current index in a
 * FragmentQuestion and starts a countdown of the chapter's quiz minutes; turning it off cancels
 * the countdown and shows the score. loadNextQue shows the question at queIndex or, past the last
 * one, a completion dialog. Every result dialog finishes the activity when dismissed, and
 * onDestroy cancels any running countdown.
 */
package com.zalrodor.sahaseducation.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.application.ApplicationSahas;
import com.zalrodor.sahaseducation.dialogues.DialogAlert;
import com.zalrodor.sahaseducation.fragments.FragmentQuestion;
import com.zalrodor.sahaseducation.models.ModelChapter;
import com.zalrodor.sahaseducation.models.ModelQuestion;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ActivityQuiz extends AppCompatActivity {

    private ModelChapter modelChapter;
    private ApplicationSahas applicationSahas;
    /**
     * Questions from the QUEDATA extra. Its size is the denominator of the score percentage and
     * the bound for queIndex.
     */
    private ArrayList<ModelQuestion> modelQuestionArrayList;
    private TextView tvChapName;
    private TextView tvQueCount;
    private TextView tvScore;
    private CountDownTimer countDownTimer;
    private TextView tvTimer;
    /**
     * Flipped by the control button before controllQuiz reads it; also cleared when time runs out.
     */
    private boolean isQuizOn;
    /**
     * Count of correct answers, held as a double so the percentage division is not truncated.
     */
    private double resultQuiz;
    /**
     * Position of the question loadNextQue shows; loadNextQue itself never advances it.
     */
    private int queIndex;

    public int getQueIndex() {
        return queIndex;
    }

    public void setQueIndex(int queIndex) {
        this.queIndex = queIndex;
    }

    public TextView getTvTimer() {
        return tvTimer;
    }

    public void setTvTimer(TextView tvTimer) {
        this.tvTimer = tvTimer;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    public boolean isQuizOn() {
        return isQuizOn;
    }

    public void setQuizOn(boolean quizOn) {
        isQuizOn = quizOn;
    }

    public double getResultQuiz() {
        return resultQuiz;
    }

    /**
     * Takes an int but stores it in the double field, and refreshes the score text at once.
     * tvScore must therefore be bound first, and onPostCreate binds the views before its first
     * call.
     */
    public void setResultQuiz(int resultQuiz) {
        this.resultQuiz = resultQuiz;
        getTvScore().setText("Correct Answers : " + getResultPercent());
    }

    private String getResultPercent() {
        // Correct answers times 100 over the question count, with at most two decimals: 3 of 4
        // gives 75%, 1 of 3 gives 33.33%. The division is on doubles, so an empty list gives NaN
        // instead of throwing.
        return new DecimalFormat("##.##").format(((getResultQuiz() * 100) / getModelQuestionArrayList().size())) + "%";
    }

    public TextView getTvChapName() {
        return tvChapName;
    }

    public void setTvChapName(TextView tvChapName) {
        this.tvChapName = tvChapName;
    }

    public TextView getTvQueCount() {
        return tvQueCount;
    }

    public void setTvQueCount(TextView tvQueCount) {
        this.tvQueCount = tvQueCount;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public void setTvScore(TextView tvScore) {
        this.tvScore = tvScore;
    }

    public ArrayList<ModelQuestion> getModelQuestionArrayList() {
        return modelQuestionArrayList;
    }

    public void setModelQuestionArrayList(ArrayList<ModelQuestion> modelQuestionArrayList) {
        this.modelQuestionArrayList = modelQuestionArrayList;
    }

    public ApplicationSahas getApplicationSahas() {
        return applicationSahas;
    }

    public void setApplicationSahas(ApplicationSahas applicationSahas) {
        this.applicationSahas = applicationSahas;
    }

    public ModelChapter getModelChapter() {
        return modelChapter;
    }

    public void setModelChapter(ModelChapter modelChapter) {
        this.modelChapter = modelChapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        setApplicationSahas((ApplicationSahas) getApplication());
        if (getApplicationSahas().getModelUser().getUserSecureScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setModelChapter((ModelChapter) getIntent().getSerializableExtra("CHAPDATA"));
        // Unchecked cast of the serialized extra; a missing QUEDATA extra leaves the list null.
        setModelQuestionArrayList((ArrayList<ModelQuestion>) getIntent().getSerializableExtra("QUEDATA"));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setTvChapName(findViewById(R.id.TV_CHAP));
        setTvQueCount(findViewById(R.id.TV_QUE_COUNT));
        setTvScore(findViewById(R.id.TV_RESULT));
        setTvTimer(findViewById(R.id.TV_TIMER));
        setResultQuiz(0);
        setQueIndex(0);

        getTvChapName().setText("Chapter Name : " + getModelChapter().getChapName());
        getTvQueCount().setText("Quiz Questions : " + getModelQuestionArrayList().size());
        // Replaces the percentage text just set by setResultQuiz(0) with the raw count, showing
        // 0.0.
        getTvScore().setText("Correct Answers : " + getResultQuiz());
        getTvTimer().setText("Time (Minutes) : " + getModelChapter().getQuizMins());

        findViewById(R.id.BTN_QUIZ_CONTROL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first so controllQuiz sees the new state: one tap starts,
                // the next stops.
                setQuizOn(!isQuizOn());
                controllQuiz();
            }
        });
    }

    private void controllQuiz() {
        if (isQuizOn()) {
            ((FloatingActionButton) findViewById(R.id.BTN_QUIZ_CONTROL)).setImageResource(R.drawable.vector_stop);
            setResultQuiz(0);
            setQueIndex(0);
            loadNextQue();
            findViewById(R.id.CONTAINER_QUE).setBackgroundColor(getResources().getColor(R.color.purple, getTheme()));
            // Duration comes from the chapter's minute string parsed as an int, ticking every
            // second. For example, "5" gives 5 × 60 × 1000 = 300000 ms. A non-numeric value throws
            // NumberFormatException.
            setCountDownTimer(new CountDownTimer(Integer.parseInt(getModelChapter().getQuizMins()) * 60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Converts the milliseconds left to whole seconds: 125400 ms gives 125 s,
                    // shown as Min 2 Seconds 5.
                    int secondsLeft = (int) (l / 1000L);
                    getTvTimer().setText("Time remaining: Min " + secondsLeft / 60 + " Seconds " + secondsLeft % 60);
                }

                @Override
                public void onFinish() {
                    // When time runs out, the score percentage is shown and the activity closes
                    // once the dialog is dismissed.
                    new DialogAlert(ActivityQuiz.this).showImg(R.drawable.material_score).setTitle("Time Up")
                            .setDescription("Your Time is Up ! Your Score is " + getResultPercent()).setRunnableOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }).show();
                    setQuizOn(false);
                }
            });
            getCountDownTimer().start();
        } else {
            // The stop branch is reached only after a start has created the timer, so it is
            // non-null here.
            getCountDownTimer().cancel();
            new DialogAlert(this).showImg(R.drawable.material_failed).setTitle("Quit")
                    .setDescription("You have stopped the Quiz , Your Score was " + getResultPercent()).setRunnableOnDismiss(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen, so "Time Up" never shows for a quiz that is closed.
        if (getCountDownTimer() != null) {
            getCountDownTimer().cancel();
        }
    }

    public void loadNextQue() {
        // While queIndex is within the list, the question at that index replaces the container.
        // Once it passes the last index, the completion dialog shows the raw count of correct
        // answers, such as 3.0, not the percentage. The countdown keeps running until onDestroy
        // cancels it after the dialog finishes the activity.
        if (getQueIndex() <= getModelQuestionArrayList().size() - 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.CONTAINER_QUE, new FragmentQuestion(getModelQuestionArrayList().get(getQueIndex()))).commit();
        } else {
            new DialogAlert(this).showImg(R.drawable.material_score).setTitle("Complete")
                    .setDescription("You have Completed the Quiz , Your Score is " + getResultQuiz()).setRunnableOnDismiss(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }).show();
        }
    }
}
