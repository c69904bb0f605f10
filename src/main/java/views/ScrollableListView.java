/*
 * Plain ListView subclass with the two standard constructors, so it can be built in code or
 * inflated from layout XML.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// The list that EdgeAutoScroller moves.
public class ScrollableListView extends ListView {

	public ScrollableListView(Context context) {
		super(context);
	}

	public ScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
