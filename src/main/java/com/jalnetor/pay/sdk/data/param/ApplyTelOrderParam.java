package com.jalnetor.pay.sdk.data.param;

/** A Telecom order carries the same fields as a China Mobile one. */
public class ApplyTelOrderParam extends ApplyCmccOrderParam {
}
