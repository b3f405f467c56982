package com.didi.sdk.business.orderselector.model

/**
 * What a grab from the selector sends besides the order: the touch that tapped the grab button.
 */
class GrabRequest(val cheatModel: OrderSelectorCheatModel?)
