/*
 * Handles the notice dialog's buttons: action 0 finishes the host activity, and any other action
 * calls closeNotificationSubscripe(true). The listener must be a BBVActivity, or the cast throws.
 */
package app.servers;

import android.content.DialogInterface;

import bbv.avdev.bbvpn.BBVActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final NoticeDialogFragment dialog;
	public final int action;

	public DialogClickListener(NoticeDialogFragment fragment, int action) {
		this.action = action;
		this.dialog = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (action) {
			case 0:
				((BBVActivity) dialog.listener).finish();
				return;
			default:
				((BBVActivity) dialog.listener).closeNotificationSubscripe(true);
		}
	}
}
