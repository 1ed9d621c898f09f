/*
 * A Serializable bean for one quiz question: string ids, the question, four option texts, and int
 * fields for the right answer, the chosen answer, a separate opted value and the credits. Gson
 * fills it field by field using the field names, so renaming a field breaks the mapping to the
 * server's JSON keys.
 */
package com.quiz;

import java.io.Serializable;

/**
 * One quiz question, filled by Gson from getQuizQuestions (or the report's list): the right option (answer), the one the player chose (answerOpted, or opted as the report sends it) and the credits it is worth.
 */
public class QuizEntity implements Serializable {

    /**
     * The ids are kept as text, not numbers.
     */
    private String questId;
    private String categoryId;
    private String question;
    private String option1;
    /**
     * Any option missing from the JSON stays null.
     */
    private String option2;
    private String option3;
    private String option4;
    /**
     * This and the int fields below it default to 0 when the JSON lacks them.
     */
    private int answer;
    private int answerOpted;
    /**
     * A field separate from answerOpted; nothing in this class copies one into the other.
     */
    private int opted;
    /**
     * The credits this question is worth; 0 when the server sends none.
     */
    private int credits;

    public String getQuestId() {
        return questId;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public int getAnswerOpted() {
        return answerOpted;
    }

    public void setAnswerOpted(int answerOpted) {
        this.answerOpted = answerOpted;
    }

    public int getOpted() {
        return opted;
    }

    public void setOpted(int opted) {
        this.opted = opted;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }
}
