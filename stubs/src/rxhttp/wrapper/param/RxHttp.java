// Stand-in for the RxHttp class rxhttp-compiler generates: builds requests on the app's PostEncryptFrom or a JsonParam, runs them on
// RxHttpPlugins' OkHttpClient on Schedulers.io() and emits the decoded body, a Gson bean, a reply's tdata or a downloaded Uri.
package rxhttp.wrapper.param;

import android.net.Uri;

import com.example.administrator.yiqilianyogaapplication.parser.PostEncryptFrom;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.callback.UriFactory;
import rxhttp.wrapper.exception.ParseException;

public class RxHttp {
    /** Gson whose String fields also take an object or array, as its JSON text (the replies' tdata). */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(String.class, new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) return String.valueOf(in.nextBoolean());
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) return JsonParser.parseReader(in).toString();
            return in.nextString();
        }
    }).create();

    private final JsonParam param;
    private boolean decoderEnabled = true;

    private RxHttp(JsonParam param) {
        this.param = param;
    }

    public static RxHttp postEncryptForm(String url) {
        return new RxHttp(new PostEncryptFrom(url));
    }

    public static RxHttp postJson(String url) {
        return new RxHttp(new JsonParam(url, Method.POST));
    }

    public static RxHttp get(String url) {
        return new RxHttp(new JsonParam(url, Method.GET));
    }

    public RxHttp addAll(Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            param.getBodyParam().put(String.valueOf(e.getKey()), e.getValue());
        }
        return this;
    }

    public RxHttp tag(Object tag) {
        param.tag = tag;
        return this;
    }

    public RxHttp setDecoderEnabled(boolean enabled) {
        decoderEnabled = enabled;
        return this;
    }

    public Observable<String> toObservableString() {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                String body = response.body().string();
                return decoderEnabled ? RxHttpPlugins.onResultDecoder(body) : body;
            }
        }).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return toObservableString().map(body -> GSON.fromJson(body, type));
    }

    /** Reads the {code, msg, tdata} reply: code "200" emits tdata (its JSON text for String), any other code fails with ParseException. */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> toObservableResponse(Class<T> type) {
        return toObservableString().map(body -> {
            JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
            String code = text(reply.get("code"));
            if (!"200".equals(code)) throw new ParseException(code, text(reply.get("msg")));
            JsonElement tdata = reply.get("tdata");
            if (type == String.class) {
                String s = text(tdata);
                return (T) (s == null ? "" : s);
            }
            return GSON.fromJson(tdata, type);
        });
    }

    /** Streams the body into the Uri that factory.insert(response) gives and emits it. */
    public Observable<Uri> toDownloadObservable(UriFactory factory) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                Uri uri = factory.insert(response);
                if (uri == null) throw new IOException("no Uri to write " + param.url + " to");
                File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
                if (file != null) file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = file != null ? new FileOutputStream(file) : factory.getContext().getContentResolver().openOutputStream(uri)) {
                    if (out == null) throw new IOException("cannot open " + uri);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                return uri;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Response execute() throws IOException {
        Request.Builder builder = new Request.Builder().tag(param.tag);
        if (param.method == Method.GET) {
            HttpUrl.Builder url = HttpUrl.get(param.url).newBuilder();
            for (Map.Entry<String, Object> e : param.getBodyParam().entrySet()) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            builder.url(url.build()).get();
        } else {
            builder.url(param.url).post(param.getRequestBody());
        }
        Response response = RxHttpPlugins.getOkHttpClient().newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + param.url);
        }
        return response;
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
