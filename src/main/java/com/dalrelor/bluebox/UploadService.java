/*
 * Foreground service that works through a queue of pending file uploads. onStartCommand starts at
 * most one UploadThread, guarded by threadLock. Each pass of the thread reads the pending
 * requests, POSTs each file as an octet-stream body through the shared OkHttp client, and updates
 * a status notification plus a result notification per file. The first line of the server's reply
 * goes to the request's handleResponse, with deletion of the matching archive entry attached as
 * its success action. With no network the thread retries every ten seconds. Once the queue is
 * empty it clears uploadThread and stops the service.
 */
package com.dalrelor.bluebox;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dalrelor.bluebox.exceptions.UploadServiceException;
import com.dalrelor.bluebox.helpers.ConnectivityNetworkStatus;
import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.helpers.StringHelper;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.repositories.ArchiveRepository;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

public class UploadService extends Service {
    /**
     * Set in onCreate; every notification method below uses it, so none may run before onCreate.
     */
    private NotificationManager notificationManager;
    /**
     * Built lazily by getRepository on first use.
     */
    ArchiveRepository repository;

    private class UploadThread extends Thread {

        /**
         * If the application context can't be obtained, it assumes a network, so uploads are still
         * tried.
         */
        private boolean hasNetwork() {
            Context context;
            try {
                context = getApplicationContext();
            }
            catch(Exception ex) {
                //could not get the context to check the network status
                //assume there's a network anyway
                return true;
            }

            return ConnectivityNetworkStatus.hasActiveConnection(context);
        }

        @Override
        public void run() {
            // Gives this worker thread its own Looper, once, before the loop starts.
            Looper.prepare();
            String tag = "BlueBox_upload";
            Log.v(tag, "Starting service thread");
            while(true) {
                // The queue is read again on every pass, so each pass sees changes made since the
                // last one.
                List<UploadRequest> pending = PendingUploadRepository.getPendingUploads(UploadService.this);
                if(!pending.isEmpty()) {
                    if(hasNetwork()) {
                        // One-based position for the status text. For example, the third of five
                        // files shows "name (3/5)".
                        int count = 0;
                        for(UploadRequest req : pending) {
                            count++;
                            try {
                                String msg = String.format(Locale.ENGLISH, "%s (%d/%d)", req.getFile().getName(), count, pending.size());

                                showStatusNotification(msg);
                                // upload either returns "OK" or throws, so a success notification
                                // always carries "OK".
                                String result = upload(req);
                                showUploadNotification(
                                        getResources().getText(R.string.upload_complete).toString(),
                                        req, result, false
                                );
                            } catch (UploadServiceException e) {
                                //show upload exception notification
                                showUploadNotification(
                                        getResources().getText(R.string.upload_error).toString(),
                                        req, e.getUserMessage(), true
                                );
                                Log.e("BlueBox_main", "Upload exception occurred: " + e.toString());
                                //Wait for 30sec before continuing
                                try {
                                    // A failed file pauses the pass for 30 s before the next file
                                    // is tried.
                                    Thread.sleep(30000);
                                } catch (InterruptedException ie) {
                                    Log.v("BlueBox_main", "Thread interrupted", e);
                                }
                            }
                        }
                        // Resets the status text after a full pass, whether or not files failed.
                        showStatusNotification(getResources().getText(R.string.default_status).toString());
                    }
                    else {
                        // Without a network it shows a notice and sleeps 10 s. continue then skips
                        // the sleep at the bottom, so each retry waits 10 s, not 20.
                        showStatusNotification(getResources().getText(R.string.no_network).toString());
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException ie) {
                            Log.v("BlueBox_main", "Thread interrupted", ie);
                        }
                        continue;
                    }
                }
                else {
                    Log.v("BlueBox_upload", "No more uploads remain. Closing");
                    // Clearing the field under threadLock makes the next onStartCommand build a
                    // fresh thread instead of restarting this one.
                    synchronized (threadLock) {
                        uploadThread = null;
                        stopSelf();
                    }
                    break;
                }
                //wait for 10sec before checking the pending uploads again
                try {
                    // Pause between passes when uploads were tried.
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showUploadNotification(String title, UploadRequest req, String msg, boolean isError) {
        // These ids must match the channels made in onCreate on Oreo and later. Errors get the
        // high-importance channel.
        String cid = isError ? "uk.co.dalrelor.bluebox.UploadService.BadUpload":"uk.co.dalrelor.bluebox.UploadService.GoodUpload";
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(this, cid)
                .setSmallIcon(R.drawable.ic_my_icon)
                .setContentTitle(title)
                .setContentText(req.getDescription())
                .setStyle(
                        new NotificationCompat.BigTextStyle().bigText(msg)
                )
                .setColor(ContextCompat.getColor(this, R.color.theme_red));
        // From Lollipop on, the notification is hidden on the lock screen. Category and priority
        // are set only below Oreo, where no channel importance applies.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_SECRET);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //only apply on versions less than Oreo
                builder.setCategory(isError ? NotificationCompat.CATEGORY_ERROR : NotificationCompat.CATEGORY_PROGRESS)
                        .setPriority(isError ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_LOW);
            }
        }
        //notification id taken from the first part of the file name
        String[] fileNameParts = req.getFile().getName().split("-");
        // Example: "42-data.bin" gives id 43. A name that does not split into exactly two parts on
        // "-", or whose first part is 0 or not a number, gets id 2, so such files replace each
        // other's notification.
        int base = fileNameParts.length == 2 ? StringHelper.parseIntOrZero(fileNameParts[0]):1;
        if(base == 0) base = 1;
        // Adding one keeps ids from any positive first part off 1, the status notification's id.
        notificationManager.notify(base + 1, builder.build());
    }

    /**
     * Text last shown in the status notification; starts null.
     */
    private String lastStatus = null;
    private Notification showStatusNotification(String mText) {
        // A repeat of the current text, ignoring case, is skipped and returns null. onCreate makes
        // the first call while lastStatus is null, so startForeground gets a real notification.
        if(lastStatus != null && lastStatus.equalsIgnoreCase(mText)) return null;
        lastStatus = mText;

        Intent notificationIntent =  new Intent(this, AccessoryPicker.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the status notification opens AccessoryPicker as the launcher entry.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder =  new NotificationCompat.Builder(this, "uk.co.dalrelor.bluebox.UploadService.Status")
                .setSmallIcon(R.drawable.ic_my_icon)
                .setContentTitle(getResources().getString(R.string.upload_service_title))
                .setContentIntent(pendingIntent)
                .setContentText(mText)
                .setColor(ContextCompat.getColor(this, R.color.theme_red));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(NotificationCompat.CATEGORY_PROGRESS);
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //only apply on versions less than Oreo
            builder.setVibrate(new long[]{1000,1000,1000,1000,1000})
                    .setPriority(NotificationCompat.PRIORITY_LOW);
        }

        Notification res = builder.build();
        // These flags stop the user from clearing the status notification.
        res.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // Id 1 is the one passed to startForeground, so each update replaces the foreground
        // notification.
        notificationManager.notify(1, res);
        return res;
    }

    private ArchiveRepository getRepository(Context context) {
        if(repository == null) {
            repository = new ArchiveRepository(context);
        }
        return repository;
    }

    /**
     * Reads only the first line of the body and then closes the stream. An empty body gives null.
     */
    private String readResponseLine(ResponseBody responseBody) throws IOException {
        DataInputStream dis = new DataInputStream(responseBody.byteStream());
        InputStreamReader isr = new InputStreamReader(dis);
        BufferedReader reader =  new BufferedReader(isr);
        String line = reader.readLine();
        dis.close();
        return line;
    }

    private void removeUpload(Context context, UploadRequest req) {
        getRepository(context).deleteMatching(req);
    }

    /**
     * Uses the application context for the upload and for any error.
     */
    public String upload(UploadRequest req) {
        return uploadFile(req, this.getApplicationContext());
    }

    /**
     * Any exception thrown in the try, from I/O, HTTP or handleResponse, is rethrown as
     * UploadServiceException. Its user message is the URL's host, or empty if that can't be read.
     * Otherwise the method returns "OK".
     */
    public String uploadFile(UploadRequest req, Context ctx) {
        String bios = "";
        try  {
            Log.v("BlueBox_upload", String.format("Processing: %s", req.getDescription()));
            URL url = req.getUrl();
            Request uploadRequest = new Request.Builder()
                    .url(url)
                    .tag("UploadFile")
                    .post(new RequestBody() {
                        @Override
                        public MediaType contentType() {
                            return MediaType.get("application/octet-stream");
                        }

                        @Override
                        public void writeTo(BufferedSink sink) throws IOException {
                            // The file is opened inside writeTo, so each time the body is written
                            // it is read from the start.
                            FileInputStream fis = new FileInputStream(req.getFile());
                            BufferedInputStream bis = new BufferedInputStream(fis, 16384);
                            try {
                                byte[] buffer = new byte[16384];
                                int count = 0;
                                // Copies 16 KiB at a time, so the file is never held whole in
                                // memory.
                                while((count = bis.read(buffer, 0, 16384)) != -1) {
                                    sink.write(buffer, 0, count);
                                }
                            } finally {
                                // Closing the buffered stream also closes the FileInputStream
                                // beneath it.
                                bis.close();
                            }
                        }
                    })
                    .build();
            // Runs synchronously on the upload thread.
            Response response = HttpClientHelper.defaultClient().newCall(uploadRequest).execute();
            // Both branches read the first line of the reply. Only the non-200 branch turns
            // FileNotFoundException into an empty string.
            if(response.code() == 200) {
                bios = readResponseLine(response.body());
            }
            else {
                try {
                    bios = readResponseLine(response.body());
                }
                catch(FileNotFoundException ex) {
                    bios = "";
                }
            }
            Log.v("BlueBox_upload", bios);
            // setOnSuccess returns the request, so the chain hands bios to handleResponse with the
            // archive removal as its success action.
            req.setOnSuccess(() -> {
                removeUpload(ctx, req);
            }).handleResponse(bios, ctx);
        }
        catch (Exception ex) {
            String userMessage = "";
            try {
                userMessage = req.getUrl().toURI().getHost();
            }
            catch(Exception exception) {
                //could not read the host from the upload url
                DebugLog.logException("UploadService", exception);
            }

            // ctx must be a ContextWrapper, or this cast throws ClassCastException in place of the
            // upload error.
            throw new UploadServiceException(ex, (ContextWrapper) ctx, userMessage);
        }

        return "OK";
    }

    /**
     * Error channel: high importance, red light and vibration. Its id must match the one used in
     * showUploadNotification.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public void createBadUploadChannel() {
        String name = getString(R.string.channel_err_name);
        String description = getString(R.string.channel_err_description);
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel channel = new NotificationChannel("uk.co.dalrelor.bluebox.UploadService.BadUpload", name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(getResources().getColor(R.color.theme_red));
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{300,100,300,100});

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Success channel: low importance, with no lights or vibration.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public void createGoodUploadChannel() {
        String name = getString(R.string.channel_good_json_name);
        String description = getString(R.string.channel_good_json_description);
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel channel = new NotificationChannel("uk.co.dalrelor.bluebox.UploadService.GoodUpload", name, importance);
        channel.setDescription(description);

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Channel for the ongoing status notification, using the same vibration pattern set below
     * Oreo.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public void createStatusChannel() {
        String name = getString(R.string.channel_status_name);
        String description = getString(R.string.channel_status_description);
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel channel = new NotificationChannel("uk.co.dalrelor.bluebox.UploadService.Status", name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(getResources().getColor(R.color.theme_red));
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{1000,1000,1000,1000,1000});

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Start-only service: binding isn't supported.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    /**
     * Guards uploadThread between onStartCommand and the thread's own shutdown.
     */
    private final Object threadLock = new Object();
    private UploadThread uploadThread = null;
    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels must exist before any notification is posted on Oreo and later, so they are
        // created first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createStatusChannel();
            createGoodUploadChannel();
            createBadUploadChannel();
        }

        Notification mNotification = showStatusNotification(
                getResources().getText(R.string.default_status).toString()
        );
        // Promotes the service to the foreground under id 1, which showStatusNotification keeps
        // reusing.
        startForeground(1, mNotification);
    }

    @Override
    public void onDestroy() {
        Log.v("BlueBox_upload", "Service finished");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("BlueBox_upload", "Service started");
        synchronized (threadLock) {
            // Repeated start requests reuse the live thread. The isAlive check keeps start from
            // being called on a thread that is already running.
            if (uploadThread == null) {
                uploadThread = new UploadThread();
            }
            if (!uploadThread.isAlive()) {
                uploadThread.start();
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

}
