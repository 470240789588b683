package events;

/**
 * A screen that drops an account the user has just blocked ("loathed") from what it shows. Screens
 * register with Analytics while alive; whoever blocks an account tells every registered listener.
 */
public interface LoatheListener {

    void onLoathe(String accountId);
}
