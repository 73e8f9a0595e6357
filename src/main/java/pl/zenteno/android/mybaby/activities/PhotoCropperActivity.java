/*
 * Lets the user crop one image at a fixed 9:6 aspect and writes the crop to a file path chosen by
 * the caller. createIntent packs a source Uri and a destination path. onCreate decodes the source
 * at screen size into the CropImageView and takes a first crop 200 ms later. The save menu item
 * crops again, writes the bitmap through AppUtils.saveBitmapToFile, and finishes with the
 * destination path and an OK or cancelled result.
 */
package pl.zenteno.android.mybaby.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import pl.zenteno.android.mybaby.BaseActivity;
import pl.zenteno.android.mybaby.R;

import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.Logger;

public class PhotoCropperActivity extends BaseActivity {
    public static final String TAG = Logger.makeTag("PhotoCropperActivity");
    public CropImageView cropView;
    public ImageLoader imageLoader;
    public Uri sourceUri;
    public String destPath;
    public Bitmap croppedBitmap;
    public FrameLayout loadingSpinner;


    /**
     * The two extras are read back under the same keys in onCreate: the Uri as a Parcelable and
     * the path as a String.
     */
    public static Intent createIntent(Context ctx, Uri srcUri, String dstPath) {
        Intent intent = new Intent(ctx, PhotoCropperActivity.class);
        intent.putExtra("pl.zenteno.android.mybaby.EXTRA_PHOTO_FILEPATH_SRC", srcUri);
        intent.putExtra("pl.zenteno.android.mybaby.EXTRA_PHOTO_FILEPATH_DST", dstPath);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_cropper);
        // Views are looked up first because cropView must exist before the decoded bitmap is set
        // into it.
        initViews();

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            sourceUri = extras.getParcelable("pl.zenteno.android.mybaby.EXTRA_PHOTO_FILEPATH_SRC");
            destPath = extras.getString("pl.zenteno.android.mybaby.EXTRA_PHOTO_FILEPATH_DST");
        }
        // A Handler made here binds to the main looper, so the delayed captureCrop runs on the UI
        // thread.
        Handler handler = new Handler();
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The screen's pixel width and height are passed as the target decode size.
            cropView.setImageBitmap(new BitmapLoader(sourceUri, getContentResolver(), this,
                    metrics.widthPixels, metrics.heightPixels).loadBitmap());
        } catch (IOException e) {
            // On a failed decode only a log entry is written, and the crop view is left without
            // the source image.
            Logger.error(TAG, "can't load " + sourceUri, e);
        }
        // Capture the cropped image after a short delay
        handler.postDelayed(this::captureCrop, 200);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                saveAndFinish();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }

        // super is still called after the item is handled, and its return value is passed back.
        return super.onOptionsItemSelected(item);
    }

    public final void captureCrop() {
        try {
            // An exception is only logged, and croppedBitmap keeps whatever value it had before.
            croppedBitmap = cropView.getCroppedImage();
        } catch (Exception e) {
            Logger.warning(TAG, "btnCrop exception");
            e.printStackTrace();
        }
    }

    public final void initViews() {
        imageLoader = ImageLoader.getInstance();
        cropView = findViewById(R.id.iv_crop_image_view);
        cropView.setAspectRatio(9, 6);

        loadingSpinner = findViewById(R.id.fr_loading_spinner);
    }

    public final void saveAndFinish() {
        boolean saved = false;

        try {
            // If this crop throws, croppedBitmap still holds the one taken by captureCrop, so that
            // earlier crop is the one saved.
            croppedBitmap = cropView.getCroppedImage();
        } catch (Exception e) {
            Logger.error(TAG, "btnCrop exception", e);
        }

        // Without a bitmap no save is attempted, saved stays false, and the error toast is shown.
        if (croppedBitmap != null) {
            // The spinner is shown just before the save runs; the activity finishes right
            // afterwards.
            loadingSpinner.setVisibility(View.VISIBLE);
            saved = AppUtils.saveBitmapToFile(croppedBitmap, destPath);
        }


        if (saved) {
            Logger.info(TAG, "SUCCESS!  saved to: " + destPath);
        } else {
            Logger.warning(TAG, "NOT success, just return :( " + sourceUri);
            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
        }

        // destPath is returned under the SRC key, with RESULT_OK only when the save succeeded.
        Intent result = new Intent();
        result.putExtra("pl.zenteno.android.mybaby.EXTRA_PHOTO_FILEPATH_SRC", destPath);
        setResult(saved ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
