package com.ixvirex.biaoqingdaquan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixvirex.biaoqingdaquan.ui.base.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the host's part only. Fills the cloud stand-in from
 * stubs/cloud-data.json, starts the launcher activity and saves its first screen as
 * target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends CloudTest {

    @Test
    public void start() throws Exception {
        // Both paths are relative to the working directory the tests run from.
        cloud().load(new FileInputStream("stubs/cloud-data.json"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // A fixed 1080x1920 frame, independent of the configured device.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // 30 rounds of 100 ms advance both the looper clock and real time by about 3 s. This lets
        // cloud replies and image loads arrive before the last frame is drawn.
        for (int i = 0; i < 30; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // Pre-draw listeners run as they would before a real frame.
            root.getViewTreeObserver().dispatchOnPreDraw();
            // Each round overwrites the same bitmap, so the saved image is the last frame.
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
