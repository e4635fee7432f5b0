/*
 * Stand-in for the maker's in-house retrofit wrapper library (com.medy.retrofitwrapper), which no
 * registry serves: one server call. It posts its request model through Retrofit 2 + OkHttp (a JSON
 * body for a model marked @RequestJSON, form fields otherwise), keeps the answer, and hands it to
 * its listener on the main thread.
 */
package com.medy.retrofitwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebRequest {

    private static final Gson GSON = new Gson();

    private final int webRequestId;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object requestModel;
    private WebRequestInterface webRequestInterface;
    private int responseCode;
    private String responseString;

    public WebRequest(int webRequestId, String url, String method) {
        this.webRequestId = webRequestId;
        this.url = url;
    }

    public int getWebRequestId() {
        return webRequestId;
    }

    public void setRequestModel(Object requestModel) {
        this.requestModel = requestModel;
    }

    /** The callers attach their request model here too; nothing in this stand-in reads it. */
    public void addExtra(String key, Object value) {
    }

    public void addHeader(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
    }

    public void setWebRequestInterface(WebRequestInterface webRequestInterface) {
        this.webRequestInterface = webRequestInterface;
    }

    /** The HTTP status of the answer, or 0 when no answer came. */
    public int getResponseCode() {
        return responseCode;
    }

    /** The answer read as the given model, or null when there is none or it does not parse. */
    public <T> T getResponsePojo(Class<T> modelClass) {
        try {
            return GSON.fromJson(responseString, modelClass);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void send(Context context, final WebServiceResponseListener listener) {
        if (listener != null) listener.onWebRequestCall(this);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        webRequestInterface.post(url, headers, buildBody()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                responseCode = response.code();
                try {
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    responseString = body == null ? null : body.string();
                } catch (Exception e) {
                    responseString = null;
                }
                mainHandler.post(() -> deliver(listener));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mainHandler.post(() -> deliver(listener));
            }
        });
    }

    private void deliver(WebServiceResponseListener listener) {
        if (listener == null) return;
        listener.onWebRequestPreResponse(this);
        listener.onWebRequestResponse(this);
    }

    private RequestBody buildBody() {
        if (requestModel == null) return new FormBody.Builder().build();
        if (requestModel.getClass().isAnnotationPresent(RequestJSON.class)) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(requestModel));
        }
        if (hasFiles()) return buildMultipart();
        FormBody.Builder form = new FormBody.Builder();
        JsonObject fields = GSON.toJsonTree(requestModel).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            JsonElement value = field.getValue();
            form.add(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return form.build();
    }

    private boolean hasFiles() {
        for (Field field : requestModel.getClass().getFields()) {
            if (field.getType() == File.class || isFileList(field)) return true;
        }
        return false;
    }

    private static boolean isFileList(Field field) {
        return List.class.isAssignableFrom(field.getType()) && field.getGenericType() instanceof ParameterizedType
                && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == File.class;
    }

    /** A model with files goes as multipart: each file as a file part, the other fields as text parts. */
    private RequestBody buildMultipart() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            for (Field field : requestModel.getClass().getFields()) {
                Object value = field.get(requestModel);
                if (value == null) continue;
                if (field.getType() == File.class) {
                    addFile(multipart, field.getName(), (File) value);
                } else if (isFileList(field)) {
                    for (Object file : (List<?>) value) addFile(multipart, field.getName(), (File) file);
                } else {
                    JsonElement json = GSON.toJsonTree(value);
                    multipart.addFormDataPart(field.getName(), json.isJsonPrimitive() ? json.getAsString() : json.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return multipart.build();
    }

    private static void addFile(MultipartBody.Builder multipart, String name, File file) {
        multipart.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }
}
