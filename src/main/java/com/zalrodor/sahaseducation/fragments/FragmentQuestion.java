/*
 * Shows one multiple-choice question with four options inside a quiz hosted by ActivityQuiz, and
 * checks the answer. The question comes in through the constructor, which stores it in a field and
 * in the fragment arguments, and onAttach reads it back from the arguments. Touching an option
 * highlights its card and records it as the selection. Pressing submit freezes the selection,
 * finds the option whose text matches the stored answer, colors the cards and shows the
 * description. The score and the question index live in the activity, and moving on always
 * advances the index before asking the activity to load the next question.
 */
package com.zalrodor.sahaseducation.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zalrodor.sahaseducation.R;
import com.zalrodor.sahaseducation.activities.ActivityQuiz;
import com.zalrodor.sahaseducation.models.ModelQuestion;

import io.github.kexanie.library.MathView;

public class FragmentQuestion extends Fragment implements View.OnTouchListener {
    private ModelQuestion modelQuestion;
    private MathView tvQue;
    private MathView tvOpt1;
    private MathView tvOpt2;
    private MathView tvOpt3;
    private MathView tvOpt4;
    private MathView tvDesc;
    /**
     * Null until an option is first touched; submit treats null as no answer given.
     */
    private MathView tvOptSelected;
    /**
     * Set only when submit is pressed, to whichever option's text matches the answer.
     */
    private MathView tvOptRight;
    private Button btnLoadNext;
    /**
     * The host activity, which owns the running score and the current question index.
     */
    private ActivityQuiz activityQuiz;

    // The framework makes the fragment again with this constructor after a rotation or a restore,
    // so the question is kept in its arguments too.
    public FragmentQuestion() {
    }

    /**
     * Keeps the question in the field for immediate use and under the key QUEDATA in the
     * arguments, which is why ModelQuestion has to be Serializable.
     */
    public FragmentQuestion(ModelQuestion modelQuestion) {
        setModelQuestion(modelQuestion);
        Bundle arguments = new Bundle();
        arguments.putSerializable("QUEDATA", modelQuestion);
        setArguments(arguments);
    }

    public MathView getTvOpt1() {
        return tvOpt1;
    }

    public void setTvOpt1(MathView tvOpt1) {
        this.tvOpt1 = tvOpt1;
    }

    public MathView getTvOpt2() {
        return tvOpt2;
    }

    public void setTvOpt2(MathView tvOpt2) {
        this.tvOpt2 = tvOpt2;
    }

    public MathView getTvOpt3() {
        return tvOpt3;
    }

    public void setTvOpt3(MathView tvOpt3) {
        this.tvOpt3 = tvOpt3;
    }

    public MathView getTvOpt4() {
        return tvOpt4;
    }

    public void setTvOpt4(MathView tvOpt4) {
        this.tvOpt4 = tvOpt4;
    }

    public MathView getTvOptSelected() {
        return tvOptSelected;
    }

    public void setTvOptSelected(MathView tvOptSelected) {
        this.tvOptSelected = tvOptSelected;
    }

    public MathView getTvOptRight() {
        return tvOptRight;
    }

    public void setTvOptRight(MathView tvOptRight) {
        this.tvOptRight = tvOptRight;
    }

    public MathView getTvDesc() {
        return tvDesc;
    }

    public void setTvDesc(MathView tvDesc) {
        this.tvDesc = tvDesc;
    }

    public Button getBtnLoadNext() {
        return btnLoadNext;
    }

    public void setBtnLoadNext(Button btnLoadNext) {
        this.btnLoadNext = btnLoadNext;
    }

    public ActivityQuiz getActivityQuiz() {
        return activityQuiz;
    }

    public void setActivityQuiz(ActivityQuiz activityQuiz) {
        this.activityQuiz = activityQuiz;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to ActivityQuiz; any other host throws ClassCastException
        // here.
        setActivityQuiz((ActivityQuiz) context);
        // Reloads the question from the arguments on every attach, so a fragment recreated through
        // the empty constructor gets it back; requireArguments throws IllegalStateException if no
        // arguments were set.
        setModelQuestion((ModelQuestion) requireArguments().getSerializable("QUEDATA"));
    }

    public MathView getTvQue() {
        return tvQue;
    }

    public void setTvQue(MathView tvQue) {
        this.tvQue = tvQue;
    }

    public ModelQuestion getModelQuestion() {
        return modelQuestion;
    }

    public void setModelQuestion(ModelQuestion modelQuestion) {
        this.modelQuestion = modelQuestion;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTvQue(view.findViewById(R.id.TV_QUE));
        setTvOpt1(view.findViewById(R.id.TV_OPT1));
        setTvOpt2(view.findViewById(R.id.TV_OPT2));
        setTvOpt3(view.findViewById(R.id.TV_OPT3));
        setTvOpt4(view.findViewById(R.id.TV_OPT4));
        setTvDesc(view.findViewById(R.id.TV_ANS_DESC));
        setBtnLoadNext(view.findViewById(R.id.BTN_NEXT));

        // The number shown is the activity's zero-based index plus one, so index 0 gives "1. "
        // followed by the question text.
        getTvQue().setText(String.valueOf(getActivityQuiz().getQueIndex() + 1) + ". " + getModelQuestion().getQueQue());
        getTvOpt1().setText(getModelQuestion().getQueOpt1());
        getTvOpt2().setText(getModelQuestion().getQueOpt2());
        getTvOpt3().setText(getModelQuestion().getQueOpt3());
        getTvOpt4().setText(getModelQuestion().getQueOpt4());

        // All four options share this fragment as their touch listener, so onTouch decides which
        // card is highlighted.
        getTvOpt1().setOnTouchListener(this);
        getTvOpt2().setOnTouchListener(this);
        getTvOpt3().setOnTouchListener(this);
        getTvOpt4().setOnTouchListener(this);

        view.findViewById(R.id.BTN_SUBMIT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button and clearing the touch listeners lock the answer, so it
                // cannot be submitted twice or changed after the colors are shown.
                v.setClickable(false);
                getTvOpt1().setOnTouchListener(null);
                getTvOpt2().setOnTouchListener(null);
                getTvOpt3().setOnTouchListener(null);
                getTvOpt4().setOnTouchListener(null);

                //find the option holding the right answer, falling back to option 4
                if (getTvOpt1().getText().trim().equals(getModelQuestion().getQueAns().trim())) {
                    setTvOptRight(getTvOpt1());
                } else if (getTvOpt2().getText().trim().equals(getModelQuestion().getQueAns().trim())) {
                    setTvOptRight(getTvOpt2());
                } else if (getTvOpt3().getText().trim().equals(getModelQuestion().getQueAns().trim())) {
                    setTvOptRight(getTvOpt3());
                } else {
                    setTvOptRight(getTvOpt4());
                }

                // There are three outcomes. A correct selection adds one to the score and moves on
                // by itself after 1000 ms. A wrong selection is colored and the next button is
                // shown. No selection only shows the next button.
                if (getTvOptSelected() != null) {
                    if (getTvOptSelected().getText().trim().equals(getModelQuestion().getQueAns().trim())) {
                        // Reads the score from the activity and writes it back plus one, so 3
                        // becomes 4.
                        getActivityQuiz().setResultQuiz((int) (getActivityQuiz().getResultQuiz() + 1.0));
                        // Handler() binds to the looper of the thread running this click, the main
                        // thread, so loadNextQuestion runs there one second later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadNextQuestion();
                            }
                        }, 1000);
                    } else {
                        ((CardView) getTvOptSelected().getParent()).setCardBackgroundColor(Color.parseColor("#e57373"));
                        ((CardView) getTvOptSelected().getParent()).startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                        getBtnLoadNext().setVisibility(View.VISIBLE);
                    }
                }else {
                    getBtnLoadNext().setVisibility(View.VISIBLE);
                }
                ((CardView) getTvOptRight().getParent()).setCardBackgroundColor(Color.parseColor("#81c784"));
                ((CardView) getTvOptRight().getParent()).startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                // Reached in all three outcomes, so the right option's card is always colored and
                // the description always shown, even after a correct answer.
                getTvDesc().setText("Answer Description : " + getModelQuestion().getQueAnsDesc());
                //add a callBack for loadNext button
                getBtnLoadNext().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next button advances in the same way as the automatic path after a
                        // correct answer.
                        loadNextQuestion();
                    }
                });
            }
        });


    }

    private void loadNextQuestion() {
        // The index is advanced before loadNextQue is called, so by the time the activity loads,
        // getQueIndex already returns the next position.
        getActivityQuiz().setQueIndex(getActivityQuiz().getQueIndex() + 1);
        getActivityQuiz().loadNextQue();
    }

    /**
     * Fires for every touch event on an option, whether down, move or up. Each event resets all
     * four cards to the neutral color and then highlights the touched one, and returning true
     * consumes the event. Every option's parent must be a CardView for these casts to hold.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((CardView) getTvOpt1().getParent()).setCardBackgroundColor(Color.parseColor("#FAFAFA"));
        ((CardView) getTvOpt2().getParent()).setCardBackgroundColor(Color.parseColor("#FAFAFA"));
        ((CardView) getTvOpt3().getParent()).setCardBackgroundColor(Color.parseColor("#FAFAFA"));
        ((CardView) getTvOpt4().getParent()).setCardBackgroundColor(Color.parseColor("#FAFAFA"));

        ((CardView) v.getParent()).setCardBackgroundColor(Color.parseColor("#64b5f6"));

        // v is always one of the four options, since only they carry this listener, so the cast to
        // MathView holds.
        setTvOptSelected((MathView) v);

        return true;
    }
}
