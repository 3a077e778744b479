/*
 * State holder for the server-list screen. entries and currentEntry are read from AppUtils once,
 * when the ViewModel is created, so later changes to the stored list show only after those
 * LiveData are set again.
 */
package app.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.AppUtils;

import com.example.m1133.data.java_bean.VpEntryBean;

import java.util.List;

/** Server list: the stored entries, the recommended entry, the tapped entry and the refresh state. */
public final class EntryViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<List<VpEntryBean>> entries = new MutableLiveData<>(AppUtils.getVpEntries());
    public final MutableLiveData<VpEntryBean> currentEntry = new MutableLiveData<>(AppUtils.getVpEntry());
    /** Set by a row tap; "Go" connects to it. */
    public final MutableLiveData<VpEntryBean> selectedEntry = new MutableLiveData<>();
}
