/*
 * Robolectric tests of EdgeAutoScroller, a touch listener that scrolls a list while a touch is
 * held near its edge, and TextViewContentReceiver, which inserts received clip content into an
 * EditText. Each test gets a bare Activity. The scroller test pauses the Choreographer and
 * advances the main looper in 100 ms steps, so layout and scrolling frames only run inside
 * frames().
 */
package widget.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.core.view.ContentInfoCompat;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import views.ScrollableListView;

/** EdgeAutoScroller and TextViewContentReceiver. */
@RunWith(RobolectricTestRunner.class)
public class WidgetUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each step advances 100 ms of main-looper time, running posted callbacks including
            // the paused Choreographer's frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void touch(ScrollableListView list, int action, long down) {
        // The point is x 10, 5 px above the list's bottom, inside the bottom edge; passing the
        // same down time for ACTION_DOWN and ACTION_UP makes them one gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 10, list.getHeight() - 5, 0);
        list.dispatchTouchEvent(event);
        // The event is returned to the pool once dispatched.
        event.recycle();
    }

    @Test
    public void touchHeldNearBottomEdgeScrollsUntilReleased() {
        ShadowChoreographer.setPaused(true);
        ScrollableListView list = new ScrollableListView(activity);
        String[] rows = new String[100];
        Arrays.fill(rows, "row");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        // 100 rows in a 400 px tall list is more than fits, so there is room to scroll down.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        // One frame lays the list out so that getHeight, used by touch(), is no longer 0.
        frames(1);
        EdgeAutoScroller scroller = new EdgeAutoScroller(list);
        scroller.enabled = true;
        list.setOnTouchListener(scroller);

        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down);
        frames(10);
        // After about 1 s of the touch being held, the list must have moved off its first row.
        assertTrue(list.getFirstVisiblePosition() > 0);
        touch(list, MotionEvent.ACTION_UP, down);
        frames(10);
        // One second after release lets any last step finish; the position must then hold for
        // another second.
        int stopped = list.getFirstVisiblePosition();
        frames(10);
        assertEquals(stopped, list.getFirstVisiblePosition());
    }

    @Test
    public void pasteReplacesSelectionPlainWhenAskedInputMethodHandedBack() {
        TextViewContentReceiver receiver = new TextViewContentReceiver();
        EditText text = new EditText(activity);
        SpannableString bold = new SpannableString("there");
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        ClipData clip = ClipData.newPlainText("", bold);

        text.setText("hello world");
        text.setSelection(6, 11);
        // A null return means all content was consumed: the selection 6 to 11 ("world") is
        // replaced with "there", keeping the bold span.
        assertNull(receiver.onReceiveContent(text,
                new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD).build()));
        assertEquals("hello there", text.getText().toString());
        assertEquals(1, text.getText().getSpans(0, 11, StyleSpan.class).length);

        text.setText("hello world");
        text.setSelection(6, 11);
        // The plain-text flag makes the same paste drop the bold span.
        receiver.onReceiveContent(text, new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_CLIPBOARD)
                .setFlags(ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT).build());
        assertEquals("hello there", text.getText().toString());
        assertEquals(0, text.getText().getSpans(0, 11, StyleSpan.class).length);

        // Content from an input method is handed back unconsumed, as the same object, leaving it
        // to other handling.
        ContentInfoCompat typed = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD).build();
        assertSame(typed, receiver.onReceiveContent(text, typed));
    }
}
