/*
 * Plays stored photos as a flipbook. onCreate reads a JSON list of file paths from the default
 * shared preferences and starts LoadBitmapsTask. That task sorts the paths by the date in their
 * file names and decodes each one at movie size in the background while a progress dialog counts
 * up, then starts a Timer. Every 200 ms FrameTickTask sends the next index to FrameHandler, which
 * draws that bitmap into the image view. The fields bitmaps, frameIndex, handler and timer are
 * shared by all three inner classes. onPause stops the timer, cancels the load and recycles the
 * bitmaps, and onResume reloads them when the load was cancelled.
 */
package pl.zenteno.android.mybaby.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormatter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import pl.zenteno.android.mybaby.BaseActivity;
import pl.zenteno.android.mybaby.R;

import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.DateFormats;
import unnamed.ImageRecycler;
import unnamed.Logger;

public class PhotoAnimationActivity extends BaseActivity {

    public static final String TAG = Logger.makeTag("PhotoAnimationActivity");
    public ArrayList<Bitmap> bitmaps;
    public ArrayList<String> photoPaths;
    public FrameHandler handler;
    public Timer timer;
    public FrameTickTask timerTask;
    public LoadBitmapsTask loadTask;
    public int frameIndex;
    public ImageView animationView;
    public ProgressDialog progressDialog;
    public int movieWidth, movieHeight;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_animation);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The string resources hold sizes in dp; each is parsed as an integer and converted to
        // pixels, then used both as the decode size and as the drawing size.
        movieWidth = AppUtils.
                dpToPx(getApplicationContext(),
                        Integer.parseInt(getApplicationContext().getString(R.string.movie_width_str)));
        movieHeight = AppUtils.
                dpToPx(getApplicationContext(),
                        Integer.parseInt(getApplicationContext().getString(R.string.movie_height_str)));
        // An AsyncTask instance can run only once, which is why onResume builds a fresh one
        // through initLoadTask before executing again.
        initLoadTask();
        // A missing preference reads as an empty list, so no photos show no frames.
        String json = settings.getString("pl.zenteno.android.mybaby.photos_paths_json", "[]");
        if (json != null) {
            photoPaths = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        animationView = findViewById(R.id.iv_for_animation);
        TextView btnReplay = findViewById(R.id.btn_replay);
        // Executing a task that has already run throws IllegalStateException; it is only logged
        // here.
        try {
            loadTask.execute();
        } catch (IllegalStateException e) {
            Logger.info(TAG, "ERROR IllegalStateException");
            e.printStackTrace();
        }

        // Replay restarts the timer from frame 0 over the bitmaps already loaded, without decoding
        // again.
        btnReplay.setOnClickListener(this::restartAnimation);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmaps = null;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cancels the load and drops the bitmaps, so they are loaded and played again.
        if (loadTask.isCancelled()) {
            initLoadTask();
            loadTask.execute();
        }
    }

    @Override
    public void onPause() {
        // The timer and the load are stopped before the bitmaps are recycled, so no new frames
        // are posted for the dropped list and no timer starts after the screen is left.
        stopAnimation();
        // cancel(false) does not interrupt doInBackground. It does stop onPostExecute from being
        // called, so no timer is started for a load that finishes after pause.
        loadTask.cancel(false);
        if (bitmaps != null) {
            if (!bitmaps.isEmpty()) {
                for (int i = 0; i < bitmaps.size(); i++) {
                    if (bitmaps.get(i) != null) {
                        bitmaps.get(i).recycle();
                    }
                }
            }
            bitmaps = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        ImageRecycler.recycle(animationView);
    }

    private void restartAnimation(View v) {
        // Stopping first leaves only one timer running; two timers would both advance frameIndex
        // and skip frames.
        stopAnimation();
        handler = new FrameHandler();
        timerTask = new FrameTickTask();
        timer = new Timer();
        // No initial delay and a 200 ms period, so the first frame shows at once and then five
        // frames per second follow; ten photos play in about two seconds.
        timer.schedule(timerTask, 0, 200);
    }

    /**
     * Null checks make this safe to call when nothing is running. Resetting frameIndex to 0 makes
     * the next start play from the first frame.
     */
    public final void stopAnimation() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
        handler = null;
        frameIndex = 0;
    }

    public final void initLoadTask() {
        loadTask = new LoadBitmapsTask();
    }

    public class LoadBitmapsTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        public Integer doInBackground(final Void... params) {
            Logger.info(TAG, "doInBackground: allBitmaps is null or the same");
            // A new list is created on every run, replacing whatever an earlier run held.
            bitmaps = new ArrayList<>();
            // The sort puts the newest first, and the loop walks from the last index down to 0, so
            // bitmaps ends up oldest first. For example, photos from days 1, 2 and 3 sort to 3, 2,
            // 1, and the loop adds day 1, then 2, then 3.
            Collections.sort(photoPaths, LoadBitmapsTask::compareFileNamesByDate);
            for (int i = photoPaths.size() - 1; i >= 0; i--) {
                final String path = photoPaths.get(i);
                Bitmap bitmap = null;
                File imageFile = new File(path);

                try {
                    final BitmapLoader loader = new BitmapLoader(Uri.fromFile(imageFile), getApplicationContext().getContentResolver(),
                            getApplicationContext(), movieWidth, movieHeight);
                    // A failed decode leaves bitmap null and the null is still added, so each
                    // bitmap index keeps matching its sorted path.
                    bitmap = loader.loadBitmap();
                } catch (final IOException e) {
                    e.printStackTrace();
                }

                try {
                    bitmaps.add(bitmap);
                } catch (final NullPointerException e) {
                    e.printStackTrace();
                }
                // Progress counts up as i falls: with 5 paths, i = 4 sets 1 and i = 0 sets 5,
                // which equals the maximum set in onPreExecute.
                progressDialog.setProgress(photoPaths.size() - i);
            }
            return null;
        }

        // Orders paths by the date in the file name, newest first
        public static int compareFileNamesByDate(final String firstPath, final String secondPath) {
            // The directory part and every ".jpg" are stripped before parsing with
            // FILE_NAME_FORMATTER. A name that does not fit that format makes parseDateTime throw.
            String firstName = firstPath.substring(firstPath.lastIndexOf("/") + 1);
            String secondName = secondPath.substring(secondPath.lastIndexOf("/") + 1);
            firstName = firstName.replace(".jpg", "");
            secondName = secondName.replace(".jpg", "");
            final DateTimeFormatter formatter = DateFormats.FILE_NAME_FORMATTER;
            final DateTime date1 = formatter.parseDateTime(firstName);
            final DateTime date2 = formatter.parseDateTime(secondName);
            // Passing the dates in reverse order inverts the natural order, so a later date
            // compares as smaller and sorts first.
            return DateTimeComparator.getInstance().compare(date2, date1);
        }

        @Override
        public void onPostExecute(final Integer result) {
            // onPostExecute runs on the UI thread, so the no-argument Handler binds to the main
            // looper. Frames sent from the timer thread are therefore drawn on the UI thread.
            handler = new FrameHandler();
            frameIndex = 0;
            timer = new Timer();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            timerTask = new FrameTickTask();
            timer.schedule(timerTask, 0, 200);
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // With an empty list no dialog is made; the decode loop then never runs, so it never
            // touches the dialog.
            if (!photoPaths.isEmpty()) {
                progressDialog = new ProgressDialog(PhotoAnimationActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
                progressDialog.setMessage(getApplicationContext().getString(R.string.message_movie_generating));
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(photoPaths.size());
                progressDialog.show();
            }
            super.onPreExecute();
        }
    }

    public class FrameTickTask extends TimerTask {
        @Override
        public void run() {
            // After the last frame the ticks keep firing but send nothing, and the last frame
            // stays shown until stopAnimation or replay.
            if (frameIndex < photoPaths.size()) {
                // This runs on the Timer thread and only posts the index; all view work happens in
                // FrameHandler.
                handler.sendEmptyMessage(frameIndex);
                frameIndex++;
            }
        }
    }

    public class FrameHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            try {
                // Draws the frame sent (msg.what): the timer has already advanced frameIndex. An
                // index at or past the end draws nothing. Any exception while drawing shows the
                // no-memory toast on the UI thread.
                if (msg.what < bitmaps.size()) {
                    AppUtils.scaleBitmapToView(bitmaps.get(msg.what),
                            movieWidth,
                            movieHeight,
                            animationView, true);
                }
            } catch (final Exception e) {
                e.printStackTrace();
                Logger.info(TAG, "Can't set image to ivForSingleFrame");
                runOnUiThread(this::showNoMemoryToast);
            }
        }

        /**
         * Called through runOnUiThread, because a Toast must be shown from the UI thread.
         */
        private void showNoMemoryToast() {
            Toast
                    .makeText(getApplicationContext(), R.string.dialog_no_memory, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
