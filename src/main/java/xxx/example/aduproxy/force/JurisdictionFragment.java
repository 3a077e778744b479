/*
 * Asks the user for VPN permission and reports the answer once, through jurisdictionCallback.
 * onCreate calls VpnService.prepare: a null intent means permission is already held and true is
 * reported at once. Otherwise the system consent screen is started with request code 8888. After
 * reporting, the fragment removes itself.
 */
package xxx.example.aduproxy.force;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class JurisdictionFragment extends Fragment {

    public static final Companion Companion = new Companion();

    public interface JurisdictionCallback {
        void onResult(boolean granted);
    }

    /**
     * If this is still null when the result arrives, the result is dropped but the fragment is
     * still removed.
     */
    public JurisdictionCallback jurisdictionCallback;

    private final void deliverResult(boolean granted) {
        if (jurisdictionCallback != null) {
            jurisdictionCallback.onResult(granted);
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // Unlike commit(), commitAllowingStateLoss does not throw if the host has already
            // saved its state.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 8888) {
            // Any code but RESULT_OK, including cancel, counts as denied.
            if (Activity.RESULT_OK == resultCode) {
                deliverResult(true);
            } else {
                deliverResult(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The retained instance keeps jurisdictionCallback across configuration changes while the
        // consent screen is shown.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        Intent intent = VpnService.prepare(context);
        if (intent != null) {
            startActivityForResult(intent, 8888);
        } else {
            deliverResult(true);
        }
    }

    public static final class Companion {
    }
}
