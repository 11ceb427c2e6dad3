/*
 * Adapts Retrofit callbacks for BaseBean-wrapped responses into four hooks: onSuccess, onFailure,
 * onError and onAfter. The Retrofit methods are final, so subclasses override only the hooks.
 * onAfter runs on every path: before onSuccess, but after the failure hook for non-2xx responses.
 * An expired token, when retrieval is enabled, starts doRefreshAccessToken instead of onFailure.
 * The refresh then reports through onRetrieveRequest whether the refresh token failed too.
 */
package com.jalmeza.android.teacherpublic.network;

import com.jalmeza.android.teacherpublic.R;
import com.jalmeza.android.teacherpublic.bean.BaseBean;
import com.jalmeza.android.teacherpublic.bean.token.TokenResult;
import com.jalmeza.android.teacherpublic.common.AppContext;
import com.jalmeza.android.teacherpublic.common.CommonService;
import com.jalmeza.android.teacherpublic.utils.GLogger;
import com.jalmeza.android.teacherpublic.utils.ToastUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ResponeCallBack<T> implements Callback<BaseBean<T>> {

    /**
     * False on the refresh request's own callback, so an expired token there cannot start another
     * refresh.
     */
    private boolean isDoRetrieve = true;
    private static final int CANSHOWCODE = 100000;//messages of error codes above CANSHOWCODE are shown to the user

    public ResponeCallBack() {
    }


    public ResponeCallBack(boolean isDoRetrieve) {
        this.isDoRetrieve = isDoRetrieve;
    }

    /**
     * return result success
     */
    public void onSuccess(BaseBean<T> resultBaseBean) {
        GLogger.dSuper("ResponeCallBack", "onSuccess BaseBean->T: " + resultBaseBean.getResult());
    }

    /**
     * system error need to show
     */
    public void onError(Exception e) {
        GLogger.dSuper("ResponeCallBack", "onError e  : " + e.getMessage());
        e.printStackTrace();
        // Checked in this order; any other exception type is only logged, with no toast.
        if (e instanceof IllegalStateException) {
            //json data parser error
            ToastUtils.showToast(R.string.common_str_data_parser_error);
        }
        else if (e instanceof HttpException) {
            //service error
            ToastUtils.showToast(R.string.common_str_server_internal_error);
        } else if (e instanceof IOException) {
            //can't connect server
            ToastUtils.showToast(R.string.common_str_cannot_connect_to_server);
        }
    }

    /**
     * server status code, error show
     */
    public void onFailure(int code, String message) {
        GLogger.dSuper("ResponeCallBack", "onFailure code: " + code + " message: " + message);
        // For example, a ret_code of 100001 shows its message as a toast, while 100000 or below is
        // only logged.
        if (code > CANSHOWCODE) {
            ToastUtils.showToast(message);
        }
    }

    /**
     * retrieve the response when token invalided;
     * @param refreshTokenIsDead:if true, the refreshToken is invalided too, so need to log in; if false, need to set accessToken with returned
     */
    protected void onRetrieveRequest(boolean refreshTokenIsDead) {
        // With false the base does nothing; the refresh succeeded and the new access token is
        // already saved.
        if (refreshTokenIsDead) {
            /*****clear RefrshToken*****/
            AppContext.getInstance().clearRefrshToken();
            ToastUtils.showToast(R.string.common_str_notice_login);
        }
    }

    /**
     * response onFinish(Do something)
     */
    public void onAfter() {
    }

    @Override
    public final void onResponse(Call<BaseBean<T>> call, Response<BaseBean<T>> response) {
        // A 2xx body with a valid code and a non-null result reaches onSuccess. A null result or
        // an invalid code goes to onFailure with the body's ret_code and ret_msg. A missing body
        // becomes a plain Exception for onError, which then shows no toast.
        if (response.isSuccessful()) {
            BaseBean<T> bodyResult = response.body();
            if (bodyResult != null && !bodyResult.isCodeInvalid()) {
                onAfter();
                if (bodyResult.getResult() != null) {
                    onSuccess(response.body());
                } else {
                    onFailure(bodyResult.getRet_code(), bodyResult.getRet_msg());
                }
            } else {
                if (bodyResult != null) {
                    /**handle some interface can't success but need to do some operation*/
                    onAfter();
                    onFailure(bodyResult.getRet_code(), bodyResult.getRet_msg());
                } else {
                    onAfter();
                    onError(new Exception(response.message()));
                }
            }
        } else {
            // For a non-2xx status, onAfter runs after the hook, and on the refresh path no
            // failure hook runs at all.
            ApiException apiException = new ApiException(response.code(), response.message());
            if (apiException.isTokenExpried() && isDoRetrieve) {
                doRefreshAccessToken();
            } else {
                //服务器内部错误
                onFailure(apiException.getmErrorCode(), apiException.getMessage());
            }
            onAfter();
        }
    }

    @Override
    public final void onFailure(Call<BaseBean<T>> call, Throwable t) {
        // onAfter comes first here; anything other than ApiException, such as an IOException from
        // a dropped connection, goes to onError and its toast.
        onAfter();
        Exception e = (Exception) t;
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.isTokenExpried() && isDoRetrieve) {
                doRefreshAccessToken();
            } else {
                onFailure(apiException.getmErrorCode(), apiException.getMessage());
            }
        } else {
            onError(e);
        }
    }

    /**
     * retrieve accessToken
     */
    protected void doRefreshAccessToken() {
        // The refresh callback's error and failure hooks still run their base logging and toasts
        // through super before the outer callback is told the refresh token is dead.
        CommonService.getInstance().refreshAccessToken(new ResponeCallBack<TokenResult>(false) {
            @Override
            public void onSuccess(final BaseBean<TokenResult> resultBaseBean) {
                super.onSuccess(resultBaseBean);
                TokenResult mTokenResult = resultBaseBean.getResult();
                // Saved before onRetrieveRequest(false), so the new token is stored by the time
                // the outer callback is told.
                AppContext.getInstance().saveAccessToken(mTokenResult);
                //重新调用之前的接口
                ResponeCallBack.this.onRetrieveRequest(false);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                ResponeCallBack.this.onRetrieveRequest(true);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                ResponeCallBack.this.onRetrieveRequest(true);
            }
        });
    }
}
