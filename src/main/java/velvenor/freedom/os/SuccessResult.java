package velvenor.freedom.os;

/**
 * Returned (not thrown) by a {@link LoadDataAction} method to say the load succeeded; any other
 * exception returned means it failed, and null means the action reports its result itself.
 */
public class SuccessResult extends Exception {

    public SuccessResult() {
        super("success");
    }
}
