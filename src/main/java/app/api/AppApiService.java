/*
 * Declares the HTTP endpoints in the shape Kotlin suspend functions compile to. Each method takes
 * a Continuation and returns Object, and every call is a POST to a path relative to the Retrofit
 * base URL.
 */
package app.api;

import com.example.m1133.data.java_bean.AppCollocation;
import com.example.m1133.data.java_bean.GeoIpBean;
import com.example.m1133.data.java_bean.ReportValBean;
import com.example.m1133.data.java_bean.Response;
import com.example.m1133.data.java_bean.ServiceStatus;
import com.example.m1133.data.java_bean.VpEntry;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppApiService {
    @POST("/sEntry")
    Object getServiceEntry(Continuation<? super Response<VpEntry>> continuation);
    @POST("/ad/reportValues")
    Object reportValues(@Body ReportValBean request,
                        Continuation<? super Response<?>> continuation);


    @POST("/set/serviceStatus")
    Object setServiceStatus(@Body ServiceStatus request,
                         Continuation<? super Response<?>> continuation);

    @POST("/app/collocation")
    Object getAppCollocation(Continuation<? super Response<AppCollocation>> continuation);

    // ip 地址
    @POST("/")
    Object getIp( Continuation<? super GeoIpBean> continuation);

}
