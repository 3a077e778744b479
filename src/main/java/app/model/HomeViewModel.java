/*
 * Holds the home screen's two page fragments for the ViewModel's lifetime and switches between
 * them. selectTab writes the tab number first and the fragment to show second, so observers of tab
 * see the change before fragmentData does.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.example.m1133.base_class.BaseFragmentDataBinding;
import com.example.m1133.ui.frame.OneFragment;
import com.example.m1133.ui.frame.TwoFragment;

/** Home screen tabs: 1 shows the connect page, 2 the function page. */
public final class HomeViewModel extends ViewModel {
    public final OneFragment oneFragment = new OneFragment();
    public final TwoFragment twoFragment = new TwoFragment();
    public final MutableLiveData<Integer> tab = new MutableLiveData<>(1);
    public final MutableLiveData<BaseFragmentDataBinding<?>> fragmentData = new MutableLiveData<>(oneFragment);

    /** The second argument is unused: pages switch without animation. */
    public void selectTab(int index, boolean smooth) {
        tab.setValue(index);
        // Any index other than 1 shows the function page.
        fragmentData.setValue(index == 1 ? oneFragment : twoFragment);
    }
}
