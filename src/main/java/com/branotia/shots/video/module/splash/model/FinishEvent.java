/*
 * Empty marker event; its type alone is the message.
 */
package com.branotia.shots.video.module.splash.model;

public class FinishEvent {
}
