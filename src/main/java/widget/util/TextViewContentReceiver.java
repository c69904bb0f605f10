/*
 * Inserts received clip content into an editable TextView: the first non-null item replaces the
 * current selection, and each later item is added after a newline at the selection end. Payloads
 * from source 2 are returned untouched for the caller to handle; everything else is consumed, and
 * null is returned.
 */
package widget.util;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import java.util.Objects;

public final class TextViewContentReceiver implements OnReceiveContentListener {
  public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
    if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
      Objects.toString(payload);
    }
    if (payload.getSource() == 2) {
      return payload;
    }
    ClipData clip = payload.getClip();
    int flags = payload.getFlags();
    TextView tv = (TextView) view;
    // The casts assume the view is a TextView whose text is Editable; any other view throws
    // ClassCastException.
    Editable editable = (Editable) tv.getText();
    Context context = tv.getContext();
    boolean didFirst = false;
    for (int i = 0; i < clip.getItemCount(); i++) {
      ClipData.Item item = clip.getItemAt(i);
      CharSequence itemText;
      // flag 1 asks for plain text without styling spans
      if ((flags & 1) != 0) {
        itemText = item.coerceToText(context);
        if (itemText instanceof Spanned) {
          itemText = itemText.toString();
        }
      } else {
        itemText = item.coerceToStyledText(context);
      }
      // Items that coerce to null are skipped and do not count as the first item.
      if (itemText == null) {
        continue;
      }
      if (!didFirst) {
        int selStart = Selection.getSelectionStart(editable);
        int selEnd = Selection.getSelectionEnd(editable);
        // Orders the selection ends and floors them at 0, so a reversed selection still works and
        // a missing one (-1, -1) inserts at position 0.
        int start = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.max(0, Math.max(selStart, selEnd));
        // The cursor moves to the end of the range before the replace, and later items are
        // inserted at the selection end.
        Selection.setSelection(editable, end);
        editable.replace(start, end, itemText);
        didFirst = true;
      } else {
        editable.insert(Selection.getSelectionEnd(editable), "\n");
        editable.insert(Selection.getSelectionEnd(editable), itemText);
      }
    }
    return null;
  }
}
