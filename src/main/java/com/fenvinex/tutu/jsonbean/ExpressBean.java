/*
 * Holds a state, a logistic code and a list of trace entries, each made of an accept time string
 * and a station string. It does not extend BaseResponse, so it has no code or msg.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class ExpressBean {

    private String state;
    private String logisticCode;
    private List<TracesBean> traces;

    public String getState() {
        return state;
    }

    public String getLogisticCode() {
        return logisticCode;
    }

    public List<TracesBean> getTraces() {
        return traces;
    }

    /**
     * The setters allow a trace entry to be changed after parsing.
     */
    public static class TracesBean {

        private String acceptTime;
        private String acceptStation;

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            this.acceptStation = acceptStation;
        }
    }
}
