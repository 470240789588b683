package video;

import com.galbelix.catcheye.model.VideoDisplayConfigBean;

/** The video-chat settings the server sends with the login and splash data, kept for the session. */
public class VideoChatConfig {

    private static final VideoChatConfig INSTANCE = new VideoChatConfig();

    private volatile VideoDisplayConfigBean videoChat;

    private VideoChatConfig() {
    }

    public static VideoChatConfig getInstance() {
        return INSTANCE;
    }

    public void setVideoChat(VideoDisplayConfigBean videoChat) {
        this.videoChat = videoChat;
    }

    public VideoDisplayConfigBean getVideoChat() {
        return videoChat;
    }
}
