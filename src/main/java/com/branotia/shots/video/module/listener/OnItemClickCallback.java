package com.branotia.shots.video.module.listener;

/**
 * A tap on an item that carries no data of its own (e.g. the "more" cell of a cover strip).
 */
public interface OnItemClickCallback {
    void onItemClick();
}
