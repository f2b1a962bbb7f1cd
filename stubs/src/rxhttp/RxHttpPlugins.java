// Stand-in for RxHttp's RxHttpPlugins: holds the OkHttpClient every request runs on and the decoder applied to each response body.
package rxhttp;

import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;

public final class RxHttpPlugins {
    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();
    private static OkHttpClient client;
    private static Function<String, String> decoder;

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        client = okHttpClient;
        return INSTANCE;
    }

    public RxHttpPlugins setResultDecoder(Function<String, String> resultDecoder) {
        decoder = resultDecoder;
        return this;
    }

    /** No logging is done here, whatever the flags. */
    public RxHttpPlugins setDebug(boolean debug, boolean segmentPrint) {
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static String onResultDecoder(String body) throws Exception {
        return decoder == null ? body : decoder.apply(body);
    }
}
