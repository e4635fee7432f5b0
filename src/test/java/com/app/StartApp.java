/*
 * Finds the app's launcher screen through the package manager, starts it under Robolectric against
 * the local server each test runs, waits for the first answers to show, then draws the window into
 * a bitmap and saves it as a PNG. The picture is taken only after the web link leaves its
 * placeholder text and a further settle time has passed.
 */
package com.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the server stand-in and the app's launcher activity under Robolectric, and leaves
 * a picture of the first screen in target/start-screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app, so the activity resolved is the app's own
        // launcher.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        // asSubclass throws if the resolved class is not an Activity.
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();

        TextView webLink = activity.findViewById(R.id.tv_web_link);
        String placeholder = context.getString(R.string.web_address);
        // If there is no link view, the wait ends at once; otherwise the main thread idles until
        // the server's answer replaces the placeholder text.
        waitUntil(() -> webLink == null || !webLink.getText().toString().equals(placeholder));
        long settle = System.currentTimeMillis() + 1500;
        // Idles 1.5 seconds more so later answers, such as pictures, can land before drawing.
        waitUntil(() -> System.currentTimeMillis() > settle);

        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out window: 360dp by 640dp at xhdpi (2 pixels per dp) gives 720 by
        // 1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen: " + png.getAbsolutePath());
    }
}
