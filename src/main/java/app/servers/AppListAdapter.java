/*
 * Shows installed apps as rows of label, icon and toggle for AppsSetingsActivity, reading
 * ApplicationInfo items from the apps Vector, which starts empty and is filled from outside. Row
 * views are reused through an AppRowHolder kept in each row's tag, and each toggle mirrors
 * AppState.excludedApps under the current whitelistMode.
 */
package app.servers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import bbv.avdev.bbvpn.AppsSetingsActivity;

import state.AppState;

import java.util.Vector;

public final class AppListAdapter extends BaseAdapter {

	public final LayoutInflater inflater;

	public final AppsSetingsActivity activity;

	public final PackageManager packageManager;

	/**
	 * This is a raw Vector of ApplicationInfo, and every read casts its items, so any other item
	 * type fails with ClassCastException.
	 */
	public Vector apps;

	public AppListAdapter(AppsSetingsActivity activity, Context context) {
		this.activity = activity;
		packageManager = context.getPackageManager();
		inflater = LayoutInflater.from(context);
		apps = new Vector<>();
	}

	@Override
	public final int getCount() {
		return apps.size();
	}

	@Override
	public final Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		ApplicationInfo info = (ApplicationInfo) apps.get(position);
		// Ids come from packageName.hashCode(), so an app keeps the same id wherever it sits in
		// the list.
		return info.packageName.hashCode();
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup parent) {
		AppRowHolder holder;

		if (convertView == null) {
			// row layout with label, icon and toggle
			convertView = inflater.inflate(2131492897, parent,
					false);
			holder = new AppRowHolder();
			holder.rowView = convertView;
			holder.label = convertView
					.findViewById(2131296351);
			holder.icon = convertView
					.findViewById(2131296350);
			holder.toggle = convertView
					.findViewById(2131296352);
			holder.toggle.setTag(holder);
			convertView.setTag(holder);
		} else {
			// Recycled rows carry their holder in the view tag, so findViewById runs only when a
			// row is first inflated.
			holder = (AppRowHolder) convertView.getTag();
		}

		ApplicationInfo appInfo = (ApplicationInfo) apps.get(i);
		PackageManager pm = packageManager;
		CharSequence loadedLabel = appInfo.loadLabel(pm);

		CharSequence label;
		// Falls back to the package name when the app has no usable label.
		if (TextUtils.isEmpty(loadedLabel)) {
			label = appInfo.packageName;
		} else {
			label = loadedLabel;
		}

		holder.label.setText(label);
		holder.icon.setImageDrawable(appInfo.loadIcon(pm));
		// Overwrites the holder tag set at inflation, so when the listener fires the toggle's tag
		// holds this row's package name.
		holder.toggle.setTag(appInfo.packageName);

		// In whitelist mode a checked toggle means the package is absent from excludedApps;
		// otherwise checked means present, so an excluded app shows off in whitelist mode and on
		// in the other mode.
		if (AppState.whitelistMode) {
			holder.toggle.setChecked((!AppState.excludedApps.contains(appInfo.packageName)));
		} else {
			holder.toggle.setChecked((AppState.excludedApps.contains(appInfo.packageName)));
		}

		holder.toggle.setOnCheckedChangeListener(activity);
		return holder.rowView;
	}

}
