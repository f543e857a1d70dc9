package com.syvinor.shake.internal;

import com.syvinor.shake.internal.utils.PreferenceHelper;

public class HeaderInterceptor implements db.w_2 {

    @Override
    public db.e0_2 intercept(db.w_2.a_2 chain) {
        // The version header is a fixed literal, so it must be changed by hand here.
        return chain.a(chain.request().i()
                .a("X-SHAKE-VERSION", "16.2.3")
                .a("X-APP-ID", AppInfo.getAppId())
                .a(
                        "X-DEVICE-ID",
                        PreferenceHelper.getString(AppInfo.getContext(), "app_uuid")
                ).b());
    }

}
