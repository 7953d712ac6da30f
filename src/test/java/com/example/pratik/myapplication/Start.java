/*
 * Runs the app from the command line as a JUnit test against a freshly started ShopApi server. It
 * opens vendor_list for a category, can then pick a taluka by name, and can tap a row to open that
 * entry's products. After each step, show prints the toolbar title and the row texts and saves a
 * picture of the screen.
 */
package com.example.pratik.myapplication;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone would, against the shop API stand-in (see README):
 * mvn -q test -Dtest=Start -Dcategory=C [-Dtaluka=T] [-Drow=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // This class has no @BeforeClass, so the helper is called directly and starts its own
        // server.
        ShopDirectoryTest.startShop();
        vendor_list list = ShopDirectoryTest.open(vendor_list.class, System.getProperty("category"));
        show(list, R.id.recyclerview3, "vendor_list");
        String taluka = System.getProperty("taluka");
        if (taluka != null) {
            ((Spinner) list.findViewById(R.id.spinner1)).setSelection(Arrays.asList(list.talukas).indexOf(taluka));
            ShopDirectoryTest.awaitLoad();
            show(list, R.id.recyclerview3, "vendor_list_taluka");
        }
        String row = System.getProperty("row");
        if (row != null) {
            // The row is an index among the rows laid out on screen, and parseInt throws on text
            // that is not a number.
            ShopDirectoryTest.tap(list.findViewById(R.id.recyclerview3), Integer.parseInt(row));
            // The tap only records an Intent, so the product screen has to be built from that
            // Intent here.
            Activity products = Robolectric.buildActivity(vendor_via_sub_cat.class, shadowOf(list).getNextStartedActivity()).setup().get();
            ShopDirectoryTest.awaitLoad();
            show(products, R.id.recyclerview1, "vendor_via_sub_cat");
            // Shows why a product list is empty, such as "Data not Found".
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /** Prints the screen's title and rows, and saves a picture of it as target/NAME.png. */
    static void show(Activity activity, int list, String name) throws Exception {
        // Twenty rounds give about 1 s of both looper time and real time for the pictures to load.
        for (int i = 0; i < 20; i++) {
            // lets the pictures arrive and fade in
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(String.join(" | ", texts(rows.getChildAt(i), new ArrayList<>())));
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream creates no directories, so target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/" + name + ".png");
    }

    /**
     * Walks the tree depth first, adding a TextView's own text before its children's, so a row
     * prints its texts in layout order.
     */
    static List<String> texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }
}
