package com.quarenia.common.billing;

/**
 * Which billing step a failure belongs to.
 */
public enum BillingListenerTag {
    SETUP, QUERY, PURCHASE, CONSUME, ACKNOWLEDGE, HISTORY
}
