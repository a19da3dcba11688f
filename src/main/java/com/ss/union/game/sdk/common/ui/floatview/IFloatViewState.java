package com.ss.union.game.sdk.common.ui.floatview;

/**
 * Keeps a float view's position, so that it reopens where it was left.
 */
public interface IFloatViewState {
    void saveX(int x);

    void saveY(int y);

    /**
     * A negative value means none is saved, and BaseFloatView then uses 0.
     */
    int getX();

    int getY();
}
