/*
 * Bundles the three parts of a term action into one object handed to
 * IEulerTermActionListener.onEulerTermAction: the diagram's EulerData, the EulerTerm acted on, and
 * the IGesture used. Fields are set only by the constructor and read through getters.
 */
package com.lannerix.eulerlayout.core.api;

import org.apache.log4j.Logger;

public class EulerTermActionEvent {

    //--Object Management--------------------------------------------------------------------------

    public EulerTermActionEvent(final EulerData eulerData, final EulerTerm eulerTerm, final IGesture gesture) {
        // None of the three is checked for null, so listeners must allow for missing parts.
        _eulerData = eulerData;
        _eulerTerm = eulerTerm;
        _gesture = gesture;
    }

    /**
     * Embeds each part's own toString; EulerData's form omits its term sets, and DefaultGesture,
     * which does not override toString, prints the default Object form.
     */
    public String toString() {
        return "EulerTermActionEvent{" +
               "eulerData=" + _eulerData +
               ",eulerTerm=" + _eulerTerm +
               ",gesture=" + _gesture +
               "}";
    }

    //--Read Access--------------------------------

    public EulerData getEulerData() {
       return _eulerData;
    }

    public EulerTerm getEulerTerm() {
       return _eulerTerm;
    }

    public IGesture getGesture() {
       return _gesture;
    }

    //--Fields-----------------------------------------------------------------------------------------------------------

    private static final Logger _LOG = Logger.getLogger(EulerTermActionEvent.class);

    private EulerData _eulerData;
    private EulerTerm _eulerTerm;
    private IGesture _gesture;

};
