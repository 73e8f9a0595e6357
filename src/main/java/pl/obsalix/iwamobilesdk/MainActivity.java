/*
 * A demo activity that drives the IWA tracker through a scripted sequence. It initialises remote
 * config and the tracker, then posts PageStartEvent, CategoryEvent, StreamRequest and ScrollEvent
 * runnables, along with custom-variable, consent and account steps, on a Handler at growing delays
 * so they run in order. nextDelay takes its delays from the shared delayCounter.
 * reinitAndTrackPage and initAndTrackEndPageInRow draw from the same counter, so their scroll
 * events are scheduled after the whole script. The start button re-initialises the tracker and
 * schedules one more scroll event.
 */
package pl.obsalix.iwamobilesdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;

import pl.obsalix.iwamobilesdk.traffic.StreamAction;
import pl.obsalix.iwamobilesdk.traffic.StreamType;
import pl.zenteno.android.mybaby.R;
import timber.log.Timber;

import unnamed.CategoryEvent;
import unnamed.PageStartEvent;
import unnamed.RemoteConfig;
import unnamed.ScrollEvent;
import unnamed.SetupParams;
import unnamed.StreamRequest;

public class MainActivity extends Activity {

    /**
     * Counts how many delays nextDelay has handed out; it is never reset, so delays keep growing
     * for the life of the activity.
     */
    public int delayCounter;

    /**
     * Both variables are then attached to IWA custom events until they are cleared.
     */
    public static void setupCustomVariables() {
        IWA.INSTANCE.setCustomVariable("test_1", "test_1_value");
        IWA.INSTANCE.setCustomVariable("test_2", "test_2_value");
    }

    public static void clearTestVariable1() {
        IWA.INSTANCE.clearCustomVariable("test_1");
    }

    public static void enableProfiling() {
        IWA.INSTANCE.setProfilingAccepted(true);
    }

    public static void setAgreement() {
        IWA.INSTANCE.setAgree("mi=0&mp=0&an=1");
    }

    public static void updateTestVariable2() {
        IWA.INSTANCE.setCustomVariable("test_2", "test_2_value_new");
    }

    public static void clearTestVariable2() {
        IWA.INSTANCE.clearCustomVariable("test_2");
    }

    public static void updateAppAccountNewest() {
        IWA.INSTANCE.updateAppAccount("newest");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwa_demo);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The screen height from these metrics is passed below as the third ScrollEvent argument.
        MainActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Timber.plant(new Timber.DebugTree());
        // Must come before IWA.init, which calls RemoteConfig.INSTANCE.isHms() to decide whether
        // to add the _HMS suffix.
        RemoteConfig.INSTANCE.init(this);

        IWA.INSTANCE.init(this, "test_dev",  new SetupParams.Builder().appAccount("old"));
        // Works here because init has just created the connection manager that this update goes
        // to.
        IWA.INSTANCE.updateAppAccount("new");
        Handler handler = new Handler();

        // The 26 posts below get delays from 1000 ms up to 3500 ms in steps of 100 ms, so
        // updateAppAccountNewest runs last, at 3500 ms.
        handler.postDelayed(new PageStartEvent(false, "startowa1", "superowy tytuł 1", null, null), nextDelay());
        // Runs between the first page start and the first category event; test_1 is then cleared
        // before the second category event.
        handler.postDelayed(() -> setupCustomVariables(), nextDelay());
        handler.postDelayed(new CategoryEvent(null, "categoria1", "akcja1", "label1"), nextDelay());
        handler.postDelayed(new StreamRequest(StreamType.CONTENT, StreamAction.INIT, 1, 1, "tytuł", "źródło", "załącznikId", null), nextDelay());
        handler.postDelayed(new StreamRequest(StreamType.CONTENT, StreamAction.READY, 1, 1, "tytuł", "źródło", "załącznikId", null), nextDelay());
        handler.postDelayed(new StreamRequest(StreamType.CONTENT, StreamAction.STARTED, 1, 1, "tytuł", "źródło", "załącznikId", null), nextDelay());
        handler.postDelayed(new StreamRequest(StreamType.CONTENT, StreamAction.PLAY, 1, 1, "tytuł", "źródło", "załącznikId", 12), nextDelay());
        handler.postDelayed(new StreamRequest(StreamType.CONTENT, StreamAction.SEEK, 1, 1, "tytuł", "źródło", "załącznikId", 20), nextDelay());
        handler.postDelayed(new StreamRequest(StreamType.CONTENT, StreamAction.PLAY, 1, 1, "tytuł", "źródło", "załącznikId", 20), nextDelay());
        handler.postDelayed(new StreamRequest(StreamType.CONTENT, StreamAction.ENDED, 1, 1, "tytuł", "źródło", "załącznikId", 32), nextDelay());
        handler.postDelayed(new ScrollEvent(12, 12, 0), nextDelay());
        handler.postDelayed(new PageStartEvent(false, "startowa2", "superowy tytuł 2", null, null), nextDelay());
        handler.postDelayed(() -> clearTestVariable1(), nextDelay());
        handler.postDelayed(new CategoryEvent(null, "categoria2", "akcja2", "label2"), nextDelay());
        handler.postDelayed(new ScrollEvent(0, 0, displayMetrics.heightPixels), nextDelay());
        // Both consent values change before the third page start; IWA reads them each time
        // onPageView runs.
        handler.postDelayed(() -> enableProfiling(), nextDelay());
        handler.postDelayed(() -> setAgreement(), nextDelay());
        handler.postDelayed(new PageStartEvent(true, "startowa3", "superowy tytuł 3", null, null), nextDelay());
        handler.postDelayed(() -> updateTestVariable2(), nextDelay());
        handler.postDelayed(new CategoryEvent(null, "categoria3", "akcja3", "label3"), nextDelay());
        handler.postDelayed(() -> clearTestVariable2(), nextDelay());
        handler.postDelayed(new CategoryEvent(null, "categoria3", "akcja4", "label4"), nextDelay());
        // This is the one category event given pairs instead of null; the anonymous ArrayList
        // subclass fills them in its instance initialiser.
        handler.postDelayed(new CategoryEvent(new ArrayList<Pair<String, String>>(){{
            add(new Pair<>("keyA", "valueA"));
            add(new Pair<>("keyB", "valueB"));
        }}, "categoria3", "akcja5", "label5"), nextDelay());
        handler.postDelayed(new CategoryEvent(null,"categoria3", "akcja6", "label6"), nextDelay());
        handler.postDelayed(new ScrollEvent(0, 0, displayMetrics.heightPixels), nextDelay());
        handler.postDelayed(() -> updateAppAccountNewest(), nextDelay());

        // Both calls run right away, so IWA.init runs twice more before any posted action, and
        // those actions use the manager from the last init.
        reinitAndTrackPage();
        initAndTrackEndPageInRow();

        // Each press draws the next delay from the shared counter, so every press waits 100 ms
        // longer than the one before.
        findViewById(R.id.start).setOnClickListener(this::onStartClick);
    }

    // Each call yields a delay 100 ms longer than the previous one, starting at 1000 ms.
    public final long nextDelay(){
        return (delayCounter++) * 100 + 1000;
    }

    private void onStartClick(View view) {
        reinitAndTrackPage();
    }

    public final void reinitAndTrackPage() {
        // Replaces the tracker's connection manager with one built from a fresh builder whose
        // account is "old".
        IWA.INSTANCE.init(this, "test_dev", new SetupParams.Builder().appAccount("old"));

        Handler handler = new Handler();
        handler.postDelayed(new ScrollEvent(), nextDelay());
    }

    public final void initAndTrackEndPageInRow() {
        IWA.INSTANCE.init(this, "test_dev", new SetupParams.Builder().appAccount("old"));
        Handler handler = new Handler();
        // post has no delay, so this page start runs before every delayed post; the two scroll
        // events follow at consecutive nextDelay steps, 3700 ms and 3800 ms after onCreate.
        handler.post(new PageStartEvent(false, "testTwoEndPageInRow"));
        handler.postDelayed(new ScrollEvent(),nextDelay());
        handler.postDelayed(new ScrollEvent(), nextDelay());
    }
}
