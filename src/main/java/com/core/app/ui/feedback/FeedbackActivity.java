/*
 * Collects feedback from checkboxes and an optional free-text field, then hands a composed report
 * to an email app through a chooser. Any change to a checkbox or to the text re-evaluates whether
 * Submit is enabled. On submit, the body is built from device info and the labels of the checked
 * reasons. The chooser is launched with request code 1001, and when that code comes back in
 * onActivityResult, a thank-you message is shown and the screen closes.
 */
package com.core.app.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.mvp.base.BaseActivity;
import com.easy.download.facebook.R;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tvScreenTitle)
    TextView tvScreenTitle;

    @BindView(R.id.browserVideoCb)
    CheckBox browserVideoCb;

    @BindView(R.id.browserPhotoCb)
    CheckBox browserPhotoCb;

    @BindView(R.id.noDownloadResourceVideoCb)
    CheckBox noDownloadResourceVideoCb;

    @BindView(R.id.tooManyAdsCB)
    CheckBox tooManyAdsCB;

    @BindView(R.id.otherCB)
    CheckBox otherCB;

    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    @BindView(R.id.otherFeedBackIp)
    EditText otherFeedBackIp;

    /**
     * Latest text of the free-text field, stored by the TextWatcher; it stays null until the user
     * first edits the field.
     */
    private String otherFeedback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void injectDependencies() {
        // ButterKnife binds the annotated fields and the click handler, and the returned unbinder
        // is passed to setUnbinder.
        setUnbinder(ButterKnife.bind(this));
    }

    @Override
    protected void initViews() {
        tvScreenTitle.setText(R.string.scr_feed_back);
        otherFeedBackIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stores the text and recomputes the button on each edit, so typing can enable
                // Submit when Other is checked.
                otherFeedback = editable.toString();
                updateSubmitButtonState();
            }
        });
        browserVideoCb.setOnCheckedChangeListener((buttonView, isChecked) -> updateSubmitButtonState());
        browserPhotoCb.setOnCheckedChangeListener((buttonView, isChecked) -> updateSubmitButtonState());
        noDownloadResourceVideoCb.setOnCheckedChangeListener((buttonView, isChecked) -> updateSubmitButtonState());
        tooManyAdsCB.setOnCheckedChangeListener((buttonView, isChecked) -> updateSubmitButtonState());
        otherCB.setOnCheckedChangeListener((buttonView, isChecked) -> updateSubmitButtonState());
    }

    private void updateSubmitButtonState() {
        // Any one of the fixed reasons enables Submit, but Other also needs non-empty text. For
        // example, with only Other checked and the text empty the button stays disabled, and
        // typing one character enables it.
        final boolean enable = browserVideoCb.isChecked()
                || browserPhotoCb.isChecked()
                || noDownloadResourceVideoCb.isChecked()
                || tooManyAdsCB.isChecked()
                || (otherCB.isChecked() && !TextUtils.isEmpty(otherFeedback));
        btnSubmit.setEnabled(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in sendFeedbackEmail. For that code, the thanks is shown
        // and the screen closes whatever resultCode holds.
        if (requestCode == 1001) {
            showMessage(R.string.thanks_for_fb);
            finish();
        }
    }

    @OnClick({R.id.btnSubmit, R.id.backButton})
    public void onViewClicked(View view) {
        final int id = view.getId();
        if (id == R.id.backButton) {
            finish();
        } else if (id == R.id.btnSubmit) {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        final StringBuilder feedback = new StringBuilder();
        // Header lines come first, then one line per checked reason, then any free text.
        feedback.append("App Version: 1.2\n");
        feedback.append("OS: ").append(Build.VERSION.SDK_INT).append("\n");
        feedback.append("Brand: ").append(Build.BRAND).append("\n");
        if (browserVideoCb.isChecked())
            feedback.append(getString(R.string.can_t_browse_videos)).append("\n");
        if (browserPhotoCb.isChecked())
            feedback.append(getString(R.string.can_t_browse_photos)).append("\n");
        if (noDownloadResourceVideoCb.isChecked())
            feedback.append(getString(R.string.no_download_resources_detected)).append("\n");
        if (tooManyAdsCB.isChecked())
            feedback.append(getString(R.string.too_many_ads)).append("\n");
        if (otherCB.isChecked())
            feedback.append(getString(R.string.others)).append("\n");
        // The free text is appended whenever it has been set, even if Other is unchecked.
        if (otherFeedback != null)
            feedback.append(otherFeedback);

        final String emailAddress = getString(R.string.feedback_email);
        sendFeedbackEmail(
                getString(R.string.email_feed_back_subject),
                feedback.toString(),
                emailAddress);
    }

    private void sendFeedbackEmail(final String subject, final String message, final String emailAddress) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email; the
        // recipient, subject and body travel as extras.
        final Intent sendEmailIntent = new Intent(Intent.ACTION_SENDTO);
        sendEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        sendEmailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendEmailIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendEmailIntent.setData(Uri.parse("mailto:"));
        startActivityForResult(Intent.createChooser(sendEmailIntent, getString(R.string.select_email_to_send)), 1001);
    }

}
