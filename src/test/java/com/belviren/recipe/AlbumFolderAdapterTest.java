/*
 * Puts AlbumFolderAdapter in a RecyclerView on a bare Activity and checks what each row shows and
 * how it behaves. Each row shows a title of the form "(count) name". Exactly one row's radio
 * button is checked at a time. A real PNG file yields a bitmap thumbnail. Every tap reaches the
 * listener with its position.
 */
package com.belviren.recipe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.yanzhenjie.album.R;
import com.yanzhenjie.album.entity.AlbumFolder;
import com.yanzhenjie.album.entity.AlbumImage;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlbumFolderAdapter;
import unnamed.OnItemClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AlbumFolderAdapterTest extends AppTestBase {

    /**
     * Reads the radio button of the laid-out child at that index, so callers wait for both
     * children to exist first.
     */
    private static boolean checked(RecyclerView list, int row) {
        return ((RadioButton) list.getChildAt(row).findViewById(R.id.rb_gallery_preview_check)).isChecked();
    }

    /** Native graphics, as the README's start runs: the thumbnail is decoded from the file itself. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void foldersShowThumbnailCountAndNameWithOneCheckedAndReportTaps() throws IOException {
        // The first image needs a file that can be decoded; deleteOnExit removes it when the JVM
        // ends.
        File picture = File.createTempFile("album", ".png");
        picture.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Two images give a count of 2 in the title even though the second path has no file;
        // setChecked makes this the row checked at the start.
        AlbumFolder all = new AlbumFolder("全部图片", Arrays.asList(new AlbumImage(picture.getPath()), new AlbumImage("/sdcard/b.jpg")));
        all.setChecked(true);
        List<Integer> taps = new ArrayList<>();
        // The RecyclerView is built on a plain launched activity and set as its content view, so
        // it gets a real layout pass.
        RecyclerView list = new RecyclerView(launch(Activity.class));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // The Camera folder has a null image list and is still shown with a count of 0, as the
        // title check below expects.
        list.setAdapter(new AlbumFolderAdapter(null, Arrays.asList(all, new AlbumFolder("Camera", null)), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                taps.add(position);
            }
        }));
        ((Activity) list.getContext()).setContentView(list);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("(2) 全部图片", ((TextView) list.getChildAt(0).findViewById(R.id.tv_gallery_preview_title)).getText().toString());
        assertEquals("(0) Camera", ((TextView) list.getChildAt(1).findViewById(R.id.tv_gallery_preview_title)).getText().toString());
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        // Only the drawable's type is checked, not its pixels.
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.iv_gallery_preview_image)).getDrawable() instanceof BitmapDrawable);

        // The selection moves on a later pass, so the test waits for row 0 to clear before
        // checking row 1.
        list.getChildAt(1).performClick();
        waitUntil(() -> !checked(list, 0));
        assertTrue(checked(list, 1));
        // Tapping the already checked row leaves the selection as it is but is still reported,
        // which is why taps records 1 twice.
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        waitUntil(() -> checked(list, 0) && !checked(list, 1));
        // Each of the three clicks is reported once, in order, with its adapter position.
        assertEquals(Arrays.asList(1, 1, 0), taps);
    }
}
