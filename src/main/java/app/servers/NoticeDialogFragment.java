package app.servers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class NoticeDialogFragment extends DialogFragment {

	public NoticeDialogListener listener;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		try {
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
				2131952244);

		// title, message and icon resources
		builder.setTitle(2131886111);
		builder.setMessage(2131886109);
		builder.setIcon(2131230955);

		DialogClickListener clickListener =
				new DialogClickListener(this, 1);
		builder.setPositiveButton(2131886110, clickListener);

		DialogClickListener clickListener2 =
				new DialogClickListener(this, 0);
		builder.setNegativeButton(2131886108, clickListener2);
		return builder.create();
	}
}
