package com.dravavik.water;

/** A dashboard module (water, greentea/steps, coffee) and whether it is shown. */
public class DashboardEntity {
    private String moduleName;
    private boolean enabled;

    public DashboardEntity(String moduleName, boolean enabled) {
        this.moduleName = moduleName;
        this.enabled = enabled;
    }

    public String getModuleName() {
        return moduleName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
