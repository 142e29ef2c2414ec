/*
 * A term-action listener that also supplies display text; it redeclares the inherited callback
 * unchanged.
 */
package com.lannerix.eulerlayout.core.api;

public interface IGesture extends IEulerTermActionListener {

    String getDisplayText();

    void onEulerTermAction(EulerTermActionEvent eulerTermActionEvent);

};
