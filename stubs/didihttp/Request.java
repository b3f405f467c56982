// Stand-in for the closed HTTP library's Request (didihttp); the app only passes it through interceptors.
package didihttp;

public class Request {

    private final String url;

    public Request(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
