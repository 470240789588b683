package state;

/**
 * The outcome of one request: the server's answer code (100 when none was given, as for the
 * requests that post only their successes).
 */
public class NetState {

    public static final int SUCCESS = 100;

    private final int code;

    public NetState() {
        this(SUCCESS);
    }

    public NetState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
