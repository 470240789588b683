/*
 * A fragment consumes a back press by returning true from onBackPressed.
 */
package app.backpress;

//实现当前fragment回退发生，要处理的逻辑
public interface BackPressable {

    boolean onBackPressed();
}
