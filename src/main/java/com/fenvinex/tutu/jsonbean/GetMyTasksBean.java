/*
 * Response whose data holds two lists of integers, newTasks and dayTasks. The values are boxed
 * Integers, so a JSON null element stays null in the list.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetMyTasksBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Integer> newTasks;
        private List<Integer> dayTasks;

        public List<Integer> getNewTasks() {
            return newTasks;
        }

        public List<Integer> getDayTasks() {
            return dayTasks;
        }
    }
}
