/*
 * Binds FeedbackActivity's annotated fields to views found in the source view and routes clicks on
 * Submit and Back to onViewClicked; unbind undoes all of it. A lookup fails with an exception
 * naming the field if its view is missing or has the wrong type. unbind may run only once, and it
 * clears both the activity's view references and the two click listeners.
 */
package com.core.app.ui.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.facebook.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept so unbind can detach the click listener from Submit.
     */
    private View btnSubmitView;

    private View backButtonView;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.tvScreenTitle, "field 'tvScreenTitle'", TextView.class);
        target.browserVideoCb = Utils.findRequiredViewAsType(source,
                R.id.browserVideoCb, "field 'browserVideoCb'", CheckBox.class);
        target.browserPhotoCb = Utils.findRequiredViewAsType(source,
                R.id.browserPhotoCb, "field 'browserPhotoCb'", CheckBox.class);
        target.noDownloadResourceVideoCb = Utils.findRequiredViewAsType(source,
                R.id.noDownloadResourceVideoCb, "field 'noDownloadResourceVideoCb'", CheckBox.class);
        target.tooManyAdsCB = Utils.findRequiredViewAsType(source, R.id.tooManyAdsCB, "field 'tooManyAdsCB'", CheckBox.class);
        target.otherCB = Utils.findRequiredViewAsType(source, R.id.otherCB, "field 'otherCB'", CheckBox.class);
        target.otherFeedBackIp = Utils.findRequiredViewAsType(source, R.id.otherFeedBackIp, "field 'otherFeedBackIp'", EditText.class);
        // Submit is both a bound field and a click target, so it is looked up once as a plain View
        // and then cast to Button.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back has no field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onViewClicked'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScreenTitle = null;
        target.browserVideoCb = null;
        target.browserPhotoCb = null;
        target.noDownloadResourceVideoCb = null;
        target.tooManyAdsCB = null;
        target.otherCB = null;
        target.otherFeedBackIp = null;
        target.btnSubmit = null;

        // Removing the listeners means the views no longer reach the activity through the
        // anonymous handlers.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
