/*
 * A holder for the inner class GoogleEntity, one day's Google Fit totals. The inner class is not
 * static, so an instance needs an outer one, which is why GoogleFit_Api writes new
 * GoogleFitEntity().new GoogleEntity().
 */
package com.checkgoogle_fit.common;

/**
 * The Google Fit steps the app keeps per day (GoogleFitStepsTable).
 */
public class GoogleFitEntity {

    /** One day: its start (seconds, as text), steps, calories, distance (metres) and owner. */
    public class GoogleEntity {
        /**
         * The table's _id for the row. updateAutoStepsDetail matches on this, so it must be set
         * before an update.
         */
        private long id;
        /**
         * The day's start in seconds, kept as text. Range queries cast it back to a number.
         */
        private String date;
        private String email;
        private int googleStepsNumber;
        private float calories;
        /**
         * A long, so a fractional distance from the table is cut to whole metres.
         */
        private long distance;
        private long serverId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getGoogleStepsNumber() {
            return googleStepsNumber;
        }

        public void setGoogleStepsNumber(int googleStepsNumber) {
            this.googleStepsNumber = googleStepsNumber;
        }

        public float getCalories() {
            return calories;
        }

        public void setCalories(float calories) {
            this.calories = calories;
        }

        public long getDistance() {
            return distance;
        }

        public void setDistance(long distance) {
            this.distance = distance;
        }

        public long getServerId() {
            return serverId;
        }

        public void setServerId(long serverId) {
            this.serverId = serverId;
        }
    }
}
