/*
 * Response that exposes only the inherited code and msg fields.
 */
package com.fenvinex.tutu.jsonbean;

public class BindingThirdBean extends BaseResponse {
}
