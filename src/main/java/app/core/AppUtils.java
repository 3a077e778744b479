/*
 * Gives shared helpers for analytics events, the operating config, stored server entries, toasts
 * and opening URLs. Config and server lists are JSON strings kept in AppSettings preferences and
 * parsed with JsonUtils.gson on every call, so each call returns new objects. getAppCollocation
 * writes a built-in default the first time the preference is empty, and AppState reads its ad caps
 * from here. The static initializer reads AppState.appContext, so that field must be set before
 * this class is first used.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.m1133.data.java_bean.AppCollocation;
import com.example.m1133.data.java_bean.VpEntryBean;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public final class AppUtils {

    /**
     * 应用市场链接
     */
    public static final String SHARE_URL;

    static {
        // The class fails to load with an exception if AppState.appContext is still null at this
        // point.
        Context context = AppState.appContext;
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        SHARE_URL = "https://play.google.com/store/apps/details?id=".concat(context.getPackageName());
    }

    // 调试日志扩展函数
    public static final void logDebug(@NonNull String msg) {
        // 空实现
    }

    // 埋点扩展函数
    public static final void logEvent(@NonNull String event) {
        // trackLog is empty, so only the Firebase event has any effect.
        trackLog("埋点: ".concat(event));
        FirebaseAnalytics.getInstance(AppState.getAppContext()).logEvent(event, null);
    }

    // 运营配置
    public static final AppCollocation getAppCollocation() {
        // An empty preference is replaced by one of two built-in JSON defaults, picked by
        // AppState.useMockData.
        String config = (String) AppSettings.appCollocationPref.getValue(AppSettings.properties[1]);
        if(config.isEmpty()){
            if(AppState.useMockData){
                config = "{\n    \"aduyxang\":\"US\",\n    \"adusleti\":0,\n    \"aduqduyss\":10,\n    \"adumeso\":false,\n    \"aduquxin\":false,\n    \"aduplsj\":false,\n    \"adujgeti\":0,\n    \"aduyssxsj\":5,\n    \"adubgus\":false,\n    \"aducdia\":2,\n    \"adupsnd\":3,\n    \"adution\":false,\n    \"configAd\":[\n        {\n            \"radi_diant\":\"aduopn\",\n            \"innerAdList\":[\n                {\n                    \"ad_id\":\"ca-app-pub-0000000000000000/0000000001\",\n                    \"closeSize\":0,\n                    \"weight\":0,\n                    \"adForm\":\"ad_open\"\n                }\n            ],\n            \"closeSwitch\":false,\n            \"advName\":\"aduopn\"\n        },\n        {\n            \"radi_diant\":\"aducon\",\n            \"innerAdList\":[\n                {\n                    \"ad_id\":\"ca-app-pub-0000000000000000/0000000002\",\n                    \"closeSize\":0,\n                    \"weight\":0,\n                    \"adForm\":\"ad_int\"\n                }\n            ],\n            \"closeSwitch\":false,\n            \"advName\":\"aducon\"\n        },\n        {\n            \"radi_diant\":\"aduhme\",\n            \"innerAdList\":[\n                {\n                    \"ad_id\":\"ca-app-pub-0000000000000000/0000000003\",\n                    \"closeSize\":0,\n                    \"weight\":0,\n                    \"adForm\":\"ad_nav\"\n                }\n            ],\n            \"closeSwitch\":false,\n            \"advName\":\"aduhme\"\n        },\n        {\n            \"radi_diant\":\"aduprt\",\n            \"innerAdList\":[\n                {\n                    \"ad_id\":\"ca-app-pub-0000000000000000/0000000004\",\n                    \"closeSize\":0,\n                    \"weight\":0,\n                    \"adForm\":\"ad_nav\"\n                }\n            ],\n            \"closeSwitch\":false,\n            \"advName\":\"aduprt\"\n        },\n        {\n            \"radi_diant\":\"aduxte\",\n            \"innerAdList\":[\n\n            ],\n            \"closeSwitch\":false,\n            \"advName\":\"aduxte\"\n        }\n    ],\n    \"adublsmd\":true,\n    \"aduysdmj\":2,\n    \"connectModes\":[\n        {\n            \"mode\":1,\n            \"connPolicy\":[\n                {\n                    \"policyType\":2,\n                    \"timeout\":7\n                },\n                {\n                    \"policyType\":2,\n                    \"timeout\":7\n                },\n                {\n                    \"policyType\":1,\n                    \"timeout\":10\n                }\n            ]\n        }\n    ],\n    \"asjdlqcao\":0,\n    \"adutecxad\":false,\n    \"aduqjui\":240,\n    \"aduljes\":60,\n    \"aduticou\":0\n}";
            }else config = "{\"aduyxang\":\"US\",\"adusleti\":24,\"aduqduyss\":10,\"adumeso\":true,\"aduquxin\":false,\"aduplsj\":true,\"adujgeti\":12,\"aduyssxsj\":5,\"adubgus\":true,\"aducdia\":2,\"adupsnd\":3,\"adution\":true,\"configAd\":[{\"radi_diant\":\"aduopn\",\"innerAdList\":[{\"ad_id\":\"ca-app-pub-0000000000000000/0000000005\",\"closeSize\":0,\"weight\":0,\"adForm\":\"ad_int\"}],\"closeSwitch\":true,\"advName\":\"aduopn\"},{\"radi_diant\":\"aducon\",\"innerAdList\":[{\"ad_id\":\"ca-app-pub-0000000000000000/0000000002\",\"closeSize\":0,\"weight\":1,\"adForm\":\"ad_int\"}],\"closeSwitch\":true,\"advName\":\"aducon\"},{\"radi_diant\":\"aduhme\",\"innerAdList\":[{\"ad_id\":\"ca-app-pub-0000000000000000/0000000003\",\"closeSize\":0,\"weight\":1,\"adForm\":\"ad_nav\"}],\"closeSwitch\":true,\"advName\":\"aduhme\"},{\"radi_diant\":\"aduprt\",\"innerAdList\":[{\"ad_id\":\"ca-app-pub-0000000000000000/0000000004\",\"closeSize\":0,\"weight\":0,\"adForm\":\"ad_nav\"}],\"closeSwitch\":true,\"advName\":\"aduprt\"},{\"innerAdList\":[],\"closeSwitch\":true,\"advName\":\"aduxte\"}],\"adublsmd\":true,\"aduysdmj\":2,\"connectModes\":[{\"mode\":1,\"connPolicy\":[{\"policyType\":2,\"timeout\":7},{\"policyType\":2,\"timeout\":7},{\"policyType\":1,\"timeout\":10}]}],\"asjdlqcao\":0,\"adutecxad\":true,\"aduqjui\":240,\"aduljes\":60,\"aduticou\":6}";
            // The default is saved, so later calls parse the stored string and no longer look at
            // useMockData.
            AppSettings.appCollocationPref.setValue(AppSettings.properties[1], config);
        }
        return JsonUtils.gson.fromJson(config, AppCollocation.class);
    }

    // 服务器配置
    public static final List<VpEntryBean> getVpEntries() {
        String entriesJson = (String) AppSettings.vpEntryPref.getValue(AppSettings.properties[2]);
        if (entriesJson.isEmpty()) {
            // Returns null rather than an empty list when nothing is stored, so callers must check
            // for null.
            return null;
        }
        // The TypeToken subclass keeps the generic element type, so Gson builds VpEntryBean
        // objects instead of generic maps.
        Type type = new TypeToken<List<VpEntryBean>>() {}.getType();
        return JsonUtils.gson.fromJson(entriesJson, type);
    }

    public static final VpEntryBean getVpEntry() {
        List<VpEntryBean> entries = getVpEntries();
        if(entries ==null)return null;
        for (VpEntryBean entry : entries) {
            // Returns the first entry whose server address equals the properties[3] preference. It
            // returns null when no entries are stored or none match. The preference is read again
            // for each entry.
            if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getServerAddr(), (String) AppSettings.powerfulVpEntryPref.getValue(AppSettings.properties[3]))) {
                return entry;
            }
        }
        return null;
    }

    // Toast
    public static final void showToast(@NonNull String message) {
        Toast.makeText(AppState.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    // 浏览器扩展
    public static final void openUrl(@NonNull Activity activity, @NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            // If no activity can handle the VIEW intent, a toast is shown instead of starting the
            // intent. Any exception thrown by startActivity leads to the same toast.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                showToast("Unable to open browser");
            }
        } catch (Exception e) {
            showToast("Unable to open browser");
        }
    }

    public static final void trackLog(@NonNull String msg) {
        // 空实现
    }
}
