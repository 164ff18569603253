/*
 * Response with only the inherited code and msg fields and no data.
 */
package com.fenvinex.tutu.jsonbean;

public class AddMyCouponBean extends BaseResponse {
}
