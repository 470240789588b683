/*
 * Visitor data in two parts: a VisitorMsgBean summary with title, button, link, a checkVisited
 * flag and a list of users, and a list of DetailsBean rows. Only the users in the summary list can
 * be changed, through their checked, checkVisited and gotoUrl setters; everything else is read
 * through getters.
 */
package com.galbelix.catcheye.model;

import java.io.Serializable;
import java.util.List;

public class VisitorBean implements Serializable {
    private VisitorMsgBean visitorMsg;
    private List<DetailsBean> details;

    public VisitorMsgBean getVisitorMsg() {
        return visitorMsg;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public static class VisitorMsgBean implements Serializable {
        private String gotoUrl;
        /**
         * Same nested MsgUsersBean type declared below; the qualified name only spells it out.
         */
        private List<VisitorMsgBean.MsgUsersBean> msgUsers;
        private boolean checkVisited;
        private String btnName;
        private String title;

        public String getGotoUrl() {
            return gotoUrl;
        }

        public List<VisitorMsgBean.MsgUsersBean> getMsgUsers() {
            return msgUsers;
        }

        /**
         * A flag of the summary itself, separate from each user's checkVisited; setting a user's
         * flag leaves this one unchanged.
         */
        public boolean isCheckVisited() {
            return checkVisited;
        }

        public String getBtnName() {
            return btnName;
        }

        public String getTitle() {
            return title;
        }

        public static class MsgUsersBean implements Serializable {
            private String avatarGif;
            private boolean checked;
            private String accountId;
            private boolean checkVisited;
            private String gotoUrl;

            public String getAvatarGif() {
                return avatarGif;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * getMsgUsers returns the held list itself, so changing an entry here is seen by every
             * holder of the bean.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getAccountId() {
                return accountId;
            }

            public boolean isCheckVisited() {
                return checkVisited;
            }

            public void setCheckVisited(boolean checkVisited) {
                this.checkVisited = checkVisited;
            }

            public String getGotoUrl() {
                return gotoUrl;
            }

            public void setGotoUrl(String gotoUrl) {
                this.gotoUrl = gotoUrl;
            }
        }
    }

    /**
     * Read-only row: link, id, avatar and text, with no setters.
     */
    public static class DetailsBean implements Serializable {
        private String gotoUrl;
        /**
         * A long id that reads 0 when the field was never filled.
         */
        private long msgId;
        /** What a row of the visit list shows (item_visitor_detail): who visited, and the avatar. */
        private String visitedText;
        private String avatarGif;

        public String getVisitedText() {
            return visitedText;
        }

        public String getAvatarGif() {
            return avatarGif;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public long getMsgId() {
            return msgId;
        }
    }
}
