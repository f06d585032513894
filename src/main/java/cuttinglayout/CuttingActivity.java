/*
 * Runs the cutting screen around a CutView. Without the getPhoto extra, it shows the photo at
 * CameraUtil.selectedImagePath, and after a cut it stores that path and opens the main screen.
 * With the extra, it first starts the gallery picker and later returns RESULT_OK to its caller. In
 * both cases the cut bitmap travels through CuttingImageHolder.cutBitmap, not through an intent.
 */
package cuttinglayout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import helper.CuttingImageHolder;
import photos.cutpastephoto.BaseActivity;
import photos.cutpastephoto.MainActivity;
import photos.cutpastephoto.R;
import util.CameraUtil;
import util.FilePathUtil;

/**
 * The cutting screen: the user traces around a part of the chosen photo and cuts it out. Opened with
 * "getPhoto" it first asks the gallery for the photo and hands the cut back as its result.
 */
public class CuttingActivity extends BaseActivity {
    private CutView cutView;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutting);
        cutView = findViewById(R.id.cutView);
        findViewById(R.id.btnReset).setOnClickListener(v -> cutView.reset());
        findViewById(R.id.btnDone).setOnClickListener(v -> done());
        if (getIntent().hasExtra("getPhoto")) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
        } else {
            show(CameraUtil.selectedImagePath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, ends the screen as cancelled, since there is no
        // photo to trace.
        if (resultCode == RESULT_OK && data != null) {
            show(FilePathUtil.getPath(this, data.getData()));
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /** Decodes the photo, halved until its longer side is at most 2048 pixels. */
    private void show(String photoPath) {
        path = photoPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, so the sample size is chosen before any pixels are
        // loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For a photo 5000 pixels long, the sample size goes 1, 2, 4: 5000/2 is 2500, still over
        // 2048, while 5000/4 is 1250, so the photo is decoded at a quarter size.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        cutView.setPhoto(BitmapFactory.decodeFile(path, options));
    }

    private void done() {
        Bitmap part = cutView.cut();
        // cut returns null when there is no photo, when the loop misses the photo, or when the
        // loop encloses no visible pixel.
        if (part == null) {
            Toast.makeText(this, "Trace around the part to cut", Toast.LENGTH_SHORT).show();
            return;
        }
        CuttingImageHolder.cutBitmap = part;
        if (getIntent().hasExtra("getPhoto")) {
            setResult(RESULT_OK);
        } else {
            CameraUtil.photoPath = path;
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
