package app.base;

/**
 * What a screen's presenter is to its base screen: the type a BaseCustomActivity is made for. It
 * adds no members; each contract's presenter declares its own.
 */
public interface PageModel {
}
