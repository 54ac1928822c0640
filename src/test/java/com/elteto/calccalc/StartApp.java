/*
 * Launches the app as the launcher would and records the result: the launcher activity is looked
 * up by name and loaded with Class.forName, the first activity it starts is followed into a
 * visible screen, the keys named in the keys property are clicked by resource name, and both
 * display lines are printed before the window is drawn into a PNG.
 */
package com.elteto.calccalc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does: the manifest's launcher activity, then the screen it opens.
 * Taps the keys named in -Dkeys (ids, comma separated), prints the display and writes
 * target/screenshot.png. Run it with: mvn -B test -Dtest=StartApp [-Dkeys=oneBtn,addBtn,twoBtn,idBtn]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Names come from the manifest and from the started intent, so nothing here is tied to
        // particular screen classes.
        String launcher = context.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches and lays out the window, giving the decor view the non-zero size that
        // createBitmap needs.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().visible().get();
        // An unset property gives an empty string, and splitting it yields one empty item, which
        // is skipped.
        for (String key : System.getProperty("keys", "").split(",")) {
            if (key.isEmpty()) continue;
            screen.findViewById(screen.getResources().getIdentifier(key, "id", context.getPackageName()))
                    .performClick();
        }
        System.out.println(launcher + " opened " + screen.getClass().getName());
        System.out.println("swindowText: " + ((TextView) screen.findViewById(R.id.swindowText)).getText());
        System.out.println("windowText:  " + ((TextView) screen.findViewById(R.id.windowText)).getText());
        // Idling runs any work the clicks posted before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
