/*
 * Models a response with a top-level results list, where each result holds a location with a name
 * and a now part with text and temperature strings. Unlike the other beans in this package it does
 * not extend BaseResponse, so it has none of that class's members.
 */
package com.fenvinex.tutu.jsonbean;

import java.util.List;

public class GetWeatherBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private LocationBean location;
        private NowBean now;

        public LocationBean getLocation() {
            return location;
        }

        public NowBean getNow() {
            return now;
        }

        public static class LocationBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class NowBean {

            private String text;
            private String temperature;

            public String getText() {
                return text;
            }

            public String getTemperature() {
                return temperature;
            }
        }
    }
}
