/*
 * Holds one multiple-choice question as strings: its id, its chapter's id, the question text, four
 * option texts, the correct answer and an explanation, all set through the constructor's setters.
 * Nothing here checks that queAns matches one of the four options, or that any field is non-null.
 * Being Serializable is what lets a list of questions be put into an Intent. No serialVersionUID
 * is declared, so the derived one changes whenever the fields change.
 */
package com.zalrodor.sahaseducation.models;

import java.io.Serializable;

/**
 * Quiz question of a chapter; queAns holds the text of the right option. A list of them travels to ActivityQuiz as the QUEDATA extra.
 */
public class ModelQuestion implements Serializable {

    private String queId;
    /**
     * Ties the question to a chapter by that chapter's id, kept as text.
     */
    private String chapId;
    private String queQue;
    private String queOpt1;
    private String queOpt2;
    private String queOpt3;
    private String queOpt4;
    /**
     * This is option text, not an option number, so it has to be compared with the options' texts.
     */
    private String queAns;
    private String queAnsDesc;

    /**
     * The order is question id, chapter id, question text, options 1 to 4, answer, explanation.
     * Every argument is a String, so a swapped argument compiles silently.
     */
    public ModelQuestion(String queId, String chapId, String queQue, String queOpt1, String queOpt2, String queOpt3, String queOpt4, String queAns, String queAnsDesc) {
        setQueId(queId);
        setChapId(chapId);
        setQueQue(queQue);
        setQueOpt1(queOpt1);
        setQueOpt2(queOpt2);
        setQueOpt3(queOpt3);
        setQueOpt4(queOpt4);
        setQueAns(queAns);
        setQueAnsDesc(queAnsDesc);
    }

    public String getQueId() {
        return queId;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public String getChapId() {
        return chapId;
    }

    public void setChapId(String chapId) {
        this.chapId = chapId;
    }

    public String getQueQue() {
        return queQue;
    }

    public void setQueQue(String queQue) {
        this.queQue = queQue;
    }

    public String getQueOpt1() {
        return queOpt1;
    }

    public void setQueOpt1(String queOpt1) {
        this.queOpt1 = queOpt1;
    }

    public String getQueOpt2() {
        return queOpt2;
    }

    public void setQueOpt2(String queOpt2) {
        this.queOpt2 = queOpt2;
    }

    public String getQueOpt3() {
        return queOpt3;
    }

    public void setQueOpt3(String queOpt3) {
        this.queOpt3 = queOpt3;
    }

    public String getQueOpt4() {
        return queOpt4;
    }

    public void setQueOpt4(String queOpt4) {
        this.queOpt4 = queOpt4;
    }

    public String getQueAns() {
        return queAns;
    }

    public void setQueAns(String queAns) {
        this.queAns = queAns;
    }

    public String getQueAnsDesc() {
        return queAnsDesc;
    }

    public void setQueAnsDesc(String queAnsDesc) {
        this.queAnsDesc = queAnsDesc;
    }
}
