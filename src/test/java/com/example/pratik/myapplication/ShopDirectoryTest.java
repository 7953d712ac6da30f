/*
 * Robolectric tests of the vendor_list and vendor_via_sub_cat screens, run against the local
 * ShopApi server, whose base address goes into the "shop.api" system property. Each test opens a
 * screen through open, which waits in awaitLoad for the "Please Wait" dialog to close. It then
 * reads row texts with texts or taps a row with tap. Any step that starts a new load, such as a
 * spinner selection, must be followed by awaitLoad before rows are read. Start reuses these
 * helpers.
 */
package com.example.pratik.myapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopApi;

/** What both screens do, run against the shop API stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopDirectoryTest {

    /**
     * One server serves the whole class, and the property stays set across tests, so a test that
     * changes it must restore it.
     */
    @BeforeClass
    public static void startShop() throws Exception {
        System.setProperty("shop.api", ShopApi.start());
    }

    /**
     * setup() takes the activity through create, start and resume before the wait for its first
     * load.
     */
    static <T extends Activity> T open(Class<T> screen, String name) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("name", name)).setup().get();
        awaitLoad();
        return activity;
    }

    /** Idles the main looper until the newest "Please Wait" dialog is gone, as a load ends. */
    static void awaitLoad() throws InterruptedException {
        // The answer arrives off the main thread, so this polls for up to 10 s in 20 ms rounds,
        // each idle running the work that has been posted to the main looper so far.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (!ShadowDialog.getLatestDialog().isShowing()) {
                return;
            }
        }
        fail("the load did not end");
    }

    /**
     * Only rows the RecyclerView has laid out are children, so this returns the visible rows in
     * order, and each one must hold a TextView with the given id.
     */
    static List<String> texts(Activity activity, int list, int text) {
        RecyclerView rows = activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(text)).getText().toString());
        }
        return texts;
    }

    /** Taps a row at its centre, as a finger would: DOWN then UP through the list, with no idling between. */
    static void tap(RecyclerView rows, int position) {
        View row = rows.getChildAt(position);
        // For example, a row at left 0 and top 200 that is 1080 wide and 100 high is tapped at
        // (540, 250).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time, and the UP event is stamped with the current time.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void categoryListsItsEntriesFromEveryTalukaWithPictures() throws Exception {
        vendor_list activity = open(vendor_list.class, "Grocery");
        assertEquals(Arrays.asList("Sai Kirana", "Om Provision", "Ganesh Traders"),
                texts(activity, R.id.recyclerview3, R.id.title));

        ImageView picture = ((RecyclerView) activity.findViewById(R.id.recyclerview3)).getChildAt(0).findViewById(R.id.image);
        // Waits up to 10 s, in 50 ms steps of looper time, for Picasso to replace the placeholder
        // with the picture the server returned, whose top-left pixel the test expects to be
        // 0xFFFF9800.
        for (long end = System.currentTimeMillis() + 10000; shownColour(picture) != 0xFFFF9800 && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(0xFFFF9800, shownColour(picture));
    }

    static int shownColour(ImageView picture) {
        // Reads pixel (0, 0) of the drawable's own bitmap, not of the image as scaled in the view.
        return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void talukaFiltersTheCategoryAndAllListsItAgain() throws Exception {
        vendor_list activity = open(vendor_list.class, "Grocery");
        Spinner talukas = activity.findViewById(R.id.spinner1);

        // Choosing a taluka starts a new load, which is why awaitLoad follows. Position 16 is
        // checked by name on the next line.
        talukas.setSelection(16);
        awaitLoad();
        assertEquals("Zari Jamani", talukas.getSelectedItem());
        assertEquals(Arrays.asList("Om Provision"), texts(activity, R.id.recyclerview3, R.id.title));

        // Position 0 brings back the unfiltered list of all three entries.
        talukas.setSelection(0);
        awaitLoad();
        assertEquals(Arrays.asList("Sai Kirana", "Om Provision", "Ganesh Traders"),
                texts(activity, R.id.recyclerview3, R.id.title));
    }

    @Test
    public void tappingARowOpensThatEntrysProducts() throws Exception {
        vendor_list activity = open(vendor_list.class, "Grocery");
        // Index 1 is the second visible row, and its entry id, "3", becomes the name extra of the
        // started screen.
        tap(activity.findViewById(R.id.recyclerview3), 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(vendor_via_sub_cat.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("name"));
    }

    @Test
    public void entryListsItsProductsWithEveryField() throws Exception {
        // vendor_via_sub_cat takes an entry id as its name extra, whereas vendor_list takes a
        // category name.
        vendor_via_sub_cat activity = open(vendor_via_sub_cat.class, "1");
        assertEquals(Arrays.asList("Rice", "Sugar"), texts(activity, R.id.recyclerview1, R.id.title));
        assertEquals(Arrays.asList("Price: 40", "Price: 38"), texts(activity, R.id.recyclerview1, R.id.price));
        assertEquals(Arrays.asList("Rating: 4", "Rating: 3"), texts(activity, R.id.recyclerview1, R.id.rating));
        assertEquals(Arrays.asList("Sai Kirana", "Sai Kirana"), texts(activity, R.id.recyclerview1, R.id.vname));
        assertEquals(Arrays.asList("Basmati, 1 kg", "White, 1 kg"), texts(activity, R.id.recyclerview1, R.id.des));
    }

    @Test
    public void entryWithoutProductsOrWithoutAnAnswerSaysDataNotFound() throws Exception {
        String shop = System.getProperty("shop.api");
        // Two cases run here. In the first, entry "4" gets an answer with no products. In the
        // second, "/gone" is placed before every path, and ShopApi answers 404 for any path it
        // does not handle.
        String[][] idsAndApis = {{"4", shop}, {"1", shop + "/gone"}};
        try {
            for (int i = 0; i < idsAndApis.length; i++) {
                System.setProperty("shop.api", idsAndApis[i][1]);
                vendor_via_sub_cat activity = open(vendor_via_sub_cat.class, idsAndApis[i][0]);
                // Toasts add up within one test, so case i expects i + 1 of them.
                assertEquals(i + 1, ShadowToast.shownToastCount());
                assertEquals("Data not Found", ShadowToast.getTextOfLatestToast());
                assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerview1)).getAdapter().getItemCount());
            }
        } finally {
            // The finally block puts back the working address even when an assertion fails.
            System.setProperty("shop.api", shop);
        }
    }

    @Test
    public void upClosesEitherScreen() throws Exception {
        // The array is built before the loop runs, so both screens are open and loaded first.
        for (Activity activity : new Activity[] {open(vendor_list.class, "Grocery"), open(vendor_via_sub_cat.class, "1")}) {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                // The Up button is found as the toolbar's ImageButton child rather than by id, and
                // every such child is clicked.
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertTrue(activity.isFinishing());
        }
    }
}
