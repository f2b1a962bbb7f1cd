// Stand-in for Android-Image-Cropper's crop screen: shows the image and a crop button; the button cuts the largest
// centred area of the aspect ratio asked for (the whole image when none is), writes it as a JPEG file in the cache
// folder and returns that file's Uri as the result's data.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Bitmap mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        if (in.hasExtra(CropImage.EXTRA_TITLE)) setTitle(in.getCharSequenceExtra(CropImage.EXTRA_TITLE));
        try (InputStream stream = getContentResolver().openInputStream(in.getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            mSource = BitmapFactory.decodeStream(stream);
        } catch (IOException | RuntimeException e) {
            mSource = null;
        }
        if (mSource == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(mSource);
        Button crop = new Button(this);
        CharSequence title = in.getCharSequenceExtra(CropImage.EXTRA_BUTTON_TITLE);
        crop.setText(title == null ? "Crop" : title);
        crop.setOnClickListener(v -> crop());
        root.addView(crop);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void crop() {
        int x = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 0), y = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int w = mSource.getWidth(), h = mSource.getHeight();
        if (x > 0 && y > 0) {
            if ((long) w * y > (long) h * x) {
                w = h * x / y;
            } else {
                h = w * y / x;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(mSource, (mSource.getWidth() - w) / 2, (mSource.getHeight() - h) / 2, w, h);
        File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        finish();
    }
}
