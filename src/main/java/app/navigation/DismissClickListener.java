/*
 * Close-button handler shared by two screens. Kind 0 treats the target as AgentActivity and any
 * other kind treats it as SetActivity; both close through finishWithAd(false).
 */
package app.navigation;

import android.view.View;

import com.example.m1133.base_class.BaseActivityDataBinding;
import com.example.m1133.base_class.BaseAdActivity;
import com.example.m1133.ui.frame.AgentActivity;
import com.example.m1133.ui.frame.SetActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseActivityDataBinding target;
    /**
     * The target's runtime class must match kind, or the cast in onClick throws
     * ClassCastException.
     */
    public DismissClickListener(BaseActivityDataBinding target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0:
                BaseAdActivity agentActivity = (AgentActivity)this.target;
                Intrinsics.checkNotNullParameter(agentActivity, "this$0");
                agentActivity.finishWithAd(false);
                return;
            default:
                BaseAdActivity setActivity = (SetActivity)this.target;
                Intrinsics.checkNotNullParameter(setActivity, "this$0");
                setActivity.finishWithAd(false);
                return;
        }
    }
}
