/*
 * A custom layout that inflates exit_view into itself and binds its icon and label. It reads two
 * XML attributes: exitLabel replaces the label text when it is not empty, and exitIconVisible
 * (default true) hides the icon when false. When the context is an Activity, the icon gets an
 * ExitClickListener, which setOnExitListener can replace. If either child view is missing, the
 * constructor throws NullPointerException naming the missing id.
 */
package com.example.m1133.ui.diy;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ExitViewBinding;
import app.widget.ExitClickListener;
import app.widget.ViewPostAction;

import com.ando.vproxyf.R;

import kotlin.jvm.internal.Intrinsics;

public final class ExitView extends ConstraintLayout {

    /**
     * Holds the icon and label found at construction; setOnExitListener reaches the icon through
     * it.
     */
    public final ExitViewBinding binding;

    public ExitView(final Context context, final AttributeSet xmlAttrs) {
        super(context, xmlAttrs);
        Intrinsics.checkNotNullParameter(context, "context");

        // With this view as root, inflate attaches the layout and returns this view, so the
        // lookups below search this view's children.
        View thisView = inflate(context, R.layout.exit_view, this);
        // missingId holds the id currently being checked, so the exception below names the view
        // that is missing.
        int missingId = R.id.ivExit;
        ImageView ivExit = ViewBindings.findChildViewById(thisView, R.id.ivExit);
        if (ivExit != null) {
            missingId = R.id.tvExit;
            TextView tvExit = ViewBindings.findChildViewById(thisView, R.id.tvExit);
            if (tvExit != null) {
                binding = new ExitViewBinding(ivExit, tvExit, (ConstraintLayout) thisView);

                TypedArray attrs = context.obtainStyledAttributes(xmlAttrs, R.styleable.ExitView);
                Intrinsics.checkNotNullExpressionValue(attrs, "context.obtainStyledAttr…rs, R.styleable.ExitView)");
                CharSequence label = attrs.getString(R.styleable.ExitView_exitLabel);
                boolean iconVisible = attrs.getBoolean(R.styleable.ExitView_exitIconVisible, true);
                // Both values are read before recycle because the TypedArray must not be used
                // after it is released.
                attrs.recycle();


                // With any other context, the icon has no click handler until setOnExitListener is
                // called.
                if (context instanceof Activity) {
                    ivExit.setOnClickListener(new ExitClickListener(context));
                }


                boolean noLabel = label == null || label.length() == 0;
                if (!noLabel) {
                    tvExit.setText(label);
                }

                if (!iconVisible) {
                    // INVISIBLE rather than GONE, so the icon still takes up its space in the
                    // layout.
                    ivExit.setVisibility(View.INVISIBLE);
                }

                // The action runs later on the UI thread, after the constructor has returned.
                this.post(new ViewPostAction(0, this));

                return;
            }
        }
        // Reached only when a lookup failed. For example, if ivExit is found but tvExit is not,
        // missingId is tvExit and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(thisView.getResources().getResourceName(missingId)));
    }

    public final void setOnExitListener(final OnClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A view keeps one click listener, so this replaces the ExitClickListener set in the
        // constructor.
        binding.icon.setOnClickListener(listener);
    }

}
