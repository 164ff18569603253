/*
 * Decodes the reply of the getSignUser request declared in ApiService: the BaseResponse fields
 * plus one nested DataBean with four int values, each read and written through a plain getter and
 * setter.
 */
package com.fenvinex.tutu.jsonbean;

public class GetSignUserBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a GetSignUserBean; a field that is never set
     * holds the int default 0, so an unset value and a real 0 look the same.
     */
    public static class DataBean {

        private int isSign;
        private int score;
        private int signDay;
        private int signInfo;

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }

        public int getSignInfo() {
            return signInfo;
        }

        public void setSignInfo(int signInfo) {
            this.signInfo = signInfo;
        }

        public int getSignDay() {
            return signDay;
        }

        public void setSignDay(int signDay) {
            this.signDay = signDay;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
