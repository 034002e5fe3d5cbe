/*
 * Tests the photo and video pickers against MediaStoreProvider, registered for the media authority
 * and listing a folder that setup fills with four small PNGs, one 6 MB JPEG and an empty MP4. The
 * static selection lists are reset before each test, because the pickers write their picks into
 * them. The first test drives the checkbox rules, the slider started with the picked photos and a
 * pinch zoom; the others check the video result and that loads held back by a paused executor
 * still finish after a pause and resume.
 */
package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.raltetix.rs.activity.edit.view.ExtendedViewPager;
import com.raltetix.rs.activity.edit.view.TouchImageView;
import com.raltetix.rs.activity.oneplus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.MediaStoreProvider;

/** The photo and video pickers list the media stand-in's files; the slider shows the picked photos and zooms. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    private File dir;

    static File png(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes an 80 by 60 PNG of all-zero, that is transparent, pixels, so every file is a
            // small but real image.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void media() throws Exception {
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media");
        dir.mkdirs();
        for (String name : new String[] {"a.png", "b.png", "c.png", "d.png"}) {
            png(dir, name);
        }
        try (RandomAccessFile big = new RandomAccessFile(new File(dir, "e.jpg"), "rw")) {
            // setLength makes a 6 MB file without writing content, and its size alone puts it over
            // the picker's limit.
            big.setLength(6 * 1024 * 1024);
        }
        // An empty file is enough for the video list, since only its entry in the folder is
        // needed.
        new FileOutputStream(new File(dir, "clip.mp4")).close();
        // The provider reads this static folder when it is queried.
        MediaStoreProvider.folder = dir;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The fields are static, so without this, picks from earlier tests would remain.
        MultiPhotoSelectActivity.selectedPhotos = new ArrayList();
        VideoSelectActivity.selectedVideos = new ArrayList();
    }

    private static CheckBox box(android.widget.GridView grid, int i) {
        // The grid's i-th child is the i-th laid-out cell, so only cells that have been laid out
        // can be reached.
        return (CheckBox) grid.getChildAt(i).findViewById(R.id.checkBox1);
    }

    @Test
    public void picksUpToThreePhotosShowsThemAndZooms() throws Exception {
        MultiPhotoSelectActivity picker = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup().get();
        // Five cells: the four PNGs and e.jpg, with the MP4 not listed among the photos.
        await(() -> picker.gridView.getChildCount() == 5 && !picker.progressCircle.isShown());

        box(picker.gridView, 4).performClick(); // e.jpg: over 5 MB
        // The oversized pick is refused, so its box stays clear.
        assertFalse(box(picker.gridView, 4).isChecked());
        // Clicks the four PNGs: the first three are taken, and the fourth goes over the
        // three-photo limit.
        for (int i = 0; i < 4; i++) {
            box(picker.gridView, i).performClick();
        }
        assertFalse(box(picker.gridView, 3).isChecked());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.photo_max_select_warning), ShadowToast.getTextOfLatestToast());
        // countText shows the number picked, 3.
        assertEquals("3", picker.countText.getText().toString());

        picker.findViewById(R.id.btnDetailPicture).performClick();
        Intent shown = shadowOf(picker).getNextStartedActivity();
        ImageSliderActivity slider = Robolectric.buildActivity(ImageSliderActivity.class, shown).setup().get();
        ExtendedViewPager pager = (ExtendedViewPager) slider.findViewById(R.id.view_pager);
        // The slider receives exactly the three picked photos.
        assertEquals(3, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        TouchImageView page = (TouchImageView) pager.getChildAt(0);
        // Before the pinch the image fits the view and cannot scroll right.
        assertFalse(page.canScrollHorizontally(1));
        pinch(page);
        // After the pinch the zoomed image is wider than the view and can scroll right.
        assertTrue(page.canScrollHorizontally(1));

        picker.findViewById(R.id.title_right_btn).performClick();
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            paths.add(new File(dir, name).getAbsolutePath());
        }
        // The right title button ends the picker with result code 2000 and the three paths, which
        // also stay in selectedPhotos.
        assertEquals(2000, shadowOf(picker).getResultCode());
        assertEquals(paths, shadowOf(picker).getResultIntent().getStringArrayListExtra("images"));
        assertEquals(paths, MultiPhotoSelectActivity.selectedPhotos);
    }

    /** Two fingers spread apart around the middle of the view. */
    private static void pinch(TouchImageView view) {
        // All events share one down time, and each step adds 20 ms to the event time.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, mid = view.getWidth() / 2f;
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The first finger goes down 60 px left of centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mid - 60, y, 0));
        for (int step = 0; step <= 4; step++) {
            // Half the gap grows from 60 to 160 px in steps of 25; at step 4 it is 60 + 100 = 160,
            // so the fingers end 320 px apart.
            float half = 60 + step * 25;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = mid - half;
            at[1].x = mid + half;
            at[0].y = at[1].y = y;
            // Step 0 adds the second finger at pointer index 1, encoded in the action's index
            // bits; later steps move both fingers.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Two pointers, with x and y precision 1 in MotionEvent.obtain's argument order.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void videoPickerListsVideosAndReturnsOne() throws Exception {
        VideoSelectActivity picker = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        await(() -> picker.gridView.getChildCount() == 1 && !picker.progressCircle.isShown());
        box(picker.gridView, 0).performClick();
        // One video picked makes the count 1.
        assertEquals("1", picker.countText.getText().toString());

        picker.findViewById(R.id.title_right_btn).performClick();
        // Result code 2001, with the path list under the video extra.
        assertEquals(2001, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(new File(dir, "clip.mp4").getAbsolutePath()),
                shadowOf(picker).getResultIntent().getSerializableExtra("video"));
    }

    @Test
    public void pickersLoadAgainAfterAPauseCutTheirLoadShort() throws Exception {
        // The paused executor holds every AsyncTask until runAll, so both pickers pause and resume
        // before their first loads have run.
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        ActivityController<MultiPhotoSelectActivity> photos = Robolectric.buildActivity(MultiPhotoSelectActivity.class).setup();
        photos.pause().resume();
        ActivityController<VideoSelectActivity> videos = Robolectric.buildActivity(VideoSelectActivity.class).setup();
        videos.pause().resume();
        // Runs the held loads, after which both grids must fill and both progress circles hide.
        loads.runAll();
        await(() -> photos.get().gridView.getChildCount() == 5 && !photos.get().progressCircle.isShown()
                && videos.get().gridView.getChildCount() == 1 && !videos.get().progressCircle.isShown());
    }
}
