// Replacement for material-dialogs 0.9 (com.afollestad.material-dialogs:core), written from the app's callers: the
// served build needs the old support library, so this is a small builder over android.app.AlertDialog and
// ProgressDialog.
package com.afollestad.materialdialogs;

/**
 * The button of a dialog that was pressed.
 */
public enum DialogAction {
    /**
     * Only POSITIVE exists here; material-dialogs also has NEUTRAL and NEGATIVE.
     */
    POSITIVE
}
