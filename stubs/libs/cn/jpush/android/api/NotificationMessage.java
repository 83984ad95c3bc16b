// Stand-in for JPush (cn.jpush.android.api.NotificationMessage): a notification the user acted on.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
