/*
 * Holds one diagram's data: an id, a description and two sets of terms, all given at construction
 * and only read through getters afterwards. MultiEulerView uses the description as the title of
 * the tab showing the diagram.
 */
package com.lannerix.eulerlayout.core.api;

import java.util.Set;

import org.apache.log4j.Logger;

public class EulerData {

    //--Object Management--------------------------------------------------------------------------

    public EulerData(final String id,
                     final String description,
                     final Set innerTerms,
                     final Set outerTerms) {
        // Logs only the id and description; the term sets are left out here and in toString, which
        // prints "..." for them.
        _LOG.debug("***EulerData(id = '" + id + "', description = '" + description + "', ...)");

        _id = id;
        _description = description;
        // Neither set is checked or copied: the getters return these same Set instances, null is
        // accepted, and the raw Set type does not enforce the element type.
        _innerTerms = innerTerms;
        _outerTerms = outerTerms;
    }

    public String toString() {
        return "EulerData{" +
               "id='" + _id + '\'' +
               ",description='" + _description + '\'' +
               ",innerTerms=..." +
               ",outerTerms=..." +
               '}';
    }

    //--Read Access--------------------------------

    public String getID() {
        return _id;
    }

    public String getDescription() {
        return _description;
    }

    public Set getInnerTerms() {
        return _innerTerms;
    }

    public Set getOuterTerms() {
        return _outerTerms;
    }

    //--Fields-----------------------------------------------------------------------------------------------------------

    private static final Logger _LOG = Logger.getLogger(EulerData.class);

    private String _id;

    private String _description;

    private Set _innerTerms;

    private Set _outerTerms;

};
