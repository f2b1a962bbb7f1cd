// Stand-in for RxHttp's request method enum.
package rxhttp.wrapper.param;

public enum Method {
    GET, POST
}
