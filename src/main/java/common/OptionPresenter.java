package common;

/**
 * Presenter slot of the tipsy-moment option list. The adapter keeps one but makes no requests
 * through it; the options it shows come with the tipsy view data.
 */
public class OptionPresenter {
}
