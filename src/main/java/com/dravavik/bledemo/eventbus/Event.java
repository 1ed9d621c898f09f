package com.dravavik.bledemo.eventbus;

import java.util.HashMap;
import java.util.Map;

/**
 * A band event posted on the EventBus: an action name and its values.
 */
public class Event {

    private final String action;
    private final Map<String, Object> dataMap;

    public Event(String action) {
        this(action, new HashMap<String, Object>());
    }

    public Event(String action, Map<String, Object> dataMap) {
        this.action = action;
        this.dataMap = dataMap;
    }

    public String getAction() {
        return action;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }
}
