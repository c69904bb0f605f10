/*
 * Holds a row view and its icon, label and toggle so AppListAdapter can reuse them.
 */
package app.servers;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

public final class AppRowHolder {

	public View rowView;

	public ImageView icon;

	public TextView label;

	public Switch toggle;
	
}
