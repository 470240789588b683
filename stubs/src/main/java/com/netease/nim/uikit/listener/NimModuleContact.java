// Stand-in for the NetEase IM UI kit (NIM UIKit, the app's customised fork): the app's report and
// chat-back listeners, registered by class name and created when the kit needs one.
package com.netease.nim.uikit.listener;

public final class NimModuleContact {

    private static final NimModuleContact INSTANCE = new NimModuleContact();

    private String reportListenerClassName;
    private String chatBackListenerClassName;

    private NimModuleContact() {
    }

    public static NimModuleContact getInstance() {
        return INSTANCE;
    }

    public void setReportListenerClassName(String className) {
        reportListenerClassName = className;
    }

    public void setChatBackListenerClassName(String className) {
        chatBackListenerClassName = className;
    }

    /** A new instance of the registered report listener, or null. */
    public ReportListener getReportListener() {
        return (ReportListener) create(reportListenerClassName);
    }

    /** A new instance of the registered chat-back listener, or null. */
    public ChatBackupListener getChatBackupListener() {
        return (ChatBackupListener) create(chatBackListenerClassName);
    }

    private static Object create(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
