/* Stand-in for the app's XDroidMvp fork's ResponseError: a reply whose code is not 200, carrying the server's message. */
package cn.droidlover.xdroidmvp.net;

public class ResponseError extends RuntimeException {
    private final int code;

    public ResponseError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
