/*
 * Supplies an Object for many kinds of input: a default with no argument, int, long and boolean
 * values, an EventCallback, and several SDK types such as features, headers, requests, responses,
 * events, signals, parameters, options and tokens, with one separately named method per input
 * type.
 */
package app.messages;

import ads_mobile_sdk.ft_2;
import ads_mobile_sdk.ha1;
import ads_mobile_sdk.hf2;
import ads_mobile_sdk.ij2;
import ads_mobile_sdk.s42;
import ads_mobile_sdk.tp2;
import ads_mobile_sdk.u6_2;
import ads_mobile_sdk.vh2;

import events.EventCallback;

public interface ValueProvider {
    Object getDefault();

    Object forInt(int value);

    Object forLong(long value);

    Object forFeature(ft_2 feature);

    Object forHeader(ads_mobile_sdk.h1_2 header);

    Object forRequest(ha1 request);

    Object forResponse(hf2 response);

    Object forEvent(ij2 event);

    Object forSignal(s42 signal);

    Object forParams(tp2 params);

    Object forOptions(u6_2 options);

    Object forToken(vh2 token);

    Object forCallback(EventCallback callback);

    Object forFlag(boolean flag);
}
