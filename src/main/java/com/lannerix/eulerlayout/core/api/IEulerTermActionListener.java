/*
 * Callback contract for code notified with an EulerTermActionEvent when a term action happens.
 */
package com.lannerix.eulerlayout.core.api;

public interface IEulerTermActionListener {

    public void onEulerTermAction(EulerTermActionEvent eulerTermActionEvent);

};
