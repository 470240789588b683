package callback;

/**
 * The message tab's page hears the counts its chat list reports (they make the main tab's badge)
 * and the requests to reload its sections.
 */
public interface ChatPageCallback {

    /** Unread messages over all conversations. */
    void onTotalUnreadChanged(int count);

    /** Unread system notices. */
    void onSystemUnreadChanged(int count);

    /** Unread "who saw / liked me" notices. */
    void onSeeMeUnreadChanged(int count);

    /** The visitors entrance: -1 while it shows, 0 when it is gone. */
    void onVisitedEntranceChanged(int count);

    /** Rows in the chat list. */
    void onChatCountChanged(int count);

    void refreshVisited();

    void refreshInstantChat();
}
