/*
 * Inner elliptical region whose ellipse starts at 80 by 60 and is centred on the origin; a node
 * fits only when its whole bounds lie inside that ellipse.
 */
package com.lannerix.eulerlayout.core.impl;

import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Ellipse2D;

import org.apache.log4j.Logger;

public class InnerRegion extends EllipseRegionDefault {

    private static final Logger _LOG = Logger.getLogger(InnerRegion.class);
    
    private static final Ellipse2D _INITIAL_BOUNDING_ELLIPSE;
    static {
        double ellipseWidth = 80;
        double ellipseHeight = 60;
        // Offsetting by half the size, here -40 and -30, centres the ellipse on the origin.
        double x = -ellipseWidth/2;
        double y = -ellipseHeight/2;
        _INITIAL_BOUNDING_ELLIPSE = new Ellipse2D.Double(x, y, ellipseWidth, ellipseHeight);
    }

    public InnerRegion() {
        super(createInitialBoundingEllipse());
        _LOG.debug("***InnerRegion(...)");
    }

    /**
     * Each instance gets its own copy because expand() resizes the ellipse in place, so sharing
     * the static template would let one region's growth change every later region.
     */
    private static Ellipse2D createInitialBoundingEllipse() {
        return new Ellipse2D.Double(_INITIAL_BOUNDING_ELLIPSE.getX(),
                                    _INITIAL_BOUNDING_ELLIPSE.getY(),
                                    _INITIAL_BOUNDING_ELLIPSE.getWidth(),
                                    _INITIAL_BOUNDING_ELLIPSE.getHeight());
    }

    public boolean contains(PBounds nodeBounds) {
        return getBoundingEllipse().contains(nodeBounds);
    }
}
