/*
 * Robolectric entry that starts the stub server and the launcher activity, then waits for the home
 * list. It prints each row's code, name and amount, and saves the drawn screen as a PNG.
 */
package cn.cb.tech.exchangeretecloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start command (see README): the stub server and the launcher activity under Robolectric,
 * printing the home screen's rows and writing target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity activity = AppHarness.launch();
        RecyclerView rows = activity.findViewById(R.id.home_rv);
        // Waits for four rows and for row 1's amount to read something other than 100.
        AppHarness.waitFor(() -> rows.getChildCount() == 4 && !"100".equals(AppHarness.text(rows.getChildAt(1), R.id.ihc_money)));
        System.out.println("Home screen of " + activity.getClass().getName() + ":");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Columns are padded to four and eight characters.
            System.out.println(String.format("  %-4s %-8s %s", AppHarness.text(row, R.id.ihc_code),
                    AppHarness.text(row, R.id.ihc_name), AppHarness.text(row, R.id.ihc_money)));
        }
        View screen = activity.getWindow().getDecorView();
        // With the qualifiers above, 360×640 dp at xhdpi (2×) is about 720×1280 pixels; native
        // graphics mode makes draw() paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist or opening
        // the file throws.
        File png = new File("target/home.png");
        // The stream closes even if writing throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
