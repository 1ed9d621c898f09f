/*
 * Request body carrying the user's email, client OS and app version; the empty constructor leaves
 * all three null so they can be filled field by field.
 */
package com.dravavik.reminder;

public class GetReminderDownloadRequest {
    public String email;
    public String clientOS;
    public String appversion;

    public GetReminderDownloadRequest()
    {
    }

    public GetReminderDownloadRequest(String email,String clientOS,String appversion)
    {
        this.email =email;
        this.clientOS=clientOS;
        this.appversion=appversion;
    }
}
