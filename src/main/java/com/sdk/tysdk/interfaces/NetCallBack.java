package com.sdk.tysdk.interfaces;

/** Untyped answer of a request: the result, or the error (OnetError / ErrorMsg / null). */
public interface NetCallBack {
    <T> void onInitSuccess(T result);

    <T> void onInitFail(T result);
}
