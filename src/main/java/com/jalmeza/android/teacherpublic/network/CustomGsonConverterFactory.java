/*
 * Retrofit converter factory backed by one Gson instance: request bodies are serialized to JSON,
 * and response bodies go through ResponseConverter. For the BaseBean type, ResponseConverter first
 * parses the body into a tree and drops result on failure codes. Parse errors come out as
 * IllegalStateException, and the response body is closed after each conversion.
 */
package com.jalmeza.android.teacherpublic.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalmeza.android.teacherpublic.bean.BaseBean;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson 转换器。对 BaseBean 外层: ret_code 不是 200 时不解析 result (失败时 result 的类型常与成功时
 * 不同), 只保留 ret_code 和 ret_msg 交给 ResponeCallBack.onFailure。解析失败抛出
 * IllegalStateException, ResponeCallBack 据此提示数据解析错误。
 */
public class CustomGsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    public static CustomGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CustomGsonConverterFactory create(Gson gson) {
        // Rejecting null here means the converters never meet a null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        return new CustomGsonConverterFactory(gson);
    }

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Only the raw type is compared, and only by equality, so BaseBean<Foo> takes the tree
        // path while a subclass of BaseBean does not.
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        return new ResponseConverter<>(adapter, raw == BaseBean.class);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The unchecked cast lets convert accept any Object.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
            }
        };
    }

    private static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;
        private final boolean isBaseBean;

        ResponseConverter(TypeAdapter<T> adapter, boolean isBaseBean) {
            this.adapter = adapter;
            this.isBaseBean = isBaseBean;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body into memory, so the same text can be parsed either
            // directly or as a tree.
            String body = value.string();
            try {
                if (!isBaseBean) {
                    return adapter.fromJson(body);
                }
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    // When ret_code is a number other than CODE_SUCCESS, result is removed
                    // whatever its shape, and the bean gets only code and message; a missing or
                    // non-numeric ret_code, such as the string "500", leaves result in place.
                    JsonElement code = object.get("ret_code");
                    if (code != null && code.isJsonPrimitive()
                            && code.getAsJsonPrimitive().isNumber() && code.getAsInt() != BaseBean.CODE_SUCCESS) {
                        object.remove("result");
                    }
                }
                // fromJsonTree reuses the parsed and possibly trimmed tree instead of reading the
                // text again.
                return adapter.fromJsonTree(element);
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                // Wrapping gives parse failures one exception type and keeps the original as the
                // cause.
                throw new IllegalStateException("data parse error: " + e.getMessage(), e);
            } finally {
                // Closing in finally releases the body on success and on every caught exception.
                value.close();
            }
        }
    }
}
