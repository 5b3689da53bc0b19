package com.ipaynow.plugin.manager.route.dto;

/** Stand-in for the IPayNow plug-in's payment result, which can't be had here: the codes the pay screens read. */
public class ResponseParams {
    /** "00" paid, "01" failed, "02" cancelled, "03" unknown. */
    public String respCode;
    public String errorCode;
    public String respMsg;
}
