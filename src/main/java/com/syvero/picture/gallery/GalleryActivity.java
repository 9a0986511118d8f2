/*
 * Lists the file paths of the device's images, newest first, in a plain text list and returns the
 * tapped one to the caller. openActivity starts it for a result. onCreate queries MediaStore once
 * and fills mPaths. The click handler wraps the chosen path in a one-picture ImageUrlListBean and
 * finishes with RESULT_OK.
 */
package com.syvero.picture.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pictures on the device, newest first; the one tapped goes back as "imageUrlListBean" with
 * its path.
 */
public class GalleryActivity extends Activity {
    private static final String SINGLE = "single";
    /**
     * Filled once in onCreate and shared with the ArrayAdapter, so a clicked position indexes this
     * list directly.
     */
    private final List<String> mPaths = new ArrayList<>();

    /**
     * Opens the gallery for the activity; single asks for one picture.
     */
    public static void openActivity(Activity activity, boolean single, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GalleryActivity.class).putExtra(SINGLE, single), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Projects only the DATA column (the file path) of external images, sorted by DATE_ADDED
        // descending so the newest come first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves mPaths empty, and the screen then shows an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only column projected.
                mPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mPaths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageUrlBean picture = new ImageUrlBean();
                picture.setLocationUrl(mPaths.get(position));
                ImageUrlListBean pictures = new ImageUrlListBean();
                pictures.setImageUrlBeans(Collections.singletonList(picture));
                // The caller reads the result under the key imageUrlListBean, and the list inside
                // always holds exactly the one tapped path.
                setResult(RESULT_OK, new Intent().putExtra("imageUrlListBean", pictures));
                finish();
            }
        });
        setContentView(listView);
    }
}
