/*
 * Three distinct integer states: success, failure and loading.
 */
package app.status;

public class StatusCodes {

    public static final int STATE_SUCCESS  = 1;

    public static final int STATE_FAILED   = -1;

    public static final int STATE_LOADING  = 2;
}
