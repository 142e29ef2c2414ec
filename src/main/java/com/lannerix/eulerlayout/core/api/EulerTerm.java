/*
 * Pairs a term's full text with its display text, both set once by the constructor and read
 * through getters; an instance rides in EulerTermActionEvent to identify the term an action
 * concerned.
 */
package com.lannerix.eulerlayout.core.api;

import org.apache.log4j.Logger;

public class EulerTerm {

    //--Object Management--------------------------------------------------------------------------

    public EulerTerm(final String fullText, final String displayText) {
        // No null checks, so either text may be null; toString then prints null inside the quotes.
        _fullText = fullText;
        _displayText = displayText;
    }

    public String toString() {
        return "EulerTerm{" +
               "fullText='" + _fullText + '\'' +
               ",displayText='" + _displayText + '\'' +
               '}';
    }

    //--Read Access--------------------------------

    public String getFullText() {
        return _fullText;
    }

    public String getDisplayText() {
        return _displayText;
    }

    //--Fields-----------------------------------------------------------------------------------------------------------

    private static final Logger _LOG = Logger.getLogger(EulerTerm.class);

    private String _fullText;
    private String _displayText;

};
