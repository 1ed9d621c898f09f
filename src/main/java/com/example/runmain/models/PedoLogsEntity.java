/*
 * Groups tracked activity sessions under a month name, holding them as a list of detail records.
 * Each record carries step, time, distance and calorie values, JSON strings, tracking fields and
 * local and server ids. Both classes implement Serializable, so a whole month can be written out
 * as one object graph.
 */
package com.example.runmain.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PedoLogsEntity implements Serializable {
    String monthName;


    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    /**
     * The field shares its name with the inner class. The getter hands back this same list, so
     * edits through it change the entity, and it is null until set.
     */
    ArrayList<PedoLogsDetail> PedoLogsDetail;

    public ArrayList<PedoLogsDetail> getPedoLogsDetail() {
        return PedoLogsDetail;
    }

    public void setPedoLogsDetail(ArrayList<PedoLogsDetail> pedoLogsDetail) {
        PedoLogsDetail = pedoLogsDetail;
    }

    /**
     * An inner, non-static class: creating one needs an enclosing entity, as in outer.new
     * PedoLogsDetail(), and serializing a detail also serializes that enclosing entity through its
     * hidden outer reference.
     */
    public class PedoLogsDetail implements Serializable {
        private long id;
        private int steps;
        private long startTime;
        private long stopTime;
        private long duration;
        private float distance;
        private float calories;
        /**
         * locationJson and stepDetailJson keep JSON text as plain strings; nothing here parses or
         * checks it.
         */
        private String locationJson;
        private String stepDetailJson;
        private int trackingType;
        private String averagePace;

        public String getTrackingProvider() {
            return trackingProvider;
        }

        public void setTrackingProvider(String trackingProvider) {
            this.trackingProvider = trackingProvider;
        }

        private String trackingProvider;
        private long serverId;

        public long getServerId() {
            return serverId;
        }

        public void setServerId(long serverId) {
            this.serverId = serverId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        private String email;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public long getStopTime() {
            return stopTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public float getCalories() {
            return calories;
        }

        public void setCalories(float calories) {
            this.calories = calories;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }


        public String getLocationJson() {
            return locationJson;
        }

        public void setLocationJson(String locationJson) {
            this.locationJson = locationJson;
        }

        /**
         * The accessors getStepDeetailJson and setStepDeetailJson read and write the
         * stepDetailJson field.
         */
        public String getStepDeetailJson() {
            return stepDetailJson;
        }

        public void setStepDeetailJson(String stepDeetailJson) {
            stepDetailJson = stepDeetailJson;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getTrackingType() {
            return trackingType;
        }

        public void setTrackingType(int trackingType) {
            this.trackingType = trackingType;
        }

        public String getAveragePace() {
            return averagePace;
        }

        public void setAveragePace(String averagePace) {
            this.averagePace = averagePace;
        }
    }

}
