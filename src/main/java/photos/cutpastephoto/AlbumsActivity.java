/*
 * Shows the album folder's pictures in a three-column grid, most recently modified first. A file
 * is kept only if its header decodes to a width. Each cell is a 100 dp tall, centre-cropped image
 * view that the shared image loader fills from a file URI.
 */
package photos.cutpastephoto;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import util.CameraUtil;

/**
 * My work: the pictures in the app's pictures folder, newest first, in a grid.
 */
public class AlbumsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the files that hold a picture: a cancelled camera leaves an empty one.
        File[] files = CameraUtil.getAlbumDir().listFiles(file -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only the header. outWidth stays at 0 or below when the file
            // cannot be decoded as a picture.
            BitmapFactory.decodeFile(file.getPath(), bounds);
            return bounds.outWidth > 0;
        });
        // listFiles returns null when the folder is missing or unreadable; an empty array then
        // gives an empty grid.
        if (files == null) {
            files = new File[0];
        }
        // reversed puts the largest modification time, the newest file, first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = (ImageView) view;
                if (image == null) {
                    image = new ImageView(getContext());
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (100 * getResources().getDisplayMetrics().density)));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                imageLoader.displayImage("file://" + getItem(position), image);
                return image;
            }
        });
        setContentView(grid);
    }
}
