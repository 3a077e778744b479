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

    public final static int DEFAULT_STATE = 0;

    @Override
    public final ViewBinding createBinding() {
        // Inflated without attaching to a parent. The root must be a LinearLayout because it is
        // cast to one below.
        View inflate = getLayoutInflater().inflate(R.layout.activity_about_us, null, false);
        // i tracks the id being checked so the exception names the missing view. imageView11 is
        // required even though the binding does not keep it.
        int i = R.id.btn;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btn);
        if (linearLayout != null) {
            i = R.id.btnCheck;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.btnCheck);
            if (textView != null) {
                i = R.id.imageView11;
                ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageView11);
                if (imageView11 != null) {
                    return new ActivityAboutUsBinding((LinearLayout) inflate, linearLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initView(ViewBinding binding) {
        ActivityAboutUsBinding binding2 = (ActivityAboutUsBinding) binding;

        PrivacyPolicyClickListener privacyPolicyClickListener = new PrivacyPolicyClickListener(this);
        binding2.btn.setOnClickListener(privacyPolicyClickListener);

        VersionCheckClickListener versionCheckClickListener = new VersionCheckClickListener(0, this);
        binding2.btnCheck.setOnClickListener(versionCheckClickListener);


    }
}
