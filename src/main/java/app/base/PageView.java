package app.base;

/**
 * What a screen is to its presenter. It adds no members; each contract's view declares its own.
 */
public interface PageView {
}
