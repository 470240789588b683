package callback;

/**
 * Told which gifts were picked or sent in a gift popup (the chat screen sends them on). Callers pass
 * one gift or an array.
 */
public interface GiftPageData<T> {

    @SuppressWarnings("unchecked")
    void onGiftsSelected(T... items);
}
