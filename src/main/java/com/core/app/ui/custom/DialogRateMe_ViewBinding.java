/*
 * Connects a DialogRateMe to its layout. The constructor finds the required checkbox and two
 * buttons inside the given root view and stores the checkbox in the dialog's dontAgain field.
 * Clicks on both buttons go through debouncing listeners to the dialog's single onViewClicked
 * handler. unbind reverses all of this and can succeed only once per binding.
 */
package com.core.app.ui.custom;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.facebook.R;

public class DialogRateMe_ViewBinding implements Unbinder
{
    private DialogRateMe target;
    /**
     * Held only so unbind can remove the listeners from the two buttons.
     */
    private View cmdNoView;
    private View cmdYesView;

    public DialogRateMe_ViewBinding(DialogRateMe target, View source)
    {
        this.target = target;
        // A missing view, or one that is not a CheckBox, fails here, and the quoted text names the
        // field in the error.
        target.dontAgain = Utils.findRequiredViewAsType(source, R.id.dont_again, "field \'dontAgain\'", CheckBox.class);
        View view = Utils.findRequiredView(source, R.id.cmd_no, "method 'onViewClicked'");
        cmdNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                // Both buttons reach the same handler, which tells them apart by the view it
                // receives.
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.cmd_yes, "method 'onViewClicked'");
        cmdYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind()
    {
        DialogRateMe target = this.target;
        if (target != null)
        {
            // Clearing target first sends any later call to the throwing branch.
            this.target = null;
            target.dontAgain = null;
            this.cmdNoView.setOnClickListener(null);
            this.cmdNoView = null;
            this.cmdYesView.setOnClickListener(null);
            this.cmdYesView = null;
            return;
        }
        else
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
