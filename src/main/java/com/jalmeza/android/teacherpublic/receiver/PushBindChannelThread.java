/*
 * Registers a push device token with the server on a background thread. It sends the token, a
 * fixed channel value and the current access token (as the Authorization header) through the API
 * service, logs the result, and sends the same request again when the callback asks for a retry.
 */
package com.jalmeza.android.teacherpublic.receiver;

import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.network.NetworkUtils;
import com.jalmeza.android.teacherpublic.network.ResponeCallBack;
import com.jalmeza.android.teacherpublic.utils.GLogger;

import java.util.HashMap;
import java.util.Map;

/**
 消息推送中用户渠道需要绑定
*/
public class PushBindChannelThread extends Thread{
    private String device_token;
    public PushBindChannelThread(String device_token){
        this.device_token=device_token;
    }

    @Override
    public void run() {
        bind(device_token);
    }
    private  void bind(final String device_token) {
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with an empty string turns a null token into the text "null" rather than a
        // null map value.
        params.put("device_token", ""+device_token);
        params.put("channel", "903002");
        Map<String,String> tokenMap=new HashMap<>();
        tokenMap.put("Authorization",AppContext.getInstance().getAccessToken());
        NetworkUtils.getInstance().createApiService().setDeviceToken(tokenMap,params).enqueue(new ResponeCallBack<String>() {
            @Override
            public void onSuccess(BaseBean<String> resultBaseBean) {
                super.onSuccess(resultBaseBean);

                GLogger.dSuper("bind","success"+resultBaseBean.getResult());
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }
            @Override
            protected void onRetrieveRequest(boolean isDead) {
                super.onRetrieveRequest(isDead);
                // Resends only while the callback reports the request as not dead; each resend
                // builds a new request and reads the access token again.
                if(!isDead){
                    bind(device_token);
                }
            }
        });
    }
}
