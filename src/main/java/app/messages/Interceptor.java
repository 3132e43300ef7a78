/*
 * One-method contract that takes a cb3 request and a Continuation2 and returns Object.
 */
package app.messages;

import ads_mobile_sdk.cb3;

import coroutines.Continuation2;

public interface Interceptor {
  Object intercept(cb3 request, Continuation2 continuation);
}
