// Stand-in for the closed HTTP library's Response (didihttp); the app only passes it through interceptors.
package didihttp;

public class Response {

    private final int code;

    public Response(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
