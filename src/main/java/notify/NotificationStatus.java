package notify;

import com.galbelix.catcheye.generator.NotificationBean;

/** The newest notification of one kind and how many of that kind are unread. */
public class NotificationStatus {

    private NotificationBean bean;
    private int unreadCount;

    public NotificationBean getBean() {
        return bean;
    }

    public void setBean(NotificationBean bean) {
        this.bean = bean;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
