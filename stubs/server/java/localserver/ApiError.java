/*
 * Part of the local replacement of the app's backend server (stubs/server), used for local runs
 * and tests in place of the real backend, which can't be had.
 *
 * A failure thrown from an endpoint or a helper (e.g. Store.auth); the server answers it with the
 * failure envelope (HTTP 200, this code and message, data null unless given).
 */
package localserver;

public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;
    private final Object data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int code() {
        return code;
    }

    public Reply toReply() {
        return Reply.fail(code, getMessage(), data);
    }
}
