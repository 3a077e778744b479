/*
 * Abstract data-binding base for the connection-result screen. It keeps the three views found in
 * the layout and declares setters for type and handler, which the generated implementation fills
 * in. The 0 passed to ViewDataBinding means no fields are observed, so type and handler change
 * only through their setters.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.example.m1133.ui.diy.ExitView;
import com.example.m1133.ui.frame.AgentActivity;

/**
 * Connection-result screen (activity_agent): ad cover, native ad frame and exit bar. Variables
 * type (1 connecting, 2 not connected, 3 disconnected) and handler.
 */
public abstract class ActivityAgentBinding extends ViewDataBinding {
    public final View adCover;
    public final ExitView exitView;
    public final FrameLayout layoutAdv;
    public Integer type;
    public AgentActivity.EmptyHandler handler;

    public ActivityAgentBinding(Object _bindingComponent, View _root, View adCover,
                                ExitView exitView, FrameLayout layoutAdv) {
        super(_bindingComponent, _root, 0);
        this.adCover = adCover;
        this.exitView = exitView;
        this.layoutAdv = layoutAdv;
    }

    public abstract void setType(Integer type);

    public abstract void setHandler(AgentActivity.EmptyHandler handler);
}
