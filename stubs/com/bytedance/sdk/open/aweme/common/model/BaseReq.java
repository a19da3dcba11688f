/*
 * Stand-in for the sign-in SDK's base request (com.bytedance.sdk.open), which is not part of this
 * project.
 */
package com.bytedance.sdk.open.aweme.common.model;

/** A request sent to the sign-in app. */
public abstract class BaseReq {
}
