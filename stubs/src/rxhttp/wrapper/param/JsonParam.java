// Stand-in for RxHttp's JsonParam: url, method, tag and the body map; the body is the map as JSON unless a subclass overrides getRequestBody().
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonParam {
    final String url;
    final Method method;
    Object tag;
    private final Map<String, Object> bodyParam = new LinkedHashMap<>();

    public JsonParam(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public Map<String, Object> getBodyParam() {
        return bodyParam;
    }

    public RequestBody getRequestBody() {
        return RequestBody.create(new Gson().toJson(bodyParam), MediaType.get("application/json; charset=utf-8"));
    }
}
