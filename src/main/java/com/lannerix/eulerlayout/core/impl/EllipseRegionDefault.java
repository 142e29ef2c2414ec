package com.lannerix.eulerlayout.core.impl;

import edu.umd.cs.piccolo.util.PBounds;

import java.awt.geom.Dimension2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

import org.apache.log4j.Logger;

/**
 * EllipseRegionDefault provides default implementations of some of the APIs defined IRegion, which are
 * useful for Region's that have an elliptical shape.
 */
public abstract class EllipseRegionDefault implements IRegion {

    private static final Logger _LOG = Logger.getLogger(EllipseRegionDefault.class);
    
    // Used to expand the bounding ellipse in each invokation of expand
    private static final double _EXPAND_DELTA_X = 50;

    /**
     * Held by reference and changed in place by expand(), so the constructor argument and every
     * getBoundingEllipse() result see the growth.
     */
    private Ellipse2D _boundingEllipse;

    /**
     * Create a EllipseRegionDefault instance
     * @param boundingEllipse The bounding ellipse for this instance.  The bounding
     * ellipse is the ellipse that limits the bounds of this region.
     */
    public EllipseRegionDefault(Ellipse2D boundingEllipse) {
        _LOG.debug("***EllipseRegionDefault(...)");
        _boundingEllipse = boundingEllipse;
    }

    /**
     * Get the bounding ellipse for this instance.  The bounding
     * ellipse is the ellipse that limits the bounds of this region.
     * 
     * @return  the bounding ellipse for this instance.  The bounding
     * ellipse is the ellipse that limits the bounds of this region.
     */
    public Ellipse2D getBoundingEllipse() {
        return _boundingEllipse;
    }

    /**
     * Test if the given node bounds are completely contained in this region.
     * @param nodeBounds Bounds of the node to be tested
     * @return true if the given bounds are containe in this region
     * and false otherwise.
     */
    public abstract boolean contains(PBounds nodeBounds);

    /**
     * Expands the bounding ellipse for this region uniformly around its
     * center, keeping its height to width ratio.
     */
    public void expand() {
        // Assumes a nonzero width. An 80x60 ellipse at (-40,-30) has ratio 0.75 and grows 50 by
        // 37.5 to 130x97.5 at (-65,-48.75), so its center stays at (0,0).
        double heightToWidthRatio = (_boundingEllipse.getHeight() / _boundingEllipse.getWidth());
        double expandDeltaY = _EXPAND_DELTA_X * heightToWidthRatio;
        // Half of each delta goes on each side, which keeps the center fixed.
        double expandedBoundingEllipseX = _boundingEllipse.getX() - _EXPAND_DELTA_X/2;
        double expandedBoundingEllipseY = _boundingEllipse.getY() - expandDeltaY/2;
        double expandedBoundingEllipseWidth = _boundingEllipse.getWidth() + _EXPAND_DELTA_X;
        double expandedBoundingEllipseHeight = _boundingEllipse.getHeight() + expandDeltaY;
        _boundingEllipse.setFrame(expandedBoundingEllipseX,
                                 expandedBoundingEllipseY,
                                 expandedBoundingEllipseWidth,
                                 expandedBoundingEllipseHeight);
    }

    /**
     * Propose a position within this region to place a node of a size
     * given by the given Dimension2D.
     * @param nodeSize The size of the node to be placed
     * @return a position within this region to place a node of a size
     * given by the given Dimension2D.
     */
    public Point2D proposeNodePosition(Dimension2D nodeSize) {
        // The returned point is the node's top-left corner. The node stays inside the ellipse's
        // bounding box, but near the corners it can cross the curve.
        double availableXSpace = _boundingEllipse.getWidth() - nodeSize.getWidth();
        // If the node is taller or wider than the ellipse, this goes negative and the position
        // falls before the ellipse's x or y.
        double availableYSpace = _boundingEllipse.getHeight() - nodeSize.getHeight();
        // Simple strategy: pick a random node-sized area with the
        // bounding rectangle for the given region's ellipse.
        double proposedX = _boundingEllipse.getX() + Math.random()*availableXSpace;
        double proposedY = _boundingEllipse.getY() + Math.random()*availableYSpace;
        return new Point2D.Double(proposedX, proposedY);
    }
}
