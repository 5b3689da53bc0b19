package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.OnetError;

/** Typed answer of a request. */
public interface NewNetCallBack<T> {
    /**
     * The result may be null; MyDiscountFragment checks for it before reading data.
     */
    void onSuccess(T t);

    void onFail(OnetError error);
}
