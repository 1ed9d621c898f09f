/*
 * Carries the same identity fields as the download request plus reminderData; the three-argument
 * constructor leaves reminderData null, so callers must set it separately.
 */
package com.dravavik.reminder;

public class GetReminderUploadRequest {
    public String email;
    public String clientOS;
    public String appversion;
    public ReminderJson reminderData;

    public GetReminderUploadRequest()
    {
    }

    public GetReminderUploadRequest(String email,String clientOS,String appversion)
    {
        this.email =email;
        this.clientOS=clientOS;
        this.appversion=appversion;

    }
}
