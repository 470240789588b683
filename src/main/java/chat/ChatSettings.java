package chat;

/**
 * Whether chat is switched on in this run (the app turns it on once the IM UI kit is set up).
 */
public final class ChatSettings {

    private static final ChatSettings INSTANCE = new ChatSettings();

    private boolean enabled;

    private ChatSettings() {
    }

    public static ChatSettings getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
