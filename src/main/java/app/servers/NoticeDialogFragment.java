package app.servers;

import alert.DialogParams;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import dialog.DialogBuilder;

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
		DialogBuilder builder = new DialogBuilder(getActivity(),
				2131952244);

		DialogParams alertParams = (DialogParams) builder.params;
		// title, message and icon resources
		alertParams.title = alertParams.context.getText(2131886111);
		alertParams.message = alertParams.context.getText(2131886109);
		alertParams.iconId = 2131230955;

		DialogClickListener clickListener =
				new DialogClickListener(this, 1);
		alertParams.positiveText = alertParams.context.getText(2131886110);
		alertParams.positiveListener = clickListener;

		DialogClickListener clickListener2 =
				new DialogClickListener(this, 0);
		alertParams.negativeText = alertParams.context.getText(2131886108);
		alertParams.negativeListener = clickListener2;
		return builder.create();
	}
}
