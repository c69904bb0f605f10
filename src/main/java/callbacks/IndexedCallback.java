/*
 * Serves as a window-insets listener or as a Supplier; the caller picks the role by the interface
 * it uses the object through.
 */
package callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import common.Supplier;

public final class IndexedCallback implements OnApplyWindowInsetsListener, Supplier {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 13, 19 and 20: the toolbar's top padding is the system bars' inset, so its content
     * stays below the status bar.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Only the top padding changes, so the left, right and bottom padding from the layout
        // stay; the insets are returned unconsumed, so child views still receive them.
        view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
        return insets;
    }

    /**
     * Kind 22: SentinelMemoizingSupplier's sentinel, which replaces the delegate once the value is
     * stored and is never asked for a value.
     */
    @Override
    public final Object get() {
        throw new IllegalStateException();
    }
}
