package app.friends

import app.dialog2.ToastUtils

/** The friends dialogs' callback: they need nothing when the dialog is shown or dismissed. */
internal class DefaultDialogCallback : ToastUtils.DialogCallback
