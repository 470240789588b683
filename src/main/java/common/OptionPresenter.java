package common;

/**
 * The presenter an option list adapter may hand its option actions to (TipsyMomentOptionAda keeps
 * a slot for one; the rows route their actions through PopupDialogs today).
 */
public interface OptionPresenter {
}
