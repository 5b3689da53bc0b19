package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/** Stand-in for the IPayNow plug-in's result receiver, which can't be had here. */
public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);
}
