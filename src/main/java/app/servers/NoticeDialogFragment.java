/*
 * Builds an alert dialog that offers subscribe or exit and reports the choice through
 * DialogClickListener to the host captured in onAttach.
 */
package app.servers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import bbv.avdev.bbvpn.R;

public class NoticeDialogFragment extends DialogFragment {

	public NoticeDialogListener listener;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host must implement NoticeDialogListener; otherwise attaching fails with a
			// ClassCastException naming the activity.
			listener = (NoticeDialogListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					getActivity().toString() + " must implement NoticeDialogListener");
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle bundle) {
		// dialog theme
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				R.style.AlertDialogTheme);

		// title, message and icon resources
		builder.setTitle(R.string.notice_title);
		builder.setMessage(R.string.notice_message);
		builder.setIcon(R.drawable.icon_notice);

		DialogClickListener clickListener =
				new DialogClickListener(this, 1);
		// The positive button maps to action 1 (closeNotificationSubscripe) and the negative
		// button to action 0 (finish).
		builder.setPositiveButton(R.string.notice_subscribe, clickListener);

		DialogClickListener clickListener2 =
				new DialogClickListener(this, 0);
		builder.setNegativeButton(R.string.notice_exit, clickListener2);
		return builder.create();
	}
}
