/*
 * Gesture whose only state is a display label, required non-null and set once in the constructor;
 * its term-action callback does nothing, so it works as a ready-made IGesture wherever a gesture
 * is needed but no reaction is wanted.
 */
package com.lannerix.eulerlayout.core.api;

public class DefaultGesture implements IGesture {

    //--Object Management--------------------------------------------------------------------------

    public DefaultGesture(final String displayText) {
        // Rejecting null here means getDisplayText never returns null for this class.
        if (displayText == null)
            throw new IllegalArgumentException("display text must be non-null");

        _displayText = displayText;
    }

    //--Read Access--------------------------------------------------------------------------------

    public String getDisplayText() {
        return _displayText;
    }

    //--Listener Notify----------------------------------------------------------------------------

    public void onEulerTermAction(final EulerTermActionEvent eulerTermActionEvent) {}

    //--Fields-----------------------------------------------------------------------------------------------------------

    //--Globals--------------------------------

    private String _displayText;

};
