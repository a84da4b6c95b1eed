// Replacement for material-dialogs 0.9 (com.afollestad.material-dialogs:core), written from the app's callers: the
// served build needs the old support library, so this is a small builder over android.app.AlertDialog and
// ProgressDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * A dialog made by {@link Builder}: a message dialog with a title and a positive and a negative button (a press
 * closes it; the positive one calls onPositive first), or, when the builder has progress(...), a progress dialog
 * showing the content.
 */
public class MaterialDialog {

    /**
     * This stub wraps a platform Dialog instead of being one. In material-dialogs, MaterialDialog
     * extends Dialog, but here only show and dismiss reach it.
     */
    private final Dialog dialog;

    private MaterialDialog(Builder builder) {
        if (builder.progress) {
            ProgressDialog progressDialog = new ProgressDialog(builder.context);
            progressDialog.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) {
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(builder.max);
            }
            progressDialog.setTitle(builder.title);
            progressDialog.setMessage(builder.content);
            dialog = progressDialog;
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.content);
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, (d, which) -> {
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            // The negative button only closes the dialog here. Material-dialogs also has
            // onNegative, onNeutral and onAny callbacks, which this builder lacks.
            alert.setNegativeButton(builder.negativeText, null);
        }
        AlertDialog alertDialog = alert.create();
        alertDialog.setOnShowListener(d -> {
            color(alertDialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.positiveColor);
            color(alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.negativeColor);
        });
        dialog = alertDialog;
    }

    private static void color(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private Integer positiveColor;
        private Integer negativeColor;
        private SingleButtonCallback onPositive;
        private boolean progress;
        private boolean indeterminate;
        private int max;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@StringRes int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(@StringRes int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(@StringRes int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(@StringRes int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** Makes a progress dialog: a spinner when indeterminate, else a bar up to max. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
