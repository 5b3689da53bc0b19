package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;

/** What HttpUtils.onNetAcition makes of the server's envelope (see OnetBean), on the main thread. */
public interface onNetListener {
    void parseError();

    void needLoginOverdue(OnetError msg);

    void needBindPhone(OnetError msg);

    void interfaceOverdue(OnetError msg);

    void getSuccess(String jsonData);

    void getNull();

    void getError(OnetError msg);

    void afterParse(OnetBean tokenBean);
}
