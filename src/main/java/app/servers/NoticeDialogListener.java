package app.servers;

/** The host of NoticeDialogFragment; DialogClickListener calls back into it. */
public interface NoticeDialogListener {
}
