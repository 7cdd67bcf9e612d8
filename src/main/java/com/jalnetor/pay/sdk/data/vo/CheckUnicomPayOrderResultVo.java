/*
 * Result of a payment check; it adds no fields to its base and is the type the check parser fills.
 */
package com.jalnetor.pay.sdk.data.vo;

public class CheckUnicomPayOrderResultVo extends BaseVo {
}
