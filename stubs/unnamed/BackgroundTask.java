/*
 * Stand-in for Chromium's AsyncTask: executeOn runs doInBackground on the executor, off the main
 * thread, then onPostExecute with its result on the main thread. EXECUTOR runs tasks one at a
 * time, in order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask<Result> {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public abstract Result doInBackground();

    public void onPostExecute(Result result) {
    }

    public final void executeOn(Executor executor) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            final Result result = doInBackground();
            mainHandler.post(() -> onPostExecute(result));
        });
    }
}
