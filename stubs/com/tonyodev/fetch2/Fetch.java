// Stand-in for Fetch2 (not served by any registry): persisted HTTP downloader.
package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.tonyodev.fetch2core.Func;
import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.*;
import java.util.concurrent.*;

/**
 * Fetch is a concrete class built from a Context in this stub, unlike Fetch2, where Fetch is an
 * interface whose instances come from Fetch.Impl with a FetchConfiguration.
 */
public class Fetch {
    private interface Event { void on(FetchListener l); }

    private final Map<Integer, Download> records = new LinkedHashMap<>();
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final File db;

    @SuppressWarnings("unchecked")
    public Fetch(Context context) {
        db = new File(context.getFilesDir(), "fetch.db");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(db))) {
            records.putAll((Map<Integer, Download>) in.readObject());
        } catch (Exception ignored) {
        }
        for (Download d : records.values())
            if (d.getStatus() == Status.QUEUED || d.getStatus() == Status.DOWNLOADING)
                d.setState(Status.FAILED, Error.UNKNOWN);
    }

    public Fetch addListener(FetchListener l) {
        listeners.add(l);
        return this;
    }

    public Fetch removeListener(FetchListener l) {
        listeners.remove(l);
        return this;
    }

    public Fetch enqueue(Request request) {
        Download d = new Download(request.url, request.file, request.groupId);
        synchronized (this) {
            Download old = records.get(d.getId());
            if (old != null && old.getStatus() != Status.FAILED)
                return this;
            records.put(d.getId(), d);
            save();
        }
        post(l -> {
            l.onAdded(d);
            l.onQueued(d, false);
        });
        executor.execute(() -> run(d));
        return this;
    }

    public Fetch getDownloadsInGroupWithStatus(int groupId, List<Status> statuses, Func<List<Download>> func) {
        List<Download> list = new ArrayList<>();
        synchronized (this) {
            for (Download d : records.values())
                if (d.getGroup() == groupId && statuses.contains(d.getStatus()))
                    list.add(d);
        }
        main.post(() -> func.call(list));
        return this;
    }

    public synchronized Fetch renameCompletedDownloadFile(int id, String newFileName, Func<Download> func, Func<Error> func2) {
        Download d = records.get(id);
        File to = new File(newFileName);
        if (d != null && d.getStatus() == Status.COMPLETED && new File(d.getFile()).renameTo(to)) {
            d.setFile(to.getAbsolutePath());
            save();
            main.post(() -> func.call(d));
        } else {
            Error e = d == null || new File(d.getFile()).exists() ? Error.UNKNOWN : Error.FILE_NOT_FOUND;
            main.post(() -> func2.call(e));
        }
        return this;
    }

    public synchronized Fetch remove(int id) {
        Download d = records.remove(id);
        if (d != null) {
            d.setState(Status.REMOVED, d.getError());
            save();
            post(l -> l.onRemoved(d));
        }
        return this;
    }

    private void run(Download d) {
        update(d, Status.DOWNLOADING, Error.NONE, l -> l.onStarted(d, Collections.emptyList(), 1));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(d.getUrl()).openConnection();
            if (c.getResponseCode() / 100 != 2)
                throw new IOException("HTTP " + c.getResponseCode());
            File f = new File(d.getFile());
            f.getParentFile().mkdirs();
            long total = c.getContentLength(), done = 0, last = 0;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (d.getStatus() == Status.REMOVED)
                        return;
                    out.write(buf, 0, n);
                    d.setProgress(done += n, total);
                    if (System.currentTimeMillis() - last >= 300) {
                        last = System.currentTimeMillis();
                        // This stub always passes -1 for ETA and speed while running, where Fetch2
                        // reports its measured values.
                        post(l -> l.onProgress(d, -1, -1));
                    }
                }
            }
            d.setProgress(done, done);
            post(l -> l.onProgress(d, 0, -1));
            update(d, Status.COMPLETED, Error.NONE, l -> l.onCompleted(d));
        } catch (Exception e) {
            Error error = e instanceof IOException ? Error.REQUEST_NOT_SUCCESSFUL : Error.UNKNOWN;
            update(d, Status.FAILED, error, l -> l.onError(d, error, e));
        }
    }

    private synchronized void update(Download d, Status status, Error error, Event event) {
        if (d.getStatus() != Status.REMOVED) {
            d.setState(status, error);
            save();
            post(event);
        }
    }

    private synchronized void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(db))) {
            out.writeObject(records);
        } catch (IOException ignored) {
        }
    }

    private void post(Event event) {
        main.post(() -> {
            for (FetchListener l : listeners)
                event.on(l);
        });
    }
}
