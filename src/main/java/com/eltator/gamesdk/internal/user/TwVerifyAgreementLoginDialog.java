/*
 * Builds a dialog whose message text holds tappable links on the agreement names. setText must run
 * before the dialog is created, because onCreateDialog only reads the stored text. Only the agree
 * button reports back, through the listener. Any other way of closing the dialog reports nothing.
 */
package com.eltator.gamesdk.internal.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.List;

/**
 * Asks the user to agree to the agreements before a one-tap login; each agreement name in the text
 * links to its url.
 */
public class TwVerifyAgreementLoginDialog extends DialogFragment {
    private CharSequence text = "";
    private OnButtonResultListener onButtonResultListener;

    public interface OnButtonResultListener {
        void onAgree();
    }

    public void setText(String text, List<String> keywords, List<String> urls) {
        SpannableString spannable = new SpannableString(text);
        // Keywords and urls are paired by index. The loop stops at the shorter list, so extra
        // entries in either list are ignored.
        for (int i = 0; i < keywords.size() && i < urls.size(); i++) {
            // Only the first occurrence is linked. For example, the keyword "《用户协议》" in "阅读《用户协议》"
            // starts at 2 and gets a span from 2 to 8.
            int start = text.indexOf(keywords.get(i));
            // A keyword that is missing from the text is skipped. So is an empty keyword, which
            // indexOf would place at 0 as a zero-length span.
            if (start >= 0 && keywords.get(i).length() > 0) {
                spannable.setSpan(new URLSpan(urls.get(i)), start, start + keywords.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        this.text = spannable;
    }

    public void setOnButtonResultListener(OnButtonResultListener listener) {
        this.onButtonResultListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TextView message = new TextView(getActivity());
        message.setText(text);
        // Without a LinkMovementMethod the URLSpans are drawn but taps on them do nothing.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setPadding(48, 32, 48, 0);
        return new AlertDialog.Builder(getActivity())
                .setTitle("服务协议及隐私保护")
                .setView(message)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is optional. With none set, agree only closes the dialog.
                        if (onButtonResultListener != null) {
                            onButtonResultListener.onAgree();
                        }
                    }
                })
                .create();
    }
}
