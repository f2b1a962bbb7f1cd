// Stand-in for RxHttp's UriFactory: gives the Uri a download is written to.
package rxhttp.wrapper.callback;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import okhttp3.Response;

public abstract class UriFactory {
    private final Context context;

    public UriFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** An existing target, or null. */
    public Uri query() {
        return null;
    }

    public abstract Uri insert(Response response) throws IOException;
}
