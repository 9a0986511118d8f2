package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

/**
 * The states a pull-to-refresh list goes through at its top or bottom end.
 */
public interface ILoadingLayout {

    enum State {
        /** Idle: no refresh or load is running. */
        RESET,
        /** A refresh (top) or load (bottom) is running until the owner reports it complete. */
        REFRESHING
    }
}
