/*
 * A screen whose view binding is built by hand. createBinding inflates activity_about_us and
 * checks that btn, btnCheck and imageView11 exist, throwing NullPointerException that names the
 * first one missing. initView then wires btn to a privacy-policy listener and btnCheck to a
 * version-check listener. initView casts its argument, so it must receive the binding that
 * createBinding returned.
 */
package com.example.m1133.ui.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.binding.ActivityAboutUsBinding;
import app.navigation.PrivacyPolicyClickListener;
import app.navigation.VersionCheckClickListener;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityViewBinding;

import androidx.viewbinding.ViewBinding;

public final class AboutUsActivity extends BaseActivityViewBinding {

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and not attached; the root must be a LinearLayout, as the cast
        // in the binding's construction requires.
        View root = getLayoutInflater().inflate(R.layout.activity_about_us, null, false);
        // missingId tracks the id being checked so the exception names the missing view.
        // imageView11 is required even though the binding does not keep it.
        int missingId = R.id.btn;
        LinearLayout linearLayout = ViewBindings.findChildViewById(root, R.id.btn);
        if (linearLayout != null) {
            missingId = R.id.btnCheck;
            TextView textView = ViewBindings.findChildViewById(root, R.id.btnCheck);
            if (textView != null) {
                missingId = R.id.imageView11;
                ImageView imageView11 = ViewBindings.findChildViewById(root, R.id.imageView11);
                if (imageView11 != null) {
                    return new ActivityAboutUsBinding((LinearLayout) root, linearLayout, textView);
                }
            }
        }
        // For example, if btn exists but btnCheck does not, missingId is btnCheck and the message
        // ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initView(ViewBinding binding) {
        // Any other binding type here fails with ClassCastException.
        ActivityAboutUsBinding aboutBinding = (ActivityAboutUsBinding) binding;

        PrivacyPolicyClickListener privacyPolicyClickListener = new PrivacyPolicyClickListener(this);
        aboutBinding.btn.setOnClickListener(privacyPolicyClickListener);

        VersionCheckClickListener versionCheckClickListener = new VersionCheckClickListener(0, this);
        aboutBinding.btnCheck.setOnClickListener(versionCheckClickListener);


    }
}
