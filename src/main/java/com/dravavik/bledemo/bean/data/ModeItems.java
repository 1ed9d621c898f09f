package com.dravavik.bledemo.bean.data;

import java.util.List;
import java.util.Map;

/**
 * The band SDK's mode list (JSON): one entry of named values per mode.
 */
public class ModeItems {

    private List<Map<String, Object>> data;

    public List<Map<String, Object>> getData() {
        return data;
    }
}
