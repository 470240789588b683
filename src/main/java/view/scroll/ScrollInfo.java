/*
 * Mutable holder that pairs an expanded flag with a string tag; these start as false and null.
 */
package view.scroll;

public class ScrollInfo {


    private boolean expanded;
    private String tag;


    public String getTag() {
        return tag;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


}
