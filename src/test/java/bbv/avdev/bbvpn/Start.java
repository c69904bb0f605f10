/*
 * A runnable start-up check. It builds the main activity at 360 by 640 dp with native graphics, so
 * drawing produces real pixels, then lets start-up finish through settle. It prints the server
 * label, the protocol label and which of the connect and disconnect buttons is visible, and writes
 * a PNG of the whole window to target/main-screen.png. ScreensTest reuses settle for the same
 * wait.
 */
package bbv.avdev.bbvpn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): App, then the main screen set up and its start-up let finish; prints
 * what the screen shows and writes a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    @Test
    public void mainScreen() throws Exception {
        BBVActivity activity = Robolectric.buildActivity(BBVActivity.class).setup().get();
        settle(15000);
        TextView server = activity.findViewById(R.id.label_server);
        TextView protocol = activity.findViewById(R.id.label_protocol);
        // The server label spans two lines, so the newline is replaced to print it on one.
        System.out.println("Server: " + server.getText().toString().replace('\n', ' '));
        System.out.println("Protocol: " + protocol.getText());
        // Prints both words when both buttons are visible and nothing when neither is.
        System.out.println("Visible: " + (activity.connectButton.getVisibility() == View.VISIBLE ? "connect" : "")
                + (activity.disconnectButton.getVisibility() == View.VISIBLE ? "disconnect" : ""));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which is only known because setup() has already
        // measured and laid it out.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }

    /** Runs the main looper through simulatedMs, giving the app's worker threads time to post. */
    static void settle(long simulatedMs) throws InterruptedException {
        // Each step sleeps 10 ms of real time so that worker threads can run and post, then
        // advances the main looper 250 ms. For example, 15000 ms takes 60 steps and about 0.6 s of
        // real time.
        for (long t = 0; t < simulatedMs; t += 250) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
