package com.jalmeza.android.teacherpublic.common;

import com.jalmeza.android.teacherpublic.bean.BaseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * CRM 后台接口, 由 NetworkUtils.createCrmApiService() 以 CRM 的地址创建
 */
public interface CrmApiService {

    /**
     * 扫码登录 CRM 后台: qr_string, cellphone, sign。成功时 result 为 "success"
     */
    @FormUrlEncoded
    @POST("v1/qrcode/login")
    Call<BaseBean<String>> crmQrLogin(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
