/*
 * One reward event made by MewardBuilders. The builder's setters chain, and build copies its
 * current fields into a new instance whose fields are final.
 */
package com.syrofen.megoeventssdkhandler;

import java.util.HashMap;

/**
 * One reward event to send: id, status and its properties; built with MewardBuilders.
 */
public class MegoRewardHandler {

    public final String eventId;
    public final String eventStatus;
    /**
     * The builder's map itself, and setProperties keeps the caller's map, so later changes to that
     * map show up here.
     */
    public final HashMap<String, Object> properties;

    private MegoRewardHandler(MewardBuilders builder) {
        this.eventId = builder.eventId;
        this.eventStatus = builder.eventStatus;
        this.properties = builder.properties;
    }

    public static class MewardBuilders {
        private String eventId;
        private String eventStatus;
        private HashMap<String, Object> properties = new HashMap<>();

        public MewardBuilders setEventID(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public MewardBuilders setEventStatus(String eventStatus) {
            this.eventStatus = eventStatus;
            return this;
        }

        public MewardBuilders setProperties(HashMap<String, Object> properties) {
            // A null map is ignored and the previous one stays, so properties is never null.
            if (properties != null) {
                this.properties = properties;
            }
            return this;
        }

        /**
         * Nothing is checked, so an unset id or status stays null.
         */
        public MegoRewardHandler build() {
            return new MegoRewardHandler(this);
        }
    }
}
