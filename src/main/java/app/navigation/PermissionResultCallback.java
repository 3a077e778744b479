package app.navigation;

import android.os.Bundle;

import com.permissionx.guolindev.request.InvisibleFragment;
import com.willy.ratingbar.BaseRatingBar;

/**
 * Adapter for several callback interfaces. target must be an InvisibleFragment when a() is called
 * and an x8.a when k() is called.
 */
public final class PermissionResultCallback implements d3.b_2.a, BaseRatingBar.a, z8.a, androidx.activity.result.b_2 {
    public final Object target;

    public PermissionResultCallback(Object target) {
        this.target=target;
    }

    @Override
    public final void a(Object obj) {
        InvisibleFragment.f((InvisibleFragment)this.target,(androidx.activity.result.a)obj);
    }

    @Override
    public final void k(Bundle bundle) {
        ((x8.a)this.target).a.k(bundle);
    }
}
