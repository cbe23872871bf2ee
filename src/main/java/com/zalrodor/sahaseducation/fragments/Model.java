/*
 * Pairs a help question with its answer as two plain strings, set through the constructor's
 * setters and read back with the getters. The class is package-private, so only code in the
 * fragments package can use it.
 */
package com.zalrodor.sahaseducation.fragments;

/**
 * One help entry: a question and its answer.
 */
class Model {

    private String questionString;
    private String answerString;

    public Model(String questionString, String answerString) {
        setQuestionString(questionString);
        setAnswerString(answerString);
    }

    public String getQuestionString() {
        return questionString;
    }

    public void setQuestionString(String questionString) {
        this.questionString = questionString;
    }

    public String getAnswerString() {
        return answerString;
    }

    public void setAnswerString(String answerString) {
        this.answerString = answerString;
    }
}
