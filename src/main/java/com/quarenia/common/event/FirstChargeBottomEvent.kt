/*
 * Fieldless plain class, so separate instances compare by identity, never by value.
 */
package com.quarenia.common.event

class FirstChargeBottomEvent
