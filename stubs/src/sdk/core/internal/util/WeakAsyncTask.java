// Plain stand-in for the scale SDK (a device SDK, not rebuilt): a background task that holds its owner
// weakly: beforeExecute on the calling thread, runInBackground on a worker thread, afterExecute
// back on the main thread; steps are skipped once the owner is gone.
package sdk.core.internal.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WeakAsyncTask<Params, Progress, Result, Ref> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final WeakReference<Ref> ref;

    public WeakAsyncTask(Ref ref) {
        this.ref = new WeakReference<>(ref);
    }

    protected void beforeExecute(Ref ref) {
    }

    protected abstract Result runInBackground(Ref ref, Params... params);

    protected void afterExecute(Ref ref, Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        Ref owner = ref.get();
        if (owner == null) {
            return;
        }
        beforeExecute(owner);
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Ref o = ref.get();
            if (o == null) {
                return;
            }
            Result result = runInBackground(o, params);
            main.post(() -> {
                Ref after = ref.get();
                if (after != null) {
                    afterExecute(after, result);
                }
            });
        });
    }
}
