/*
 * Holds one sign-in state: a signed flag, a score info value, a day and a score. All four are set
 * by the four-argument constructor and can be changed through setters; getDay and getScore read
 * fields declared below them, which Java allows.
 */
package com.fenvinex.tutu.mode;

public class SignInfoBean extends BaseBean {

    private boolean isSign;
    private int scoreInfo;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    private int day;
    private int score;

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public int getScoreInfo() {
        return scoreInfo;
    }

    public void setScoreInfo(int scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public SignInfoBean(boolean isSign, int scoreInfo, int day, int score) {
        this.isSign = isSign;
        this.scoreInfo = scoreInfo;
        this.day = day;
        this.score = score;
    }
}
