/*
 * Turns each started intent into a real activity with Robolectric and idles the looper, until the
 * last activity starts nothing. Native graphics mode and the 411 by 891 dp screen qualifiers make
 * the decor view draw real pixels at that size.
 */
package com.tallatia.save_photo_video_stories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.tallatia.save_photo_video_stories.Activities.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app from its launcher as a new install would, follows the
 * screens it opens, prints the one it shows and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
  @Test
  public void start() throws Exception {
    Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next;
    // getNextStartedActivity returns null once every recorded start has been consumed, which ends
    // the walk.
    while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
      activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
    }
    System.out.println("Showing: " + activity.getClass().getName());
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // Relative to the working directory; the target folder must already exist or FileOutputStream
    // throws.
    File file = new File("target/start.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so Android ignores the quality value of 100.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file.getAbsolutePath());
  }
}
